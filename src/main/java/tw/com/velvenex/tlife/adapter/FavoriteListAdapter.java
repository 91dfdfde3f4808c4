/*
 * Lists the favourite articles kept in the local database as full-width rows with a 16:9 picture.
 * The constructor registers its refresh listener on the swipe view and loads once; loadArticles
 * reads the whole list from FavoriteDbHelper in one call, showing a progress dialog around the
 * read and ending the swipe spinner. onBindViewHolder fills one row per position and gives each
 * row a click listener built with that position.
 */
package tw.com.velvenex.tlife.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.FavoriteDbHelper;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.model.ArticleModel;

/**
 * The list is swapped whole by loadArticles; getItemCount and onBindViewHolder read whichever list
 * is current.
 */
public class FavoriteListAdapter extends RecyclerView.Adapter <FavoriteListAdapter.ArticleViewHolder> {

    /**
     * Set to an empty list in the constructor, then replaced by what getFavorites returns.
     */
    ArrayList<ArticleModel> articles;
    Context context;

    SwipeRefreshLayout swipeRefresh;
    private ProgressDialog progressDialog;
    /**
     * Built by the field initializer, so it exists before the constructor registers it on the
     * swipe view.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new FavoriteRefreshListener(this);

    public FavoriteListAdapter(Context context, SwipeRefreshLayout swipeRefresh) {
        this.context = context;
        this.swipeRefresh = swipeRefresh;
        this.swipeRefresh.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2
        );
        this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        if (this.articles == null) {
            this.articles = new ArrayList<>();
        }
        // Loading here means the first item count already reflects the database.
        this.loadArticles();
    }

    final void loadArticles() {
        // The dialog is built once and reused on later refreshes.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(this.context.getResources().getString(R.string.load_more));
        }
        this.progressDialog.show();

        // Runs on the calling thread; the dialog is dismissed as soon as it returns.
        this.articles = new FavoriteDbHelper(context).getFavorites();

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Ends the pull-to-refresh spinner for the first load and for later ones alike.
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        ArticleModel article = this.articles.get(position);
        holder.titleText.setText(article.title);
        holder.descriptionText.setText(article.description);

        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // The cast needs the constructor's context to be an Activity; the image load is skipped
        // when UiUtils reports that activity as invalid.
        Activity activity = (Activity) context;
        if (!UiUtils.isActivityInvalid(activity)) {
            Glide.with(context).load(article.imageUrl).into(holder.thumbnail);
        }

        holder.titleText.setVisibility(View.VISIBLE);
        holder.descriptionText.setVisibility(View.VISIBLE);

        // The picture fills the screen width and its height is 9/16 of it, rounded down by integer
        // division before multiplying: width 1080 gives 1080/16 = 67, then 67*9 = 603 rather than
        // 607.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        params.width = size.x;
        params.height = (params.width/16)*9;
        holder.thumbnail.setLayoutParams(params);
        holder.titleText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.titleColor));
        // The row layout's tag overlay is always hidden here.
        holder.tagOverlay.setVisibility(View.GONE);

        // A new listener per bind takes the position at bind time.
        holder.rowLayout.setOnClickListener(new ArticleClickListener(this, position));
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.article_row_item, parent, false);
        ArticleViewHolder vh = new ArticleViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return this.articles.size();
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rowLayout;
        public final ImageView thumbnail;
        public final TextView titleText;
        public final TextView descriptionText;
        public final LinearLayout tagOverlay;
        public final TextView tagTitleText;
        public final TextView tagSubText;

        public ArticleViewHolder(View view) {
            super(view);

            this.rowLayout = (LinearLayout) view.findViewById(R.id.rowLayout);
            // The picture and text views are found inside rowLayout, while tagOverlay is found
            // from the whole item view.
            this.thumbnail = (ImageView) rowLayout.findViewById(R.id.imageView);
            this.titleText = (TextView) rowLayout.findViewById(R.id.titleTextView);
            this.descriptionText = (TextView) rowLayout.findViewById(R.id.descTextView);
            this.tagTitleText = (TextView) rowLayout.findViewById(R.id.tag_title);
            this.tagSubText = (TextView) rowLayout.findViewById(R.id.tag_sub);
            this.tagOverlay = (LinearLayout) view.findViewById(R.id.tag_overlay);
        }
    }

    public interface ArticleListListener {
    }
}
