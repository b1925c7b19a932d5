/*
 * Holds a compact profile of one user: id, nickname, gender, birth day, job, height, body type,
 * home and work region names, status, like, favorite and new flags, image paths, grade and a
 * match-use value. getAddressKr is the only method that derives a value; it joins the province and
 * district names into one display string. The isMatchReservation boolean sits next to the received
 * fields and is read and written only through its own accessor pair. The class implements
 * java.io.Serializable, so every field is written out with an instance.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

public class BlindDateSimpleProfileDataModel implements Serializable {
    private String user_id;
    private String nick_name;
    private String gender;
    private String birth_day;
    private String job;
    private int tall;
    /**
     * These accessors are declared before the field they use; under JavaBean naming for booleans,
     * the property is called matchReservation.
     */
    public boolean isMatchReservation() {
        return isMatchReservation;
    }

    public void setMatchReservation(boolean matchReservation) {
        isMatchReservation = matchReservation;
    }

    private boolean isMatchReservation;     // 맞추기를 예약했는가 ? ( 매칭 용도로 사용하는 변수이기 떄문에 파싱에는 영향을 미치지 않음 )
    /**
     * Stays 0 when never set, the same as tall, status, use_match and the int flags below.
     */
    private int body_type;
    private String gugun_kr;
    private String sido_kr;
    private int status;
    private String work_gugun_kr;
    private String reg_date;
    /**
     * is_like, is_favorite, is_new and has_profile are ints, not booleans, so callers compare them
     * to numbers, and an unset value reads as 0.
     */
    private int is_like;
    private int is_favorite;
    private int is_new;
    private int has_profile;
    private String img;
    private String img_thumb;
    private String grade;
    private int use_match;


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHas_profile() {
        return has_profile;
    }

    public void setHas_profile(int has_profile) {
        this.has_profile = has_profile;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    /**
     * Appends sido_kr and then gugun_kr, skipping any that is null or empty. For sido_kr "A" and
     * gugun_kr "B" the result is "A B". With only gugun_kr "B" it is "B", and with neither it is
     * the empty string, never null. work_gugun_kr is not used here.
     */
    public String getAddressKr() {
        StringBuffer sbAddress = new StringBuffer();

        if(sido_kr != null && sido_kr.isEmpty() == false) {
            sbAddress.append(sido_kr);
        }

        if(gugun_kr != null && gugun_kr.isEmpty() == false) {
            // The space is added only when sido_kr was appended first, so a district on its own
            // never starts with a space.
            if(sbAddress.length() > 0) sbAddress.append(" ");
            sbAddress.append(gugun_kr);
        }
        return sbAddress.toString();
    }

    public String getGugun_kr() {
        return gugun_kr;
    }

    public void setGugun_kr(String gugun_kr) {
        this.gugun_kr = gugun_kr;
    }

    public String getWork_gugun_kr() {
        return work_gugun_kr;
    }

    public void setWork_gugun_kr(String work_gugun_kr) {
        this.work_gugun_kr = work_gugun_kr;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getUse_match() {
        return use_match;
    }

    public void setUse_match(int use_match) {
        this.use_match = use_match;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * gender, sido_kr, status, has_profile and isMatchReservation are not printed, and use_match
     * is printed inside quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "BlindDateSimpleProfileDataModel{" +
                "user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", birth_day='" + birth_day + '\'' +
                ", job='" + job + '\'' +
                ", tall=" + tall +
                ", body_type=" + body_type +
                ", gugun_kr='" + gugun_kr + '\'' +
                ", work_gugun_kr='" + work_gugun_kr + '\'' +
                ", reg_date='" + reg_date + '\'' +
                ", is_like=" + is_like +
                ", is_favorite=" + is_favorite +
                ", is_new=" + is_new +
                ", img='" + img + '\'' +
                ", img_thumb='" + img_thumb + '\'' +
                ", grade='" + grade + '\'' +
                ", use_match='" + use_match + '\'' +
                '}';
    }
}
