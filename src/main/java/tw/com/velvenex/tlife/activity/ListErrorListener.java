package tw.com.velvenex.tlife.activity;

import android.util.Log;

/**
 * Error callback for the list requests. It only logs.
 */
class ListErrorListener implements b.a.a.s.a_2 {
    final ListActivity activity;

    ListErrorListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.x error) {
        Log.e("TAG", error.toString());
    }
}
