/*
 * Carries two lists, myLikeList and likeMeList, sharing the BlindDateLikeListDataModel element
 * type, with one getter and setter pair each. Both are stored and returned by reference and read
 * null until set; toString prints both through their elements' toString.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class LikeListResponseModel extends BaseResponseModel {

    private List<BlindDateLikeListDataModel> myLikeList;
    private List<BlindDateLikeListDataModel> likeMeList;



    public List<BlindDateLikeListDataModel> getMyLikeList() {
        return myLikeList;
    }

    public void setMyLikeList(List<BlindDateLikeListDataModel> myLikeList) {
        this.myLikeList = myLikeList;
    }

    public List<BlindDateLikeListDataModel> getLikeMeList() {
        return likeMeList;
    }

    public void setLikeMeList(List<BlindDateLikeListDataModel> likeMeList) {
        this.likeMeList = likeMeList;
    }

    @Override
    public String toString() {
        return "LikeListResponseModel{" +
                "myLikeList=" + myLikeList +
                ", likeMeList=" + likeMeList +
                '}';
    }
}
