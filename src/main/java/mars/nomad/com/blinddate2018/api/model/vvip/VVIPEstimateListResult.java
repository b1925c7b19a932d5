package mars.nomad.com.blinddate2018.api.model.vvip;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * VVIP applications waiting for the user's estimate, first one next.
 */
public class VVIPEstimateListResult extends BaseResponseModel {

    private List<VVIPEstimateContents> list;

    public List<VVIPEstimateContents> getList() {
        return list;
    }

    public void setList(List<VVIPEstimateContents> list) {
        this.list = list;
    }
}
