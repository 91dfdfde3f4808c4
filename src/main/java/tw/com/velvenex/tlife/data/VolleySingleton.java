/*
 * Lazily creates one Volley request queue, bound to the application context from MainApplication,
 * and returns it to every caller.
 */
package tw.com.velvenex.tlife.data;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import tw.com.velvenex.tlife.MainApplication;

public class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;

    private VolleySingleton() {
        this.requestQueue = Volley.newRequestQueue(MainApplication.getAppContext());
    }

    public static VolleySingleton getInstance() {
        // Created on the first call; later calls reuse the same instance and queue.
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

}
