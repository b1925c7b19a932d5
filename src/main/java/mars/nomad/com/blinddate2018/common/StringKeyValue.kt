/*
 * Holds a key-value string pair, each with its own random id.
 */
package mars.nomad.com.blinddate2018.common

import java.util.UUID

data class StringKeyValue(
    val id: String = UUID.randomUUID().toString(),
    val key: String = "",
    val value: String = ""
)
