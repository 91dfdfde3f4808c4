/*
 * Shows one article whose link, title, description, thumbnail and post id arrive as Intent extras.
 * If the network is up, onCreate also sends an ad request and places an ArticleWebFragment in the
 * content frame. The options menu handles text scaling, the photo album, bookmarking and sharing.
 * Each scale step is saved to the "newsapp" preferences and pushed to the fragment, and the
 * favorite icon is redrawn from the bookmark store after every change. Ad flags, screen size and
 * the popup's data are static fields, so they are shared by every instance of the activity and by
 * the nested AdPopupFragment.
 */
package tw.com.velvenex.tlife.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.data.Analytics.AnalyticsEvent;
import tw.com.velvenex.tlife.data.FavoriteDbHelper;
import tw.com.velvenex.tlife.data.JsonRequest;
import tw.com.velvenex.tlife.data.UiUtils;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.fragment.ArticleWebFragment;

public class ArticleActivity extends AppCompatActivity {
    static final String TAG = "ArticleActivity";

    /**
     * Bounds for the larger and smaller menu buttons: each press moves textScale by one step, and
     * the button that reaches a bound is disabled and tinted lighter.
     */
    private final int maxScale = 2;
    private final int minScale = 0;
    /**
     * Current text size step. It defaults to 1, may be replaced by the saved "scale" preference,
     * and is handed to the web fragment both at creation and on each change.
     */
    private int textScale;
    /**
     * Static so that AdPopupFragment, a static nested class, can size its ad image from them; they
     * stay 0 until an activity's onCreate fills them in.
     */
    private static int screenHeight;
    private static int screenWidth;

    private JsBridge jsBridge;
    private String link;
    private String title;
    private String description;
    private String thumb;
    private String postId;

    /**
     * Registered for the "show_album" action in onCreate and unregistered in onDestroy, so those
     * two calls must stay paired.
     */
    private BroadcastReceiver albumReceiver = new ShowAlbumReceiver(this);
    CoordinatorLayout coordinatorLayout;
    static boolean popupShown;
    AdPopupFragment adDialog;

    private Toolbar toolbar;
    private Menu menu;
    private FavoriteDbHelper bookmarkStore;
    /**
     * Cached result of the last isFavorite lookup, used by the favorite action to choose between
     * adding and removing. It stays false until the menu exists, because updateFavoriteIcon
     * returns before reading the store when there is no menu.
     */
    private boolean favorited;

    private RequestQueue requestQueue;
    ProgressDialog progressDialog;

    /**
     * requestAds sends a request only while both flags are false, and it sets adRequested before
     * queueing. A second call made before the reply arrives therefore sends nothing.
     */
    static boolean adRequested;
    static boolean adLoaded;

    /**
     * Null when onCreate found no network, which is why openAlbum and both scale actions check it
     * before use.
     */
    private ArticleWebFragment contentFragment;

    @BindView(R.id.top_logo_holder_layout) RelativeLayout topLogoLayout;

    /**
     * Created by the field initializers, so they already exist when onCreate calls requestAds.
     */
    Response.Listener<JSONObject> adResponseListener = new AdvertisementListener(this);
    Response.ErrorListener adErrorListener = new AdErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Fills topLogoLayout from the inflated layout, so it must follow setContentView or the
        // required lookup finds no view.
        ButterKnife.bind(this);
        topLogoLayout.setVisibility(View.GONE);

        textScale = 1;
        // The static ad flags are reset on every creation, so each article starts with no ad
        // requested, loaded or shown, whatever an earlier instance left behind.
        adLoaded = false;
        popupShown = false;
        adRequested = false;
        favorited = false;
        bookmarkStore = new FavoriteDbHelper(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        progressDialog = new ProgressDialog(this);
        jsBridge = new JsBridge(this);

        registerReceiver(albumReceiver, new IntentFilter("show_album"));

        SharedPreferences preferences = getSharedPreferences("newsapp", Context.MODE_PRIVATE);
        // A default of -1 marks a missing key, so a stored 0 (the smallest step) still counts as
        // saved. For example, a saved 2 gives textScale 2, while no key leaves it at 1.
        int size = preferences.getInt("scale", -1);

        if (size >= 0) {
            textScale = preferences.getInt("scale", 1);
        }

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer in this layout is kept closed and cannot be swiped open on an article screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in the static fields read by AdPopupFragment.onCreateView to set the ad image's
        // minimum size.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // received parameter
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        thumb = getIntent().getStringExtra("thumb");
        postId = getIntent().getStringExtra("post_id");

        // Logged before the network check, so the view event is sent even when the article cannot
        // load.
        logView(title);

        // Returns at once unless the menu already exists. onCreateOptionsMenu calls this again
        // after storing the menu, and that call sets the icon.
        updateFavoriteIcon(link);

        getSupportActionBar()
                .setTitle("");

        // Without a connection, neither the ad request nor the fragment is made, so
        // contentFragment stays null.
        if (UiUtils.isNetworkConnected(getApplicationContext())) {
            requestAds();

            // article
            showArticleFragment();

        } else {
            Toast.makeText(getApplicationContext(),"網路連線異常", Toast.LENGTH_LONG).show();
            // The article link is attached to the network-error event.
            Analytics.logEvent(this, AnalyticsEvent.NETWORK_ERROR, new String[]{link});
        }
    }

