package tw.com.velvenex.tlife;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application class: keeps its instance and the application context for code without a context.
 */
public class MainApplication extends Application {
    /**
     * Both fields stay null until onCreate runs, so the static getters return null if called
     * before the application is created.
     */
    private static MainApplication instance;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public String getVersionName() {
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
