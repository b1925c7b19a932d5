/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package mars.nomad.com.blinddate2018.login.signup

class ProfilePhotoAlert
