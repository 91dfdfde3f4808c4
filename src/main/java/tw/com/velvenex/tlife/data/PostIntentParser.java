/*
 * Extracts a post id from an intent's extras, returning null unless the intent carries extras
 * whose MSG_TYPE value is exactly "POST".
 */
package tw.com.velvenex.tlife.data;

import android.content.Intent;
import android.os.Bundle;

public class PostIntentParser {
    private final String postType;
    private final String msgTypeKey;
    private final String postIdKey;

    public PostIntentParser() {
        this.msgTypeKey = "MSG_TYPE";
        this.postType = "POST";
        this.postIdKey = "POST_ID";
    }

    public String getPostId(Intent intent) {
        Bundle extras;
        if (intent == null) {
            return null;
        }
        extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        String msgType = extras.getString(this.msgTypeKey);
        if (msgType == null) {
            return null;
        }
        Boolean goodMessage = msgType.equals("POST");
        if (!goodMessage) {
            return null;
        }
        // Can still be null when the POST_ID extra is absent.
        return extras.getString(this.postIdKey);
    }
}
