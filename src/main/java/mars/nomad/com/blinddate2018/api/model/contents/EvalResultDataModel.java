/*
 * Holds one evaluation result: score_seq, user id, an int score, status, two date Strings, a count
 * and up to six file_seq Strings. getDoubleConvertedScore is its only derived value, turning the
 * int score into a fraction; everything else is plain storage behind getters and setters.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

public class EvalResultDataModel implements Serializable{

    /**
     * score_seq is an int here while EvalTargetDataModel keeps it as a long, so moving a value
     * from there to here needs a narrowing cast.
     */
    private int score_seq;
    private String user_id;
    private int score;
    private int status;
    private String finish_date;
    private String reg_date;
    private int count;

    /**
     * The six file_seq fields are separate Strings, not a list, so code that walks them must name
     * each one; any of them may be null.
     */
    private String file_seq1;
    private String file_seq2;
    private String file_seq3;
    private String file_seq4;
    private String file_seq5;
    private String file_seq6;

    public String getFile_seq2() {
        return file_seq2;
    }

    public void setFile_seq2(String file_seq2) {
        this.file_seq2 = file_seq2;
    }

    public String getFile_seq3() {
        return file_seq3;
    }

    public void setFile_seq3(String file_seq3) {
        this.file_seq3 = file_seq3;
    }

    public String getFile_seq4() {
        return file_seq4;
    }

    public void setFile_seq4(String file_seq4) {
        this.file_seq4 = file_seq4;
    }

    public String getFile_seq5() {
        return file_seq5;
    }

    public void setFile_seq5(String file_seq5) {
        this.file_seq5 = file_seq5;
    }

    public String getFile_seq6() {
        return file_seq6;
    }

    public void setFile_seq6(String file_seq6) {
        this.file_seq6 = file_seq6;
    }

    public String getFile_seq1() {
        return file_seq1;
    }

    public void setFile_seq1(String file_seq1) {
        this.file_seq1 = file_seq1;
    }

    public int getScore_seq() {
        return score_seq;
    }

    public void setScore_seq(int score_seq) {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Leaves out the six file_seq fields, so two results that differ only in files print the same
     * text.
     */
    @Override
    public String toString() {
        return "EvalResultDataModel{" +
                "score_seq=" + score_seq +
                ", user_id='" + user_id + '\'' +
                ", score=" + score +
                ", status=" + status +
                ", finish_date='" + finish_date + '\'' +
                ", reg_date='" + reg_date + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * Scales score by 0.01 after sending zero and negatives to 0.0: 85 becomes about 0.85, 150
     * becomes about 1.5 since there is no upper clamp, and -5 becomes 0.0. The result is a fresh
     * boxed Double and is never null.
     */
    public Double getDoubleConvertedScore() {
        if (score <= 0) {
            return 0.0;
        } else {
            Double score_ = score * 0.01;
            return score_;
        }
    }

}
