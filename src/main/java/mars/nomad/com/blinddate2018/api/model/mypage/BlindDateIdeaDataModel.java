/*
 * Holds one user's set of matching preferences: age and tall ranges, region codes with their _kr
 * text, body_type, three character values, believe, alcol, smoke, a priority string and two
 * use_reply values. Every member is a getter or setter over one field, plus toString, so the class
 * has no behavior beyond storage. It implements Serializable so an instance can be written out
 * with Java serialization, which works because every field is a String or an int.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

import java.io.Serializable;

public class BlindDateIdeaDataModel implements Serializable{

    private String user_id;
    /**
     * start_age and end_age are stored independently; no setter compares them, so any ordering
     * between the two is left to callers.
     */
    private int start_age;
    private int end_age;
    /**
     * start_tall and end_tall follow the same rule as the age pair: each is set on its own.
     */
    private int start_tall;
    private int end_tall;
    /**
     * gugun_code and work_gugun_code sit beside gugun_kr and work_gugun_kr as separate fields;
     * setting a code does not change its text, so callers update both to keep them in step.
     */
    private String gugun_code;
    private String work_gugun_code;
    /**
     * Int fields left unset read as 0, which a caller cannot tell apart from a stored 0.
     */
    private int body_type;
    private int character1;
    private int character2;
    private int character3;
    private int believe;
    private int alcol;
    private int smoke;
    /**
     * Kept as an opaque String; nothing here splits or checks its contents.
     */
    private String priority;
    /**
     * sido_kr and work_sido_kr have no code field beside them in this class; they are plain
     * strings set on their own.
     */
    private String gugun_kr;
    private String work_gugun_kr;
    private String sido_kr;
    private String work_sido_kr;
    /**
     * use_reply and use_reply_popup are held as ints, not booleans.
     */
    private int use_reply;
    private int use_reply_popup;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStart_age() {
        return start_age;
    }

    public void setStart_age(int start_age) {
        this.start_age = start_age;
    }

    public int getEnd_age() {
        return end_age;
    }

    public void setEnd_age(int end_age) {
        this.end_age = end_age;
    }

    public int getStart_tall() {
        return start_tall;
    }

    public void setStart_tall(int start_tall) {
        this.start_tall = start_tall;
    }

    public int getEnd_tall() {
        return end_tall;
    }

    public void setEnd_tall(int end_tall) {
        this.end_tall = end_tall;
    }

    public String getGugun_code() {
        return gugun_code;
    }

    public void setGugun_code(String gugun_code) {
        this.gugun_code = gugun_code;
    }

    public String getWork_gugun_code() {
        return work_gugun_code;
    }

    public void setWork_gugun_code(String work_gugun_code) {
        this.work_gugun_code = work_gugun_code;
    }

    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    public int getCharacter1() {
        return character1;
    }

    public void setCharacter1(int character1) {
        this.character1 = character1;
    }

    public int getCharacter2() {
        return character2;
    }

    public void setCharacter2(int character2) {
        this.character2 = character2;
    }

    public int getCharacter3() {
        return character3;
    }

    public void setCharacter3(int character3) {
        this.character3 = character3;
    }

    public int getBelieve() {
        return believe;
    }

    public void setBelieve(int believe) {
        this.believe = believe;
    }

    public int getAlcol() {
        return alcol;
    }

    public void setAlcol(int alcol) {
        this.alcol = alcol;
    }

    public int getSmoke() {
        return smoke;
    }

    public void setSmoke(int smoke) {
        this.smoke = smoke;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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

    public String getSido_kr() {
        return sido_kr;
    }

    public void setSido_kr(String sido_kr) {
        this.sido_kr = sido_kr;
    }

    public String getWork_sido_kr() {
        return work_sido_kr;
    }

    public void setWork_sido_kr(String work_sido_kr) {
        this.work_sido_kr = work_sido_kr;
    }

    public int getUse_reply() {
        return use_reply;
    }

    public void setUse_reply(int use_reply) {
        this.use_reply = use_reply;
    }

    public int getUse_reply_popup() {
        return use_reply_popup;
    }

    public void setUse_reply_popup(int use_reply_popup) {
        this.use_reply_popup = use_reply_popup;
    }

    /**
     * Prints every field except use_reply and use_reply_popup, so those two values do not show in
     * this output.
     */
    @Override
    public String toString() {
        return "BlindDateIdeaDataModel{" +
                "user_id='" + user_id + '\'' +
                ", start_age=" + start_age +
                ", end_age=" + end_age +
                ", start_tall=" + start_tall +
                ", end_tall=" + end_tall +
                ", gugun_code='" + gugun_code + '\'' +
                ", work_gugun_code='" + work_gugun_code + '\'' +
                ", body_type=" + body_type +
                ", character1=" + character1 +
                ", character2=" + character2 +
                ", character3=" + character3 +
                ", believe=" + believe +
                ", alcol=" + alcol +
                ", smoke=" + smoke +
                ", priority='" + priority + '\'' +
                ", gugun_kr='" + gugun_kr + '\'' +
                ", work_gugun_kr='" + work_gugun_kr + '\'' +
                ", sido_kr='" + sido_kr + '\'' +
                ", work_sido_kr='" + work_sido_kr + '\'' +
                '}';
    }

}
