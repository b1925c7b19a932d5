package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

/**
 * One thing the viewer has bought on a profile; target_key is the bought photo's sort number as text.
 */
public class BlindDateProfileAccessDataModel implements Serializable {

    private String target_key;

    public String getTarget_key() {
        return target_key;
    }

    public void setTarget_key(String target_key) {
        this.target_key = target_key;
    }
}
