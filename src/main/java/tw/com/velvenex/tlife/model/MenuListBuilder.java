package tw.com.velvenex.tlife.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MenuListBuilder {
    /**
     * The result always starts with a home entry and ends with an issue entry, with the server
     * entries between them in input order.
     */
    public static List<MenuEntry> buildMenuList(JSONArray JSONArray) {
        List<MenuEntry> menuItems = new ArrayList<>();
        MenuEntry home = new MenuEntry();
        home.name = "回首頁";
        home.description = "Home";
        menuItems.add(home);
        for (int i = 0; i < JSONArray.length(); i++) {


            // An entry that fails to parse, or lacks its name or order, is skipped.
            MenuEntry item = null;
            try {
                item = new MenuEntry(JSONArray.getJSONObject(i));
            } catch (Exception e) {
            }
            // entries with order "99" are hidden from the menu
            if (item != null && item.order != null && !item.order.equals("99")) {
                menuItems.add(item);
            }
        }
        MenuEntry issue = new MenuEntry();
        issue.name = "依期數";
        issue.description = "Issue";
        menuItems.add(issue);
        return menuItems;
    }
}
