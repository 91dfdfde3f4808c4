package tw.com.velvenex.tlife.activity;

import android.view.View;

/**
 * Click handler that hands the click to the GDPR activity to show the policy.
 */
class GdprClickListener2 implements View.OnClickListener {
    final GDPRActivity activity;

    GdprClickListener2(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPolicy();
    }
}
