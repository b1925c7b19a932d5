/*
 * Wraps one BlindDateReccomendCode, named recommendData, on top of BaseResponseModel. toString
 * delegates to that record's own toString and prints null when the record is not set.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BlindDateRecommendCodeResponseModel extends BaseResponseModel {

    private BlindDateReccomendCode recommendData;

    public BlindDateReccomendCode getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(BlindDateReccomendCode recommendData) {
        this.recommendData = recommendData;
    }


    @Override
    public String toString() {
        return "BlindDateRecommendCodeResponseModel{" +
                "recommendData=" + recommendData +
                '}';
    }
}
