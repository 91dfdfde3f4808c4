/*
 * Click handler that passes any tap on its view to the GDPR activity's showPolicy.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;

class GdprPolicyClickListener implements View.OnClickListener {
    final GDPRActivity activity;

    GdprPolicyClickListener(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPolicy();
    }
}
