/*
 * Tracks in-flight request IDs under one lock, so each ID can be claimed only once until it is
 * released.
 */
package mars.nomad.com.blinddate2018.model.mypage

class RequestValidator {
    private val activeRequests = mutableSetOf<String>()
    private val lock = Any()

    /**
     * The first claim of an ID returns true; repeat claims return false until completeRequest
     * removes it.
     */
    fun isValidRequest(requestId: String): Boolean = synchronized(lock) {
        if (!activeRequests.contains(requestId)) {
            activeRequests.add(requestId)
            true
        } else {
            false
        }
    }

    fun completeRequest(requestId: String) {
        synchronized(lock) {
            activeRequests.remove(requestId)
        }
    }
}
