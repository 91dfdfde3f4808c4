/*
 * Drives the splash, main tabs, home list, city tabs and search screens through an AppDriver on a
 * 400 by 700 dp screen and closes every open screen after each test. Most tests set the consent
 * and first-run flags before starting TabActivity. The splash test builds EntryActivity directly
 * and advances the main looper by hand to time its handoff.
 */
package tw.com.velvenex.tlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.activity.EntryActivity;
import tw.com.velvenex.tlife.activity.GDPRActivity;
import tw.com.velvenex.tlife.activity.IssueActivity;
import tw.com.velvenex.tlife.activity.TabActivity;

/** Jobs 1-5: splash, main screen, home list, city tabs, search; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class MainJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void closeAll() {
        driver.closeAll();
    }

    private SharedPreferences prefs() {
        // Same file as the app's preferences; mode 0 is MODE_PRIVATE.
        return driver.app().getSharedPreferences("newsapp", 0);
    }

    /** GDPR agreed and first run done, so the home list comes straight up. */
    private TabActivity startMain() {
        prefs().edit().putBoolean("agree_gdpr", true).putBoolean("first_time", false).commit();
        return driver.start(TabActivity.class, new Intent(driver.app(), TabActivity.class));
    }

    private List<String> texts() {
        return driver.texts(driver.current().getWindow().getDecorView());
    }

    /**
     * Finishes the top screen; the wait then pops it and resumes the screen below.
     */
    private void finishTop() {
        driver.current().finish();
        driver.settle();
    }

    /**
     * Advances the main looper only, without settle, so started intents stay queued for the test
     * to read itself.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashKeepsLaunchDataAndOpensMainAfterDelay() {
        String url = "http://news-backend.example/2024/08/131";
        ActivityController<EntryActivity> splash = Robolectric.buildActivity(EntryActivity.class,
                new Intent(driver.app(), EntryActivity.class).putExtra("openurl", url)).setup();
        // The launch URL is saved to preferences as soon as the splash is set up.
        assertEquals(url, prefs().getString("openurl", null));
        // Nothing has started at 1400 ms, and TabActivity has started by 1600 ms, so the splash
        // delay lies between the two; the splash then finishes itself.
        idle(1400);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(200);
        assertEquals(TabActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        Robolectric.buildActivity(EntryActivity.class, new Intent(driver.app(), EntryActivity.class)
                .putExtra("MSG_TYPE", "POST").putExtra("POST_ID", "112")).setup();
        Robolectric.buildActivity(EntryActivity.class, new Intent(driver.app(), EntryActivity.class)
                .putExtra("MSG_TYPE", "NEWS").putExtra("POST_ID", "113")).setup();
        // The POST message saves 112 as SHOW_POST, and the later NEWS message leaves it at 112.
        assertEquals("112", prefs().getString("SHOW_POST", null));
    }

    @Test
    public void mainScreenOpensPendingPostDrawerChoicesAndAsksBeforeLeaving() {
        // A pending openurl makes the main screen open that post, 131 being the last path segment,
        // and then remove the key.
        prefs().edit().putString("openurl", "http://news-backend.example/2024/08/131").commit();
        TabActivity main = startMain();
        assertEquals("131", driver.current().getIntent().getStringExtra("post_id"));
        assertEquals("台東熱氣球嘉年華", driver.current().getIntent().getStringExtra("title"));
        assertFalse(prefs().contains("openurl"));
        // Closing the article shows the tabs.
        finishTop();
        assertTrue(texts().containsAll(List.of("首頁", "搜尋", "會員", "推薦")));
        assertTrue(main.findViewById(R.id.top_logo_holder_layout).isShown());

        // Found by text or content description.
        driver.tap("開啟選單");
        driver.tap("城市");
        driver.tap("台北");
        assertTrue(main.findViewById(R.id.toolbar_title2).isShown());
        assertEquals("台北", ((TextView) main.findViewById(R.id.toolbar_title2)).getText().toString());
        assertTrue(texts().containsAll(List.of("全部", "藝文", "國家音樂廳週末音樂會")));

        driver.tap("開啟選單");
        driver.tap("依期數");
        assertTrue(driver.current() instanceof IssueActivity);
        finishTop();
        driver.tap("開啟選單");
        // Going home finishes this TabActivity and brings up a new one, which is read back from
        // the driver.
        driver.tap("回首頁");
        assertTrue(main.isFinishing());
        TabActivity home = (TabActivity) driver.current();
        assertTrue(texts().contains("推薦"));

        // A popup is dismissed first so back reaches the screen, which then asks before leaving.
        if (driver.dialog() != null) driver.dialog().dismiss();
        driver.tap("back");
        assertTrue(driver.texts(driver.root()).contains("確定要離開嗎？"));
        driver.tap("確定");
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeListAsksGdprThenLoginAndShowsPostsBannerAdsWithRetry() {
        // No flags are set, so the consent screen comes first.
        driver.start(TabActivity.class, new Intent(driver.app(), TabActivity.class));
        assertTrue(driver.current() instanceof GDPRActivity);
        driver.tap("同意");
        // Waits the full 8 s for the login question.
        driver.settle(8000, Long.MAX_VALUE);
        assertTrue(driver.texts(driver.root()).contains("是否登入台灣高鐵會員 TGo?"));
        driver.tap("其他");
        // Answering the login question clears first_time.
        assertFalse(prefs().getBoolean("first_time", true));

        assertTrue(texts().containsAll(List.of("沿線城市 夏日影片特輯", "基隆廟口夜市")));
        driver.tap("基隆廟口夜市");
        assertEquals("132", driver.current().getIntent().getStringExtra("post_id"));
        finishTop();
        // An article already opened shows its title in grey.
        assertEquals(Color.GRAY, ((TextView) driver.find("基隆廟口夜市")).getCurrentTextColor());

        // Row 4 holds an ad image whose tap leaves the app with a shop link.
        driver.tap("scroll:article_rv:4");
        driver.tap("id:imageView");
        assertEquals("https://shop.example/tlife-card", driver.external.get(driver.external.size() - 1).getDataString());

        ListView list = (ListView) driver.find("id:article_rv");
        // Reaching the last row loads a further page.
        int firstPage = list.getCount();
        driver.tap("scroll:article_rv");
        assertTrue(list.getCount() > firstPage);

        driver.tap("scroll:article_rv:0");
        String port = System.getProperty("http.proxyPort");
        // Proxy port 1 makes connections fail, so the refresh shows the network error toast; the
        // old value is put back in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            driver.tap("pull:swipe_refresh");
            assertTrue(ShadowToast.showedToast("網路連線異常"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // A refresh that succeeds leaves only the first page.
        driver.tap("pull:swipe_refresh");
        assertEquals(firstPage, list.getCount());
    }

    @Test
    public void cityTabsListByKeyAndSayNoArticleForEmptyKey() {
        startMain();
        driver.tap("開啟選單");
        driver.tap("城市");
        // This city has no articles and shows the empty message; choosing another city from the
        // drawer replaces it.
        driver.tap("台中");
        assertTrue(texts().contains("沒有文章"));

        driver.tap("開啟選單");
        driver.tap("台北");
        assertTrue(texts().contains("國家音樂廳週末音樂會"));
        assertFalse(texts().contains("沒有文章"));
        // A category tab narrows the city's list to that category.
        driver.tap("美食");
        assertTrue(texts().contains("巷弄裡的手沖咖啡"));
        assertFalse(texts().contains("國家音樂廳週末音樂會"));
    }

    @Test
    public void searchListsHitsPagesAndOpensArticle() {
        startMain();
        driver.tap("搜尋");
        driver.tap("type:searchEditText=火星");
        driver.tap("search:searchEditText");
        ListView results = (ListView) driver.find("id:result_rv");
        // A query with no hits gives an empty list.
        assertEquals(0, results.getCount());

        driver.tap("type:searchEditText=的");
        driver.tap("search:searchEditText");
        assertEquals(11, results.getCount());
        // Scrolling to the end loads 10 more rows: 11 becomes 21.
        driver.tap("scroll:result_rv");
        assertEquals(21, results.getCount());

        driver.tap("type:searchEditText=夜市");
        driver.tap("search:searchEditText");
        assertTrue(texts().containsAll(List.of("基隆廟口夜市", "花園夜市必吃")));
        // Tapping a hit opens its article as post 111.
        driver.tap("花園夜市必吃");
        assertTrue(driver.current() instanceof ArticleActivity);
        assertEquals("111", driver.current().getIntent().getStringExtra("post_id"));
    }
}
