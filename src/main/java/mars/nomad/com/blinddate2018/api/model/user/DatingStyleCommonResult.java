package mars.nomad.com.blinddate2018.api.model.user;

/**
 * Plain answer of the board server's dating-style calls: msg is "ok" on success, else the reason.
 */
public class DatingStyleCommonResult {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
