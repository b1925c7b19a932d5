package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * @brief 지역 정보 응답 모델
 * @details 지역 정보 응답 모델 객체
 * @see NsAddressDataModel
 *
 */
public class NsAddressResponseModel extends BaseResponseModel {

    /*
    {
    "areaData": [{
      "post_code": "57801",
      "sido_code": "3700",
      "gugun_code": "300",
      "sido_kr": "전라남도",
      "gugun_kr": "여수시",
      "dong_kr": "삼산면"
     */

    private List<NsAddressDataModel> areaData;

    /**
     * Null when the response carried no areaData, so a missing list and an empty list must be
     * handled separately.
     */
    public List<NsAddressDataModel> getAreaData() {
        return areaData;
    }

    public void setAreaData(List<NsAddressDataModel> areaData) {
        this.areaData = areaData;
    }

    @Override
    public String toString() {
        return "NsAddressResponseModel{" +
                "areaData=" + areaData +
                '}';
    }
}
