/*
 * Represents one recommend code record: the code string, a count, a name, a type, a status, two
 * agreement flags split by gender, and a user id. It implements java.io.Serializable and has only
 * field accessors and a toString that prints all eight fields.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

public class BlindDateReccomendCode implements Serializable {
    /**
     * "recommend_code": "9994",
     * "recommend_cnt": 2,
     * "status": 1,
     * "recommend_type": "admin",
     * "male_agree": 1,
     * "female_agree": 1
     */

    private String user_id;
    /**
     * Kept as a String, so a code with leading zeros keeps them instead of being turned into a
     * number.
     */
    private String recommend_code;
    private int recommend_cnt;
    private String recommend_name;
    /**
     * status, recommend_cnt and the two agree flags are primitive ints, so an instance built
     * without values holds 0 in each, never null.
     */
    private int status;
    private String recommend_type;
    private int male_agree;
    private int female_agree;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public int getRecommend_cnt() {
        return recommend_cnt;
    }

    public void setRecommend_cnt(int recommend_cnt) {
        this.recommend_cnt = recommend_cnt;
    }

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public int getMale_agree() {
        return male_agree;
    }

    public void setMale_agree(int male_agree) {
        this.male_agree = male_agree;
    }

    public int getFemale_agree() {
        return female_agree;
    }

    public void setFemale_agree(int female_agree) {
        this.female_agree = female_agree;
    }

    @Override
    public String toString() {
        return "BlindDateReccomendCode{" +
                "user_id='" + user_id + '\'' +
                ", recommend_code='" + recommend_code + '\'' +
                ", recommend_cnt=" + recommend_cnt +
                ", recommend_name='" + recommend_name + '\'' +
                ", status=" + status +
                ", recommend_type='" + recommend_type + '\'' +
                ", male_agree=" + male_agree +
                ", female_agree=" + female_agree +
                '}';
    }
}
