/*
 * Holds one record as flat fields: ids, dates, nickname, image and thumbnail paths, region names,
 * birth_day, tall, message and type strings, plus int flags and a selection marker. Every member
 * is a plain getter or setter over its own field, so the class keeps no rules linking fields.
 * Fields without an initializer stay null or 0 until set, while use_match, has_estimate,
 * isSelected and targetRating start at fixed defaults.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.io.Serializable;

public class BlindDateHighScoreListDataModel implements Serializable {
    private String my_id;
    private String like_date;
    private String user_id;
    private String nick_name;
    private String img;
    private String img_thumb;
    private String gugun_kr;
    private String sido_kr;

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

    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    /**
     * Starts at 0 here, not at the 1 that BlindDateLikeListDataModel uses, so a record never
     * passed to setUse_match reports 0 from getUse_match.
     */
    private int use_match = 0;
    private int has_profile;

    private int has_estimate = 0;
    /**
     * Primitive boolean starting false; its accessors are named isSelected and setSelected rather
     * than following the field name.
     */
    private boolean isSelected = false;

    private String like_msg;

    private String like_type;
    private String score_seq;
    private String reg_date;
    /**
     * Starts at -1, unlike the other int fields that start at 0, and keeps that value until
     * setTargetRating is called.
     */
    private int targetRating = -1;


    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }



    public int getTargetRating() {
        return targetRating;
    }

    public void setTargetRating(int targetRating) {
        this.targetRating = targetRating;
    }

    public String getLike_msg() {
        return like_msg;
    }

    public void setLike_msg(String like_msg) {
        this.like_msg = like_msg;
    }

    public String getLike_type() {
        return like_type;
    }

    public void setLike_type(String like_type) {
        this.like_type = like_type;
    }

    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getLike_date() {
        return like_date;
    }

    public void setLike_date(String like_date) {
        this.like_date = like_date;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public int getHas_profile() {
        return has_profile;
    }

    public void setHas_profile(int has_profile) {
        this.has_profile = has_profile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Assigns the field by its bare name, which works because the parameter is called selected and
     * so does not shadow isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getHas_estimate() {
        return has_estimate;
    }

    public void setHas_estimate(int has_estimate) {
        this.has_estimate = has_estimate;
    }

    public String getScore_seq() {
        return score_seq;
    }

    public void setScore_seq(String score_seq) {
        this.score_seq = score_seq;
    }


    private String birth_day;

    /**
     * Primitive int, so it reads 0 until setTall runs, while birth_day above is a String that
     * reads null.
     */
    private int tall;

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



    /**
     * Builds the text by concatenation, wrapping String fields in single quotes and printing ints
     * and the boolean bare, so a null String appears as 'null'.
     */
    @Override
    public String toString() {
        return "BlindDateLikeListDataModel{" +
                "my_id='" + my_id + '\'' +
                ", like_date='" + like_date + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", img='" + img + '\'' +
                ", img_thumb='" + img_thumb + '\'' +
                ", has_profile=" + has_profile +
                ", has_estimate=" + has_estimate +
                ", isSelected=" + isSelected +
                ", like_msg='" + like_msg + '\'' +
                ", like_type='" + like_type + '\'' +
                ", score_seq='" + score_seq + '\'' +
                ", reg_date='" + reg_date + '\'' +
                '}';
    }
}
