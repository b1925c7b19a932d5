/*
 * Pairs a contact's display name with its phone number as read-only values.
 */
package mars.nomad.com.blinddate2018.other

data class Contact(
    val name: String,
    val phoneNumber: String
)
