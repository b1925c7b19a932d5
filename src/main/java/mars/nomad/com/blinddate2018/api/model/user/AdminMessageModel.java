package mars.nomad.com.blinddate2018.api.model.user;

/**
 * Board server's answer to marking an administrator message read. No caller reads its fields, so it
 * declares none.
 */
public class AdminMessageModel {
}
