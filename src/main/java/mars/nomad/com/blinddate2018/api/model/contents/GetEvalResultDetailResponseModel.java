/*
 * Bundles an EvalResultDataModel summary, an int rank, a list of BlindDateProfileDataModel entries
 * and a list of EvalScoreDataModel entries, each reachable through its own getter and setter.
 * Nothing here computes or checks values: setters store the references as given, getters hand back
 * those same references, and toString prints all four fields.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;
import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel;

public class GetEvalResultDetailResponseModel extends BaseResponseModel implements Serializable {

    private EvalResultDataModel scoreData;
    /**
     * Primitive int, so it reads 0 until setRank is called, while the three object fields read
     * null until set.
     */
    private int rank;
    private List<BlindDateProfileDataModel> highList;
    private List<EvalScoreDataModel> scoreList;


    public List<EvalScoreDataModel> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<EvalScoreDataModel> scoreList) {
        this.scoreList = scoreList;
    }

    public EvalResultDataModel getScoreData() {
        return scoreData;
    }

    public void setScoreData(EvalResultDataModel scoreData) {
        this.scoreData = scoreData;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<BlindDateProfileDataModel> getHighList() {
        return highList;
    }

    public void setHighList(List<BlindDateProfileDataModel> highList) {
        this.highList = highList;
    }

    @Override
    public String toString() {
        return "GetEvalResultDetailResponseModel{" +
                "scoreData=" + scoreData +
                ", rank=" + rank +
                ", highList=" + highList +
                ", scoreList=" + scoreList +
                '}';
    }
}
