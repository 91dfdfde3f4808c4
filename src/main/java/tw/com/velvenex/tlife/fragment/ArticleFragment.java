/*
 * Shows a one-column list of articles through ArticleListAdapter and, while visible, runs a
 * start-up flow. On each resume it checks a stored GDPR agreement flag and opens the agreement
 * screen if the flag is unset. Otherwise it either schedules a delayed login prompt on first
 * launch or checks the store page for a newer version. Settings live in static fields that the
 * factory methods set before the view is built, so every instance shares them. onStart registers
 * with EventBus and fetches Remote Config, whose listener sets mustUpdate; onStop unregisters, and
 * article or city events replace the content of root_frame.
 */
package tw.com.velvenex.tlife.fragment;

import android.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.GDPRActivity;
import tw.com.velvenex.tlife.activity.city.CityTabFragment;
import tw.com.velvenex.tlife.adapter.ArticleListAdapter;
import tw.com.velvenex.tlife.data.VolleySingleton;
import tw.com.velvenex.tlife.event.ArticleEvent;
import tw.com.velvenex.tlife.event.CityEvent;
import tw.com.velvenex.tlife.ui.QuestionDialog;

/**
 * A class for article list fragment.
 *
 */
public class ArticleFragment extends android.app.Fragment implements ArticleListAdapter.ArticleListCallback {
    /**
     * Shared by all instances and rebuilt in every onCreateView, so it points at the adapter of
     * the view created most recently.
     */
    public static ArticleListAdapter articleAdapter;
    /**
     * Read by onCreateView when it builds the adapter; newInstance never resets category, so a
     * category set by newInstanceWithCategory carries over to later plain instances.
     */
    public static boolean showAll;
    public static String category;

    private RecyclerView articleList;
    /**
     * Replaced by each factory call; both event handlers pass null, so fragments they create give
     * their adapter no CoordinatorLayout.
     */
    private static CoordinatorLayout coordinatorLayout;
    private com.android.volley.RequestQueue requestQueue;

    /**
     * Set by RemoteConfigListener and false until a fetch succeeds with "true" for Android; a
     * version check that finishes before the fetch shows the optional dialog.
     */
    boolean mustUpdate = false;
    /**
     * Holds whichever dialog was shown last, login prompt or update, so dismissDialog and
     * showUpdateDialog can close it.
     */
    QuestionDialog dialog;

    FirebaseRemoteConfig remoteConfig;
    /**
     * Used for the layout manager, the version lookup and starting the GDPR screen; static, so it
     * is whatever context the last factory call passed.
     */
    static Context appContext;

    /**
     * Written by VersionCheckTask on its background thread and read in onPostExecute; it stays
     * null when scraping fails, which suppresses the update dialog.
     */
    private String latestVersion;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Always yields one column.
     */
    private int getSpanCount() {
        int spanCount = 1;
        return spanCount;
    }

    /**
     * Only sets the shared static fields; the returned instance itself carries no arguments.
     */
    public static ArticleFragment newInstance(Context context, CoordinatorLayout layout, boolean showAll) {

        ArticleFragment articleFragment = new ArticleFragment();
        ArticleFragment.appContext = context;
        ArticleFragment.coordinatorLayout = layout;
        ArticleFragment.showAll = showAll;

        return articleFragment;
    }

    public static ArticleFragment newInstanceWithCategory(Context context, CoordinatorLayout layout,
                                                          boolean showAll, String category) {

        ArticleFragment articleFragment = new ArticleFragment();
        ArticleFragment.appContext = context;
        ArticleFragment.coordinatorLayout = layout;
        ArticleFragment.showAll = showAll;
        ArticleFragment.category = category;

        return articleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_article, container, false);
        articleList = (RecyclerView) view.findViewById(R.id.article_rv);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        articleList.setLayoutManager(new GridLayoutManager(appContext, getSpanCount()));
        articleList.setHasFixedSize(true);
        articleList.setItemAnimator(new DefaultItemAnimator());

        articleAdapter = new ArticleListAdapter(getActivity(), getFragmentManager(),
                                  swipeRefresh, coordinatorLayout, category, showAll);
        articleList.setAdapter(articleAdapter);

