/*
 * Holds one id string in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateAdminEvent {
    public final String id;
    public BlindDateAdminEvent(String id) {
        this.id = id;
    }
}
