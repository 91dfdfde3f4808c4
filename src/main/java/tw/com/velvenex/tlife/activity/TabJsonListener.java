package tw.com.velvenex.tlife.activity;

import org.json.JSONObject;

import tw.com.velvenex.tlife.model.ArticleModel;

class TabJsonListener implements b.a.a.s.b_2<JSONObject> {
    final TabActivity activity;

    TabJsonListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        ArticleModel article = new ArticleModel(response);
        activity.openArticle(article);
    }
}
