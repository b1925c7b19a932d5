/*
 * Holds one board id string in a final field set by the constructor.
 */
package mars.nomad.com.blinddate2018.service.event;

public class BlindDateBlindRoomEvent {
    public final String boardId;

    public BlindDateBlindRoomEvent(String boardId) {
        this.boardId = boardId;
    }
}
