/*
 * Feeds JsonRequest.parseNetworkResponse hand-built Volley responses and checks three outcomes. A
 * JSON object passes through decoded with the header's charset, a top-level array is wrapped in an
 * object, and a body that is not JSON becomes a failed response carrying a ParseError.
 */
package tw.com.velvenex.tlife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {
    static Response<JSONObject> parse(String body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // Method 0 is Volley's Request.Method.GET; only parseNetworkResponse is called, so nothing
        // is sent.
        JsonRequest request = new JsonRequest(0, "http://content-host.example/x", null, null, null);
        return request.parseNetworkResponse(new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8), headers, false));
    }

    @Test
    public void objectPassesThroughDecodedByHeaderCharset() throws Exception {
        // The body is encoded in UTF-8 and the header names UTF-8, so the Chinese characters must
        // survive decoding.
        assertEquals("台北", parse("{\"name\":\"台北\"}").result.getString("name"));
    }

    @Test
    public void arrayIsWrappedUnderData() throws Exception {
        assertEquals(2, parse("[{\"id\":1},{\"id\":2}]").result.getJSONArray("data").length());
    }

    @Test
    public void badJsonGivesParseError() {
        Response<JSONObject> r = parse("<html>busy</html>");
        assertTrue(!r.isSuccess() && r.error instanceof ParseError);
    }
}
