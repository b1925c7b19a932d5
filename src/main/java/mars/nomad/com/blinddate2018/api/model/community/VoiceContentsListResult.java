package mars.nomad.com.blinddate2018.api.model.community;

import java.util.List;
import mars.nomad.com.blinddate2018.api.model.contents.VoiceContents;

/**
 * Voice contents list from the board server: code 200 on success and the contents in result.
 */
public class VoiceContentsListResult {

    private int code;
    private List<VoiceContents> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<VoiceContents> getResult() {
        return result;
    }

    public void setResult(List<VoiceContents> result) {
        this.result = result;
    }
}
