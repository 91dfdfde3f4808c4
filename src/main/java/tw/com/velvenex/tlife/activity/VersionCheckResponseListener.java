package tw.com.velvenex.tlife.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.data.PrefsUtil;

/**
 * Compares the server's Android version with "versionName.versionCode" and sets the "restricted"
 * preference.
 */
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
            // Builds the string that is compared, e.g. versionName "2.1" with versionCode 5 gives
            // "2.1.5".
            String current_version = packageInfo.versionName + "." + packageInfo.versionCode;
            // This is a plain String comparison, character by character, not a numeric comparison.
            // For example, "2.1.6" against "2.1.5" gives 1.
            int version = new_version.compareTo(current_version);
            // A newer server version clears "restricted" and shows the dialog. Moving on then
            // depends on the user's choice.
            if (version >= 1) //new_version>current_version
            {
                PrefsUtil.putBoolean2(this.activity, "restricted", false);
                new AlertDialog.Builder(this.activity).setTitle("更新提示").setMessage(message)
                        .setPositiveButton("前往更新", new UpdateDialogClickListener(this, update_link))
                        .setNegativeButton("取消", new DialogCancelListener(this)).show();
            } else if (version <= -1)
            {
                // A local version newer than the server's sets "restricted" to true and continues
                // right away.
                PrefsUtil.putBoolean2(this.activity, "restricted", true);
                this.activity.showHomeFragment(true);
            } else {
                PrefsUtil.putBoolean2(this.activity, "restricted", false);
                this.activity.showHomeFragment(true);
            }
        } catch (JSONException e) {
            // If any of the three keys is missing, nothing is stored and showHomeFragment
            // is never called.
            Log.e("TAG", "");
        }
    }
}
