package tw.com.velvenex.tlife.model;

/**
 * Plain holder; every field is null until its setter is called.
 */
public class PageInfo {
    private String imageUrl;
    private String url;
    private String label;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public String getLabel() {
        return this.label;
    }

    public void setImageUrl(String string) {
        this.imageUrl = string;
    }

    public void setUrl(String string) {
        this.url = string;
    }

    public void setLabel(String string) {
        this.label = string;
    }
}
