package tw.com.velvenex.tlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import tw.com.velvenex.tlife.activity.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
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
    public void validPostMessagePostsNotificationOpeningThePost() {
        service.onMessageReceived(message("POST", "新文章", "寧夏夜市小吃地圖"));
        Notification n = notifications.getNotification(0);
        assertEquals("新文章", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("寧夏夜市小吃地圖", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("POST|105", open.getStringExtra("MSG_TYPE") + "|" + open.getStringExtra("POST_ID"));
    }

    @Test
    public void otherTypeOrEmptyTitleOrBodyIsDropped() {
        service.onMessageReceived(message("NEWS", "新文章", "內文"));
        service.onMessageReceived(message("POST", "新文章", ""));
        service.onMessageReceived(message("POST", "", "內文"));
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
