package tw.com.velvenex.tlife.activity;

import android.util.Log;

class TabErrorListener implements b.a.a.s.a_2 {
    final TabActivity activity;

    TabErrorListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.x error) {
        Log.e("TAG", error.toString());
    }
}
