package tw.com.velvenex.tlife.fragment;

import org.json.JSONObject;

class RemoteConfigListener implements b.d.a.a.f.c_2<Boolean> {

    final ArticleFragment fragment;

    RemoteConfigListener(ArticleFragment articleFragment) {
        fragment = articleFragment;
    }

    @Override
    public void a(b.d.a.a.f.h<Boolean> task) {
        if (task.e()) {
            final String jsonString = fragment.remoteConfig.a("must_update");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String parseresult = jsonObject.getString("android");
                fragment.mustUpdate = parseresult.equals("true");
            } catch (Exception e) { }
        }
    }
}
