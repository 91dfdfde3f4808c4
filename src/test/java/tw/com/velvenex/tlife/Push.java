/*
 * Builds the intent a topic message would carry: message type and post id as extras, plus title
 * and body under the gcm.notification keys. It starts FCMService with that intent, then prints
 * each notification the manager holds. The array must hold type, id, title and body in that order.
 */
package tw.com.velvenex.tlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Delivers a push message to FCMService as the messaging service would, and prints the notifications. */
public class Push {
    public static void deliver(AppDriver driver, String[] typeIdTitleBody) {
        Intent intent = new Intent(driver.app(), FCMService.class);
        intent.putExtra("from", "/topics/news");
        intent.putExtra("MSG_TYPE", typeIdTitleBody[0]);
        intent.putExtra("POST_ID", typeIdTitleBody[1]);
        // an empty title and body make a data-only message
        if (!typeIdTitleBody[2].isEmpty()) intent.putExtra("gcm.notification.title", typeIdTitleBody[2]);
        if (!typeIdTitleBody[3].isEmpty()) intent.putExtra("gcm.notification.body", typeIdTitleBody[3]);
        // create() then startCommand(0, 1) hands the intent to the service's onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(FCMService.class, intent).create().startCommand(0, 1);
        // Notifications from earlier calls are printed too, as nothing here clears the manager.
        for (Notification n : shadowOf((NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("   notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
