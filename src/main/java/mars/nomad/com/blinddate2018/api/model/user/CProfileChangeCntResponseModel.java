package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * changeCnt starts at 0, so a response that does not set it reads as no changes left.
 */
public class CProfileChangeCntResponseModel extends BaseResponseModel {
    /**
     * 프로필 변경 등록횟수 데이터 모델
     */
    private int changeCnt = 0;  //프로필 변경 가능 횟수

    public int getChangeCnt() {
        return changeCnt;
    }

    public void setChangeCnt(int changeCnt) {
        this.changeCnt = changeCnt;
    }
}
