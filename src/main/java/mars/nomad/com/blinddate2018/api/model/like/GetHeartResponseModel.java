/*
 * Holds a single int opt alongside what BaseResponseModel supplies; it reads 0 until setOpt is
 * called.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class GetHeartResponseModel extends BaseResponseModel {

    private int opt;



    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }


}
