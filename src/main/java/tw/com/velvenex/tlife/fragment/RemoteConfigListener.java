/*
 * After a Remote Config fetch, reads "must_update" as a JSON object and sets the fragment's
 * mustUpdate from its "android" entry.
 */
package tw.com.velvenex.tlife.fragment;

import org.json.JSONObject;

class RemoteConfigListener implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {

    final ArticleFragment fragment;

    RemoteConfigListener(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
        if (task.isSuccessful()) {
            // Example: {"android":"true"} sets mustUpdate true and {"android":"false"} sets it
            // false; any other text yields false.
            final String jsonString = fragment.remoteConfig.getString("must_update");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String parseresult = jsonObject.getString("android");
                fragment.mustUpdate = parseresult.equals("true");
            } catch (Exception e) { }
        }
    }
}
