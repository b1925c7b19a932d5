/*
 * Carries one list, finishList, of VVIPEstimateContents besides whatever BaseResponseModel holds;
 * the getter and setter hand the same list reference through without copying it.
 */
package mars.nomad.com.blinddate2018.api.model.vvip;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * The user's finished VVIP estimate applications.
 */
public class VVipHistoryResult extends BaseResponseModel {

    private List<VVIPEstimateContents> finishList;

    public List<VVIPEstimateContents> getFinishList() {
        return finishList;
    }

    public void setFinishList(List<VVIPEstimateContents> finishList) {
        this.finishList = finishList;
    }
}
