/*
 * Banner data built from a JSON object whose four keys are each optional; a missing key leaves
 * that field null, and an exception is only logged, leaving the fields not yet read null. The
 * no-argument constructor leaves every field null.
 */
package tw.com.velvenex.tlife.model;

import android.util.Log;

import org.json.JSONObject;

public class BannerModel {
    public String link;
    public String position;
    public String thumb;
    public String interval;

    public BannerModel(JSONObject jSONObject) {
        try {
            if (jSONObject.has("thumb")) {
                this.thumb = jSONObject.getString("thumb");
            }
            if (jSONObject.has("link")) {
                this.link = jSONObject.getString("link");
            }
            if (jSONObject.has("interval")) {
                this.interval = jSONObject.getString("interval");
            }
            if (jSONObject.has("position")) {
                this.position = jSONObject.getString("position");
                return;
            }
        }
        catch (Exception exception) {
            Log.e("ArticleRowModel", "exception: " + exception.toString());
        }
    }

    public BannerModel() {
    }
}
