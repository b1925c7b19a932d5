/*
 * Part of the backend replacement for tests and the README's start (not the real server): the
 * endpoints of store, my page, dating style, settings, contacts, leave, grade, certifications (jobs 14-23).
 */
package stubs.backend

internal fun BackendServer.installMyPageRoutes() {
}
