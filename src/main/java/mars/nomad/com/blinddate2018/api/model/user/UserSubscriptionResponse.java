/*
 * Adds a data list of UserSubscription entries to the shared response model; the list is null
 * until set and never defaults to empty.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * 用户订阅
 */
public class UserSubscriptionResponse extends BaseResponseModel{


    private List<UserSubscription> data;

    public List<UserSubscription> getData() {
        return data;
    }

    public void setData(List<UserSubscription> data) {
        this.data = data;
    }
}
