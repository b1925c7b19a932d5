/*
 * Carries one profile in userData, plus a list of profiles and a list of file records, on top of
 * BaseResponseModel. Every accessor stores or returns the caller's reference unchanged. A caller
 * that changes a returned list therefore changes this model's state too.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.BlindDateProfileDataModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;

public class BlindDateEstimateListResponseModel extends BaseResponseModel {
    private BlindDateProfileDataModel userData;
    private List<BlindDateProfileDataModel> userList;
    private List<FileDataModel2> fileList;


    public BlindDateProfileDataModel getUserData() {
        return userData;
    }

    public void setUserData(BlindDateProfileDataModel userData) {
        this.userData = userData;
    }

    public List<BlindDateProfileDataModel> getUserList() {
        return userList;
    }

    public void setUserList(List<BlindDateProfileDataModel> userList) {
        this.userList = userList;
    }

    public List<FileDataModel2> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileDataModel2> fileList) {
        this.fileList = fileList;
    }

    /**
     * Each field is printed with its own toString, and string concatenation turns a null field
     * into the text null instead of failing.
     */
    @Override
    public String toString() {
        return "BlindDateEstimateListResponseModel{" +
                "userData=" + userData +
                ", userList=" + userList +
                ", fileList=" + fileList +
                '}';
    }
}
