/*
 * Wraps a list of BlindDateHighScoreListDataModel records in highList with one accessor pair; the
 * list is stored and returned by reference, and toString prints it through each element's own
 * toString.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class HighScoreListResponseModel extends BaseResponseModel {

    private List<BlindDateHighScoreListDataModel> highList;


    public List<BlindDateHighScoreListDataModel> getHighList() {
        return highList;
    }

    public void setHighList(List<BlindDateHighScoreListDataModel> highList) {
        this.highList = highList;
    }

    @Override
    public String toString() {
        return "LikeListResponseModel{" +
                "highList=" + highList +
                '}';
    }
}
