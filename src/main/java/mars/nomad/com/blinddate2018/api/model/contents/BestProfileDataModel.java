/*
 * Holds one best-profile post: its npb_seq, author id and comment, two image fields each with a
 * thumbnail partner, two counters, a status and the author's profile details. It is a Serializable
 * bean of primitives and Strings with no logic beyond getters, setters and a toString of all
 * seventeen fields.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

public class BestProfileDataModel implements Serializable {

    /**
     * npb_seq is a long and is the same key that each BestProfileCommentDataModel carries.
     */
    private long npb_seq;
    private String user_id;
    private String comment;
    /**
     * l_img and r_img each have a _thumb partner; the four are independent Strings, so a thumbnail
     * can be set without its full image and the reverse.
     */
    private String l_img;
    private String l_img_thumb;
    private String r_img;
    private String r_img_thumb;
    /**
     * l_cnt and r_cnt share the l_ and r_ prefixes of the image fields; both are ints with no
     * bound or sum check here.
     */
    private int l_cnt;
    private int r_cnt;
    /**
     * status is a bare int; this class gives its values no meaning, and it reads 0 when unset.
     */
    private int status;
    /**
     * reg_date and birth_day are Strings, so any date arithmetic must first parse them in whatever
     * format the sender used.
     */
    private String reg_date;
    /**
     * nick_name through has_profile have the same names and types as the matching fields of
     * EvalTargetDataModel, so values copy across field by field.
     */
    private String nick_name;
    private String birth_day;
    /**
     * tall is an int and reads 0 when unset, which cannot be told apart from a 0 that was actually
     * sent.
     */
    private int tall;
    private String gugun_code;
    private String sido_kr;
    private int has_profile;

    public long getNpb_seq() {
        return npb_seq;
    }

    public void setNpb_seq(long npb_seq) {
        this.npb_seq = npb_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getL_img() {
        return l_img;
    }

    public void setL_img(String l_img) {
        this.l_img = l_img;
    }

    public String getL_img_thumb() {
        return l_img_thumb;
    }

    public void setL_img_thumb(String l_img_thumb) {
        this.l_img_thumb = l_img_thumb;
    }

    public String getR_img() {
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public String getR_img_thumb() {
        return r_img_thumb;
    }

    public void setR_img_thumb(String r_img_thumb) {
        this.r_img_thumb = r_img_thumb;
    }

    public int getL_cnt() {
        return l_cnt;
    }

    public void setL_cnt(int l_cnt) {
        this.l_cnt = l_cnt;
    }

    public int getR_cnt() {
        return r_cnt;
    }

    public void setR_cnt(int r_cnt) {
        this.r_cnt = r_cnt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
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

    public String getGugun_code() {
        return gugun_code;
    }

    public void setGugun_code(String gugun_code) {
        this.gugun_code = gugun_code;
    }

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public int getHas_profile() {
        return has_profile;
    }

    public void setHas_profile(int has_profile) {
        this.has_profile = has_profile;
    }

    @Override
    public String toString() {
        return "BestProfileDataModel{" +
                "npb_seq=" + npb_seq +
                ", user_id='" + user_id + '\'' +
                ", comment='" + comment + '\'' +
                ", l_img='" + l_img + '\'' +
                ", l_img_thumb='" + l_img_thumb + '\'' +
                ", r_img='" + r_img + '\'' +
                ", r_img_thumb='" + r_img_thumb + '\'' +
                ", l_cnt=" + l_cnt +
                ", r_cnt=" + r_cnt +
                ", status=" + status +
                ", reg_date='" + reg_date + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", birth_day='" + birth_day + '\'' +
                ", tall=" + tall +
                ", gugun_code='" + gugun_code + '\'' +
                ", sido_kr='" + sido_kr + '\'' +
                ", has_profile=" + has_profile +
                '}';
    }
}
