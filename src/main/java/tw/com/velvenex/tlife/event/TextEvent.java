package tw.com.velvenex.tlife.event;

/**
 * A class for a text event.
 *
 */
public class TextEvent {

    public String text;

    /**
     * Stores the text as given; a null text is not rejected.
     */
    public TextEvent(String text) { this.text = text; }
}
