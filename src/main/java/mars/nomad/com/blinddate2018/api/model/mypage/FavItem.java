package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the lucky-box (fav item) checks: amount -1 means the box can be bought, -3 that the
 * member may not buy it; the rest are the texts and link of the notice to show.
 */
public class FavItem extends BaseResponseModel {

    private int amount;
    private String title;
    private String serverMessage;
    private String buttonText;
    private String serverUrl;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
