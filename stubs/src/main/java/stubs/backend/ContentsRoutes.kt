/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of best shot, score, MBTI, voice, VVIP estimate (jobs 24-28).
 */
package stubs.backend

internal fun BackendServer.installContentsRoutes() {
}
