/*
 * Holds one user's profile summary as an immutable data class, and every property is nullable.
 */
package mars.nomad.com.blinddate2018.main

/**
 * Being a data class, it gets value equality, copy and componentN functions over all eighteen
 * properties.
 */
data class SimpleProfile(
    val name: String?,
    val age: String?,
    val height: String?,
    val location: String?,
    val bodyType: String?,
    val image: String?,
    val userId: String?,
    val gender: String?,
    val job: String?,
    val use_match:Int?,
    val status:Int?,
    val reg_date: String?,
    val ddayString: String?,
    val mbti: String?,
    val has_profile: Int?,
    val has_message: Boolean?,
    val profileExchangeStatusReceive: Int?,
    val isMatchReservation: Boolean?
)
