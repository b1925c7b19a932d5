package mars.nomad.com.blinddate2018.api.model.mypage

/**
 * One answer choice of the join-route survey. checked is set by the screen, not sent by the server.
 */
data class SurveyItem(
    val answer: String? = null,
    val checked: Boolean = false
) {
    val isSelected: Boolean
        get() = checked
}
