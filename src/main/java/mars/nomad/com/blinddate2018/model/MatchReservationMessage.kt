/*
 * Holds optional title, section and button texts, each defaulting to null.
 */
package mars.nomad.com.blinddate2018.model

import kotlinx.serialization.Serializable

/**
 * Requires SectionMessage to be serializable too, because section2 nests it.
 */
@Serializable
data class MatchReservationMessage(

    var title: String?=null,
    var section1: String?=null,
    var section2: SectionMessage?=null,
    var section3: String?=null,
    var confirmButtonString: String? = null,
    var cancelButtonString: String? = null
)
