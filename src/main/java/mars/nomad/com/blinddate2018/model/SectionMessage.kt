/*
 * Groups InlineBoldMessage entries under a key and title for kotlinx.serialization.
 */
package mars.nomad.com.blinddate2018.model

import kotlinx.serialization.Serializable

@Serializable
data class SectionMessage(var key: String?,
                          var title: String?,
                          var messageList: List<InlineBoldMessage>?)
