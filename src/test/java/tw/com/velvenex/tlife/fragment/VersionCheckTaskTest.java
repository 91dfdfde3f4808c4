/*
 * Drives ArticleFragment's update check without any network. Each check attaches the fragment on
 * first use, plants a store version and the mustUpdate flag, then runs
 * VersionCheckTask.onPostExecute directly and returns the dialog the fragment holds. The tests
 * show that a forced update leaves only the store button and closes an earlier dialog, and that
 * its button opens a Play Store page. They also show that only a store version above the app's
 * produces a dialog.
 */
package tw.com.velvenex.tlife.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.velvenex.tlife.R;

/**
 * The update check once the store page has answered (onPostExecute); the app's versionName is "1".
 * The task's constructor and the fetched version are private, hence the reflection. The plain
 * suggest-update case is in OtherJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ArticleFragment fragment = ArticleFragment.newInstance(activity, null, true);

    Dialog check(String storeVersion, boolean mustUpdate) throws Exception {
        // The fragment is attached only on the first call, so a second check in the same test
        // works on the same fragment and can replace its first dialog. commitNow and idling the
        // main looper let the fragment reach its activity before onPostExecute runs.
        if (fragment.getActivity() == null) {
            activity.getFragmentManager().beginTransaction().add(fragment, "home").commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.mustUpdate = mustUpdate;
        Field latest = ArticleFragment.class.getDeclaredField("latestVersion");
        latest.setAccessible(true);
        latest.set(fragment, storeVersion);
        Constructor<ArticleFragment.VersionCheckTask> c =
                ArticleFragment.VersionCheckTask.class.getDeclaredConstructor(ArticleFragment.class);
        c.setAccessible(true);
        // onPostExecute gets null, so the result depends only on the planted latestVersion field
        // and mustUpdate.
        c.newInstance(fragment).onPostExecute(null);
        // A null result means no dialog was made for this version.
        return fragment.dialog;
    }

    static String label(Dialog d, int id) {
        return ((Button) d.findViewById(id)).getText().toString();
    }

    @Test
    public void mustUpdateLeavesOnlyTheStoreButtonAndReplacesAnOpenDialog() throws Exception {
        Dialog first = check("2", true);
        Dialog d = check("3", true);
        assertFalse(first.isShowing());
        assertEquals("更新", label(d, R.id.btnConfirm));
        // A cancel button of width 0 is how the forced update takes away the choice to skip.
        assertEquals(0, d.findViewById(R.id.btnCancel).getLayoutParams().width);
        // Earlier started activities are cleared so the next one read is the intent fired by the
        // click.
        shadowOf(activity).clearNextStartedActivities();
        d.findViewById(R.id.btnConfirm).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
    }

    @Test
    public void sameOlderOrUnknownVersionShowsNothingANewerDottedOneAsks() throws Exception {
        // Each value is compared with versionName "1". Equal ("1", "1.0"), older ("0", "0.9.1") or
        // null must give no dialog; the value also serves as the assertion message.
        for (String v : new String[] {"1", "0", "1.0", "0.9.1", null}) {
            assertNull(v, check(v, true));
        }
        // "1.0.1" is newer than "1" by its third part, so a dialog shows even without mustUpdate.
        assertTrue(check("1.0.1", false).isShowing());
    }
}
