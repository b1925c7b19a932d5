/*
 * Serializable holder for a list of InlineBoldText parts plus optional key and icon strings.
 */
package mars.nomad.com.blinddate2018.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of them may be absent.
 */
@Serializable
data class InlineBoldMessage(
    var message: List<InlineBoldText>? = null,
    var key: String? = null,
    var icon: String? = null,
)
