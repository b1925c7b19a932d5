/*
 * Holds one best-profile history entry as a plain bean, with a getter and setter per field and no
 * checks, conversions or derived values. It implements Serializable so an entry can go through
 * Java serialization, which works because every field is a String or a primitive.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

/**
 * One entry of the user's best-profile history: the reply it came from (reply_seq) and the
 * replying user's card data.
 */
public class BestProfileHistoryDataModel implements Serializable {

    /**
     * A long that reads 0 until set, so an entry built without a reply number shows 0.
     */
    private long reply_seq;
    private String user_id;
    private String nick_name;
    private String birth_day;
    /**
     * A bare int with no unit or range check; like use_match and has_profile, it reads 0 until
     * set.
     */
    private int tall;
    private String img;
    private int use_match;
    private int has_profile;

    public long getReply_seq() {
        return reply_seq;
    }

    public void setReply_seq(long reply_seq) {
        this.reply_seq = reply_seq;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    public int getHas_profile() {
        return has_profile;
    }

    public void setHas_profile(int has_profile) {
        this.has_profile = has_profile;
    }
}
