/*
 * Wraps a list of BlindDateAnswerDataModel entries, named tagList, on top of BaseResponseModel.
 * toString prints only that list, using each element's own toString.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BlindDateAnswerResponseModel extends BaseResponseModel {
    private List<BlindDateAnswerDataModel> tagList;

    public List<BlindDateAnswerDataModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<BlindDateAnswerDataModel> tagList) {
        this.tagList = tagList;
    }

    @Override
    public String toString() {
        return "BlindDateAnswerResponseModel{" +
                "tagList=" + tagList +
                '}';
    }
}
