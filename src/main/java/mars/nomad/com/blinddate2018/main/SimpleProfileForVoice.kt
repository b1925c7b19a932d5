/*
 * Carries one profile summary as an immutable value; being a data class, it compares, hashes,
 * copies and prints by all its constructor fields.
 */
package mars.nomad.com.blinddate2018.main

/**
 * Only the two Boolean flags have defaults, both false, so every other field must be passed,
 * possibly as null.
 */
@Suppress("unused")
data class SimpleProfileForVoice(
    val name: String?,
    val age: String?,
    val height: String?,
    val location: String?,
    val bodyType: String?,
    val image: String?,
    val userId: String?,
    val gender: String?,
    val status: Int?,
    val use_match: Int?,
    val ddayString: String?,
    val regDate: String?,
    val hasMessage: Boolean = false,
    val hasProfile: Boolean = false,
    val job: String?,
    val contentsId: Long?,
    val nick_name: String?
) {
}
