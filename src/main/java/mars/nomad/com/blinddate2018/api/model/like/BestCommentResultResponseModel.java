/*
 * Wraps a list of BestCommentResultDataModel records under the name notiList, exposed by one
 * getter and setter pair; the list is stored and returned by reference, and toString prints it
 * whole.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BestCommentResultResponseModel extends BaseResponseModel {

    private List<BestCommentResultDataModel> notiList;

    public List<BestCommentResultDataModel> getNotiList() {
        return notiList;
    }

    public void setNotiList(List<BestCommentResultDataModel> notiList) {
        this.notiList = notiList;
    }

    @Override
    public String toString() {
        return "BestCommentResultResponseModel{" +
                "notiList=" + notiList +
                '}';
    }
}
