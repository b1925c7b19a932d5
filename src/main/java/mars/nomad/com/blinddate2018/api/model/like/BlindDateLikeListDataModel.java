/*
 * Holds one record as flat fields: ids, like_date, nickname, image paths, job, gender, region
 * names, tall, birth_day, message and type strings, and several int flags. Each member is a plain
 * getter or setter over its own field, with fields declared between accessors rather than grouped.
 * use_match, status, targetRating and has_estimate start at 1, 100, -1 and 0, and isSelected
 * starts false; every other field stays null or 0 until its setter runs.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import java.io.Serializable;

public class BlindDateLikeListDataModel implements Serializable {

    private String job;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    private String gender;
    /**
     * Primitive int, so it reads 0 until setBody_type runs, while the neighbouring gender and job
     * Strings read null.
     */
    private int body_type;


    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    private String sido_kr;

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    private String gugun_kr;

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    private int tall;

    private String birth_day;

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }






    private String my_id;
    private String like_date;
    private String user_id;
    private String nick_name;
    private String img;
    private String img_thumb;
    private int has_estimate = 0;
    private boolean isSelected = false;
    /**
     * Defaults to 1, whereas BlindDateHighScoreListDataModel starts the same field at 0, so
     * getUse_match on a record never passed to the setter returns a different value depending on
     * which class holds it.
     */
    private int use_match = 1;
    private int has_profile;
    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Starts at 100 and changes only through setStatus; within this class only getStatus reads it.
     */
    private int status = 100;

    public int getTargetRating() {
        return targetRating;
    }

    public void setTargetRating(int targetRating) {
        this.targetRating = targetRating;
    }

    /**
     * Starts at -1 rather than the 0 an uninitialized int gets, and keeps that value until
     * setTargetRating is called.
     */
    private int targetRating = -1;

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

    private String like_msg;
    private String like_type;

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

    public void setSelected(boolean selected) {
        // Assigns the field by its bare name because the parameter is called selected and so does
        // not shadow isSelected.
        isSelected = selected;
    }

    public int getHas_estimate() {
        return has_estimate;
    }

    public void setHas_estimate(int has_estimate) {
        this.has_estimate = has_estimate;
    }







    /**
     * Concatenates fields into one string, wrapping String values in single quotes so a null
     * appears as 'null' and printing ints and the boolean bare.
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
                '}';
    }
}
