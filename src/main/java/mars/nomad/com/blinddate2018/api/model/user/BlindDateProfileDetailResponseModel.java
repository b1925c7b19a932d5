/*
 * Holds the data for one profile detail response on top of BaseResponseModel: two button label
 * strings, a list of profile records, a list of access records and a list of file records. The
 * class carries the kotlinx.serialization Serializable annotation. Every accessor stores or
 * returns the given reference without copying or null checks.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import kotlinx.serialization.Serializable;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;

@Serializable
public class BlindDateProfileDetailResponseModel extends BaseResponseModel {
    private String likeDenyButtonString;     // 거부 버튼 문구
    private String likeHoldButtonString;     // 보류 버튼 문구
    /**
     * Even in one detail response, profile records come as a list, so callers must check for null
     * or empty before reading the first element.
     */
    private List<BlindDateProfileDataModel> profileData;
    private List<BlindDateProfileAccessDataModel> accessList;
    private List<FileDataModel2> fileList;

    public String getLikeDenyButtonString() {
        return likeDenyButtonString;
    }

    public void setLikeDenyButtonString(String likeDenyButtonString) {
        this.likeDenyButtonString = likeDenyButtonString;
    }

    public String getLikeHoldButtonString() {
        return likeHoldButtonString;
    }

    public void setLikeHoldButtonString(String likeHoldButtonString) {
        this.likeHoldButtonString = likeHoldButtonString;
    }

    public List<BlindDateProfileDataModel> getProfileData() {
        return profileData;
    }

    public void setProfileData(List<BlindDateProfileDataModel> profileData) {
        this.profileData = profileData;
    }

    public List<BlindDateProfileAccessDataModel> getAccessList() {
        return accessList;
    }

    public void setAccessList(List<BlindDateProfileAccessDataModel> accessList) {
        this.accessList = accessList;
    }

    public List<FileDataModel2> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileDataModel2> fileList) {
        this.fileList = fileList;
    }

    /**
     * Only the three lists are printed; likeDenyButtonString and likeHoldButtonString do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "BlindDateProfileDetailResponseModel{" +
                "profileData=" + profileData +
                ", accessList=" + accessList +
                ", fileList=" + fileList +
                '}';
    }
}
