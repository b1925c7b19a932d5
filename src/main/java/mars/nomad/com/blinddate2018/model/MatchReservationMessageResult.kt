/*
 * Wraps a response: a success flag, text and code fields, and an optional MatchReservationMessage
 * payload.
 */
package mars.nomad.com.blinddate2018.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode as null.
 */
@Serializable
data class MatchReservationMessageResult(var result: Boolean? = null,
                                         var message: String? = null,
                                         var msg: String? = null,
                                         var code: String? = null,
                                         var error_message: String? = null,
                                         var data: MatchReservationMessage? = null)
