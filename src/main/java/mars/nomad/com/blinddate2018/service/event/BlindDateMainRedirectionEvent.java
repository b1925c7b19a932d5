/*
 * Holds one room index in a final int set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateMainRedirectionEvent {
    public final int roomIdx;
    public BlindDateMainRedirectionEvent(int roomIdx) {
        this.roomIdx = roomIdx;
    }
}
