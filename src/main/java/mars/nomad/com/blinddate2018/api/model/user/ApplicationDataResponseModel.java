/*
 * Holds two lists that a response carries on top of BaseResponseModel: app version records and
 * popup records. Each one has a plain getter and setter that store or return the given reference,
 * with no copy or null check.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class ApplicationDataResponseModel extends BaseResponseModel {
    private List<AppVersionDataModel> versionData;
    private List<PopupDataModel> popupData;

    public List<AppVersionDataModel> getVersionData() {
        return versionData;
    }

    public void setVersionData(List<AppVersionDataModel> versionData) {
        this.versionData = versionData;
    }

    public List<PopupDataModel> getPopupData() {
        return popupData;
    }

    public void setPopupData(List<PopupDataModel> popupData) {
        this.popupData = popupData;
    }
}
