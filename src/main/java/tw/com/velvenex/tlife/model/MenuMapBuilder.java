package tw.com.velvenex.tlife.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MenuMapBuilder {
    /**
     * Maps each top-level name to its child items. Entries with order "99" or without children get
     * an empty list.
     */
    public static HashMap<String, List<MenuItem2>> buildMenuMap( JSONArray JSONArray) {
        HashMap<String, List<MenuItem2>> sessionsCollection = new HashMap<>();
        for (int i = 0; i < JSONArray.length(); i++) {
            List<MenuItem2> sessions = new ArrayList<>();

            MenuItem2 item = null;
            // A failing child parse leaves the partial list as it stands. An item that itself
            // fails is skipped.
            try {
                item = new MenuItem2(JSONArray.getJSONObject(i));
                if (item.child != null && !item.order.equals("99")) {
                    for (int x = 0; x < item.child.length(); x++) {
                        MenuItem2 child = new MenuItem2(item.child.getJSONObject(x));
                        // only the children of the first menu entry start out selected
                        if (i == 0) {
                            child.selected = true;
                        } else {
                            child.selected = false;
                        }
                        sessions.add(child);
                    }
                }
            } catch (Exception e) {
            }
            if (item != null) {
                sessionsCollection.put(item.name, sessions);
            }
        }
        return sessionsCollection;
    }
}
