package tw.com.velvenex.tlife;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./run.sh start [TAP ...]): runs the launcher activity, or -Dactivity with
 * -Dextras=key=value,..., against the backend stand-in, prints each screen and saves its picture
 * under target/screens/. Taps: a visible text or content description, id:NAME, back, up
 * (toolbar home), menu:ITEM_ID, type:ID=TEXT, search:ID (IME search), scroll:ID[:ROW] (a list to
 * that row or its end), pull:ID, fling:ID, swipe:ID (from its right edge leftwards),
 * push:MSG_TYPE:POST_ID:TITLE:BODY (a message to FCMService; empty TITLE and BODY: data only),
 * notification (opens the last one), link:TEXT (a link in the shown web page), wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        // -Dactivity is read relative to the app package and defaults to activity.EntryActivity.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                "tw.com.velvenex.tlife." + System.getProperty("activity", "activity.EntryActivity"));
        Intent intent = new Intent(driver.app(), cls);
        // Extras are split on commas, then on the first '=', and all values go in as strings. For
        // example, "a=b=c" gives key "a" the value "b=c". Entries without '=' are skipped, so an
        // empty property adds nothing.
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        driver.start(cls, intent);
        int n = 0;
        show(driver, n++);
        // Taps are split on whitespace, so one tap cannot hold a space. An empty property yields
        // one empty string, which is skipped.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) continue;
            if (tap.startsWith("push:")) {
                System.out.println("> " + tap);
                // The limit of 4 keeps colons in the body, and empty title and body stay as parts.
                // For example, "NEWS:106::" gives {"NEWS","106","",""}.
                Push.deliver(driver, tap.substring(5).split(":", 4));
            } else {
                driver.tap(tap);
            }
            show(driver, n++);
        }
    }

    /**
     * Pictures are named by two-digit step and screen class, for example "00-EntryActivity".
     */
    private static void show(AppDriver driver, int n) {
        System.out.print(driver.describe());
        if (!driver.passed().isEmpty()) System.out.println("   passed: " + driver.passed());
        if (driver.current() != null) System.out.println("   picture: " + driver.screenshot(String.format("%02d-%s", n, driver.current().getClass().getSimpleName())));
    }
}
