/*
 * Holds one address record (postal code, province and district codes, and province, district and
 * neighborhood names) as a serializable bean. It can nest further records of the same type in a
 * child list, so a region tree can be built from flat records. A selection flag travels with each
 * record for list display, and toString prints every field including the nested children.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * @brief 지역 정보  모델
 * @details 지역 정보 모델 객체

 * @see NsAddressResponseModel
 */
public class NsAddressDataModel implements Serializable {

    /*
    post_code : 57801
    sido_code : 3700
    gugun_code : 300
    sido_kr : 전라남도
    gugun_kr : 여수시
    dong_kr : 삼산면
     */

    /* 우편 번호 */
    private String post_code;

    /* 시도 코드 */
    private String sido_code;

    /* 구군 코드 */
    private String gugun_code;

    /* 시도 명 */
    private String sido_kr;

    /* 구군 명 */
    private String gugun_kr;

    /* 동 명 */
    private String dong_kr;

    /* 리스트 노출 체크 여부 */
    private boolean isSelected = false;

    /**
     * Stays null until setChildList is called, so callers must check for null before iterating.
     * Children are records of this same type, which allows nesting to any depth.
     */
    private List<NsAddressDataModel> childList = null;

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getSido_code() {
        return sido_code;
    }

    public void setSido_code(String sido_code) {
        this.sido_code = sido_code;
    }

    public String getGugun_code() {
        return gugun_code;
    }

    public void setGugun_code(String gugun_code) {
        this.gugun_code = gugun_code;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    public String getDong_kr() {
        return dong_kr;
    }

    public void setDong_kr(String dong_kr) {
        this.dong_kr = dong_kr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only this record's flag changes; child records keep their own selection state.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<NsAddressDataModel> getChildList() {
        return childList;
    }

    public void setChildList(List<NsAddressDataModel> childList) {
        this.childList = childList;
    }

    /**
     * Prints childList through the list's own toString, which calls each child's toString, so a
     * deep tree yields a long string; a null list prints as null.
     */
    @Override
    public String toString() {
        return "NsAddressDataModel{" +
                "post_code='" + post_code + '\'' +
                ", sido_code='" + sido_code + '\'' +
                ", gugun_code='" + gugun_code + '\'' +
                ", sido_kr='" + sido_kr + '\'' +
                ", gugun_kr='" + gugun_kr + '\'' +
                ", dong_kr='" + dong_kr + '\'' +
                ", isSelected=" + isSelected +
                ", childList=" + childList +
                '}';
    }
}
