/*
 * One navigation menu item, built empty or from a JSON object; expanded and selected start false
 * in every constructor. The JSON constructors require name, order, link, show and description in
 * that order, and an exception stops parsing there and is only logged, so later fields stay null.
 */
package tw.com.velvenex.tlife.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuEntry {
    public String name;
    public String link;
    public String description;
    public String order;
    public String show;
    public Boolean topLevel;
    public int depth;

    /**
     * Raw child array, left for the caller to turn into further entries; null when the JSON has no
     * "child" key.
     */
    public JSONArray child;
    public Boolean expanded;
    public Boolean selected;


    public MenuEntry() {
        this.expanded = this.selected = false;
    }

    public MenuEntry(JSONObject JSONObject) {


        this.expanded = this.selected = false;
        try {
            name = JSONObject.getString("name");
            order = JSONObject.getString("order");
            link = JSONObject.getString("link");
            show = JSONObject.getString("show");
            description = JSONObject.getString("description");
            if (JSONObject.has("child")) {
                child = JSONObject.getJSONArray("child");
            }
            expanded = false;
        } catch (Exception e) {
            Log.e(("error"), e.getLocalizedMessage());
        }
    }

    public MenuEntry(JSONObject JSONObject, Boolean topLevel, int depth) {


        this.expanded = this.selected = false;
        try {
            name = JSONObject.getString("name");
            order = JSONObject.getString("order");
            link = JSONObject.getString("link");
            show = JSONObject.getString("show");
            description = JSONObject.getString("description");
            // topLevel and depth are assigned after the required keys, so a missing key also
            // leaves topLevel null and depth 0.
            this.topLevel = topLevel;
            this.depth = depth;
            if (JSONObject.has("child")) {
                child = JSONObject.getJSONArray("child");
            }
            expanded = false;
        } catch (Exception e) {
            Log.e(("error"), e.getLocalizedMessage());
        }
    }
}
