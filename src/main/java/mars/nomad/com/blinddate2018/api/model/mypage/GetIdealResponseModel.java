/*
 * A response model that adds one ideal-data payload to the fields it inherits from
 * BaseResponseModel.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class GetIdealResponseModel extends BaseResponseModel {

    private BlindDateIdeaDataModel idalData;

    public BlindDateIdeaDataModel getIdalData() {
        return idalData;
    }

    public void setIdalData(BlindDateIdeaDataModel idalData) {
        this.idalData = idalData;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetIdealResponseModel{");
        sb.append("idalData=").append(idalData);
        sb.append('}');
        return sb.toString();
    }

}
