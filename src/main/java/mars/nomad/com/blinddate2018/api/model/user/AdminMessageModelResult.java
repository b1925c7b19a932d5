package mars.nomad.com.blinddate2018.api.model.user;

/**
 * Board server's list of administrator messages for a user. No caller reads its fields, so it
 * declares none.
 */
public class AdminMessageModelResult {
}
