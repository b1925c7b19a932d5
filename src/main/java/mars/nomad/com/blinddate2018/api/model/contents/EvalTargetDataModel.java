/*
 * Holds one evaluation target record, combining three groups of fields: my_id with job and school,
 * the score fields also found in EvalResultDataModel, and the profile fields also found in
 * BestProfileDataModel. It is a Serializable bean with no logic beyond accessors and a toString of
 * all fifteen fields.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

public class EvalTargetDataModel implements Serializable {
    /**
     * my_id and user_id are both Strings and are kept apart; nothing here requires them to differ
     * or match.
     */
    private String my_id;
    private String job;
    private String school;

    /**
     * score_seq, user_id, score, status, finish_date and reg_date mirror EvalResultDataModel by
     * name, but score_seq is a long here and an int there.
     */
    private long score_seq;
    private String user_id;
    /**
     * score is the raw int; unlike EvalResultDataModel this class offers no scaled form, so any
     * 0.01 conversion is left to the caller.
     */
    private int score;
    private int status;
    private String finish_date;
    private String reg_date;

    /**
     * The profile block shares names and types with BestProfileDataModel; tall and has_profile
     * read 0 and the Strings read null when unset.
     */
    private String nick_name;
    private String birth_day;
    private int tall;
    private String gugun_code;
    private String sido_kr;
    private int has_profile;


    public String getMy_id() {
        return my_id;
    }

    public void setMy_id(String my_id) {
        this.my_id = my_id;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public long getScore_seq() {
        return score_seq;
    }

    public void setScore_seq(long score_seq) {
        this.score_seq = score_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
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

    /**
     * Prints all fifteen fields in declaration order with Strings quoted, so a null String shows
     * as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "EvalTargetDataModel{" +
                "my_id='" + my_id + '\'' +
                ", job='" + job + '\'' +
                ", school='" + school + '\'' +
                ", score_seq=" + score_seq +
                ", user_id='" + user_id + '\'' +
                ", score=" + score +
                ", status=" + status +
                ", finish_date='" + finish_date + '\'' +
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
