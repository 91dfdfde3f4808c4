package tw.com.velvenex.tlife.event;

/**
 * A class for a article event.
 *
 */
public class ArticleEvent {
    public String category;
    public boolean showAll;

    public ArticleEvent(String category, Boolean showAll) {
        this.category = category;
        // Unboxes showAll, so passing a null Boolean throws a NullPointerException.
        this.showAll = showAll;
    }
}
