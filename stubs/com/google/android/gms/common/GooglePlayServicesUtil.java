// Stand-in for Play services' GooglePlayServicesUtil (not served on Maven Central).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    /** As the real one: null for status 0 (success), otherwise a dialog (not yet shown) telling of the error. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == 0) {
            return null;
        }
        // Unlike the real dialog, this one has only an OK button and offers no repair action.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
