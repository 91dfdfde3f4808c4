/*
 * Feeds VersionCheckResponseListener a reply whose version is newer only when parts are compared
 * as numbers, then checks that restricted is stored as false and an alert is showing.
 */
package tw.com.velvenex.tlife.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.velvenex.tlife.data.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckResponseListenerTest {
    @Test
    public void serverVersionIsComparedPartByPartAsNumbers() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // installed "1.9" with versionCode 1 is "1.9.1"; the server's "1.10" is newer
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9";
        new VersionCheckResponseListener(activity).onResponse(new JSONObject().put("result", new JSONObject()
                .put("version_android", "1.10").put("version_android_message", "有新版本")
                .put("update_link_android", "https://play.google.com/store/apps/details?id=tw.com.velvenex.tlife")));
        // The default is true, so this passes only if the listener wrote false.
        assertFalse(PrefsUtil.getPrefs(activity).getBoolean("restricted", true));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
