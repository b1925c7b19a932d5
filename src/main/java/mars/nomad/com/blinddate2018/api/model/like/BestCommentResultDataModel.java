package mars.nomad.com.blinddate2018.api.model.like;

/**
 * One notice of a best-comment result, listed in BestCommentResultResponseModel.notiList.
 */
public class BestCommentResultDataModel {
}
