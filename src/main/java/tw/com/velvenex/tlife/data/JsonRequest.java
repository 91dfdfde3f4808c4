/*
 * Volley request that turns any response body into a JSONObject and hands it to the caller's
 * listener. The constructor stores the listener and the form parameters that Volley reads through
 * getParams, and fixes the retry policy. parseNetworkResponse runs first, and only a successful
 * parse reaches deliverResponse.
 */
package tw.com.velvenex.tlife.data;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Request whose response is always delivered as a JSONObject, together with caller-supplied
 * parameters.
 */
public class JsonRequest
extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    public JsonRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
        // 10 s timeout, 3 retries, backoff multiplier 1.0
        this.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers; Volley's parser
            // falls back to ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (jsonString.startsWith("{")) {
                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            }
            // responses that are not a JSON object are wrapped under "data"
            jsonString = "{\"data\":" + jsonString + "}";
            // For example a body of [1,2] is parsed as {"data":[1,2]}; a body with whitespace
            // before its "{" also takes this path.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Either failure becomes a ParseError passed to the error listener, so the success
            // listener never receives an unparsed body.
            return Response.error(new ParseError(unsupportedEncodingException));
        }
        catch (JSONException jSONException) {
            return Response.error(new ParseError(jSONException));
        }
    }
}
