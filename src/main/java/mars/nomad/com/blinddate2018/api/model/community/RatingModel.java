package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Answer of the board server to a rating save.
 */
public class RatingModel {
}
