/*
 * Records one profile exchange between two users, with an accept value for each side and, when it
 * came from a board post or comment, the ids and texts of that source. It is a Serializable bean
 * of primitives and Strings, so a whole instance can go through Java serialization. No method ties
 * the fields together, so keeping them consistent rests on whoever fills them.
 */
package mars.nomad.com.blinddate2018.api.model.community;

import java.io.Serializable;

public class BlindDateProfileExchangeModel implements Serializable {

    private long id;
    /**
     * user_id and target_id are the two sides of the exchange; by name user_accept belongs to
     * user_id and target_accept to target_id, though the class itself never links them.
     */
    private String user_id;
    private String target_id;
    /**
     * Both accept fields are ints with no range check here, and read 0 when never set.
     */
    private int user_accept;
    private int target_accept;

    /**
     * Every original_* field is a String, ids included, so compare them with equals rather than
     * ==; each stays null unless set.
     */
    private String original_board_id; //게시글 혹은 게시글 댓글에서 교환된 정보일 경우 원래 게시글 or 게시글 댓글 ID 값
    private String original_board_message; //해당 게시글 제목
    private String original_comment_id; //해당 게시글 댓글 ID 값
    private String original_comment_message; //해당 게시글 댓글 제목
    private String original_type; //해당 종류 분류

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

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getUser_accept() {
        return user_accept;
    }

    public void setUser_accept(int user_accept) {
        this.user_accept = user_accept;
    }

    public int getTarget_accept() {
        return target_accept;
    }

    public void setTarget_accept(int target_accept) {
        this.target_accept = target_accept;
    }

    public String getOriginal_board_id() {
        return original_board_id;
    }

    public void setOriginal_board_id(String original_board_id) {
        this.original_board_id = original_board_id;
    }

    public String getOriginal_board_message() {
        return original_board_message;
    }

    public void setOriginal_board_message(String original_board_message) {
        this.original_board_message = original_board_message;
    }

    public String getOriginal_comment_id() {
        return original_comment_id;
    }

    public void setOriginal_comment_id(String original_comment_id) {
        this.original_comment_id = original_comment_id;
    }

    public String getOriginal_comment_message() {
        return original_comment_message;
    }

    public void setOriginal_comment_message(String original_comment_message) {
        this.original_comment_message = original_comment_message;
    }

    public String getOriginal_type() {
        return original_type;
    }

    public void setOriginal_type(String original_type) {
        this.original_type = original_type;
    }
}
