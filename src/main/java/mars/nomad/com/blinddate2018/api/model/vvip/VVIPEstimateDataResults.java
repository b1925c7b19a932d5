package mars.nomad.com.blinddate2018.api.model.vvip;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * The user's last VVIP estimate application; data is null when there is none.
 */
public class VVIPEstimateDataResults extends BaseResponseModel {

    private VVIPEstimateContents data;

    public VVIPEstimateContents getData() {
        return data;
    }

    public void setData(VVIPEstimateContents data) {
        this.data = data;
    }
}
