package mars.nomad.com.blinddate2018.api.model.mypage;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * The join-route survey's answer choices; data is null when the answer has none.
 */
public class SurveyItemResult extends BaseResponseModel {

    private List<SurveyItem> data;

    public List<SurveyItem> getData() {
        return data;
    }

    public void setData(List<SurveyItem> data) {
        this.data = data;
    }
}
