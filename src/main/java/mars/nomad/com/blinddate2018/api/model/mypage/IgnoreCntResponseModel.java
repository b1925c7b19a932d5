package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the blocked-contacts count: count is how many contacts are blocked.
 */
public class IgnoreCntResponseModel extends BaseResponseModel {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
