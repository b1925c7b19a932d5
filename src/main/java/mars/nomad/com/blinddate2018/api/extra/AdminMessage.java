package mars.nomad.com.blinddate2018.api.extra;

/**
 * One message from the administrators to the login user; message_seq is sent back to mark it read.
 */
public class AdminMessage {

    private long message_seq;
    private String contents;

    public long getMessage_seq() {
        return message_seq;
    }

    public void setMessage_seq(long message_seq) {
        this.message_seq = message_seq;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
