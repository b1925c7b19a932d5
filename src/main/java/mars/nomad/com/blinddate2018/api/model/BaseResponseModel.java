package mars.nomad.com.blinddate2018.api.model;

/**
 * Common part of the API server's answers: the result flag, a result code (its last two digits tell
 * the failure kind, e.g. "01", "02") and the messages to show.
 */
public class BaseResponseModel extends ApiAbstract {

    private boolean result;
    private String code;
    private String message;
    private String error_message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}
