package tw.com.velvenex.tlife.activity;

import android.util.Log;

/**
 * Error callback for the issue request. It only logs.
 */
class IssueErrorListener implements b.a.a.s.a_2 {
    final IssueActivity activity;

    IssueErrorListener(IssueActivity activity) {
        this.activity = activity;
    }

    @Override // b.a.a.s.a_2
    public void a(b.a.a.x error) {
        // The error's response field can be null, so the code is only logged when it is set.
        if (error.a != null) {
            Log.d("TAG", "Error Response code: " + error.a.a);
        }
    }
}
