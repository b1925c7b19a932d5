package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Plain answer of the board server: msg ("ok" on success), message (e.g. "DUPLICATE") and an
 * error_code.
 */
public class SimpleResponse {

    private String msg;
    private String message;
    private int error_code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
