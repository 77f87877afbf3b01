/*
 * Sends every app server request through the caller's Volley queue and turns the JSON envelope
 * into callback calls. fetchAppConfig uses the fixed server address. Every other call reads its
 * URL from the Config held in ServerConfig, so that config must be stored first; otherwise
 * config() is null and those calls throw. Each send calls onStart, queues the request, then
 * reports either onSuccess with the data text or onError, followed by onFinish.
 */
package in.dormeno.network.api;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.dormeno.base.net.request.ExtendStringRequest;
import in.dormeno.core.api.callback.AppConfigCallback;
import in.dormeno.core.api.callback.DanmuCallback;
import in.dormeno.core.api.callback.LoginCallback;
import in.dormeno.core.api.callback.ProfileCallback;
import in.dormeno.core.api.callback.QuickLoginCallback;
import in.dormeno.core.api.callback.RegisterCodeCallback;
import in.dormeno.core.api.callback.ResultCallback;
import in.dormeno.core.api.callback.TokenCallback;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call to the app server. It answers {"code":0,"msg":"","data":...}; a code other than 0
 * is an error. The config's URLs, loaded first, address every other call.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * The app server's address: the "dormeno.app.server" setting, or the production server.
     */
    public static String getAppServer() {
        return System.getProperty("dormeno.app.server", "https://app.dormeno.com");
    }

    private Config config() {
        return ServerConfig.getInstance().getConfig();
    }

    public String getGameUrl(String token) {
        // Uri.encode percent-escapes the token, so characters such as & or = cannot break the
        // query string.
        return getAppServer() + "/game?token=" + Uri.encode(token);
    }

    public void fetchAppConfig(RequestQueue queue, AppConfigCallback callback) {
        send(queue, Request.Method.GET, getAppServer() + "/config", null, callback);
    }

    public void login(RequestQueue queue, String mobile, String password, LoginCallback callback) {
        // POST parameters are supplied to the request through getParams, not placed in the URL.
        send(queue, Request.Method.POST, config().getQwLoginUrl(), params("mobile", mobile, "password", password), callback);
    }

    public void checkAcCode(RequestQueue queue, String acCode, TokenCallback callback) {
        send(queue, Request.Method.POST, config().getTokenUrl(), params("ac_code", acCode), callback);
    }

    public void sendRegisterCode(RequestQueue queue, String mobile, RegisterCodeCallback callback) {
        send(queue, Request.Method.POST, config().getVerifiUrl(), params("mobile", mobile, "type", "register"), callback);
    }

    public void sendResetCode(RequestQueue queue, String mobile, RegisterCodeCallback callback) {
        send(queue, Request.Method.POST, config().getVerifiUrl(), params("mobile", mobile, "type", "reset"), callback);
    }

    public void registerWithCode(RequestQueue queue, String mobile, String code, String password, QuickLoginCallback callback) {
        send(queue, Request.Method.POST, config().getQwRegistUrl(), params("mobile", mobile, "code", code, "password", password), callback);
    }

    public void resetPassword(RequestQueue queue, String mobile, String code, String password, ResultCallback callback) {
        send(queue, Request.Method.POST, config().getQwRestUrl(), params("mobile", mobile, "code", code, "password", password), callback);
    }

    public void fetchProfile(RequestQueue queue, String token, ProfileCallback callback) {
        // This GET sends the token in the query string and passes no parameter map.
        send(queue, Request.Method.GET, config().getQwProfileURL() + "?token=" + Uri.encode(token), null, callback);
    }

    public void fetchDanmaku(RequestQueue queue, int chapter, DanmuCallback callback) {
        // The chapter is an int, so it is appended to the URL without encoding.
        send(queue, Request.Method.GET, config().getDmURL() + "?chapter=" + chapter, null, callback);
    }

    public void sendDanmaku(RequestQueue queue, int chapter, String value, ResultCallback callback) {
        send(queue, Request.Method.POST, config().getDmURL(), params("chapter", String.valueOf(chapter), "value", value), callback);
    }

    /**
     * Reads the arguments as key, value pairs: ("mobile", m, "type", "reset") gives {mobile=m,
     * type=reset}. An odd count throws ArrayIndexOutOfBoundsException at the last key, and a
     * repeated key keeps its later value.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void send(RequestQueue queue, int method, String url, final Map<String, String> params, final ResultCallback callback) {
        // onStart runs synchronously on the caller's thread, before the request is queued.
        callback.onStart();
        queue.add(new ExtendStringRequest(null, method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                // A parse exception is caught and handled like a null result; both become error -1
                // with the raw body in the message.
                try {
                    json = JSON.parseObject(response);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    callback.onError(-1, "bad response: " + response);
                } else if (json.getIntValue("code") != 0) {
                    callback.onError(json.getIntValue("code"), json.getString("msg"));
                } else {
                    // data is passed on as text: getString turns an object or array into its JSON
                    // text, and a missing data field gives null.
                    callback.onSuccess(json.getString("data"));
                }
                // onFinish follows both outcomes, but an exception thrown inside onSuccess or
                // onError skips it.
                callback.onFinish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures, HTTP error statuses among them, arrive here as code -1; a
                // null message becomes the text "null".
                callback.onError(-1, String.valueOf(error.getMessage()));
                callback.onFinish();
            }
        }) {
            // Supplies the form parameters for the POST calls; the GET calls give null.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
