package tw.com.velvenex.tlife.data;

import b.a.a.r;
import b.a.a.a.m;

import tw.com.velvenex.tlife.MainApplication;

public class VolleySingleton {
    private static VolleySingleton instance;
    private r requestQueue;

    private VolleySingleton() {
        // Uses the application context, so the queue does not hold on to an activity.
        this.requestQueue = m.a(MainApplication.getAppContext());
    }

    /**
     * Lazy and unsynchronized: concurrent first calls may build two queues.
     */
    public static VolleySingleton getInstance() {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public r getRequestQueue() {
        return this.requestQueue;
    }

}
