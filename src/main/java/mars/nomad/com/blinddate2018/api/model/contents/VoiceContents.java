/*
 * Holds one voice recording as a plain bean with no logic; every field has a getter and setter,
 * and none is checked or derived. childItem is the one field the app fills itself, and it points
 * at another VoiceContents, so a question and its linked answer form a chain. Nothing here limits
 * that chain's length, so code walking childItem stops only where it reaches null.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

/**
 * One voice recording from the board server: a question, or an answer whose reply_id is the id of
 * the answered contents; its writer; and the file's address as hostname + bucket + filename.
 * childItem is filled by the app, which links an answer to its question there.
 */
public class VoiceContents {

    /**
     * All three ids are longs that read 0 until set; reply_id names the answered entry by that
     * entry's id.
     */
    private long id;
    private long origin_id;
    private long reply_id;
    private String user_id;
    private String user_nick_name;
    /**
     * Age, location and height are kept as the text received rather than as numbers, so any
     * arithmetic on them needs its own parsing.
     */
    private String user_age;
    private String user_location;
    private String user_height;
    private String gender;
    private String target_user_nickname;
    /**
     * Nothing in this class joins hostname, bucket and filename or adds separators between them;
     * the joining is left to the code that reads these fields.
     */
    private String hostname;
    private String bucket;
    private String filename;
    /**
     * create_date and created_at are two separate text fields with no link between them, and
     * neither is parsed into a date here.
     */
    private String create_date;
    private String created_at;
    /**
     * Set by the app, not filled in by this class; for a question it holds the answer linked to
     * it, and it is null until set.
     */
    private VoiceContents childItem;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(long origin_id) {
        this.origin_id = origin_id;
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

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_location() {
        return user_location;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTarget_user_nickname() {
        return target_user_nickname;
    }

    public void setTarget_user_nickname(String target_user_nickname) {
        this.target_user_nickname = target_user_nickname;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public VoiceContents getChildItem() {
        return childItem;
    }

    public void setChildItem(VoiceContents childItem) {
        this.childItem = childItem;
    }
}
