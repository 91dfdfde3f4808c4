/*
 * Decides from the server's version response whether to offer an update. The installed version
 * string is built from the package's version name and code and compared part by part with the
 * server's Android version. The result sets the restricted preference and then either shows an
 * update dialog, whose buttons reach the activity through this object, or shows the home fragment.
 */
package tw.com.velvenex.tlife.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.data.PrefsUtil;

class VersionCheckResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final ListActivity activity;

    VersionCheckResponseListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            JSONObject result = jsonObject.getJSONObject("result");
            String new_version = result.getString("version_android");
            String message = result.getString("version_android_message");
            String update_link = result.getString("update_link_android");
            PackageManager packageManager = this.activity.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // With version name 2.3 and version code 15 this gives 2.3.15, so the server value
            // must end in the version code to compare as equal.
            String current_version = packageInfo.versionName + "." + packageInfo.versionCode;
            // Compared part by part as numbers, a missing part counting as 0. For example, "2.10.5"
            // against "2.9.5" gives 1.
            String[] newParts = new_version.split("\\.");
            String[] currentParts = current_version.split("\\.");
            int comparison = 0;
            // The loop stops at the first part that differs; Integer.compare returns -1, 0 or 1,
            // which the branches below test.
            for (int i = 0; comparison == 0 && i < Math.max(newParts.length, currentParts.length); i++) {
                comparison = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0,
                        i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
            }
            // Server newer: restricted is cleared and the dialog is shown, and the home fragment
            // appears only if cancel is tapped.
            if (comparison >= 1) //new_version>current_version
            {
                PrefsUtil.putBoolean(this.activity, "restricted", false);
                new AlertDialog.Builder(this.activity).setTitle("更新提示").setMessage(message)
                        .setPositiveButton("前往更新", new UpdateDialogClickListener(this, update_link))
                        .setNegativeButton("取消", new DialogCancelListener(this)).show();
            } else if (comparison <= -1)
            {
                // Installed newer than the server, for example 2.3.16 against 2.3.15, sets
                // restricted to true before the home fragment is shown.
                PrefsUtil.putBoolean(this.activity, "restricted", true);
                this.activity.showHomeFragment(true);
            } else {
                PrefsUtil.putBoolean(this.activity, "restricted", false);
                this.activity.showHomeFragment(true);
            }
        } catch (JSONException | NumberFormatException e) {
            // If any of the three keys is missing, or a version part is not a number, nothing is
            // stored and the home list is shown.
            Log.e("TAG", "");
            this.activity.showHomeFragment(true);
        }
    }
}
