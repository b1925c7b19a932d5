/*
 * Holds one integer flag in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateBlockUserEvent {
    public final int flag;
    public BlindDateBlockUserEvent(int flag) {
        this.flag = flag;
    }
}
