/*
 * Holds one voice profile list entry as a plain bean, with one getter and setter per field and no
 * logic. It joins the user's profile summary with a pointer to one of that user's voice
 * recordings, given by contentsId and contensNickName. It does not implement Serializable, and
 * nothing here checks that the contents id belongs to the same user.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

/**
 * One user of the voice profile list from the board server: profile summary plus the id and
 * nickname of the user's voice contents.
 */
public class VoiceMatchingData {

    private String user_id;
    private String nick_name;
    private String birth_day;
    /**
     * tall and body_type are bare ints with no unit or range check; like use_match, both read 0
     * until set.
     */
    private int tall;
    /**
     * The region is split into two text fields, sido_kr and gugun_kr, kept apart; nothing here
     * joins them into one label.
     */
    private String sido_kr;
    private String gugun_kr;
    private int body_type;
    private String img;
    private String job;
    private int use_match;
    /**
     * A long that reads 0 until set; it is the id of the linked voice contents, so the entry can
     * point at that recording.
     */
    private long contentsId;
    /**
     * The name is spelled contensNickName, so callers must use the getter and setter names exactly
     * as they stand.
     */
    private String contensNickName;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    public long getContentsId() {
        return contentsId;
    }

    public void setContentsId(long contentsId) {
        this.contentsId = contentsId;
    }

    public String getContensNickName() {
        return contensNickName;
    }

    public void setContensNickName(String contensNickName) {
        this.contensNickName = contensNickName;
    }
}
