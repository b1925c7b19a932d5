/*
 * Pairs one BestProfileDataModel in npbData with its list of BestProfileCommentDataModel replies,
 * on top of BaseResponseModel's shared fields.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BestProfileListResponseModel extends BaseResponseModel{

    private BestProfileDataModel npbData;
    private List<BestProfileCommentDataModel> replyList;

    public BestProfileDataModel getNpbData() {
        return npbData;
    }

    public void setNpbData(BestProfileDataModel npbData) {
        this.npbData = npbData;
    }

    public List<BestProfileCommentDataModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<BestProfileCommentDataModel> replyList) {
        this.replyList = replyList;
    }

    /**
     * Prints npbData and replyList through their own toString methods, the list printing each
     * comment in order; a null part prints as "null".
     */
    @Override
    public String toString() {
        return "BestProfileListResponseModel{" +
                "npbData=" + npbData +
                ", replyList=" + replyList +
                '}';
    }
}
