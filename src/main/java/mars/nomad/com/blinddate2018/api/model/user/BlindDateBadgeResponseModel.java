package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Badge of the membership screening: badge is the number of new members to estimate, null when not
 * sent.
 */
public class BlindDateBadgeResponseModel extends BaseResponseModel {

    private Integer badge;

    public Integer getBadge() {
        return badge;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }
}
