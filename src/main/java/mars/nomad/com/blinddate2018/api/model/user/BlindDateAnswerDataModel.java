package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

/**
 * One answer tag of a profile question: tag_seq identifies it, question_seq is the question it
 * belongs to, gender limits it to one gender ("M" or "F") where set.
 */
public class BlindDateAnswerDataModel implements Serializable {

    private int tag_seq;
    private int question_seq;
    private String title;
    private String gender;

    public int getTag_seq() {
        return tag_seq;
    }

    public void setTag_seq(int tag_seq) {
        this.tag_seq = tag_seq;
    }

    public int getQuestion_seq() {
        return question_seq;
    }

    public void setQuestion_seq(int question_seq) {
        this.question_seq = question_seq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
