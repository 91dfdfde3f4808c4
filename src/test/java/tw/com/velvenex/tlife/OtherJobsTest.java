/*
 * Exercises paths reached from outside the tab flow. These are a push message delivered to
 * FCMService and the notification it posts, the store-version check with its optional and forced
 * update dialogs, and screens launched directly with their intent extras. The @Before method
 * writes agree_gdpr and first_time into "newsapp" before every test. Results are read from the
 * texts under driver.root(), the URL last handed to the current window's WebView, the notification
 * manager's shadow and driver.external.
 */
package tw.com.velvenex.tlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.activity.CopyrightActivity;
import tw.com.velvenex.tlife.activity.ListActivity;
import tw.com.velvenex.tlife.activity.SearchActivity;
import tw.com.velvenex.tlife.activity.TabActivity;
import tw.com.velvenex.tlife.activity.WebActivity;
import tw.com.velvenex.tlife.activity.YoutubeActivity;
import tw.com.velvenex.tlife.activity.city.CityActivity;

/** Jobs 13-15: push, update check, the screens started by an intent only. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void agreedAndPastFirstRun() {
        driver.app().getSharedPreferences("newsapp", Context.MODE_PRIVATE).edit()
                .putBoolean("agree_gdpr", true).putBoolean("first_time", false).commit();
    }

    private Intent intent(Class<?> cls) {
        return new Intent(driver.app(), cls);
    }

    /**
     * Reads from driver.root() rather than from the current activity's decor view.
     */
    private List<String> texts() {
        return driver.texts(driver.root());
    }

    /**
     * Finds the WebView in the current window via AppDriver.webView and asks its Robolectric
     * shadow for the last URL it was asked to load, whether or not a page rendered.
     */
    private String lastUrl() {
        return shadowOf(AppDriver.webView(driver.current().getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void postPushPostsNotificationThatOpensTheArticle() {
        NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A NEWS message must post nothing; the count stays 0, so the later get(0) can only be the
        // POST notification.
        Push.deliver(driver, new String[] {"NEWS", "106", "公告", "活動消息"});
        assertEquals(0, shadowOf(manager).size());

        Push.deliver(driver, new String[] {"POST", "105", "新文章", "寧夏夜市小吃地圖"});
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新文章", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("寧夏夜市小吃地圖", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Opening the notification must start ArticleActivity with post_id and title as string
        // extras.
        driver.tap("notification");
        assertTrue(driver.current() instanceof ArticleActivity);
        assertEquals("105", driver.current().getIntent().getStringExtra("post_id"));
        assertEquals("寧夏夜市小吃地圖", driver.current().getIntent().getStringExtra("title"));
    }

    @Test
    public void newerStoreVersionAsksToUpdateForcedWhenRemoteConfigSays() throws Exception {
        // The same store link, including its hl parameter, is expected from both the optional and
        // the forced dialog.
        String store = "https://play.google.com/store/apps/details?id=tw.com.velvenex.tlife&hl=zh_TW";
        driver.start(TabActivity.class, intent(TabActivity.class));
        // The texts list is the failure message, so a failing run shows what was on screen.
        assertTrue(texts().toString(), texts().contains("目前有新版本，建議您前往更新，以享有良好的瀏覽體驗。"));
        // The optional dialog's 我知道了 button must be laid out with a positive width, unlike 取消 in
        // the forced case.
        assertTrue(driver.find("我知道了").getWidth() > 0);
        driver.tap("前往更新");
        assertEquals(store, driver.external.get(driver.external.size() - 1).getDataString());

        // The config file is overwritten on disk only around these taps and restored in finally,
        // so a failing tap cannot leave must_update set for later tests.
        Path config = Paths.get("stubs/remote_config.properties");
        byte[] saved = Files.readAllBytes(config);
        try {
            Files.write(config, "must_update={\"android\":\"true\"}\n".getBytes(StandardCharsets.UTF_8));
            driver.tap("會員");
            driver.tap("收藏文章");
            driver.tap("back");
        } finally {
            Files.write(config, saved);
        }
        assertTrue(texts().contains("更新"));
        // In the forced dialog 取消 has width 0, and back must still leave a dialog showing.
        assertEquals(0, driver.find("取消").getWidth());
        driver.tap("back");
        assertNotNull("a forced update cannot be put off", driver.dialog());
        driver.tap("更新");
        assertEquals(store, driver.external.get(driver.external.size() - 1).getDataString());
    }

    @Test
    public void screensStartedByTheirIntentOpenAndWork() {
        // The embed URL is built from the videoid extra.
        driver.start(YoutubeActivity.class, intent(YoutubeActivity.class).putExtra("videoid", "M7lc1UVf-VE"));
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", lastUrl());

        driver.start(CopyrightActivity.class, intent(CopyrightActivity.class));
        assertEquals("http://news-backend.example/copyright/", lastUrl());
        driver.tap("up");
        assertTrue(driver.current() instanceof YoutubeActivity);

        driver.start(WebActivity.class, intent(WebActivity.class).putExtra("link", "http://news-backend.example/copyright/"));
        assertEquals("http://news-backend.example/copyright/", lastUrl());
        // No progress dialog may remain once the page has loaded.
        assertNull("progress hidden once loaded", driver.dialog());

        driver.start(SearchActivity.class, intent(SearchActivity.class));
        driver.tap("type:searchView=夜市");
        assertTrue(texts().toString(), texts().containsAll(List.of("搜尋夜市", "基隆廟口夜市", "花園夜市必吃")));

        // category_value picks the city; after 旅遊, swiping the drawer from its right edge must
        // show the category headers.
        driver.start(CityActivity.class, intent(CityActivity.class).putExtra("category_value", "taipei"));
        driver.tap("旅遊");
        assertTrue(texts().toString(), texts().contains("象山步道一日遊"));
        driver.tap("swipe:drawer_layout");
        assertTrue(texts().toString(), texts().containsAll(List.of("文章分類", "城市", "主題", "專欄")));

        driver.start(ListActivity.class, intent(ListActivity.class));
        // 我知道了 is tapped before the list and the menu are checked.
        driver.tap("我知道了");
        assertTrue(texts().toString(), texts().containsAll(List.of("推薦", "基隆廟口夜市")));
        driver.tap("開啟選單");
        assertTrue(texts().toString(), texts().containsAll(List.of("城市", "主題", "依期數")));
    }
}
