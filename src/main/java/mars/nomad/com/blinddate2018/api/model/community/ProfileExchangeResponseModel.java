package mars.nomad.com.blinddate2018.api.model.community;

/**
 * Answer to a profile exchange request: msg "ok" on success; error_code 1 already requested,
 * 10 refused with msg as reason; sub_code 9876 offers a paid retry with message.
 */
public class ProfileExchangeResponseModel {

    private String msg;
    private String message;
    private int error_code;
    private int sub_code;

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

    public int getSub_code() {
        return sub_code;
    }

    public void setSub_code(int sub_code) {
        this.sub_code = sub_code;
    }
}
