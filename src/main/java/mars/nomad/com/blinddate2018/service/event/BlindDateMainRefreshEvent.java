/*
 * Holds one flag string in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateMainRefreshEvent {
    public final String flag;
    public BlindDateMainRefreshEvent(String flag) {
        this.flag = flag;
    }
}
