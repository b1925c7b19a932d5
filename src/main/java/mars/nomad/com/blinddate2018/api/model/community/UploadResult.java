package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Answer of the board server's voice calls: code 200 on success, else the failure code, with a
 * message.
 */
public class UploadResult {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
