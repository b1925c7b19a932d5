package mars.nomad.com.blinddate2018.api.model.contents;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Badge count of a contents menu (score, voice, bad board, couple board): count is the number of
 * new items.
 */
public class EvalBadgeCntResponseModel extends BaseResponseModel {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