    /**
     * Gives the fragment the shared request queue, progress dialog, JS bridge, link, current
     * scale, toolbar and post id. commitAllowingStateLoss lets the replace go through even after
     * state has been saved, but the change can then be lost on restore.
     */
    private void showArticleFragment() {
        contentFragment = ArticleWebFragment.newInstance(
                this, requestQueue, progressDialog, jsBridge, link, textScale, toolbar, postId);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, contentFragment);
        transaction.commitAllowingStateLoss();
    }

    final void openAlbum() {
        // Without network no article fragment was made, so there are no photos either.
        if (contentFragment == null || contentFragment.pendingUrls.size() == 0) {
            UiUtils.showSnackbar("此文章沒有照片", coordinatorLayout, getApplicationContext());
            return;
        }

        // The fragment's collected photo URLs and the article link are passed to GalleryActivity
        // under "photos" and "link".
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putStringArrayListExtra("photos", contentFragment.pendingUrls);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.article_menu, menu);
        // Kept so that the scale actions and updateFavoriteIcon can reach menu items later.
        this.menu = menu;

        updateFavoriteIcon(link);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();

            if (drawable != null) {
                // mutate gives each icon its own drawable state, so the color filter does not
                // change other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Relies on the order in article_menu: item 0 is the larger button and item 1 the smaller
        // one, the same indexes onOptionsItemSelected uses to re-enable the opposite button.
        if (textScale == minScale) {
            setScaleItemState(menu.getItem(1), false);
        }

        if (textScale == maxScale) {
            setScaleItemState(menu.getItem(0), false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(albumReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        String eventTitle;

        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.action_smaller:
                // A step lowers the scale by one, applies it to the fragment if there is one,
                // disables this button at 0, re-enables the larger button (item 0) and saves the
                // value. For example, a press at 1 gives 0 and greys out this item.
                if (textScale > minScale) {
                    textScale--;
                    if (contentFragment != null) {
                        contentFragment.applyFontSize(textScale);
                    }

                    if (textScale == minScale) {
                        setScaleItemState(item, false);
                    }

                    setScaleItemState(menu.getItem(0), true);
                    getSharedPreferences("newsapp", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("scale", textScale)
                            .apply();
                }

                // The click is logged even when the scale was already at its bound and nothing
                // changed.
                eventTitle = "article-smaller-button";
                Analytics.logEvent(this, AnalyticsEvent.CLICK_BUTTON, new String[]{eventTitle, title});

                return true;
            case R.id.action_larger:
                // Mirrors the smaller case: a press at 1 gives 2, disables this item and
                // re-enables the smaller button (item 1).
                if (textScale < maxScale) {
                    textScale++;
                    if (contentFragment != null) {
                        contentFragment.applyFontSize(textScale);
                    }

                    if (textScale == maxScale) {
                        setScaleItemState(item, false);
                    }

                    setScaleItemState(menu.getItem(1), true);
                    getSharedPreferences("newsapp", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("scale", textScale)
                            .apply();

                }

                eventTitle = "article-larger-button";
                Analytics.logEvent(this, AnalyticsEvent.CLICK_BUTTON, new String[]{eventTitle, title});

                return true;
            case R.id.action_album:
                openAlbum();
                eventTitle = "article-album-button";
                Analytics.logEvent(this, AnalyticsEvent.CLICK_BUTTON, new String[]{eventTitle, title});
                return true;
            case R.id.action_favorite:
                // favorited decides the direction, and updateFavoriteIcon then re-reads the store
                // so that both the flag and the star match what was written.
                if (favorited) {
                    bookmarkStore.removeFavorite(link);
                } else {
                    bookmarkStore.addFavorite(
                            title, description, link, thumb, postId, description);
                }

                updateFavoriteIcon(link);

                // The same event is logged whether the bookmark was added or removed.
                Analytics.logEvent(this, AnalyticsEvent.BOOKMARK_POST, new String[]{title});
                return true;
            case R.id.action_share:
                // Sends the title and link as plain text with a fixed suffix to whichever app
                // handles ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, title+ " " + link + "\n (從TLife APP分享)");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                Analytics.logEvent(this, AnalyticsEvent.SHARE_POST, new String[]{title});
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-reads the bookmark state for link into favorited and shows a filled or empty star, both
     * tinted the dark primary color. Before the menu exists it does nothing and leaves favorited
     * unchanged.
     */
    private void updateFavoriteIcon(String link) {
        if (menu == null) {
            return;
        }

        favorited = bookmarkStore.isFavorite(link);
        MenuItem item = menu.findItem(R.id.action_favorite);

        if (favorited) {
            item.setIcon(R.mipmap.action_star_filled);

            // The icon is wrapped through DrawableCompat and set back so that the tint also
            // applies on older platform versions.
            Drawable drawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
            item.setIcon(drawable);

        } else {
            item.setIcon(R.mipmap.action_star);

            Drawable drawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
            item.setIcon(drawable);
        }
    }

    /**
     * Skips the request while still inside the ad interval. "showtime" holds a start time in
     * seconds, since it is compared with the current time divided by 1000, and "interval" holds a
     * length in seconds that defaults to 420. For example, showtime 1000 and now 1300 gives 300 <
     * 420, so nothing is sent; at 1420 the request goes out.
     */
    private void requestAds() {
        SharedPreferences settings = getSharedPreferences("newsapp", Context.MODE_PRIVATE);

        if (settings.getString("showtime", "") != "") {
            long beginTime = Long.parseLong(settings.getString("showtime", ""));
            long currentTime = System.currentTimeMillis() / 1000;
            int interval = (settings.getString("interval", "").length() > 0) ? Integer.parseInt(settings.getString("interval", "")) : 420; // 7 min

            if (currentTime - beginTime < interval) {
                return;
            }
        }

        if (!adLoaded && !adRequested) {
            // Set before queueing so that repeated calls wait for the reply. The response and
            // error go to the two listener fields.
            adRequested = true;

            // Form parameters sent with the POST: the ad action and type, the platform, and the
            // app's bundle id.
            Map<String, String> params = new HashMap<>();
            params.put("action", "ads");
            params.put("type", "1");
            params.put("platform", "android");
            params.put("bundle_id", "tw.com.velvenex.tlife");

            JsonRequest jsObjRequest = new JsonRequest(Request.Method.POST,
                    "http://app-backend.example/newsapp/api",
                    params, adResponseListener, adErrorListener);

            requestQueue.add(jsObjRequest);
        }
    }

    private void logView(String title) {
        Analytics.logEvent(this, AnalyticsEvent.VIEW_POST, new String[]{title});
    }

    /**
     * Enables or disables a scale button and tints its icon dark primary when enabled or the
     * lighter primary color when disabled, so the bound is visible. A button with no icon is given
     * a null icon back.
     */
    private void setScaleItemState(MenuItem item, Boolean state) {
        item.setEnabled(state);
        Drawable drawable = item.getIcon();

        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);

            if (state) {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
            } else {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimary));
            }
        }

        item.setIcon(drawable);
    }

    /**
     * Full-screen ad dialog whose image URL, link and context live in static fields set by
     * newInstance. newInstance must therefore run before the dialog is shown, and a later call
     * replaces the data read by any popup created afterward.
     */
    public static class AdPopupFragment extends DialogFragment {
        static String adLink;
        private static String imageUrl;
        static Context context;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A transparent window background means only the inflated ad layout is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View view = inflater.inflate(R.layout.popup_layout, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewAds);
            TextView txtCancel = (TextView) view.findViewById(R.id.textViewCancel);
            // Uses the screen size stored by the activity's onCreate; both values are 0 if no
            // activity has been created yet.
            imageView.setMinimumWidth(screenWidth);
            imageView.setMinimumHeight(screenHeight);

            try {
                // If the image load throws, the image stays empty, and the dialog still shows and
                // logs the ad view.
                Glide
                        .with(context)
                        .load(imageUrl)
                        .into(imageView);

            } catch (Exception e) {

            }

            // context is cast to Activity, so the context passed to newInstance has to be an
            // Activity.
            Analytics.logEvent((Activity)context, AnalyticsEvent.VIEW_ADVERTISEMENT, new String[]{adLink});

            txtCancel.setOnClickListener(new DismissClickListener(this));
            imageView.setOnClickListener(new AdClickListener(this));

            view.findViewById(R.id.popup_root).setOnClickListener(new NoOpClickListener(this));
            return view;
        }

        @Override
        public void onResume() {
            // The key listener is attached on each resume, when getDialog already returns the
            // dialog.
            getDialog().setOnKeyListener(new DialogKeyListener(this));
            super.onResume();
        }

        public static AdPopupFragment newInstance(Context parentContext, String adImageUrl, String link) {
            AdPopupFragment frag = new AdPopupFragment();
            context = parentContext;
            imageUrl = adImageUrl;
            adLink = link;

            // No frame, using the device default dialog theme.
            frag.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
            return frag;
        }

    }
}
