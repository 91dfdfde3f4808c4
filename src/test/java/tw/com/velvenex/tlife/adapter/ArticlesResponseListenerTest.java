/*
 * Feeds ArticlesResponseListener pages of post JSON and checks how ArticleListAdapter grows: where
 * featured ads go in, when paging stops, how a reused row is rebound, and what EventBus gets for
 * an empty first page. page(from, count) builds count posts with consecutive ids, ad(position)
 * queues a banner at that position, and rows() lists entries by id, or by link for ads. The
 * adapter's category key is food-taipei.
 */
package tw.com.velvenex.tlife.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.velvenex.tlife.event.TextEvent;
import tw.com.velvenex.tlife.model.BannerModel;
import tw.com.velvenex.tlife.ui.RowViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ArticlesResponseListenerTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ArticleListAdapter adapter = new ArticleListAdapter(activity, null,
            new SwipeRefreshLayout(activity), null, "food-taipei", false);
    final List<String> emptyKeys = new ArrayList<>();

    static JSONObject page(int from, int count) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) data.put(new JSONObject().put("id", from + i).put("type", "post"));
        return new JSONObject().put("data", data);
    }

    void ad(String position) throws Exception {
        adapter.featuredPosts.add(new BannerModel(new JSONObject().put("link", "http://ad/" + position)
                .put("thumb", "http://ad/t.png").put("position", position)));
    }

    String rows() {
        StringBuilder s = new StringBuilder();
        for (tw.com.velvenex.tlife.model.ArticleModel a : adapter.articles) s.append(a.id != null ? a.id : a.link).append(',');
        return s.toString();
    }

    @Test
    public void adsGoInAtTheirPositionsInListOrder() throws Exception {
        // With ten posts, the ad at 3 goes after 103, and then the ad at 11 lands after 110,
        // giving twelve rows; the ad at 20 lies past the list and is not placed.
        ad("3");
        ad("11");
        ad("20");
        new ArticlesResponseListener(adapter).onResponse(page(101, 10));
        assertEquals("101,102,103,http://ad/3,104,105,106,107,108,109,110,http://ad/11,", rows());
        // Ad rows carry type "2"; a full page of ten keeps hasMore true and moves page from 1 to
        // 2.
        assertEquals("2", adapter.articles.get(3).type);
        assertTrue(adapter.hasMore);
        assertEquals(2, adapter.page);
    }

    @Test
    public void shortPageIsLastAndIsAppended() throws Exception {
        // Ten then seven posts: the short second page sets hasMore false and clears isLoading,
        // while page still advances to 3.
        new ArticlesResponseListener(adapter).onResponse(page(101, 10));
        new ArticlesResponseListener(adapter).onResponse(page(111, 7));
        assertEquals(17, adapter.articles.size());
        assertFalse(adapter.hasMore);
        assertFalse(adapter.isLoading);
        assertEquals(3, adapter.page);
    }

    @Test
    public void postWithoutImageInARowLastUsedByAnAdShowsItsTitle() throws Exception {
        // With an ad at 1, the image-less post sits at index 2; the same holder is bound to the
        // ad, which hides the title, and then rebound to the post, which must show it again.
        ad("1");
        JSONObject noImage = new JSONObject().put("id", 102).put("type", "post")
                .put("title", new JSONObject().put("rendered", "無圖文章")).put("excerpt", new JSONObject().put("rendered", ""));
        new ArticlesResponseListener(adapter).onResponse(new JSONObject().put("data",
                new JSONArray().put(page(101, 1).getJSONArray("data").get(0)).put(noImage)));
        // View type 1 is used for the holder.
        RowViewHolder row = (RowViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.titleTextView.getVisibility());
        adapter.onBindViewHolder(row, 2);
        assertEquals("無圖文章", row.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, row.titleTextView.getVisibility());
    }

    /**
     * Collects the text of each TextEvent posted while this test is registered.
     */
    @Subscribe
    public void onEmpty(TextEvent event) {
        emptyKeys.add(event.text);
    }

    @Test
    public void emptyFirstPageEndsListAndReportsItsCategory() throws Exception {
        // Unregistering in finally keeps this instance from receiving events after the test.
        EventBus.getDefault().register(this);
        try {
            new ArticlesResponseListener(adapter).onResponse(page(0, 0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(adapter.hasMore);
        // An empty first page reports the adapter's key once, ends paging and leaves page at 1.
        assertEquals("[food-taipei]", emptyKeys.toString());
        assertEquals(1, adapter.page);
    }
}
