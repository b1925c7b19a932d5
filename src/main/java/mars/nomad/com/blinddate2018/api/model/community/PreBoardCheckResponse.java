package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Board server's check before a post is written: status 200 lets it through, 201 asks with two
 * buttons (button1String, button2String), 202 only tells the message.
 */
public class PreBoardCheckResponse {

    private int status;
    private String message;
    private String button1String;
    private String button2String;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButton1String() {
        return button1String;
    }

    public void setButton1String(String button1String) {
        this.button1String = button1String;
    }

    public String getButton2String() {
        return button2String;
    }

    public void setButton2String(String button2String) {
        this.button2String = button2String;
    }
}
