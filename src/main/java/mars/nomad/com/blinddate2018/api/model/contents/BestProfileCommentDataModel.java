/*
 * Holds one comment on a best-profile post: its own reply_seq, the npb_seq it belongs to, the
 * author, the text, a like count and several flags. Fields are primitives and Strings, so
 * instances go through Java serialization as they are; toString prints all ten fields.
 */
package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

public class BestProfileCommentDataModel implements Serializable{

    /**
     * npb_seq has the same name and type as BestProfileDataModel.npb_seq, the profile carried
     * beside this comment list in BestProfileListResponseModel, so it is the value the two share.
     */
    private long reply_seq;
    private long npb_seq;
    private String user_id;
    /**
     * choice, is_best and has_report are Strings rather than booleans, so tests on them are string
     * comparisons, and each is null when never set.
     */
    private String choice;
    private String comment;
    private String is_best;
    private String has_report;
    private int like_cnt;
    private String reg_date;
    /**
     * has_like, unlike is_best and has_report, is an int and reads 0 when unset.
     */
    private int has_like;

    public int getHas_like() {
        return has_like;
    }

    public void setHas_like(int has_like) {
        this.has_like = has_like;
    }

    public long getReply_seq() {
        return reply_seq;
    }

    public void setReply_seq(long reply_seq) {
        this.reply_seq = reply_seq;
    }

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

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIs_best() {
        return is_best;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public String getHas_report() {
        return has_report;
    }

    public void setHas_report(String has_report) {
        this.has_report = has_report;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    @Override
    public String toString() {
        return "BestProfileCommentDataModel{" +
                "reply_seq=" + reply_seq +
                ", npb_seq=" + npb_seq +
                ", user_id='" + user_id + '\'' +
                ", choice='" + choice + '\'' +
                ", comment='" + comment + '\'' +
                ", is_best='" + is_best + '\'' +
                ", has_report='" + has_report + '\'' +
                ", like_cnt=" + like_cnt +
                ", reg_date='" + reg_date + '\'' +
                ", has_like=" + has_like +
                '}';
    }
}
