/*
 * Checks that PostIntentParser gives the POST_ID extra only when the intent's MSG_TYPE extra is
 * "POST". It gives null for a null intent, an intent with no extras, a missing type, or another
 * type.
 */
package tw.com.velvenex.tlife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostIntentParserTest {
    final PostIntentParser parser = new PostIntentParser();

    @Test
    public void postMessageGivesItsPostId() {
        assertEquals("105", parser.getPostId(new Intent().putExtra("MSG_TYPE", "POST").putExtra("POST_ID", "105")));
    }

    @Test
    public void otherIntentsGiveNull() {
        assertNull(parser.getPostId(null));
        assertNull(parser.getPostId(new Intent()));
        assertNull(parser.getPostId(new Intent().putExtra("POST_ID", "105")));
        assertNull(parser.getPostId(new Intent().putExtra("MSG_TYPE", "NEWS").putExtra("POST_ID", "105")));
    }
}
