/*
 * Callback pair for an authentication step: success carries a string map.
 */
package mars.nomad.com.blinddate2018.model.signup

interface AuthCallback {
    fun authSuccess(data: Map<String, String>)
    fun authFail()
}
