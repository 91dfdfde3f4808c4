/*
 * Photo album screen that shows a grid of the image URLs passed in the "photos" extra. Clicking a
 * cell opens a full-screen pager over the same list. The grid (PhotoGalleryFragment) goes on the
 * back stack in onCreate, showPhoto adds a PhotoViewFragment on top, and closePhotoFragment
 * removes it. The back key and the home arrow both try closePhotoFragment first and leave the
 * screen only when no viewer was open. The download action saves the viewer's current photo
 * through DownloadManager.
 */
package tw.com.velvenex.tlife.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import tw.com.velvenex.tlife.R;
import tw.com.velvenex.tlife.data.Analytics;
import tw.com.velvenex.tlife.fragment.PhotoGalleryFragment;
import tw.com.velvenex.tlife.fragment.PhotoViewFragment;

public class GalleryActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.toolbar_title) TextView toolbarTitleTextView;

    private static final String screenName = GalleryActivity.class.getSimpleName();
    private PhotoGalleryFragment photoListFragment;
    /**
     * Non-null exactly while a viewer is open: showPhoto sets it and closePhotoFragment clears it.
     * The download action and back handling test it.
     */
    private PhotoViewFragment photoDetailFragment;
    /**
     * Comes from the intent's "photos" extra; grid positions and the pager index both point into
     * this list.
     */
    public ArrayList<String> photoUrls;
    private FragmentManager fragmentManager;

    private void showPhoto(int position) {
        // The viewer gets the whole list and the clicked position as its start page. It is built
        // with the manager stored in onCreate, and the field is then refreshed from
        // getFragmentManager().
        photoDetailFragment = PhotoViewFragment.newInstance(this, photoUrls, position, fragmentManager);
        fragmentManager = getFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // Recording the add on the back stack is what closePhotoFragment later pops when more than
        // one entry is present.
        tx.addToBackStack(null);
        tx.add(R.id.content_frame, photoDetailFragment);
        tx.commitAllowingStateLoss();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the dismiss broadcast
     * only while this activity exists.
     */
    private BroadcastReceiver dismissReceiver = new DismissPhotoReceiver(this);

    public void downloadImage(String url) {
        // Ensures the folder exists; the download below is saved in it.
        File photoDir = new File(Environment.getExternalStorageDirectory() + "/NewsPhotos");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        Request request = new Request(uri);
        // Allows both Wi-Fi and mobile data but not roaming, and shows the system notification
        // while downloading and after completion.
        request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE).
                setAllowedOverRoaming(false).setTitle("NewsPhotos")
                .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDescription("圖片下載")
                .setDestinationUri(Uri.fromFile(new File(photoDir, "NewsPhotos美圖-1.jpg")));
        manager.enqueue(request);
        // The toast appears once the request is queued, not when the file has arrived.
        Toast.makeText(getApplicationContext(), "開始下載", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when it closed a viewer and false when none was open, so callers fall back to
     * leaving the screen.
     */
    public boolean closePhotoFragment() {
        if (photoDetailFragment != null) {
            FragmentTransaction tx = getFragmentManager().beginTransaction();
            tx.remove(photoDetailFragment);
            tx.commitAllowingStateLoss();
            // Uses the static manager held by PhotoGalleryFragment. With the grid as the base
            // entry, grid plus one viewer gives 2 entries; popping drops the viewer's entry and
            // leaves 1.
            if (PhotoGalleryFragment.fragmentManager.getBackStackEntryCount() > 1) {
                PhotoGalleryFragment.fragmentManager.popBackStack();
            }
            photoDetailFragment = null;
            return true;
        }
        return false;
    }

    /**
     * Reached with no viewer open: leaves the screen, as the grid's own key listener does, rather
     * than popping the grid off the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager winMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        winMgr.getDefaultDisplay().getOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbarTitleTextView.setText("相簿");
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Analytics.logEvent(this, Analytics.AnalyticsEvent.VIEW_SCREEN, new String[]{screenName});

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("相簿模式");

        // The launching intent is expected to supply the "photos" list, since grid positions index
        // into it.
        photoUrls = getIntent().getStringArrayListExtra("photos");

        fragmentManager = getFragmentManager();
        // Queues a pop of any existing top entry before the grid is pushed, so the grid becomes
        // the base entry.
        fragmentManager.popBackStack();
        photoListFragment = PhotoGalleryFragment.newInstance(this, photoUrls, this, this.fragmentManager);

        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.content_frame, photoListFragment);
        // The grid is one back stack entry, which is why closePhotoFragment pops only when the
        // count exceeds 1.
        tx.addToBackStack(null);
        tx.commitAllowingStateLoss();

        // The action string must match the broadcaster's exactly for the dismiss receiver to fire.
        registerReceiver(dismissReceiver, new IntentFilter("dissmiss_photo"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.plachholder_menu, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dismissReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("TAG", "position clicked: " + position);
        showPhoto(position);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key closes the viewer first and leaves the screen only when none is open.
            case KeyEvent.KEYCODE_BACK:
                if (!closePhotoFragment()) {
                    onBackPressed();
                }
                // Returning true consumes the key, so the default back handling does not run as
                // well.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_download:
                if (photoDetailFragment != null) {
                    // The pager's current page picks the URL, not the photo first clicked. Swiping
                    // and then tapping download saves the photo that is on screen.
                    String url = photoUrls.get(photoDetailFragment.pager.getCurrentItem());
                    downloadImage(url);
                }
                // The click is logged even when no viewer is open and nothing is downloaded.
                Analytics.logEvent(this, Analytics.AnalyticsEvent.CLICK_BUTTON, new String[]{"photo_download", "GalleryActivity"});
                return true;
            case android.R.id.home:
                // The home arrow mirrors the back key: it closes the viewer first and finishes
                // only when there is none.
                if (!closePhotoFragment()) {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
