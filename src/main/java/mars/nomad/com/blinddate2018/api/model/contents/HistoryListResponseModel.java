/*
 * Wraps a single list of BestProfileHistoryDataModel records as the payload of a BaseResponseModel
 * subclass, with one accessor pair and a toString that prints the list. The getter returns the
 * stored reference, or null until setNpbHistoryList stores a list.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;
import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class HistoryListResponseModel extends BaseResponseModel implements Serializable {

    private List<BestProfileHistoryDataModel> npbHistoryList;

    public List<BestProfileHistoryDataModel> getNpbHistoryList() {
        return npbHistoryList;
    }

    public void setNpbHistoryList(List<BestProfileHistoryDataModel> npbHistoryList) {
        this.npbHistoryList = npbHistoryList;
    }

    @Override
    public String toString() {
        return "HistoryListResponseModel{" +
                "npbHistoryList=" + npbHistoryList +
                '}';
    }
}
