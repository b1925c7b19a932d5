/*
 * Carries evaluation averages in avgData plus a file list and a score list, on top of
 * BaseResponseModel's shared fields. The three are set and read independently, and each stays null
 * until its setter runs.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;
import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;

public class GetEvalAvgResponseModel extends BaseResponseModel implements Serializable {

    private EvgAverageDataModel avgData;

    private List<FileDataModel2> fileList;

    private List<EvalScoreDataModel> scoreList;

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

    public EvgAverageDataModel getAvgData() {
        return avgData;
    }

    public void setAvgData(EvgAverageDataModel avgData) {
        this.avgData = avgData;
    }

    /**
     * Prints only avgData, through EvgAverageDataModel's toString; fileList and scoreList do not
     * appear in the text.
     */
    @Override
    public String toString() {
        return "GetEvalAvgResponseModel{" +
                "avgData=" + avgData +
                '}';
    }
}
