package mars.nomad.com.blinddate2018.card

// 각 탭의 데이터 구조
data class TabData(
    val title: String,
    val hasNewData: Boolean
)
