/*
 * Extends the shared response model with five string fields for a server-sent message dialog: a
 * title, confirm and cancel button labels, a URL paired with the confirm button, and a next-day
 * value.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * @brief 서버 메시지 응답 모델
 * @details 서버 메시지 응답 모델 객체
 */
public class ServerMessageLog  extends BaseResponseModel{

    /**
     * Kept as a string like every field here; this class does no parsing or validation.
     */
    private String nextDay;
    private String title;
    private String confirmButton;
    private String confirmUrl;
    private String cancelButton;

    public String getNextDay() {
        return nextDay;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmButton() {
        return confirmButton;
    }

    public void setConfirmButton(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }
}
