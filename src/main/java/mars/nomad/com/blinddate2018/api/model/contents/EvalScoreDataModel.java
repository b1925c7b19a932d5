package mars.nomad.com.blinddate2018.api.model.contents;

import java.io.Serializable;

/**
 * One entry of a score list in the evaluation responses. No caller reads its fields, so it
 * declares none.
 */
public class EvalScoreDataModel implements Serializable {
}
