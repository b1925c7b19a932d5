package mars.nomad.com.blinddate2018.api.model.common;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Heart price of a paid action (getHeartUsage); price "0" means the action is free.
 */
public class BPHeartUsageResponseModel extends BaseResponseModel {

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
