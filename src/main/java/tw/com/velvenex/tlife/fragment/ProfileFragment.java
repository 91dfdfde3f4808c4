package tw.com.velvenex.tlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.velvenex.tlife.MainApplication;
import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.activity.CopyrightActivity;
import tw.com.velvenex.tlife.activity.FavoriteActivity;
import tw.com.velvenex.tlife.activity.LoginActivity;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.event.EventMarker;
import tw.com.velvenex.tlife.model.ProfileMenuItem;

public class ProfileFragment extends android.app.Fragment
        implements MemberAdapter.OnMemberClickListener {

    private RecyclerView menuList;
    /**
     * Rebuilt from scratch on each buildMenu call; its order fixes the positions that onItemClick
     * handles.
     */
    private List<ProfileMenuItem> menuItems;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        menuList = (RecyclerView)view.findViewById(R.id.rv_member_items);

        Context context = view.getContext();
        menuList.setLayoutManager(new LinearLayoutManager(context));

        return view;
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered. It uses commit,
     * which writes synchronously, while logout uses apply; both update the in-memory preferences
     * before buildMenu reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventMarker event) {
        Log.e("tag", "logout");
        getAppPreferences().edit()
                .remove("user_data")
                .remove("sessionID")
                .remove("username")
                .remove("password")
                .commit();
        buildMenu();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a login made in another screen, or a logout event
        // missed while the fragment was unregistered.
        buildMenu();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private boolean isLoggedIn() {


        // A user counts as logged in exactly when the saved username is non-empty; a missing key
        // reads as "".
        String username = getAppPreferences().getString("username", "");
        if (username.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by LogoutConfirmListener. apply updates memory at once and writes to disk in the
     * background, so buildMenu already sees the empty username.
     */
    final void logout() {
        Log.e("tag", "logout");
        getAppPreferences().edit()
                .remove("user_data")
                .remove("sessionID")
                .remove("username")
                .remove("password")
                .apply();
        buildMenu();
    }

    /**
     * Requires the fragment to be attached to an Activity.
     */
    private SharedPreferences getAppPreferences() {
        return getActivity().getSharedPreferences("newsapp", Context.MODE_PRIVATE);
    }

    /**
     * Positions 0 to 9 follow the order of the add calls below; onItemClick handles 0 to 8, so the
     * version row at position 9 does nothing when tapped.
     */
    private void buildMenu() {
        menuItems = new ArrayList<>();
        if (isLoggedIn()) {
            String username = getAppPreferences().getString("username", "");
            // When logged in, row 0 shows the username, and the true flag marks it as the account
            // row.
            menuItems.add(new ProfileMenuItem(R.drawable.ic_person_black_48px, username, true));
        } else {
            menuItems.add(new ProfileMenuItem(R.drawable.ic_person_black_48px, "登入雲軌會員TGo", false));
        }

        menuItems.add(new ProfileMenuItem(R.drawable.ic_bookmark_dark, "收藏文章", false));
        menuItems.add(new ProfileMenuItem(R.drawable.thsr_enterprise_dark, "拜訪雲軌APP", false));
        menuItems.add(new ProfileMenuItem(R.drawable.icon_fb_dark, "雲軌粉絲專頁", false));
        menuItems.add(new ProfileMenuItem(R.drawable.tex_logo, "雲軌購票服務", false));
        menuItems.add(new ProfileMenuItem(R.drawable.travel, "搭雲軌•遊台灣旅遊產品", false));
        menuItems.add(new ProfileMenuItem(R.drawable.ic_share_dark, "分享APP", false));
        menuItems.add(new ProfileMenuItem(R.drawable.ic_description_dark, "隱私權條款", false));
        menuItems.add(new ProfileMenuItem(R.drawable.ic_copy_right, "版權聲明", false));
        // Icon id 0 marks a row with no drawable.
        menuItems.add(new ProfileMenuItem(0, "Version:" + MainApplication.getInstance().getVersionName(), false));
        // A new adapter replaces the old one on every rebuild, which refreshes the whole list.
        menuList.setAdapter(new MemberAdapter(menuItems, this, getActivity()));
    }

    /**
     * Asks for confirmation; only the positive button logs out.
     */
    private void showLogoutDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getContext());

        builder.setMessage("請問是否要登出？");
        builder.setTitle("提示");

        builder.setPositiveButton("登出", new LogoutConfirmListener(this));
        builder.setNegativeButton("取消", new LogoutCancelListener(this));

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onItemClick(int position) {

        // Row 0 toggles by login state: logged-in users are asked to log out, and others are sent
        // to LoginActivity. Either way, the click is logged.
        if (position == 0) {
            if (isLoggedIn()) {
                showLogoutDialog();
            } else {
                Intent i = new Intent(getActivity(), LoginActivity.class);
                this.startActivity(i);
            }

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"username-button", "profile-screen"});
        }
        if (position == 1) {
            Intent i = new Intent(getActivity(), FavoriteActivity.class);
            this.startActivity(i);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"favorite-button", "profile-screen"});
        }

        if (position == 2) {
            // Row 2 opens the installed app if one exists, otherwise its store page.
            openAppOrMarket(getContext(), "tw.com.velvenex.enterprise");

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"enterprise-button", "profile-screen"});
        }

        if (position == 3) {
            Intent intent = createFacebookIntent(getContext());
            startActivity(intent);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"fanPage-button", "profile-screen"});
        }

        if (position == 4) {
            openAppOrMarket(getContext(), "tw.com.velvenex.texpress");

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"texpress-button", "profile-screen"});
        }

        if (position == 5) {
            // Row 5 opens a travel-products article in an external browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.railway.example/tw/Article/ArticleContent/383d9d45-698b-4e17-a84f-c7cb90b5adc5"));
            this.startActivity(browserIntent);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"thsr_travel-button", "profile-screen"});
        }

        if (position == 6) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Row 6 shares the app's store link as plain text through the system share sheet.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=tw.com.velvenex.tlife");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"share-button", "profile-screen"});
        }

        if (position == 7) {

            Uri uri = Uri.parse("http://m.railway.example/tw/Article/ArticleContent/d1fa3bcb-a016-47e2-88c6-7b7cbed00ed5");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"privacy-policy-button", "profile-screen"});
        }

        if (position == 8) {
            Intent i = new Intent(getActivity(), CopyrightActivity.class);
            this.startActivity(i);

            Analytics.logEvent(getActivity(), Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"copyright-button", "profile-screen"});
        }
    }

    public void openAppOrMarket(Context context, String package_name) {
        final PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(package_name);

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + package_name));
        }

        // Needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a plain VIEW intent for the fan-page web address; whatever handles that URL opens it.
     */
    public static Intent createFacebookIntent(Context context) {
        String url = "https://www.facebook.com/examplerail";

        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
