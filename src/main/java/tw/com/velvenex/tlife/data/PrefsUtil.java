/*
 * Static helpers that read and write single values in one private SharedPreferences file, so every
 * caller sees the same store.
 */
package tw.com.velvenex.tlife.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    /**
     * Every helper shares the "newsapp" file in private mode.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("newsapp", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread; its success result is discarded.
        PrefsUtil.getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * dfl is returned when the key is absent.
     */
    public static String getString(Context context, String key, String dfl) {
        return PrefsUtil.getPrefs(context).getString(key, dfl);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void remove(Context context, String key) {
        PrefsUtil.getPrefs(context).edit().remove(key).commit();
    }
}
