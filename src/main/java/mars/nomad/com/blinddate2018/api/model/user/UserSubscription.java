package mars.nomad.com.blinddate2018.api.model.user;

/**
 * One monthly subscription of the user: itemId is the store product id, auto_renew 1 while it
 * renews, end_date when it ends; mainMessage and subMessage are shown until user_read_date is set.
 */
public class UserSubscription {

    private String itemId;
    private int auto_renew;
    private String end_date;
    private String user_read_date;
    private String mainMessage;
    private String subMessage;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getAuto_renew() {
        return auto_renew;
    }

    public void setAuto_renew(int auto_renew) {
        this.auto_renew = auto_renew;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getUser_read_date() {
        return user_read_date;
    }

    public void setUser_read_date(String user_read_date) {
        this.user_read_date = user_read_date;
    }

    public String getMainMessage() {
        return mainMessage;
    }

    public void setMainMessage(String mainMessage) {
        this.mainMessage = mainMessage;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }
}
