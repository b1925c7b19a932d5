/*
 * Holds one question, up to three answer texts, the user's answer and four selection flags; every
 * field has a default, so it can be built empty.
 */
package mars.nomad.com.blinddate2018.model.mypage

data class DatingStyleClone(
        var questionId: String? = null,
        val questionNumber: String? = null,
        val questionStatement: String? = null,
        val answer1: String? = null,
        val answer2: String? = null,
        val answer3: String? = null,
        val answerCount: Int? = null,
        val userAnswer: String? = null,
        val isASelected: Boolean = false,
        val isBSelected : Boolean = false,
        val isCSelected :Boolean = false,
        val isDSelected : Boolean = false
)
