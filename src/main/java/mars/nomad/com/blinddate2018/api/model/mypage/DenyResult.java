package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the sign-up status check: data holds the member status, deny count and deny cause.
 */
public class DenyResult extends BaseResponseModel {

    private DenyModel data;

    public DenyModel getData() {
        return data;
    }

    public void setData(DenyModel data) {
        this.data = data;
    }
}
