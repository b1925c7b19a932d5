package mars.nomad.com.blinddate2018.api.model.user;

/**
 * One administrator message sent with the login result. No caller reads its fields, so it
 * declares none.
 */
public class AdminMessageDataModel {
}
