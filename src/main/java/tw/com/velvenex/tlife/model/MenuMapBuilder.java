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
    public static HashMap<String, List<MenuEntry>> buildMenuMap( JSONArray JSONArray) {
        HashMap<String, List<MenuEntry>> menuMap = new HashMap<>();
        for (int i = 0; i < JSONArray.length(); i++) {
            List<MenuEntry> children = new ArrayList<>();

            MenuEntry item = null;
            // A failing child parse leaves the partial list as it stands. An item that itself
            // fails is skipped.
            try {
                item = new MenuEntry(JSONArray.getJSONObject(i));
                if (item.child != null && !item.order.equals("99")) {
                    for (int x = 0; x < item.child.length(); x++) {
                        MenuEntry child = new MenuEntry(item.child.getJSONObject(x));
                        // only the children of the first menu entry start out selected
                        if (i == 0) {
                            child.selected = true;
                        } else {
                            child.selected = false;
                        }
                        children.add(child);
                    }
                }
            } catch (Exception e) {
            }
            if (item != null) {
                menuMap.put(item.name, children);
            }
        }
        return menuMap;
    }
}
