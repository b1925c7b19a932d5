/*
 * Holds a list of EvalResultDataModel records reachable through getScoreList and setScoreList; the
 * getter returns the stored reference itself, so edits made to the returned list change this
 * object and null comes back until the setter runs.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;
import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class GetEvalResultListResponseModel extends BaseResponseModel implements Serializable {

    private List<EvalResultDataModel> scoreList;
    private List<EvalResultDataModel> fileList;

    public List<EvalResultDataModel> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<EvalResultDataModel> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public String toString() {
        return "GetEvalResultListResponseModel{" +
                "scoreList=" + scoreList +
                '}';
    }
}
