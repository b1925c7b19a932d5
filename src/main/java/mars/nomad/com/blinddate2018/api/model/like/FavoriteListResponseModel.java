/*
 * Carries two lists, myFavoriteList and favoriteMeList, each with its own getter and setter and
 * both printed by toString. Both share the BlindDateLikeListDataModel element type, so the same
 * record fields and defaults apply to each; every getter returns the stored reference, or null
 * before its setter runs.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class FavoriteListResponseModel extends BaseResponseModel {
    private List<BlindDateLikeListDataModel> myFavoriteList;

    public List<BlindDateLikeListDataModel> getMyFavoriteList() {
        return myFavoriteList;
    }

    public void setMyFavoriteList(List<BlindDateLikeListDataModel> myFavoriteList) {
        this.myFavoriteList = myFavoriteList;
    }

    public List<BlindDateLikeListDataModel> getFavoriteMeList() {
        return favoriteMeList;
    }

    public void setFavoriteMeList(List<BlindDateLikeListDataModel> favoriteMeList) {
        this.favoriteMeList = favoriteMeList;
    }

    private List<BlindDateLikeListDataModel> favoriteMeList;

    @Override
    public String toString() {
        return "FavoriteListResponseModel{" +
                "myFavoriteList=" + myFavoriteList +
                ", favoriteMeList=" + favoriteMeList +
                '}';
    }
}
