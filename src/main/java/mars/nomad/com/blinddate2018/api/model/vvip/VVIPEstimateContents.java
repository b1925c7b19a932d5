/*
 * Holds one VVIP profile estimate application as a plain bean, with a getter and setter per field
 * and no logic. The six photos are spread over three parallel field sets that share a number:
 * photo 3 is file_seq3, its address is filePath3, and its vote count is score3. Nothing in code
 * ties the sets together, so a change to one slot has to be made in all three. The application's
 * status is held in state and mild_state, and best_id names the user whose comment in comment_list
 * was picked.
 */
package mars.nomad.com.blinddate2018.api.model.vvip;

import java.util.List;

import mars.nomad.com.blinddate2018.api.model.ApiAbstract;

/**
 * One VVIP profile estimate application: its six photos (file_seqN, filePathN) and their vote
 * counts (scoreN), mild_state 1 for mild comments, state ("finish" once closed), the comments and
 * best_id, the user id of the comment picked as best.
 */
public class VVIPEstimateContents extends ApiAbstract {

    /**
     * id is a long that reads 0 until set; user_id is the applicant's id as text.
     */
    private long id;
    private String user_id;
    /**
     * Free text with no fixed set of values here; "finish" marks a closed application.
     */
    private String state;
    /**
     * An Integer, not an int, so it is null until set; comparing it with 1 through unboxing, as in
     * mild_state == 1, throws a NullPointerException when it is null.
     */
    private Integer mild_state;
    private String reg_date;
    /**
     * Holds a user id, not a comment id, so finding the best comment means matching it against
     * each comment's writer; null until set.
     */
    private String best_id;
    /**
     * Photo file numbers are longs that read 0 until set, so 0 also stands for a slot left empty.
     */
    private long file_seq1;
    private long file_seq2;
    private long file_seq3;
    private long file_seq4;
    private long file_seq5;
    private long file_seq6;
    private String filePath1;
    private String filePath2;
    private String filePath3;
    private String filePath4;
    private String filePath5;
    private String filePath6;
    /**
     * Vote counts are Integer, so a photo without a count can hold null; summing needs null
     * checks, e.g. score1 = 4 and score2 = null give 4 only if null is taken as 0, and unboxing
     * null directly throws.
     */
    private Integer score1;
    private Integer score2;
    private Integer score3;
    private Integer score4;
    private Integer score5;
    private Integer score6;
    /**
     * The comments are held in the order given; the list is null until set, so an application
     * without comments may hold null rather than an empty list.
     */
    private List<VVIPEstimateComment> comment_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getMild_state() {
        return mild_state;
    }

    public void setMild_state(Integer mild_state) {
        this.mild_state = mild_state;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getBest_id() {
        return best_id;
    }

    public void setBest_id(String best_id) {
        this.best_id = best_id;
    }

    public long getFile_seq1() {
        return file_seq1;
    }

    public void setFile_seq1(long file_seq1) {
        this.file_seq1 = file_seq1;
    }

    public long getFile_seq2() {
        return file_seq2;
    }

    public void setFile_seq2(long file_seq2) {
        this.file_seq2 = file_seq2;
    }

    public long getFile_seq3() {
        return file_seq3;
    }

    public void setFile_seq3(long file_seq3) {
        this.file_seq3 = file_seq3;
    }

    public long getFile_seq4() {
        return file_seq4;
    }

    public void setFile_seq4(long file_seq4) {
        this.file_seq4 = file_seq4;
    }

    public long getFile_seq5() {
        return file_seq5;
    }

    public void setFile_seq5(long file_seq5) {
        this.file_seq5 = file_seq5;
    }

    public long getFile_seq6() {
        return file_seq6;
    }

    public void setFile_seq6(long file_seq6) {
        this.file_seq6 = file_seq6;
    }

    public String getFilePath1() {
        return filePath1;
    }

    public void setFilePath1(String filePath1) {
        this.filePath1 = filePath1;
    }

    public String getFilePath2() {
        return filePath2;
    }

    public void setFilePath2(String filePath2) {
        this.filePath2 = filePath2;
    }

    public String getFilePath3() {
        return filePath3;
    }

    public void setFilePath3(String filePath3) {
        this.filePath3 = filePath3;
    }

    public String getFilePath4() {
        return filePath4;
    }

    public void setFilePath4(String filePath4) {
        this.filePath4 = filePath4;
    }

    public String getFilePath5() {
        return filePath5;
    }

    public void setFilePath5(String filePath5) {
        this.filePath5 = filePath5;
    }

    public String getFilePath6() {
        return filePath6;
    }

    public void setFilePath6(String filePath6) {
        this.filePath6 = filePath6;
    }

    public Integer getScore1() {
        return score1;
    }

    public void setScore1(Integer score1) {
        this.score1 = score1;
    }

    public Integer getScore2() {
        return score2;
    }

    public void setScore2(Integer score2) {
        this.score2 = score2;
    }

    public Integer getScore3() {
        return score3;
    }

    public void setScore3(Integer score3) {
        this.score3 = score3;
    }

    public Integer getScore4() {
        return score4;
    }

    public void setScore4(Integer score4) {
        this.score4 = score4;
    }

    public Integer getScore5() {
        return score5;
    }

    public void setScore5(Integer score5) {
        this.score5 = score5;
    }

    public Integer getScore6() {
        return score6;
    }

    public void setScore6(Integer score6) {
        this.score6 = score6;
    }

    public List<VVIPEstimateComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<VVIPEstimateComment> comment_list) {
        this.comment_list = comment_list;
    }
}
