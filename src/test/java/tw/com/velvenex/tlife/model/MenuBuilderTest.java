/*
 * Feeds one menu JSON array to MenuListBuilder and MenuMapBuilder and checks what each keeps. The
 * list holds top-level entries in order, framed by a home entry and an issue entry. The map holds
 * each parent's children under the parent's name, with only the first group's children marked
 * selected.
 */
package tw.com.velvenex.tlife.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuBuilderTest {
    /**
     * Top entries carry order 1, 99, 2, 3 and one has no order at all. Every show flag is "1", so
     * the entries the list drops differ only by their order.
     */
    static final String MENU = "[{name:'城市',order:'1',link:'',show:'1',description:'',"
            + "child:[{name:'台北',order:'1',link:'taipei',show:'1',description:''},"
            + "{name:'台南',order:'2',link:'tainan',show:'1',description:''}]},"
            + "{name:'隱藏',order:'99',link:'',show:'1',description:'',"
            + "child:[{name:'x',order:'1',link:'x',show:'1',description:''}]},"
            + "{name:'主題',order:'2',link:'',show:'1',description:'',"
            + "child:[{name:'旅遊',order:'1',link:'travel',show:'1',description:''}]},"
            + "{name:'專欄',order:'3',link:'column',show:'1',description:''},"
            + "{name:'無序',link:'x'}]";

    @Test
    public void listWrapsVisibleEntriesBetweenHomeAndIssue() throws Exception {
        List<MenuEntry> list = MenuListBuilder.buildMenuList(new JSONArray(MENU));
        StringBuilder names = new StringBuilder();
        for (MenuEntry m : list) names.append(m.name).append(',');
        // 回首頁 and 依期數 are not in MENU: the builder adds them at the two ends. Between them the
        // entries follow order 1, 2, 3, without the order-99 and unordered ones.
        assertEquals("回首頁,城市,主題,專欄,依期數,", names.toString());
    }

    @Test
    public void mapHoldsChildrenOnlyFirstGroupSelected() throws Exception {
        HashMap<String, List<MenuEntry>> map = MenuMapBuilder.buildMenuMap(new JSONArray(MENU));
        // Five keys, the same count as MENU's top entries. 隱藏, which the list drops, is among
        // them.
        assertEquals(5, map.size());
        List<MenuEntry> city = map.get("城市");
        assertEquals(2, city.size());
        assertEquals("tainan", city.get(1).link);
        // Both children of the first group are selected, while the child of the next group, 主題, is
        // not.
        assertTrue(city.get(0).selected && city.get(1).selected);
        assertFalse(map.get("主題").get(0).selected);
        // 隱藏 gets an empty list even though it has a child. 專欄, with no child at all, also gets a
        // key with an empty list.
        assertTrue(map.get("隱藏").isEmpty());
        assertTrue(map.get("專欄").isEmpty());
    }
}
