/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * fixed tables the server owns (areas, profile question tags, sign-up survey answers).
 */
package stubs.backend

/** Fixed server tables, in the field names of the app's models. */
object ReferenceData {

    class Area(val sidoCode: String, val sidoKr: String, val guguns: List<Pair<String, String>>)

    /** Areas (NsAddressDataModel): sido code and name, gugun codes unique over the table. */
    val areas = listOf(
        Area("1100", "서울특별시", listOf("11110" to "종로구", "11440" to "마포구", "11650" to "서초구", "11680" to "강남구", "11710" to "송파구")),
        Area("2600", "부산광역시", listOf("26230" to "부산진구", "26350" to "해운대구")),
        Area("4100", "경기도", listOf("41110" to "수원시", "41130" to "성남시", "41280" to "고양시")),
        Area("3700", "전라남도", listOf("37300" to "여수시", "37400" to "순천시")),
    )

    /** (sido name, gugun name) of a gugun code, or null. */
    fun areaOf(gugunCode: String?): Pair<String, String>? {
        for (a in areas) a.guguns.firstOrNull { it.first == gugunCode }?.let { return a.sidoKr to it.second }
        return null
    }

    /**
     * Profile question tags (BlindDateAnswerDataModel): question 1 charm points (per gender),
     * 3 ideal type, 4 interests, 5 date style, 6 taste. A user's answer is their tag_seq list.
     */
    val tags: List<Map<String, Any?>> = run {
        var seq = 100
        fun tag(question: Int, title: String, gender: String? = null) =
            mapOf("tag_seq" to ++seq, "question_seq" to question, "gender" to gender, "title" to title)
        listOf(
            tag(1, "넓은 어깨", "M"), tag(1, "듬직한 체격", "M"), tag(1, "깔끔한 수염", "M"),
            tag(1, "긴 머리", "F"), tag(1, "밝은 미소", "F"), tag(1, "고운 목소리", "F"),
            tag(1, "다정함", "M"), tag(1, "유머감각", "F"),
            tag(3, "대화가 잘 통하는 사람"), tag(3, "성실한 사람"), tag(3, "웃음이 많은 사람"),
            tag(4, "여행"), tag(4, "운동"), tag(4, "영화"), tag(4, "독서"),
            tag(5, "맛집 탐방"), tag(5, "카페 데이트"), tag(5, "산책"),
            tag(6, "한식"), tag(6, "양식"), tag(6, "매운 음식"),
        )
    }

    /** Sign-up survey answers (SurveyItem): how the user heard of the app. */
    val surveyAnswers = listOf("지인 추천", "인스타그램", "유튜브", "앱 스토어 검색", "직접 입력")
}
