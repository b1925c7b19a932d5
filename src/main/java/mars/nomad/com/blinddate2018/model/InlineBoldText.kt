/*
 * Serializable text piece with nullable bold flag and order index.
 */
package mars.nomad.com.blinddate2018.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null when missing.
 */
@Serializable
data class InlineBoldText (
    var text: String? = null,
    var isBold: Boolean? = null,
    var orderIndex: Int? = null
)
