package mars.nomad.com.blinddate2018.api.model.community;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.Objects;
import org.json.JSONObject;

/**
 * One community post as the board server sends it, in lists, reads and live (server-sent) events.
 * isHot and noticeIndex are set by the app: hot-list posts and the position among a category's
 * notices.
 */
public class Post implements Serializable, Cloneable {

    private long id;
    private String user_id;
    /**
     * Null when the server leaves it out; 3 marks a couple member.
     */
    private Integer user_type;
    private String nickname;
    private String gender;
    private String category;
    private String title;
    private String content;
    /**
     * File name under the board server's /images/, or null without a picture.
     */
    private String img;
    /**
     * View count.
     */
    private int count;
    private int totalThumbup;
    /**
     * Reply count of a read or a live update.
     */
    private int reply_count;
    /**
     * Reply count shown in the lists; raised by live updates.
     */
    private int post_reply_count;
    /**
     * 0 for a live post; any other value shows deleted_title.
     */
    private int post_deleted;
    private String deleted_title;
    private String createdAt;
    /**
     * True for a post written by the administrators (notices).
     */
    private boolean isAdmin;
    private boolean isMyLike;
    private boolean isNew;
    private boolean isHot;
    private int noticeIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalThumbup() {
        return totalThumbup;
    }

    public void setTotalThumbup(int totalThumbup) {
        this.totalThumbup = totalThumbup;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getPost_reply_count() {
        return post_reply_count;
    }

    public void setPost_reply_count(int post_reply_count) {
        this.post_reply_count = post_reply_count;
    }

    public int getPost_deleted() {
        return post_deleted;
    }

    public void setPost_deleted(int post_deleted) {
        this.post_deleted = post_deleted;
    }

    public String getDeleted_title() {
        return deleted_title;
    }

    public void setDeleted_title(String deleted_title) {
        this.deleted_title = deleted_title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void setMyLike(boolean isMyLike) {
        this.isMyLike = isMyLike;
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

    public int getNoticeIndex() {
        return noticeIndex;
    }

    public void setNoticeIndex(int noticeIndex) {
        this.noticeIndex = noticeIndex;
    }

    /**
     * The post id; the same value as id.
     */
    public long getPostId() {
        return id;
    }

    public boolean isAdminPost() {
        return isAdmin;
    }

    /**
     * View and reply counts are hidden on administrator posts, except to their writer.
     */
    public boolean canShowReplyCount(String loginUserId) {
        return !isAdmin || (user_id != null && user_id.equals(loginUserId));
    }

    /**
     * True when the newer copy of this post (same id) shows something else, so it should replace
     * this one.
     */
    public boolean updateItem(Post post) {
        return !Objects.equals(title, post.title) || !Objects.equals(content, post.content) || !Objects.equals(img, post.img)
                || count != post.count || totalThumbup != post.totalThumbup
                || post_reply_count != post.post_reply_count || post_deleted != post.post_deleted;
    }

    /**
     * A copy of this post showing post_reply_count replies.
     */
    public Post copy(int post_reply_count) {
        try {
            Post post = (Post) clone();
            post.post_reply_count = post_reply_count;
            return post;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the "data" object of a live board event.
     */
    public static Post fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Post.class);
    }
}
