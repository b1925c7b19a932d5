package mars.nomad.com.blinddate2018.api.model.mypage;

/**
 * A user's dating-style answers from the board server: answer_data is a JSON object text of
 * question id to chosen letter, e.g. {"101":"A","102":"B"}.
 */
public class DatingStyleAnswer {

    private String user_id;
    private String answer_data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAnswer_data() {
        return answer_data;
    }

    public void setAnswer_data(String answer_data) {
        this.answer_data = answer_data;
    }
}
