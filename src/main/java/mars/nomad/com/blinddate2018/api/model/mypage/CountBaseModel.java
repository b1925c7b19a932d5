/*
 * Adds a single int rest_count to the base response; it reads 0 until setRest_count is called.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class CountBaseModel extends BaseResponseModel {

    private int rest_count;

    public int getRest_count() {
        return rest_count;
    }

    public void setRest_count(int rest_count) {
        this.rest_count = rest_count;
    }

}
