/*
 * Pairs an event name with a state string, both final and set once by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateCertificationEvent {
    public final String eventName;
    public final String state;
    public BlindDateCertificationEvent(String eventName, String state) {
        this.eventName = eventName;
        this.state = state;
    }
}
