/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of home, cards, profiles, likes and matching, hearts, popups, notifications (jobs 6-13).
 */
package stubs.backend

internal fun BackendServer.installMainRoutes() {
}
