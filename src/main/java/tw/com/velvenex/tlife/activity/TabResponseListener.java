/*
 * Reads the "result" array from the menu response and builds the group list and child map from
 * that same array. It stores both on TabActivity and then asks it to refresh its menu adapter. If
 * "result" is missing or not an array, the stack trace is printed and the activity's menu is left
 * unchanged.
 */
package tw.com.velvenex.tlife.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.MenuListBuilder;
import tw.com.velvenex.tlife.model.MenuMapBuilder;

class TabResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final TabActivity activity;

    TabResponseListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray resultArray = response.getJSONArray("result");
            activity.menuGroups = MenuListBuilder.buildMenuList(resultArray);
            activity.menuChildren = MenuMapBuilder.buildMenuMap(resultArray);
            // This must follow both assignments, so the adapter is rebuilt from the new groups and
            // children together.
            activity.updateMenuAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
