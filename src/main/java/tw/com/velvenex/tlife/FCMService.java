/*
 * Receives Firebase Cloud Messaging messages and turns the ones that qualify into a system
 * notification that opens TabActivity. onMessageReceived logs the message and filters it through
 * isValidMessage. It then reads POST_ID from the data payload and hands it to showNotification,
 * which builds the notification from the message's own title and body. Messages without a
 * non-empty data map, a non-empty notification title and body, and MSG_TYPE equal to POST are
 * dropped silently. Token refreshes are only logged.
 */
package tw.com.velvenex.tlife;

import android.support.v4.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import tw.com.velvenex.tlife.activity.TabActivity;

public class FCMService extends FirebaseMessagingService {
    /**
     * Accessors for the title, body and data payload of the incoming message, used both to
     * validate the message and to build the notification. A data-only message has no title or
     * body.
     */
    private String getNotificationTitle(RemoteMessage remoteMessage) {
        return remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle();
    }

    private Map<String, String> getData(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }

    private String getNotificationBody(RemoteMessage remoteMessage) {
        return remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();
    }

    private String getPostId(RemoteMessage remoteMessage) {
        // Yields null when the data payload has no POST_ID key; isValidMessage does not check this
        // key, so a null id can reach the intent extra.
        return getData(remoteMessage).get("POST_ID");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM", "[onMessageReceived] remoteMessage: " + remoteMessage);
        Log.d("FCM", "[onMessageReceived] From: " + remoteMessage.getFrom());

        // A rejected message produces no notification; the two log lines above are its only
        // effect.
        if (!isValidMessage(remoteMessage)) {
            return;
        }

        String postId = getPostId(remoteMessage);
        Log.d("FCM", "[onMessageReceived] postId: " + postId);

        // The type is fixed to POST because isValidMessage has already required MSG_TYPE to be
        // exactly POST.
        showNotification(remoteMessage, "POST", postId);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("FCM", "Refreshed token");
    }

    private Boolean isValidMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = getData(remoteMessage);
        String body = getNotificationBody(remoteMessage);
        String title = getNotificationTitle(remoteMessage);

        // Example: data {MSG_TYPE: POST} with title "A" and an empty body fails, because
        // containsNotification is false even though the data matches.
        Boolean containsData = data.size() > 0;
        Boolean containsNotification = body != null && body.length() > 0;
        Boolean containsTitle = title != null && title.length() > 0;

        if (containsData) {
            if (containsNotification) {
                if (containsTitle) {
                    // The constant is on the left so that a missing MSG_TYPE key, which gives
                    // null, yields false rather than an exception.
                    Boolean isPost = "POST".equals(data.get("MSG_TYPE"));
                    if (isPost) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void showNotification(RemoteMessage remoteMessage, String msgType, String postId) {
        // Not null here, because isValidMessage rejects any message whose notification part is
        // missing (its body would be null).
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        final Intent intent = new Intent(this, TabActivity.class);
        intent.putExtra("MSG_TYPE", msgType);
        intent.putExtra("POST_ID", postId);

        // CLEAR_TOP closes any activities above an existing TabActivity in the task instead of
        // stacking another TabActivity on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are overwritten, so the newest POST_ID replaces any earlier one.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(notification.getBody())
                        .setContentTitle(notification.getTitle())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        final NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
