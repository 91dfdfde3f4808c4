// Stand-in for the support library's android.support.v7.app.AppCompatActivity (not on Maven Central).
// The framework Activity does the work: the toolbar becomes the framework action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Makes the toolbar this activity's action bar (the window must have no action bar of its own). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar: the toolbar given to setSupportActionBar, or the window's own action bar. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
