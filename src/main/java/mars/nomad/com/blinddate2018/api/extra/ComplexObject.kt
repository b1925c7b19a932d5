/*
 * A serializable record that pairs a string id with a string-to-string map.
 */
package mars.nomad.com.blinddate2018.api.extra

import kotlinx.serialization.Serializable

@Serializable
data class ComplexObject(
        val id: String,
        val data: Map<String, String>
)
