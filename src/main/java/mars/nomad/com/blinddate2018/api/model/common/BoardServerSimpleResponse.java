package mars.nomad.com.blinddate2018.api.model.common;

/**
 * Plain answer of the board server to a post save, update or delete: status 200 on success, and a
 * message to show.
 */
public class BoardServerSimpleResponse {

    private int status;
    private String message;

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
}