        // Fetched once per instance and kept across view recreations.
        if (requestQueue == null) {
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
        }

        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the GDPR screen reopens on each resume until
        // the agreement flag is stored.
        super.onResume();
        // check agreement on GDPR
        checkAgreement();
    }

    /**
     * Runs on the main thread because it commits a fragment transaction; the new fragment picks up
     * showAll and category from the static fields set here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowArticleEvent(ArticleEvent articleEvent){
        ArticleFragment fragment = ArticleFragment.newInstanceWithCategory(
                getActivity(), null, articleEvent.showAll, articleEvent.category);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Swaps root_frame for the tab fragment of the named city, with the same open transition as
     * the article handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCityEvent(CityEvent cityEvent){
        CityTabFragment cityFragment = CityTabFragment.newInstance(cityEvent.cityName, getActivity());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.root_frame, cityFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing register here with unregister in onStop means events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
        // init the remote config for first launch update mechanism
        initRemoteConfig();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /* continue only if the user agreed to the GDPR terms, otherwise show them. */
    private void checkAgreement() {
        if (hasAgreedGdpr()) {
            checkUpdateOrDelay();
        } else {
            openGdprActivity();
        }
    }

    /**
     * Reads the "newsapp" preferences; a missing key counts as not agreed.
     */
    private boolean hasAgreedGdpr() {
        return getPreferences().getBoolean("agree_gdpr", false);
    }

    /* on the first launch show the login prompt after a delay, otherwise check for updates. */
    private void checkUpdateOrDelay() {
        if (!isFirstTime()) {
            checkForUpdate();
        } else {
            // The timer fires after 3000 ms on its own thread, and LoginPromptTask moves the work
            // to the UI thread; a new timer starts on each resume until first_time is cleared.
            Timer timer = new Timer();
            timer.schedule(new LoginPromptTask(this), 3000);
        }
    }

    /**
     * Clearing the flag sends later resumes straight to the version check; both the login and
     * continue buttons call this.
     */
    final void markFirstTimeDone() {
        getPreferences().edit().putBoolean("first_time", false).apply();
    }

    /**
     * A new task is built per call because an AsyncTask instance can execute only once.
     */
    final void checkForUpdate() {
        new VersionCheckTask().execute();
    }

    /**
     * Login opens LoginActivity, continue clears the flag and checks for an update, and cancelling
     * goes to LoginPromptCancelListener.
     */
    final void showLoginPrompt() {
        dialog = QuestionDialog.create(getActivity(), "提示", "是否登入台灣高鐵會員 TGo?",
                "確定", new LoginClickListener(this), new ContinueClickListener(this),
                new LoginPromptCancelListener(this));
        dialog.show();
    }

    /* dismiss the current dialog. */
    final void dismissDialog() {
        // Null until a dialog has been shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /* compare the store version with the installed one and prompt for an update. */
    class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
        final String storeUrl = "https://play.google.com/store/apps/details?id=tw.com.velvenex.tlife&hl=zh_TW";
        private final String dialogTitle = "提示";
        private final String updateMessage = "目前有新版本，建議您前往更新，以享有良好的瀏覽體驗。";
        private final String updateLabel = "更新";
        private final String goUpdateLabel = "前往更新";
        private final String okLabel = "我知道了";

        /**
         * Only the enclosing fragment creates this task.
         */
        private VersionCheckTask() {
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Network fetch and HTML parse on the background thread; the seventh "htlgb"
                // element is taken as the version, and any failure is caught and leaves
                // latestVersion unchanged.
                Document doc = Jsoup.connect(storeUrl).get();
                Elements el = doc.getElementsByClass("htlgb");
                latestVersion = el.get(6).text();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty object only fills the result type; onPostExecute reads latestVersion
            // instead.
            return new JSONObject();
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                // The dialog appears only when the installed version is strictly older.
                if (isOlderVersion(getAppVersion(), latestVersion)) {
                    showUpdateDialog(mustUpdate);
                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * Example: "1.2" against "1.10" compares 1 with 1, then 2 with 10 and returns true; "2.0"
         * against "2" pads the missing part with 0 and returns false; a non-numeric part such as
         * "1.2b" throws and is caught, so the result is false.
         */
        private Boolean isOlderVersion(String currentVersion, String latestVersion) {

            if (currentVersion == null || currentVersion.length() == 0 ||
                    latestVersion == null || latestVersion.length() == 0) {
                return false;
            }

            try {
                // dotted versions are compared part by part, a missing part counting as 0
                String[] localParts = currentVersion.split("\\.");
                String[] remoteParts = latestVersion.split("\\.");
                for (int i = 0; i < Math.max(localParts.length, remoteParts.length); i++) {
                    int localVersion = i < localParts.length ? Integer.valueOf(localParts[i]) : 0;
                    int remoteVersion = i < remoteParts.length ? Integer.valueOf(remoteParts[i]) : 0;
                    if (localVersion != remoteVersion) {
                        return (localVersion < remoteVersion);
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Closing a visible dialog first keeps two dialogs from stacking.
         */
        private void showUpdateDialog(Boolean mustUpdate) {
            // dismiss dialog first
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Forced mode offers a single button handled by ForcedUpdateListener; otherwise two
            // buttons go to OptionalUpdateListener.
            if (mustUpdate) {
                dialog = QuestionDialog.create(getActivity(), dialogTitle, updateMessage,
                                                          updateLabel, new ForcedUpdateListener(this));
                dialog.show();
            } else {
                dialog = QuestionDialog.create(getActivity(), dialogTitle, updateMessage,
                                                          goUpdateLabel, okLabel, new OptionalUpdateListener(this));
                dialog.show();
            }
        }
    }

    /* get the version info of the current version of the app. */
    private String getAppVersion() {
        try {
            // When the package lookup fails, the empty string returned below makes isOlderVersion
            // return false, so no dialog appears.
            return appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /* check whether the application is started for the first time. */
    private boolean isFirstTime() {
        // The default is true, so a fresh install counts as the first launch.
        return getPreferences().getBoolean("first_time", true);
    }

    private SharedPreferences getPreferences() {
        // Needs an attached activity, since getActivity is dereferenced directly.
        return getActivity().getSharedPreferences("newsapp", Context.MODE_PRIVATE);
    }

    /* use remote config to decide whether the application should force update. */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        // Cached values are reused for up to 3600 seconds before a new fetch.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();

        // set the config
        remoteConfig.setConfigSettings(remoteConfigSettings);
        // Completion is asynchronous, so mustUpdate may still be false when the version check
        // ends.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigListener(this));
    }

    private void openGdprActivity() {
        Intent intent = new Intent(appContext, GDPRActivity.class);
        // NEW_TASK is needed because appContext can be the application context, as RootFragment
        // passes, and that context cannot start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

}
