/*
 * Adds a single UserHeartRemainData in its data field to the shared response model; data stays
 * null if never set.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class UserHeartRemainResponse extends BaseResponseModel {

    private UserHeartRemainData data;

    public UserHeartRemainData getData() {
        return data;
    }

    public void setData(UserHeartRemainData data) {
        this.data = data;
    }
}
