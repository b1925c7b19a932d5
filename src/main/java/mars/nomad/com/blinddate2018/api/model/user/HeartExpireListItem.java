/*
 * Declares an empty type that serves as the element type of the expire list in
 * HeartExpireListReponse.
 */
package mars.nomad.com.blinddate2018.api.model.user;

public class HeartExpireListItem {
}
