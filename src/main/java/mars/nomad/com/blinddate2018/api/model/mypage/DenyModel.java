/*
 * A plain holder for a status code, a deny count, a cause text and two dates kept as strings, with
 * no validation or logic in its accessors.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

public class DenyModel {


    private int status;
    /**
     * The snake_case field names line up with the getter and setter names below, which expose them
     * one to one.
     */
    private int deny_cnt;
    private String deny_cause;
    /**
     * The dates are kept as raw strings; nothing here parses or checks their format.
     */
    private String deny_date;
    private String agree_date;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeny_cnt() {
        return deny_cnt;
    }

    public void setDeny_cnt(int deny_cnt) {
        this.deny_cnt = deny_cnt;
    }

    public String getDeny_cause() {
        return deny_cause;
    }

    public void setDeny_cause(String deny_cause) {
        this.deny_cause = deny_cause;
    }

    public String getDeny_date() {
        return deny_date;
    }

    public void setDeny_date(String deny_date) {
        this.deny_date = deny_date;
    }

    public String getAgree_date() {
        return agree_date;
    }

    public void setAgree_date(String agree_date) {
        this.agree_date = agree_date;
    }
}
