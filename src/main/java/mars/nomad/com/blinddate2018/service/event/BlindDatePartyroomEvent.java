/*
 * Holds one id string in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDatePartyroomEvent {
    public final String id;
    public BlindDatePartyroomEvent(String id) {
        this.id = id;
    }
}
