/*
 * Wraps a list of simple profile models in a response that also carries whatever BaseResponseModel
 * defines; the list is null until setMatchList is called.
 */
package mars.nomad.com.blinddate2018.api.model.match;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.user.BlindDateSimpleProfileDataModel;

public class MatchListResponseModel extends BaseResponseModel {

    private List<BlindDateSimpleProfileDataModel> matchList;

    public List<BlindDateSimpleProfileDataModel> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<BlindDateSimpleProfileDataModel> matchList) {
        this.matchList = matchList;
    }

    @Override
    public String toString() {
        // Labels the list as matchData in the output rather than by its field name matchList.
        return "MatchListResponseModel{" +
                "matchData=" + matchList +
                '}';
    }

}
