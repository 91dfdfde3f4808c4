/*
 * Fills the menu from the "result" array of the menu response and refreshes the adapter. Each
 * result object is parsed once to read its show flag. Only objects whose show is "1" are added
 * through addItem, with their index in the array as depth, so skipped entries leave gaps in the
 * depths.
 */
package tw.com.velvenex.tlife.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.model.MenuEntry;

class MenuResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final MenuRowAdapter adapter;

    MenuResponseListener(MenuRowAdapter menuRowAdapter)
    {
        this.adapter = menuRowAdapter;
    }

    @Override
    public void onResponse(JSONObject response) {

        // Only an empty list gets the title and home entries. A second response therefore appends
        // entries without adding the fixed rows again.
        if ( adapter.menuItems.size() == 0 )
        {
            MenuEntry title = new MenuEntry();
            title.name = "文章分類";
            title.link = "";

            adapter.menuItems.add(title);

            MenuEntry home = new MenuEntry();
            home.name = "回首頁";
            home.link = null;

            adapter.menuItems.add(home);
        }

        try
        {
            JSONArray parent = response.getJSONArray("result");
            for (int i=0; i<parent.length(); i++)
            {
                JSONObject article = parent.getJSONObject(i);

                MenuEntry item = new MenuEntry(article, true, i);

                if ( item.show != null && item.show.equals("1") )
                {
                    adapter.addItem(article, false, false, i);
                }
            }

            adapter.notifyDataSetChanged();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
