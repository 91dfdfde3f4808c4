/*
 * Backs a RecyclerView of articles that loads page by page over Volley, with an optional video
 * banner as row 0 and a loading footer after the last article. Construction sends an ad request,
 * and its response (adsListener) stores the first ad and calls loadMore. loadMore sends the
 * featured-banner request when hasBanner is set, plus the posts request for the current page,
 * which ArticlesResponseListener answers. The shared fields articles, banner, page, hasMore and
 * isLoading are updated by those handlers. Binding the last article row calls loadMore again, and
 * isLoading keeps loadMore from sending overlapping requests.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.ArticleActivity;
import tw.com.velvenex.tlife.activity.YoutubeActivity;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.model.ArticleModel;
import tw.com.velvenex.tlife.model.BannerModel;
import tw.com.velvenex.tlife.model.PageInfo;
import tw.com.velvenex.tlife.ui.RowViewHolder;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Set by loadMore after it queues requests and cleared by the response and error handlers.
     * While it is true, loadMore returns at once and ListItemClickListener ignores taps.
     */
    boolean isLoading = false;

    /**
     * Created and shown on the first loadMore only; later calls reuse the dismissed dialog without
     * showing it again, and the handlers only dismiss it.
     */
    ProgressDialog loadingDialog;

    /**
     * Timeout retry budget read by errorListener and NetworkErrorListener.
     */
    int maxRetries = 5;
    int retryCount = 1;

    /**
     * Category slug added as a filter to the posts URL; null requests posts from every category.
     */
    String category = null;

    com.android.volley.Response.Listener<JSONObject> adsListener = new com.android.volley.Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try
            {
                JSONArray posts = response.getJSONArray("result");
                // An empty result leaves featuredPosts empty, so the posts load with no ad rows
                // spliced in.
                if ( posts.length() > 0 )
                {
                    BannerModel ad = new BannerModel(posts.getJSONObject(0));
                    if ( ad.link != null )
                    {
                        featuredPosts.add(ad);
                    }
                }

                loadMore();
            }
            catch (JSONException e) {
                e.printStackTrace();
                // the first page is loaded without an ad
                loadMore();
            }
        }
    };


    /**
     * Cleared when a page comes back empty or with fewer than ten posts. It decides whether the
     * footer row exists and whether binding the last row asks for another page, and only the
     * constructor and a pull-to-refresh set it true again.
     */
    boolean hasMore = true;
    private static final String TAG = MenuRowAdapter.class.getSimpleName();

    /**
     * Rows in list order, including ads converted by convertFeatured. A page-1 response replaces
     * this list; later pages append to it.
     */
    ArrayList< ArticleModel > articles = null;

    /**
     * Ads from the ad request; fetchAds sends that request only while this list is empty.
     */
    ArrayList<BannerModel> featuredPosts = null;

    Context context = null;

    /**
     * Responsible for refreshing the articles when layout is pulled down
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefresh.setRefreshing(true);
            // Resetting page to 1 makes the next posts response replace articles instead of
            // appending. If a load is still running, isLoading makes loadMore return, and the
            // spinner stays on until that load's handler stops it.
            page = 1;
            hasMore = true;
            loadMore();
        }
    };

    /**
     * 1-based page number of the next posts request, raised by one after each non-empty page
     * response.
     */
    int page = 1;

    /**
     * Handles one page of posts.
     */
    com.android.volley.Response.Listener<JSONObject> postsListener = new com.android.volley.Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try
            {
                String status =  response.getString("status");

                if ( status.equals("ok") )
                {
                    JSONArray result = response.getJSONArray("result");

                    if ( result.length() == 0 )
                    {
                        hasMore = false;

                        isLoading = false;
                        if ( loadingDialog != null) loadingDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        notifyDataSetChanged();
                        return;
                    }

                    ArrayList<ArticleModel> _posts = new ArrayList<>();

                    for(int i=0; i<result.length(); i++)
                    {
                        JSONObject post = result.getJSONObject(i);
                        ArticleModel article = new ArticleModel(post);

                        _posts.add(article);
                    }

                    if ( hasBanner )
                    {
                        if ( page == 1 )
                        {
                            articles = new ArrayList<>();

                            // the ad is shown as an extra row above the posts
                            if ( featuredPosts.size() > 0 )
                            {
                                articles.add(convertFeatured(featuredPosts.get(0)));
                            }

                            articles.addAll(_posts);
                        }
                        else
                        {
                            articles.addAll(_posts);
                        }
                    }
                    else
                    {
                        if ( page == 1 )
                        {
                            articles = _posts;
                        }
                        else
                        {
                            articles.addAll(_posts);
                        }
                    }

                    notifyDataSetChanged();

                    page++;

                    if ( loadingDialog != null) loadingDialog.dismiss();
                    swipeRefresh.setRefreshing(false);
                    isLoading = false;
                }
                else
                {
                    isLoading = false;
                    if ( loadingDialog != null) loadingDialog.dismiss();
                    swipeRefresh.setRefreshing(false);
                    notifyDataSetChanged();
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
                isLoading = false;
                if ( loadingDialog != null) loadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                notifyDataSetChanged();
            }

        }
    };

    /**
     * Video banner for row 0. It is null until the featured response arrives, and until then the
     * banner row is bound without an image, a click handler or a description.
     */
    PageInfo banner;

    com.android.volley.Response.Listener<JSONObject> featuredListener = new com.android.volley.Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try
            {
                JSONArray arr = response.getJSONArray("result");
                // Only the first result entry is used. An empty array makes getJSONObject(0) throw
                // JSONException, which leaves the previous banner in place.
                banner = new PageInfo(arr.getJSONObject(0));

                // Redraws every row so that row 0 picks up the new banner.
                notifyDataSetChanged();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by the ad, featured and post requests. A TimeoutError retries through loadMore up to
     * maxRetries in total. retryCount starts at 1 and is never reset, so at most 4 retries happen
     * over the adapter's lifetime.
     */
    com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            if ( error.networkResponse != null )
            {
                Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
            }

            // Example: with maxRetries 5, the first timeout raises retryCount from 1 to 2 and
            // retries. The fourth timeout raises it to 5, and from then on every error takes the
            // else branch.
            if ( error instanceof com.android.volley.TimeoutError && retryCount < maxRetries )
            {
                retryCount++;
                // isLoading is still true from the failed call; it is cleared so that this loadMore
                // sends the requests again.
                isLoading = false;
                loadMore();
            }
            else
            {
                // Non-timeout errors, and timeouts once the budget is spent, stop the spinner and
                // dialog. They show the same message as a snackbar on the coordinator when there
                // is one, else as a toast.
                swipeRefresh.setRefreshing(false);
                if ( loadingDialog != null) loadingDialog.dismiss();

                if ( coordinator != null )
                {
                    UiUtils.showSnackbar("網路連線異常", coordinator, context);
                }
                else
                {
                    Toast.makeText(context, "網路連線異常", Toast.LENGTH_SHORT).show();
                }

                // hasMore is left unchanged, so binding the last row again or pulling to refresh
                // can send the request once more.
                isLoading = false;
            }
        }
    };

    /**
     * When true, row 0 is the banner, each article sits at its index plus one, the footer moves
     * one row later, and loadMore also fetches the featured banner.
     */
    boolean hasBanner = false;
    /**
     * Static, so the layout given to the most recently constructed adapter is used by every
     * instance and by NetworkErrorListener. When it is null, a toast is shown instead.
     */
    static CoordinatorLayout coordinator = null;

    SwipeRefreshLayout swipeRefresh = null;

    private com.android.volley.RequestQueue requestQueue;

    /**
     * The fragmentManager is not used. Construction immediately starts the ad request, which in
     * turn triggers the first page load.
     */
    public ArticleListAdapter(Context context, android.app.FragmentManager fragmentManager, SwipeRefreshLayout refreshLayout,
                               CoordinatorLayout coordinatorLayout,  String cat, boolean showBanner) {

        this.context = context;
        swipeRefresh = refreshLayout;
        coordinator = coordinatorLayout;

        swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);

        swipeRefresh.setOnRefreshListener(refreshListener);

        if ( cat != null )
        {
            category = cat;
        }


        // Always true for a new instance, because the field starts as null, so both lists begin
        // empty here.
        if ( articles == null )
        {
            articles = new ArrayList<>();
            featuredPosts = new ArrayList<>();
        }

        page = 1;
        hasMore = true;
        // Set before any request is queued, because the ad response reaches loadMore, which reads
        // hasBanner.
        hasBanner = showBanner;

        if ( requestQueue == null )
        {
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
        }

        // No posts request is sent here; the first page is requested from the ad response's
        // handler.
        fetchAds();

    }

    /**
     * With featuredPosts empty, as it is right after construction, this posts the ads action, and
     * adsListener takes over from there. With an ad already stored, it does nothing.
     */
    private void fetchAds() {
        if ( featuredPosts.size() == 0 )
        {
            Map<String, String> params = new HashMap<>();
            params.put("action", "ads");
            params.put("type", "3");
            params.put("platform", "android");
            params.put("bundle_id", "tw.com.velvenex.tlife");

            JsonRequest request = new JsonRequest(Request.Method.POST,  "http://api-host.example/newsapp/api", params, adsListener, errorListener);

            requestQueue.add(request);
        }
    }


    /**
     * Queues the featured request when hasBanner is set, then the posts request for the current
     * page, and marks loading. Calls made while isLoading is true are dropped, so a scroll or
     * refresh during a load has no effect until a handler clears the flag.
     */
    final void loadMore()
    {
        if ( isLoading ) return;

        if ( loadingDialog == null )
        {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(context.getResources().getString(R.string.load_more));
            loadingDialog.show();
        }

        if ( hasBanner )
        fetchFeatured(requestQueue);

        fetchPosts(requestQueue);

        isLoading = true;
    }

    /**
     * Example: page 2 with category "news" gives
     * posts?page=2&per_page=10&_embed&filter[category_name]=news. The ten per page matches the
     * threshold that ArticlesResponseListener uses to detect the last page.
     */
    private void fetchPosts(com.android.volley.RequestQueue requestQueue) {
        String url = "http://content-host.example/wp-json/wp/v2/posts?page="+page+"&per_page=10&_embed";

        if ( category != null )
        {
            url = url + "&filter[category_name]="+category;
        }

        JsonRequest request = new JsonRequest(Request.Method.GET, url, null, new ArticlesResponseListener(this), errorListener);
        requestQueue.add(request);
    }

    /**
     * The footer is the row right after the last article. With hasBanner and 10 articles, row 0 is
     * the banner, rows 1 to 10 are the articles and row 11 is the footer.
     */
    private boolean isFooterPosition(int position)
    {
        if ( hasBanner )
        {
            return position == articles.size() + 1;
        }
        else
        {
            return position == articles.size();
        }
    }

    /**
     * Sent on every loadMore, so the banner is fetched again with each page and not only once.
     */
    private void fetchFeatured(com.android.volley.RequestQueue requestQueue) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "featured");
        params.put("bundle_id", "tw.com.velvenex.tlife");

        JsonRequest request = new JsonRequest(Request.Method.POST,  "http://api-host.example/newsapp/api", params, featuredListener, errorListener);
        requestQueue.add(request);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;

        View itemView;

        // 1: article row, 2: banner, 3: footer
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.article_row_item, parent, false);

            viewHolder = new RowViewHolder(itemView);

            return viewHolder;

        } else if (viewType == 2) {

            itemView = LayoutInflater.from(context).inflate(
                    R.layout.banner_layout, parent, false);

            viewHolder = new BannerViewHolder(itemView);

            return viewHolder;
        }

        else if (viewType == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            viewHolder = new FooterViewHolder(itemView);
        }
        else

        {
            // Any other view type is rejected; getItemViewType only returns 1, 2 or 3.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
        }

        return viewHolder;
    }

    /**
     * Turns an ad into an ArticleModel row with type "2", an empty title and excerpt, and the ad's
     * thumbnail and link. The type "2" makes onBindViewHolder draw the row as an image without
     * text. It also makes ListItemClickListener open the link through an ACTION_VIEW intent
     * instead of ArticleActivity.
     */
    ArticleModel convertFeatured(BannerModel featured)
    {
        ArticleModel a = new ArticleModel();
        a.type = "2";
        a.title = a.excerpt = "";

        a.imageUrl = featured.thumb;
        a.link = featured.link;

        return a;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if ( context == null ) return;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();

        Point size = new Point();
        mDisplay.getSize(size);
        // Screen width in pixels; rows are sized from it directly, not from the parent view.
        final int contentWidth = size.x;

        ViewGroup.LayoutParams lp;



        // Row 0 is the banner only when hasBanner is set; without a banner, row 0 is an ordinary
        // article.
        if ( isBannerPosition(position) && hasBanner )
        {
            BannerViewHolder bviewHolder  = (BannerViewHolder) holder;

            lp = bviewHolder.rootView.getLayoutParams();
            lp.width = contentWidth;
            // 16:9 height computed with integer division first: a 1080-pixel width gives 67 * 9 =
            // 603, slightly under the exact 607.5.
            lp.height =  (contentWidth / 16) * 9;

            if ( banner != null )
            {
                Glide.with(context)
                        .load(banner.getImageUrl())
                        .into(bviewHolder.thumbnail);

                // A new listener is set on each bind. It reads the banner field when clicked, so
                // it opens the latest video id.
                bviewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YoutubeActivity.class);
                        intent.putExtra("videoid", banner.getUrl());
                        context.startActivity(intent);
                    }
                });

                bviewHolder.description.setText(banner.getLabel());
            }


        }
        else if ( isFooterPosition(position) )
        {
            FooterViewHolder fHolder  = (FooterViewHolder) holder;

            // The footer is visible while more pages may exist and hidden once hasMore is cleared.
            if ( hasMore )
            {
                fHolder.rootView.setVisibility(View.VISIBLE);
            }
            else
            {
                fHolder.rootView.setVisibility(View.GONE);
            }
        }
        else
        {
            RowViewHolder vHolder  = (RowViewHolder) holder;

            if ( hasBanner )
            {
                vHolder.tagOverlay.setVisibility(View.VISIBLE);
            }
            else
            {
                vHolder.tagOverlay.setVisibility(View.GONE);
            }

            // Leaves the row unbound while there are no articles.
            if (articles.size() == 0 )
            {
                return;
            }

            ArticleModel article;
            if ( hasBanner )
            {
                // With the banner, row 1 shows articles[0].
                article = articles.get(position -1);
            }
            else
            {
                article = articles.get(position);
            }

            // Removing "#038;" turns the encoded ampersand "&#038;" into "&", and "&#8217;"
            // becomes a plain apostrophe.
            vHolder.titleTextView.setText(article.title.replace("#038;", "").replace("&#8217;", "'"));
            vHolder.descTextView.setText(article.excerpt.replace("#038;", "").replace("&#8217;", "'"));

            lp = vHolder.imageView.getLayoutParams();

            // Types "post" and "1" are drawn as articles with a 16:9 image and text. Any other
            // type, such as the "2" from convertFeatured, is drawn as an image-only ad.
            if ( article.type.equals("post") || article.type.equals("1") )
            {
                if ( article.imageUrl != null )
                {
                    // Glide is skipped for a URL of one character or less, or when UiUtils reports
                    // the activity invalid.
                    if (article.imageUrl.length() > 1 && !UiUtils.isActivityInvalid((Activity) context)) {

                        Glide.with(context)
                                .load(article.imageUrl)
                                .into(vHolder.imageView);

                    } else {
                        Log.e("", "test");
                    }
                }

                // set for a post without an image too, since the row may be recycled from an ad
                vHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                vHolder.titleTextView.setVisibility(View.VISIBLE);
                vHolder.descTextView.setVisibility(View.VISIBLE);

                vHolder.tagTitleTextView.setText(article.categoryName);

                vHolder.tagSubTextView.setText(article.categorySlug);

                lp.width = contentWidth;
                lp.height =  (contentWidth / 16) * 9;
            }
            else
            {
                // Hides the category overlay for ads, even though hasBanner turned it on a few
                // lines above.
                vHolder.tagOverlay.setVisibility(View.GONE);

                if ( article.imageUrl != null )
                {
                    RequestCreator requestCreator = Picasso.with(context).load(article.imageUrl);
                    // A target height of 0 lets Picasso keep the image's aspect ratio while
                    // scaling it to the screen width.
                    requestCreator.resize(contentWidth, 0);
                    requestCreator.into(vHolder.imageView);
                }

                vHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                vHolder.titleTextView.setVisibility(View.GONE);
                vHolder.descTextView.setVisibility(View.GONE);

                // Ads take their natural height, unlike the fixed 16:9 article image. Both
                // branches set lp, so a recycled row does not keep the other kind's size.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }



            // The article's link is the key of its read flag in the "newsapp" preferences, which
            // ListItemClickListener writes on a tap; a read article's title is drawn gray.
            boolean read = context.getSharedPreferences("newsapp", Context.MODE_PRIVATE).getBoolean(article.link, false);

            if ( read )
            {
                vHolder.titleTextView.setTextColor(Color.GRAY);
            }
            else
            {
                vHolder.titleTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.titleColor));
            }

            vHolder.imageView.setLayoutParams(lp);

            // Compares position with the last index of articles without the banner offset. With
            // hasBanner, it therefore fires while binding the row that shows the second-to-last
            // article.
            if ( position == articles.size() - 1 && hasMore)
            {
                loadMore();
            }

            // The position is captured at bind time, and the listener maps it back to an article
            // with the same banner offset.
            vHolder.rowLayout.setOnClickListener(new ListItemClickListener(this, position));
        }

    }


    /**
     * Checks only the position; every caller also tests hasBanner.
     */
    private boolean isBannerPosition(int position)
    {
        if ( position == 0 )
        return true;

        return false;
    }

    /**
     * One extra row for the footer is added only while more pages may exist and the list is not
     * empty. The banner row adds one more when hasBanner is true.
     */
    @Override
    public int getItemCount() {

        // Example: 20 articles with hasMore and hasBanner give 22 rows, namely the banner, 20
        // articles and the footer.
        if ( hasMore && articles.size() > 0 ) return articles.size() + 1 + (hasBanner ? 1 : 0);  //footer

        return articles.size() + (hasBanner ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // These checks mirror onBindViewHolder's, so each row gets the holder type that
        // onBindViewHolder casts it to.
        if ( isBannerPosition(position) && hasBanner )
        {
            return 2;
        }
        else if ( isFooterPosition(position) && hasMore)
        {
            return 3;
        }

        return 1;
    }

    public interface ArticleListCallback
    {
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public FooterViewHolder(View view) {
            super(view);
            rootView = view;
        }
    }

    /**
     * Looks up the play button, thumbnail and description once, so each bind only sets their
     * content.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbnail;
        public final Button playButton;
        public final TextView description;

        public BannerViewHolder(View view) {
            super(view);

            rootView = view;

            playButton = (Button) view.findViewById(R.id.play_button);
            thumbnail = (ImageView) view.findViewById(R.id.youtubeImageView);

            description = (TextView) view.findViewById(R.id.tv_description);
        }
    }
}
