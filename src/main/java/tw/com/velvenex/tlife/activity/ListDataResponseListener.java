/*
 * Builds the drawer menu from the category response: the same result array becomes both the group
 * list and the children map keyed by group, and the adapter is bound only after both fields are
 * set.
 */
package tw.com.velvenex.tlife.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.MenuListBuilder;
import tw.com.velvenex.tlife.model.MenuMapBuilder;

class ListDataResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ListActivity activity;

    ListDataResponseListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            JSONArray categories = jsonObject.getJSONArray("result");
            this.activity.menuGroups = MenuListBuilder.buildMenuList(categories);
            this.activity.menuChildren = MenuMapBuilder.buildMenuMap(categories);
            this.activity.bindAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
