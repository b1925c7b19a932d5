package mars.nomad.com.blinddate2018.api.model.contents;

/**
 * The user's registered MBTI from the board server; code is the type (e.g. "INTJ"), null when none
 * is registered.
 */
public class MBTI {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
