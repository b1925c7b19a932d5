/*
 * Carries what a login response returns on top of BaseResponseModel: the logged-in user's data, a
 * list of file records and a list of admin messages. The accessors store and return references
 * unchanged, with no null handling.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.api.model.FileDataModel2;
import mars.nomad.com.blinddate2018.api.model.LoginUserDataModel;

public class LoginResponseModelTypeA extends BaseResponseModel {
    private LoginUserDataModel userData;
    private List<FileDataModel2> fileList;
    private List<AdminMessageDataModel> msgList;

    public LoginUserDataModel getUserData() {
        return userData;
    }

    public void setUserData(LoginUserDataModel userData) {
        this.userData = userData;
    }

    public List<FileDataModel2> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileDataModel2> fileList) {
        this.fileList = fileList;
    }

    public List<AdminMessageDataModel> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<AdminMessageDataModel> msgList) {
        this.msgList = msgList;
    }

    /**
     * Each field is printed with its own toString, so how readable the output is depends on
     * LoginUserDataModel and the element types; a null field prints as null.
     */
    @Override
    public String toString() {
        return "LoginResponseModelTypeA{" +
                "userData=" + userData +
                ", fileList=" + fileList +
                ", msgList=" + msgList +
                '}';
    }
}
