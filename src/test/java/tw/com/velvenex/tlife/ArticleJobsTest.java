/*
 * Runs the article, gallery, favourites and issue screens through an AppDriver and checks what
 * they show, store and start. Each test builds its first intent by hand and writes the preferences
 * the screen reads before starting it. Results are read back from the WebView's HTML, the
 * preferences, the favourites database, driver.external, or Robolectric's download and
 * connectivity shadows.
 */
package tw.com.velvenex.tlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toolbar;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.activity.FavoriteActivity;
import tw.com.velvenex.tlife.activity.GalleryActivity;
import tw.com.velvenex.tlife.activity.IssueActivity;
import tw.com.velvenex.tlife.data.FavoriteDbHelper;
import tw.com.velvenex.tlife.fragment.IssueFragment;

/** Jobs 8-11: article, gallery, favourites, issues. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * An article link is this prefix plus its post id, so each test keeps the link and the post id
     * in step.
     */
    private static final String LINK = "http://cms.example/article/";
    /**
     * JUnit builds a new instance for each test, so each test gets a driver with an empty stack
     * and an empty external list.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * The preferences file holding the scale, interval and consent flags these tests set and
     * check.
     */
    private SharedPreferences prefs() {
        return driver.app().getSharedPreferences("newsapp", Context.MODE_PRIVATE);
    }

    /**
     * HTML last handed to the current screen's first WebView; fails if the page was loaded by URL
     * or not at all.
     */
    private String html() {
        return shadowOf(AppDriver.webView(driver.current().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Click plus wait, for views a test holds directly such as grid cells.
     */
    private void click(View v) {
        driver.click(v);
        driver.settle();
    }

    private Intent intent(Class<?> cls) {
        return new Intent(driver.app(), cls);
    }

    @Test
    public void articleShowsPageInSavedSizeWithItsMenuAndOnePopupPerInterval() {
        // Scale 2 is saved before the start, so the page opens at 20px and the larger action is
        // disabled.
        prefs().edit().putInt("scale", 2).commit();
        ArticleActivity article = driver.start(ArticleActivity.class, intent(ArticleActivity.class)
                .putExtra("title", "寧夏夜市小吃地圖").putExtra("link", LINK + "105").putExtra("post_id", "105"));
        // The first thing shown is a popup whose only text is one button, and opening the article
        // stores an interval of 600.
        assertEquals("popup ad", Arrays.asList("取消"), driver.texts(driver.root()));
        assertEquals("600", prefs().getString("interval", ""));
        assertTrue(html().contains("蚵仔煎") && html().contains("font-size: 20px"));
        assertFalse(((Toolbar) article.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_larger).isEnabled());
        driver.tap("取消");

        // Going from scale 2 to scale 1 changes the font from 20px to 16px and saves the new
        // scale.
        driver.tap("menu:action_smaller");
        assertTrue(html().contains("font-size: 16px"));
        assertEquals(1, prefs().getInt("scale", -1));

        FavoriteDbHelper db = new FavoriteDbHelper(article);
        // The favourite action toggles: the first tap adds the link and the second removes it.
        driver.tap("menu:action_favorite");
        assertTrue(db.isFavorite(LINK + "105"));
        driver.tap("menu:action_favorite");
        assertFalse(db.isFavorite(LINK + "105"));

        driver.tap("menu:action_share");
        // Sharing leaves the app, so its intent is the newest entry in driver.external.
        Intent share = driver.external.get(driver.external.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("寧夏夜市小吃地圖 " + LINK + "105"));

        // The album opens the gallery with the article's three photos; back returns to the
        // article.
        driver.tap("menu:action_album");
        assertEquals(3, ((GalleryActivity) driver.current()).photoUrls.size());
        driver.tap("back");

        // The linked article opens as post 106 and keeps the saved 16px size.
        driver.tap("link:巷弄裡的手沖咖啡");
        assertEquals("106", driver.current().getIntent().getStringExtra("post_id"));
        assertTrue(html().contains("老公寓改建的咖啡館") && html().contains("font-size: 16px"));
        assertNull("no second popup within the interval", driver.dialog());
    }

    @Test
    public void articleWhosePageFailsOrWithoutNetworkSaysSoAndItsMenuStillWorks() {
        ArticleActivity article = driver.start(ArticleActivity.class, intent(ArticleActivity.class)
                .putExtra("title", "已下架的文章").putExtra("link", LINK + "999").putExtra("post_id", "999"));
        // The error toast is gone by the end of the wait, so it is looked up in passed(), with the
        // whole list as the failure message.
        assertTrue(driver.passed().toString(), driver.passed().contains("toast: 連線發生錯誤，請稍候再試"));
        driver.tap("menu:action_larger");
        // With no page loaded, the larger action loads no HTML either.
        assertNull(shadowOf(AppDriver.webView(article.getWindow().getDecorView())).getLastLoadDataWithBaseURL());

        // Clearing the active network makes the next article start offline; its album then reports
        // that it has no photos.
        shadowOf((ConnectivityManager) driver.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        driver.start(ArticleActivity.class, intent(ArticleActivity.class)
                .putExtra("title", "寧夏夜市小吃地圖").putExtra("link", LINK + "105").putExtra("post_id", "105"));
        driver.tap("menu:action_larger");
        driver.tap("menu:action_album");
        assertTrue(driver.passed().toString(), driver.passed().contains("此文章沒有照片"));
    }

    @Test
    public void galleryGridOpensViewerThatFlingOrBackCloses() {
        ArrayList<String> photos = new ArrayList<>();
        // Three photo URLs; the grid shows one cell for each.
        for (String c : Arrays.asList("c0392b", "2f7d4f", "d9822b")) photos.add("http://cms.example/wp-content/uploads/640x360/" + c + ".png");
        GalleryActivity gallery = driver.start(GalleryActivity.class, intent(GalleryActivity.class).putStringArrayListExtra("photos", photos));
        GridView grid = (GridView) driver.find("id:gridview");
        assertEquals(3, grid.getChildCount());

        // Cell 1 opens the full-screen pager. The download request carries photos.get(1), and its
        // file name ends in -1, the photo's index.
        click(grid.getChildAt(1));
        assertNotNull(driver.find("id:pager"));
        driver.tap("menu:action_download");
        DownloadManager.Request download = shadowOf((DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(photos.get(1), shadowOf(download).getUri().toString());
        assertTrue(shadowOf(download).getDestination().getPath().endsWith("/NewsPhotos/NewsPhotos美圖-1.jpg"));

        // A fling closes the viewer, and so does back. A second back finishes the gallery.
        driver.tap("fling:pager");
        assertNull(driver.find("id:pager"));
        click(grid.getChildAt(0));
        driver.tap("back");
        assertNull(driver.find("id:pager"));
        assertNotNull(driver.find("id:gridview"));
        driver.tap("back");
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void favouritesNewestFirstAfterRefreshAndOpenTheArticle() throws InterruptedException {
        driver.start(FavoriteActivity.class, intent(FavoriteActivity.class));
        // passed() holds the empty message, so it was shown during the wait and gone by its end.
        assertTrue(driver.passed().contains("您目前沒有收藏"));

        FavoriteDbHelper db = new FavoriteDbHelper(driver.app());
        db.addFavorite("北門重新開放參觀", "修復後的北門周邊增設步行廣場。", LINK + "101", null, "101", "");
        Thread.sleep(1000); // saved in epoch seconds
        // This favourite is saved a second later, so it must come first.
        db.addFavorite("捷運新站啟用", "通勤族多了一條往返東區的選擇。", LINK + "102", null, "102", "");
        driver.tap("pull:swipe_refresh");
        List<String> texts = driver.texts(driver.root());
        // Order is checked by position in the depth-first text list.
        assertTrue(texts.toString(), texts.indexOf("捷運新站啟用") >= 0 && texts.indexOf("捷運新站啟用") < texts.indexOf("北門重新開放參觀"));

        // The row opens its article with that row's link and post id.
        driver.tap("北門重新開放參觀");
        assertEquals(LINK + "101", driver.current().getIntent().getStringExtra("link"));
        assertEquals("101", driver.current().getIntent().getStringExtra("post_id"));
    }

    @Test
    public void issueGridOpensThatIssuesArticlesAndBackReturns() {
        // Skips the consent and first-run screens.
        prefs().edit().putBoolean("agree_gdpr", true).putBoolean("first_time", false).commit();
        IssueFragment.issueItems = null; // as in a fresh process
        IssueActivity issues = driver.start(IssueActivity.class, intent(IssueActivity.class));
        GridView grid = (GridView) driver.find("id:gridview");
        // The grid has three issues.
        assertEquals(3, grid.getAdapter().getCount());

        click(grid.getChildAt(0));
        driver.tap("我知道了"); // the update dialog of the article list
        List<String> texts = driver.texts(driver.root());
        // The article list of the first issue shows its issue title and its articles.
        assertTrue(texts.toString(), texts.contains("第3期 夏季號") && texts.contains("基隆廟口夜市"));

        driver.tap("back");
        // Back from the article list returns to the issue screen, whose only texts are this label
        // twice.
        assertEquals(Arrays.asList("依期數", "依期數"), driver.texts(driver.root()));
        driver.tap("back");
        assertTrue(issues.isFinishing());

        // A second visit must still list three issues.
        driver.start(IssueActivity.class, intent(IssueActivity.class)); // a second visit
        assertEquals(3, ((GridView) driver.find("id:gridview")).getAdapter().getCount());
    }
}
