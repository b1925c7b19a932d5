package mars.nomad.com.blinddate2018.api.model.community;

import java.io.Serializable;

/**
 * One entry of the login user's activity log (notifications): what happened (type, title, content),
 * the target it points at (targetId, e.g. a post or user id; option1 a comment id) and whether it is
 * still unread (unread 1, read 0).
 */
public class LogAction implements Serializable, Cloneable {

    private long id;
    private TypeEnum type;
    private String title;
    private String content;
    private String targetId;
    private String option1;
    private String option3;
    private int unread;
    private String createdAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * A copy of this entry marked as read.
     */
    public LogAction copyAsRead() {
        try {
            LogAction action = (LogAction) clone();
            action.unread = 0;
            return action;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
