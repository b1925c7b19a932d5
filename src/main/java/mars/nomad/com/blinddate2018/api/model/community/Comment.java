package mars.nomad.com.blinddate2018.api.model.community;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * One comment of a community post. A reply has reply_id (the comment it answers) and shares the
 * group_id of its thread; comments sort by thread, then by id.
 */
public class Comment implements Serializable, Cloneable, Comparable<Comment> {

    private long id;
    private long group_id;
    private long reply_id;
    private String user_id;
    /**
     * Null when the server leaves it out; 3 marks a couple member.
     */
    private Integer user_type;
    private String nickname;
    private String gender;
    private String content;
    /**
     * Null while the comment stands; set when it is deleted.
     */
    private String deletedAt;
    private boolean isNew;
    private boolean isHot;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    @Override
    public int compareTo(Comment other) {
        if (group_id != other.group_id) {
            return Long.compare(group_id, other.group_id);
        }
        return Long.compare(id, other.id);
    }

    /**
     * A copy of this comment marked as read (no longer new).
     */
    public Comment copyForMarkRead() {
        try {
            Comment comment = (Comment) clone();
            comment.isNew = false;
            return comment;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the "comment" object of a live board event.
     */
    public static Comment fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Comment.class);
    }
}
