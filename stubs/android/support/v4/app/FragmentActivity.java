// Stand-in for the support library's android.support.v4.app.FragmentActivity (not on Maven Central).
// Glide 3.7 tests "context instanceof FragmentActivity"; no activity of the app extends this class,
// so Glide takes its framework-fragment path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
