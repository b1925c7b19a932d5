/*
 * Holds one event name in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateActiveEvent {
    public final String eventName;
    public BlindDateActiveEvent(String eventName) {
        this.eventName = eventName;
    }
}
