/*
 * Carries a list of heart usage entries beside the base response fields; toString prints each
 * entry through BlindDateHeartUsageDataModel.toString, and the list stays null until set.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BlindDateHeartUsageResponseModel extends BaseResponseModel {

    private List<BlindDateHeartUsageDataModel> heartList;

    public List<BlindDateHeartUsageDataModel> getHeartList() {
        return heartList;
    }

    public void setHeartList(List<BlindDateHeartUsageDataModel> heartList) {
        this.heartList = heartList;
    }

    @Override
    public String toString() {
        return "BlindDateHeartUsageResponseModel{" +
                "heartList=" + heartList +
                '}';
    }

}
