/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of community feed, posts, comments, search, live events (jobs 29-33).
 */
package stubs.backend

internal fun BackendServer.installCommunityRoutes() {
}
