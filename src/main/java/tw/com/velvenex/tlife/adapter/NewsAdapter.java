/*
 * Pages a post feed into a RecyclerView, optionally filtered by a search term. A banner can take
 * position 0, and a footer row follows the posts while more pages may exist. The constructor wires
 * swipe-to-refresh and requests the first page, and binding the last post row calls loadMore for
 * the next one. Replies go to ArticleListListener and ArticleErrorListener, which are built with
 * this adapter and can reach its package-visible posts, currentPage, hasMore, loading and dialog
 * fields. Rows grey out titles whose link is marked read and lay out ads differently from posts.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.model.ArticleModel;
import tw.com.velvenex.tlife.model.BannerModel;
import tw.com.velvenex.tlife.model.PageInfo;
import tw.com.velvenex.tlife.ui.RowViewHolder;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MenuRowAdapter.class.getSimpleName();
    /**
     * Static, so each new adapter replaces the layout reference seen by all instances.
     */
    static CoordinatorLayout coordinatorLayout;

    Context context;

    SwipeRefreshLayout refreshLayout;
    ArrayList<ArticleModel> posts;
    ArrayList<BannerModel> ads;

    /**
     * Blocks loadMore and row clicks while a page request is out. loadMore sets it to true, and
     * nothing in this class sets it back to false.
     */
    boolean loading = false;
    int maxRetries = 5;
    int initialPage = 1;
    /**
     * Page number put into each fetch URL; this class only sets it to initialPage.
     */
    int currentPage;
    /**
     * While true, getItemCount adds a footer row and binding the last post row requests another
     * page.
     */
    boolean hasMore;
    String searchQuery = null;

    private boolean bannerEnabled = false;
    /**
     * While null, the banner row keeps its size but gets no image, label or play handler.
     */
    PageInfo   banner;

    private RequestQueue requestQueue;

    /**
     * Created and shown only when null, so later page loads show no new dialog unless the field is
     * cleared.
     */
    ProgressDialog loadingDialog;

    Response.Listener<JSONObject> responseListener = new FeaturedPostListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
    Response.Listener<JSONObject> postsListener = new ArticleListListener(this);
    Response.ErrorListener postsErrorListener = new ArticleErrorListener(this);

    public NewsAdapter(Context context, android.app.FragmentManager fragmentManager, SwipeRefreshLayout layout, CoordinatorLayout container, String searchQuery, boolean showBanner) {
        this.context = context;
        this.refreshLayout = layout;
        this.coordinatorLayout = container;

        layout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);
        layout.setOnRefreshListener(refreshListener);

        if (searchQuery != null) {
            this.searchQuery = searchQuery;
        }

        if (posts == null) {
            posts = new ArrayList<>();
            ads = new ArrayList<>();
        }

        currentPage = initialPage;
        hasMore = true;
        this.bannerEnabled = showBanner;

        if (requestQueue == null) {
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
        }

        loadMore();
    }

    /**
     * Allows one page request at a time: it returns while a request is out and sets loading after
     * queueing. It is called by the constructor and when the last post row binds.
     */
    final void loadMore() {
        if (loading) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(context.getResources().getString(R.string.load_more));
            loadingDialog.show();
        }

        fetchPosts(requestQueue);

        loading = true;
    }

    private boolean isFooterPosition(int position) {
        return position == posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 (article row), 2 (banner) and 3 (footer) match getItemViewType; any other
        // value throws.
        if(viewType == 1){
            View rowView = LayoutInflater.from(context).inflate(R.layout.article_row_item, parent, false);
            RowViewHolder rowViewHolder = new RowViewHolder(rowView);
            return rowViewHolder;
        } else if(viewType == 2){
            View bannerView = LayoutInflater.from(context).inflate(R.layout.banner_layout, parent, false);
            BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView);
            return bannerViewHolder;
        } else if (viewType == 3) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(footer);
            return footerViewHolder;
        } else {
            throw new RuntimeException("There is no type that matches the type "
                    + viewType
                    + " + make sure your using types    "
                    + "correctly");
        }
    }

    /**
     * Builds a GET for ten posts of currentPage with embedded data, adding the URL-encoded search
     * term as a filter. For example, page 2 with query "a b" adds page=2 and filter[s]=a%20b.
     */
    private void fetchPosts(RequestQueue requestQueue) {
        String base = "http://news-feed.example/wp-json/wp/v2/posts?page=" + currentPage + "&per_page=10&_embed";

        if (searchQuery != null) {
            base += "&filter[s]=" + Uri.encode(searchQuery);
        }

        JsonRequest request = new JsonRequest(Request.Method.GET,
                base,
                null, postsListener, postsErrorListener);

        requestQueue.add(request);
    }

    @Override
    public int getItemCount() {
        // one extra footer row while more pages may be loaded
        if (hasMore && posts.size() > 0) {
            return posts.size() + 1;
        }

        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (context == null) {
            return;
        }

        // Screen width sets image sizes through width / 16 * 9 with integer division: a width of
        // 1080 gives 1080 / 16 = 67, and 67 * 9 = 603.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // banner
        if (isBannerPosition(position) && bannerEnabled) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder)holder;

            ViewGroup.LayoutParams layoutParams = bannerViewHolder.rootView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width / 16 * 9;

            if (banner != null) {
                Glide
                        .with(context)
                        .load(banner.getImageUrl())
                        .into(bannerViewHolder.thumbnail);

                bannerViewHolder.playButton.setOnClickListener(new YoutubeClickListener(this));
                bannerViewHolder.descriptionText.setText(banner.getLabel());
            }

        } else if (isFooterPosition(position)) {
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;

            if (hasMore) {
                footerViewHolder.footerView.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.footerView.setVisibility(View.GONE);
            }

        } else {
            RowViewHolder row = (RowViewHolder) holder;

            // The tag overlay shows only in feeds with a banner; the ad branch below hides it
            // again.
            if (bannerEnabled) {
                row.tagOverlay.setVisibility(View.VISIBLE);
            } else {
                row.tagOverlay.setVisibility(View.GONE);
            }

            if (posts.size() == 0) {
                return;
            }

            ArticleModel post = posts.get(position);
            row.titleTextView.setText(post.title);
            row.descTextView.setText(post.excerpt);

            ViewGroup.LayoutParams layoutParams = row.imageView.getLayoutParams();

            // Rows whose type is neither "post" nor "1" are drawn as full-width ads: image only,
            // resized to screen width with a height of 0 so the aspect ratio is kept, and titles
            // hidden.
            if (!post.type.equals("post") && !post.type.equals("1")) {
                row.tagOverlay.setVisibility(View.GONE);

                if (post.imageUrl != null) {
                    RequestCreator requestCreator = Picasso
                            .with(this.context)
                            .load(post.imageUrl);
                    requestCreator.resize(width, 0);

                    requestCreator.into(row.imageView);
                }

                row.imageView.setScaleType(ImageView.ScaleType.CENTER);
                row.titleTextView.setVisibility(View.GONE);
                row.descTextView.setVisibility(View.GONE);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (post.imageUrl != null) {

                    // Glide loads only when the URL is longer than one character and the activity
                    // is still usable.
                    if (post.imageUrl.length() > 1 && !UiUtils.isActivityInvalid((Activity) context)) {
                        Glide
                                .with(this.context)
                                .load(post.imageUrl)
                                .into(row.imageView);
                    } else {
                        Log.e("", "test");
                    }
                }

                // set for a post without an image too, since the row may be recycled from an ad
                row.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.titleTextView.setVisibility(View.VISIBLE);
                row.descTextView.setVisibility(View.VISIBLE);
                row.tagTitleTextView.setText(post.categoryName);
                row.tagSubTextView.setText(post.categorySlug);
                layoutParams.width = width;
                layoutParams.height = width / 16 * 9;
            }

            // Read state is keyed by link, as written by FeedItemClickListener.
            SharedPreferences settings = context.getSharedPreferences("newsapp", Context.MODE_PRIVATE);
            Boolean read = settings.getBoolean(post.link, false);

            if (read) {
                row.titleTextView.setTextColor(Color.GRAY);
            } else {
                row.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.titleColor));
            }

            row.imageView.setLayoutParams(layoutParams);

            // load the next page when the last row is bound
            if (position == posts.size() - 1) {
                // loadMore's loading check stops repeated binds of this row from sending duplicate
                // requests.
                if (hasMore) {
                    loadMore();
                }
            }

            // A new listener on each bind records the position this holder now shows.
            row.rowLayout.setOnClickListener(new FeedItemClickListener(this, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Banner at position 0 when enabled, footer at posts.size() while hasMore, and a row
        // everywhere else. For example, 3 posts with more pending give 4 items, with type 3 at
        // position 3.
        if (isBannerPosition(position) && bannerEnabled) {
            return 2;
        } else if (isFooterPosition(position) && hasMore) {
            return 3;
        } else {
            return 1;
        }
    }

    private boolean isBannerPosition(int position) {
        return position == 0;
    }

    /**
     * Holds the footer view so its visibility can be set on bind.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public final View footerView;

        public FooterViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
        }
    }

    /**
     * Looks up the banner's child views once for each inflated banner, so binds can reuse them.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbnail;
        public final TextView descriptionText;
        public final Button playButton;


        //Initialize the views
        public BannerViewHolder(View v) {
            super(v);
            rootView = v;
            playButton = (Button) v.findViewById(R.id.play_button);
            thumbnail = (ImageView) v.findViewById(R.id.youtubeImageView);
            descriptionText = (TextView) v.findViewById(R.id.tv_description);
        }
    }
}
