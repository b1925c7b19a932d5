/*
 * Describes one entry in a list of exchanged profiles: the owner's id, the other user's id,
 * nickname, image paths, birth day, height, region names, like message and type, and several int
 * flags for estimate, profile and acceptance. Most flags are ints, not booleans. has_estimate and
 * target_accept start at 0 and targetRating starts at -1 until something sets them. isSelected is
 * a boolean that starts false and is toggled through setSelected. The class implements
 * java.io.Serializable, so every field, the selection flag included, goes with an instance when it
 * is serialized.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

public class BlindDateProfileExchangeListDataModel implements Serializable {
    /**
     * Starts at 0, so an entry whose source never sets it reads as having no estimate value.
     */
    private int has_estimate = 0;
    private String my_id;
    private String like_date;
    private String user_id;
    private String nick_name;
    private String img;
    private String img_thumb;
    private int has_profile;
    /**
     * Its accessors are named isSelected and setSelected, which follow the JavaBean pattern for
     * booleans, so the bean property name is selected.
     */
    private boolean isSelected = false;
    private int targetRating = -1;//상대방에 대한 평가 -1 기본 0 싫어요 1 좋아요
    /**
     * Starts at 0 when never assigned, the same as has_estimate.
     */
    private int target_accept = 0;
    private String birth_day;
    private int tall;
    private String sido_kr;
    private String gugun_kr;
    private String created_at;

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

    public int getTarget_accept() {
        return target_accept;
    }

    public void setTarget_accept(int target_accept) {
        this.target_accept = target_accept;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * These two fields are declared in the middle of the accessors; field order in the source has
     * no effect on behavior.
     */
    private String like_msg;
    private String like_type;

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
     * The parameter is named selected, so it can write the isSelected field without a this prefix.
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

    /**
     * The output opens with the text BlindDateLikeListDataModel and prints created_at under the
     * label reg_date. It leaves out targetRating, target_accept, birth_day, tall, sido_kr and
     * gugun_kr, so those values never appear in log output.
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
                ", reg_date='" + created_at + '\'' +
                '}';
    }
}
