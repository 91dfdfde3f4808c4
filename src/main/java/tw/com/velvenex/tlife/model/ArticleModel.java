/*
 * Holds one article row, filled either field by field, as FavoriteDbHelper does, or from a JSON
 * post object. The JSON constructor reads optional keys in a fixed order, cleans title and excerpt
 * with stripHtml, and formats the category slug through slugToName and capitalizeWords. Any
 * exception stops parsing and is only logged, so fields after the failing key keep their defaults.
 */
package tw.com.velvenex.tlife.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleModel {
    public String id;
    public String link;
    public String title;
    public String description;
    public String excerpt;

    /**
     * Kept when the JSON has no "type" key or parsing fails before that key.
     */
    public String type = "1";

    public String imageUrl;
    public String categoryName;
    public String categorySlug;

    public ArticleModel(JSONObject jSONObject) {
        try {
            if (jSONObject.has("id")) {
                this.id = jSONObject.getString("id");
            } else if (jSONObject.has("page_id")) {
                this.id = jSONObject.getString("page_id");
            }

            if (jSONObject.has("title")) {
                JSONObject object = jSONObject.getJSONObject("title");
                this.title = object.getString("rendered");
                this.title = this.stripHtml(this.title);
            }

            if (jSONObject.has("excerpt")) {
                JSONObject object = jSONObject.getJSONObject("excerpt");
                this.excerpt = object.getString("rendered");
                this.excerpt = this.stripHtml(this.excerpt);
            }

            if (jSONObject.has("description")) {
                this.description = jSONObject.getString("description");
            }

            if (jSONObject.has("link")) {
                this.link = jSONObject.getString("link");
            }

            if (jSONObject.has("_embedded")) {
                JSONObject embedObject = jSONObject.getJSONObject("_embedded");
                JSONArray imageArray = embedObject.getJSONArray("wp:featuredmedia");
                // Only the first featured image is used; a missing or empty array throws, which
                // also leaves the category fields and type unset.
                JSONObject image = imageArray.getJSONObject(0);
                this.imageUrl = image.getString("source_url");

                JSONArray terms = embedObject.getJSONArray("wp:term");
                // The category comes from the first entry of the second term group.
                JSONArray category = terms.getJSONArray(1);
                JSONObject catNode = category.getJSONObject(0);
                this.categoryName = catNode.getString("name");
                // categorySlug holds the display form, e.g. "health-and-food" becomes "Health And
                // Food".
                this.categorySlug = this.slugToName(catNode.getString("slug"));
            }

            if (jSONObject.has("type")) {
                this.type = jSONObject.getString("type");
            }
        }
        catch (Exception e) {
            Log.e("ArticleRowModel", "exception: " + e.toString());
        }
    }

    private String stripHtml(String content) {
        String strippedContent = content;
        // Removes literal markers only: "<p>Tom &#038; Jerry [&hellip;]</p>" becomes "Tom & Jerry
        // " with its trailing space kept.
        strippedContent = strippedContent.replace("[&hellip;]", "");
        strippedContent = strippedContent.replace("<p>", "");
        strippedContent = strippedContent.replace("</p>", "");
        strippedContent = strippedContent.replace("#038;", "");
        return strippedContent;
    }

    public ArticleModel() {
    }
    private String slugToName(String slug) {
        String name = "";
        if (slug.contains("-")) {
            String[] strings = slug.split("-");
            int i = 0;
            do {
                // The loop ends once every dash-separated part has been appended; "a--b" yields "A
                // B" because split keeps the empty middle part.
                if (i >= strings.length) {
                    return name;
                }
                if (i == 0) {
                    name = ArticleModel.capitalizeWords(strings[i]);
                } else {
                    name = name + " " + ArticleModel.capitalizeWords(strings[i]);
                }
                ++i;
            } while (true);
        }
        return ArticleModel.capitalizeWords(slug);
    }
    public static String capitalizeWords(String s) {
        // Lowercases first, then uppercases the first letter at the start or after whitespace, '.'
        // or an apostrophe: "o'neil jr.x" gives "O'Neil Jr.X". Digits do not clear the flag, so
        // "3rd" gives "3Rd".
        char[] buffer = s.toLowerCase().toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; ++i) {
            char ch = buffer[i];
            if (capitalizeNext && Character.isLetter(ch)) {
                buffer[i] = Character.toUpperCase(ch);
                capitalizeNext = false;
                continue;
            }
            if (!Character.isWhitespace(ch) && ch != '.' && ch != '\'') continue;
            capitalizeNext = true;
        }
        return String.valueOf(buffer);
    }
}
