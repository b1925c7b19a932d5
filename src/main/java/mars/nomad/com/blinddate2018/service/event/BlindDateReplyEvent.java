/*
 * Carries two option strings, opt1 and opt2, both final and set once by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateReplyEvent {
    public final String opt1;
    public final String opt2;
    public BlindDateReplyEvent(String opt1, String opt2) {
        this.opt1 = opt1;
        this.opt2 = opt2;
    }
}
