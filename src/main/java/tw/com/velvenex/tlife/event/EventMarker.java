package tw.com.velvenex.tlife.event;

/**
 * A class for a marked event.
 *
 */
public class EventMarker {
    /**
     * Has no fields, so an instance carries only its type.
     */
    public EventMarker() {
    }
}
