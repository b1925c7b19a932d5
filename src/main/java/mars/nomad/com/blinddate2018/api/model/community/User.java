package mars.nomad.com.blinddate2018.api.model.community;

/**
 * The login user as the board server knows it.
 */
public class User {
}
