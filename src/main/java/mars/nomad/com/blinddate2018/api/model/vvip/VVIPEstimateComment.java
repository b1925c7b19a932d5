/*
 * Models one comment entry on top of ApiAbstract: author id and nickname, comment text,
 * registration date, three integer best-ranking markers, two integer read markers, a sequence id
 * and an origin id. Apart from the accessors, isBest is the only logic, and it matches the
 * comment's author against a login id.
 */
package mars.nomad.com.blinddate2018.api.model.vvip;

import mars.nomad.com.blinddate2018.api.model.ApiAbstract;

public class VVIPEstimateComment extends ApiAbstract {

    /*
    * * user_comment ->사용자 코멘트 reg_date -> 사용자 등록일 best_index1 ->컨설턴트 평점 1위 선정 best_index2 ->사용자 평점 1위 선정 best_index3 ->전문가 평점 1위 선정 user_read ->사용자 읽음 여부 owner_read -> 컨설턴트 읽음 여부 seq -> seq pk
    * */

    private String user_id;
    private String user_nick_name;
    private String user_comment;
    private String reg_date;
    /**
     * The three best markers and the two read markers are ints with no mapping in this class;
     * unset values read 0.
     */
    private int best_index1;
    private int best_index2;
    private int best_index3;
    private int user_read;
    private int owner_read;
    /**
     * seq is the record key per the note above; origin_id is a separate long id with no logic
     * attached in this class.
     */
    private long seq;
    private long origin_id;

    /**
     * Returns true only when both loginId and user_id are non-null and equal ignoring case, for
     * example "Kim01" against "kim01"; a null on either side yields false.
     */
    public boolean isBest(String loginId,long consultId){
        // Starts false, so a failed null guard below falls through to a false result.
        boolean isOk = false;
        if(loginId!=null&&user_id!=null){
            isOk = loginId.equalsIgnoreCase(user_id);
        }
        return isOk;
    }

    public long getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(long origin_id) {
        this.origin_id = origin_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_comment() {
        return user_comment;
    }

    public void setUser_comment(String user_comment) {
        this.user_comment = user_comment;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public int getBest_index1() {
        return best_index1;
    }

    public void setBest_index1(int best_index1) {
        this.best_index1 = best_index1;
    }

    public int getBest_index2() {
        return best_index2;
    }

    public void setBest_index2(int best_index2) {
        this.best_index2 = best_index2;
    }

    public int getBest_index3() {
        return best_index3;
    }

    public void setBest_index3(int best_index3) {
        this.best_index3 = best_index3;
    }

    public int getUser_read() {
        return user_read;
    }

    public void setUser_read(int user_read) {
        this.user_read = user_read;
    }

    public int getOwner_read() {
        return owner_read;
    }

    public void setOwner_read(int owner_read) {
        this.owner_read = owner_read;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }
}
