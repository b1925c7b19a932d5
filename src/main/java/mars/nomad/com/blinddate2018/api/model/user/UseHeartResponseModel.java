package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the calls that spend hearts (like, profile or photo purchase, more matches): heart is
 * the user's heart count after the call.
 */
public class UseHeartResponseModel extends BaseResponseModel {

    private int heart;

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
