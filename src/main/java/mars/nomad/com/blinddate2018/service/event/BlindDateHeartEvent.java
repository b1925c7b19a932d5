/*
 * Holds one heart count in a final int set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateHeartEvent {
    public final int heartCnt;
    public BlindDateHeartEvent(int heartCnt) {
        this.heartCnt = heartCnt;
    }
}
