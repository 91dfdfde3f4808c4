/*
 * Builds an FCMService through Robolectric, feeds it RemoteMessage objects and reads the shadow
 * NotificationManager to see what was posted. message() sets MSG_TYPE, title and body as given and
 * always uses POST_ID 105.
 */
package tw.com.velvenex.tlife;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** FCMService's message check; a valid POST and another type are in OtherJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    /**
     * Created for each test instance, together with the notification shadow of the same
     * application.
     */
    final FCMService service = Robolectric.buildService(FCMService.class).create().get();
    final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    static RemoteMessage message(String type, String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("MSG_TYPE", type);
        data.put("POST_ID", "105");
        return new RemoteMessage("/topics/news", data, title, body);
    }

    @Test
    public void emptyTitleOrBodyOrDataOnlyIsDropped() {
        // Each message lacks a title, a body or both, and none may post a notification.
        service.onMessageReceived(message("POST", "新文章", ""));
        service.onMessageReceived(message("POST", "", "內文"));
        service.onMessageReceived(message("POST", null, null));
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
