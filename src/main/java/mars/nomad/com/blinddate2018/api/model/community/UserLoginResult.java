package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Answer of the board server to the app's user login.
 */
public class UserLoginResult {
}
