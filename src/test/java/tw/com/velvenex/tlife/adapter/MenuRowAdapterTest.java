/*
 * Checks that MenuRowAdapter, given a reply of three shown entries with no children, counts a
 * title row and a home row plus one row per entry, five in all.
 */
package tw.com.velvenex.tlife.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRowAdapterTest {
    @Test
    public void everyShownEntryWithoutChildrenIsARow() throws Exception {
        MenuRowAdapter menu = new MenuRowAdapter(Robolectric.buildActivity(Activity.class).setup().get(), null);
        JSONArray result = new JSONArray();
        for (String name : new String[] {"城市", "主題", "專欄"}) {
            result.put(new JSONObject().put("name", name).put("order", "1").put("link", "x").put("show", "1").put("description", ""));
        }
        // The reply goes straight to the adapter's menuListener, with no request made.
        menu.menuListener.onResponse(new JSONObject().put("result", result));
        assertEquals("title, home and three entries", 5, menu.getItemCount());
    }
}
