package tw.com.velvenex.tlife.data;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import b.a.a.e;
import b.a.a.l;
import b.a.a.n;
import b.a.a.q;
import b.a.a.s;
import b.a.a.a.g;

/**
 * Request whose response is always delivered as a JSONObject, together with caller-supplied
 * headers.
 */
public class JsonRequest
extends q<JSONObject> {
    private s.b_2<JSONObject> listener;
    private Map<String, String> headers;

    public JsonRequest(int method, String url, Map<String, String> map, s.b_2<JSONObject> responseListener, s.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.headers = map;
        // 10 s timeout, 3 retries, backoff multiplier 1.0
        this.a(new e(10000, 3, 1.0f));
    }

    /**
     * Returns the map passed in, which may be null.
     */
    @Override
    protected Map<String, String> o() {
        return this.headers;
    }

    @Override
    protected void a(JSONObject JSONObject) {
        this.listener.a(JSONObject);
    }

    @Override
    protected s<JSONObject> a(l response) {
        try {
            // The body is decoded with the charset taken from the response headers.
            String jsonString = new String(response.b, g.a(response.c));
            // Only a leading '{' counts as an object, so leading whitespace also goes through the
            // wrapping path.
            if (jsonString.startsWith("{")) {
                return s.a(new JSONObject(jsonString), g.a(response));
            }
            // responses that are not a JSON object are wrapped under "data"
            jsonString = "{\"data\":" + jsonString + "}";
            return s.a(new JSONObject(jsonString), g.a(response));
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            return s.a(new n(unsupportedEncodingException));
        }
        catch (JSONException jSONException) {
            return s.a(new n(jSONException));
        }
    }
}
