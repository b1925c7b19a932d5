/*
 * Bundles one EvalTargetDataModel record with a list of EvalScoreDataModel records and a list of
 * FileDataModel2 records, each stored and returned by reference through plain accessors. No field
 * has an initializer, so every getter returns null until its setter runs, and toString prints all
 * three fields through their own toString.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;
import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;

public class GetEvalTargetResponseModel extends BaseResponseModel implements Serializable {

    private EvalTargetDataModel scoreData;
    private List<EvalScoreDataModel> scoreList;
    private List<FileDataModel2> fileList;

    public EvalTargetDataModel getScoreData() {
        return scoreData;
    }

    public void setScoreData(EvalTargetDataModel scoreData) {
        this.scoreData = scoreData;
    }

    public List<EvalScoreDataModel> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<EvalScoreDataModel> scoreList) {
        this.scoreList = scoreList;
    }

    public List<FileDataModel2> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileDataModel2> fileList) {
        this.fileList = fileList;
    }

    @Override
    public String toString() {
        return "GetEvalTargetResponseModel{" +
                "scoreData=" + scoreData +
                ", scoreList=" + scoreList +
                ", fileList=" + fileList +
                '}';
    }
}
