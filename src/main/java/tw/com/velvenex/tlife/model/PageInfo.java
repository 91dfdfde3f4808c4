package tw.com.velvenex.tlife.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder; every field is null until its setter is called, unless built from a JSON entry.
 */
public class PageInfo {
    private String imageUrl;
    private String url;
    private String label;

    public PageInfo() {
    }

    /**
     * Same mapping as HeaderResponseListener: url from "link", label from "description", imageUrl
     * from "thumb".
     */
    public PageInfo(JSONObject jSONObject) throws JSONException {
        this.url = jSONObject.getString("link");
        this.label = jSONObject.getString("description");
        this.imageUrl = jSONObject.getString("thumb");
    }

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
