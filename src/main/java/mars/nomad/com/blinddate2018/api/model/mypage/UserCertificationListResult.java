package mars.nomad.com.blinddate2018.api.model.mypage;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.UserCertificationModel;

/**
 * A user's certifications (education, job, income, assets); cert is null when the answer has none.
 */
public class UserCertificationListResult extends BaseResponseModel {

    private List<UserCertificationModel> cert;

    public List<UserCertificationModel> getCert() {
        return cert;
    }

    public void setCert(List<UserCertificationModel> cert) {
        this.cert = cert;
    }
}
