/*
 * Pairs an integer stage with an option string, both final and set once by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateEstimateEvent {
    public final int stage;
    public final String option;

    public BlindDateEstimateEvent(int stage, String option) {
        this.stage = stage;
        this.option = option;
    }
}
