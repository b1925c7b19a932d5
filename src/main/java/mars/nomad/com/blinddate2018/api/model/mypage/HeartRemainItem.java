package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the remaining item check: item is the number of items the user still holds.
 */
public class HeartRemainItem extends BaseResponseModel {

    private int item;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
