/*
 * Drives the member tab, the login screen and the privacy-consent screen through AppDriver, then
 * checks what they leave behind: texts on screen, outgoing intents in driver.external, the latest
 * toast and values in the "newsapp" shared preferences. Those preferences are the state shared
 * between the app and the assertions, since tests seed them before starting a screen and read them
 * after. JUnit makes a new instance per test method, so each test gets its own driver, and
 * closeAll runs after each test to end whatever that driver started.
 */
package tw.com.velvenex.tlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tw.com.velvenex.tlife.activity.CopyrightActivity;
import tw.com.velvenex.tlife.activity.FavoriteActivity;
import tw.com.velvenex.tlife.activity.GDPRActivity;
import tw.com.velvenex.tlife.activity.LoginActivity;
import tw.com.velvenex.tlife.activity.TabActivity;

/** Jobs 6, 7, 12: profile, login, GDPR; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class MemberJobsTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void closeAll() {
        driver.closeAll();
    }

    /**
     * Reads the "newsapp" file in mode 0 (MODE_PRIVATE); the login test shows the app saves
     * username and mbrCardId there, so tests can seed it before a screen starts and check it
     * afterwards.
     */
    private SharedPreferences prefs() {
        return driver.app().getSharedPreferences("newsapp", 0);
    }

    /**
     * Texts found under the current activity's decor view; the containsAll checks below match
     * against this list.
     */
    private List<String> texts() {
        return driver.texts(driver.current().getWindow().getDecorView());
    }

    /**
     * Turns the newest recorded outgoing intent into one comparable string: its data URI when it
     * has one, otherwise the action plus the EXTRA_TEXT extra, e.g. ACTION_SEND + " " + the store
     * link for the share row.
     */
    private String lastExternal() {
        Intent i = driver.external.get(driver.external.size() - 1);
        return i.getDataString() != null ? i.getDataString() : i.getAction() + " " + i.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Taps a row and asserts the screen it opened has the expected class. It then finishes that
     * screen and settles the driver so the next tap is looked up on the member tab again, not on
     * the opened screen.
     */
    private void opensAndBack(String row, Class<? extends Activity> screen) {
        driver.tap(row);
        assertTrue(screen.isInstance(driver.current()));
        driver.current().finish();
        driver.settle();
    }

    @Test
    public void profileRowsOpenTheirPagesAndLogOut() {
        // Seeds a logged-in member who has agreed and is past the first run; commit() writes
        // synchronously, so the values are in place before TabActivity starts.
        prefs().edit().putBoolean("agree_gdpr", true).putBoolean("first_time", false).putString("username", "王小明").commit();
        driver.start(TabActivity.class, new Intent(driver.app(), TabActivity.class));
        driver.tap("會員");
        assertTrue(texts().containsAll(List.of("王小明", "登出")));

        // These rows leave the app, so only the recorded intent is checked; two of the links are
        // compared by suffix only.
        driver.tap("拜訪雲軌APP");
        assertEquals("market://details?id=tw.com.velvenex.enterprise", lastExternal());
        driver.tap("雲軌粉絲專頁");
        assertEquals("https://www.facebook.com/examplerail", lastExternal());
        driver.tap("搭雲軌•遊台灣旅遊產品");
        assertTrue(lastExternal().endsWith("383d9d45-698b-4e17-a84f-c7cb90b5adc5"));
        driver.tap("分享APP");
        assertEquals(Intent.ACTION_SEND + " https://play.google.com/store/apps/details?id=tw.com.velvenex.tlife", lastExternal());
        driver.tap("隱私權條款");
        assertTrue(lastExternal().endsWith("d1fa3bcb-a016-47e2-88c6-7b7cbed00ed5"));
        opensAndBack("收藏文章", FavoriteActivity.class);
        opensAndBack("版權聲明", CopyrightActivity.class);

        // The name is tapped before logout; afterwards the username key must be gone altogether,
        // not just blanked, and the login row must open LoginActivity.
        driver.tap("王小明");
        driver.tap("登出");
        assertFalse(prefs().contains("username"));
        opensAndBack("登入雲軌會員TGo", LoginActivity.class);
        // Scrolls the member list to its end, where the version line is expected.
        driver.tap("scroll:rv_member_items");
        assertTrue(texts().contains("Version:1"));
    }

    @Test
    public void loginRefusesEmptyFieldsShowsEachErrorAndSavesMember() {
        LoginActivity login = driver.start(LoginActivity.class, new Intent(driver.app(), LoginActivity.class));
        // With both fields empty the account check is the one reported.
        driver.tap("登入");
        assertEquals("請輸入帳號", ShadowToast.getTextOfLatestToast());
        driver.tap("type:et_name=A123456789");
        driver.tap("登入");
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
        driver.tap("type:et_password=wrong");
        driver.tap("登入");
        assertEquals("帳號不存在或密碼錯誤！若密碼輸入錯誤累積5次，帳號將被鎖定。", ShadowToast.getTextOfLatestToast());
        // A user that exists but is not activated gets its own message, and the screen must stay
        // open.
        driver.tap("type:et_name=C100000003");
        driver.tap("type:et_password=wait0003");
        driver.tap("登入");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您尚未啟用此帳號。"));
        assertFalse(login.isFinishing());

        // Fields are overwritten by typing again; a good login stores name and card id, clears
        // first_time and finishes the activity.
        driver.tap("type:et_name=A123456789");
        driver.tap("type:et_password=tlife123");
        driver.tap("登入");
        assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", prefs().getString("username", null));
        assertEquals("TG0000001", prefs().getString("mbrCardId", null));
        assertFalse(prefs().getBoolean("first_time", true));
        assertTrue(login.isFinishing());
    }

    @Test
    public void gdprPolicyShowsPageAndAgreeSavesAndCloses() {
        GDPRActivity gdpr = driver.start(GDPRActivity.class, new Intent(driver.app(), GDPRActivity.class));
        // Opening the policy shows it in the screen's WebView and sets the agree button to GONE.
        driver.tap("隱私權條款");
        WebView page = gdpr.findViewById(R.id.webView);
        assertTrue(page.isShown());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("d1fa3bcb-a016-47e2-88c6-7b7cbed00ed5"));
        assertEquals(View.GONE, gdpr.findViewById(R.id.btn_agree).getVisibility());

        // A fresh screen is started for the agree step, since on the first one the button is GONE
        // after opening the policy.
        gdpr = driver.start(GDPRActivity.class, new Intent(driver.app(), GDPRActivity.class));
        driver.tap("同意");
        assertTrue(prefs().getBoolean("agree_gdpr", false));
        assertTrue(gdpr.isFinishing());
    }
}
