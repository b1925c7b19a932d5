/*
 * Response payload that adds a list of AdminMessage entries to whatever BaseResponseModel carries,
 * read and written through a plain getter and setter.
 */
package mars.nomad.com.blinddate2018.api.extra;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class AdminMessageResponse extends BaseResponseModel {
    private List<AdminMessage> messageList;

    public List<AdminMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<AdminMessage> messageList) {
        this.messageList = messageList;
    }
}
