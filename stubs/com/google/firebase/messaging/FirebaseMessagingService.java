// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served on Maven Central):
// a plain Service that turns each start Intent into onNewToken or onMessageReceived, on the main thread.
//
// Delivering a message: start the service with an Intent whose extras are the message, using the
// real service's key names:
//   "from"                    -> getFrom()
//   "gcm.notification.title"  -> getNotification().getTitle()
//   "gcm.notification.body"   -> getNotification().getBody()
//   every other String extra  -> getData() (e.g. "MSG_TYPE", "POST_ID")
// An Intent with action "com.google.firebase.messaging.NEW_TOKEN" and extra "token" calls onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_FROM = "from";
    static final String EXTRA_TITLE = "gcm.notification.title";
    static final String EXTRA_BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else {
                // Any Intent without the token action, even one with no extras, counts as a
                // message.
                onMessageReceived(toMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static RemoteMessage toMessage(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        String from = null;
        String title = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Non-String extras are dropped, so they never reach getData().
                if (!(value instanceof String)) {
                    continue;
                }
                if (EXTRA_FROM.equals(key)) {
                    from = (String) value;
                } else if (EXTRA_TITLE.equals(key)) {
                    title = (String) value;
                } else if (EXTRA_BODY.equals(key)) {
                    body = (String) value;
                } else {
                    data.put(key, (String) value);
                }
            }
        }
        return new RemoteMessage(from, data, title, body);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
