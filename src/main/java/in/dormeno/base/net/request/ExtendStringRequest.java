/*
 * Wraps a Volley string request with a fixed socket timeout and no retries, an optional User-agent
 * header, UTF-8 decoding of the body, and weakly held copies of the caller's listeners. The
 * constructor passes both listeners to StringRequest and also keeps weak references to them. When
 * this object is itself used as a listener, onResponse and onErrorResponse forward through those
 * references and only log once the caller's listener has been collected.
 */
package in.dormeno.base.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import in.dormeno.base.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ExtendStringRequest extends StringRequest implements Response.ErrorListener, Response.Listener<String> {
    private RetryPolicy retryPolicy;
    private WeakReference<Response.ErrorListener> errorListenerRef;
    private WeakReference<Response.Listener<String>> listenerRef;
    private String userAgent;

    public ExtendStringRequest(String userAgent, int method, int timeoutMs, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.userAgent = userAgent;
        // With zero retries Volley makes a single attempt, so timeoutMs bounds the whole request
        // and the backoff multiplier never comes into play.
        retryPolicy = new DefaultRetryPolicy(timeoutMs,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        listenerRef = new WeakReference<>(listener);
        errorListenerRef = new WeakReference<>(errorListener);
    }

    public ExtendStringRequest(String userAgent, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Defaults the timeout to 10000 ms.
        this(userAgent, method, 10 * 1000, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a fresh map instead of adding to the parent's headers, so a null or empty user
        // agent means no custom headers are sent.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(userAgent)) {
            params.put("User-agent", userAgent);
        }

        return params;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    // 通过弱引用转发给调用方的监听器
    public void handleResponse(String response) {
        // The referent is gone if the caller kept no strong reference; the response is then
        // dropped and only logged.
        Response.Listener<String> listener = listenerRef.get();
        if (listener != null) {
            listener.onResponse(response);
        } else {
            DebugLog.log("ExtendStringRequest", "success listener went away in response");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Response.ErrorListener errorListener = errorListenerRef.get();
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            DebugLog.log("ExtendStringRequest", "error listener went away in response");
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Always decodes as UTF-8 whatever charset the response declares; the fallback uses
            // the platform default charset.
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache headers are parsed from the response so Volley's cache can store and expire the
        // result.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
