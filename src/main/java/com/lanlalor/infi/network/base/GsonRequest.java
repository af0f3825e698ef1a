/*
 * A Volley request that decodes the response body with Gson straight into the target Type. The
 * decoded value goes to a Callback wrapped in Response.ok, and errors go to onRequestFailure. The
 * constructor first applies the NetworkManager defaults (retry policy, headers, NORMAL priority),
 * then layers the caller's headers, params, priority and body on top, so caller values win on key
 * clashes. Volley reads getHeaders, getParams, getBody and getPriority when sending, calls
 * parseNetworkResponse to decode, and then calls deliverResponse or deliverError. Those last two
 * record mResult and mException, which GsonRequestSync reads to answer blocking get calls.
 */
package com.lanlalor.infi.network.base;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.response.parser.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "GsonRequest";
    /**
     * Default charset for JSON request.
     */
    public static final String PROTOCOL_CHARSET = "UTF-8";
    /**
     * Works out to "application/json; charset=UTF-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * Reflective Type of JsonElement, for asking Gson for a raw tree instead of a model class.
     */
    public static final Type TYPE_ELEMENT = new TypeToken<JsonElement>() {
    }.getType();
    /**
     * Target passed to Gson in defaultNetworkParser; it may be a generic Type built with a
     * TypeToken, not only a plain Class.
     */
    protected final Type typeParameterClass;
    protected JsonParser<T> mJsonParser;
    protected Callback<Response<T>> mCallback = null;
    /**
     * mResult and mException stay null until Volley delivers; GsonRequestSync decides what get
     * returns from which one is set.
     */
    protected T mResult = null;
    protected Exception mException = null;
    /**
     * A String is sent as its UTF-8 bytes, any other object is serialized to JSON, and null means
     * the form params are sent instead.
     */
    protected Object mBody;
    protected Map<String, String> mHeaders;
    protected Map<String, String> mParams;
    protected Priority mPriority;


    public GsonRequest(@NetworkManager.HttpMethod int method, String url, Type targetClass, Callback<Response<T>> callback,
                       Priority priority, Map<String, String> headers,
                       Map<String, String> params, Object body) {
        // No Volley error listener is passed; failures arrive through the overridden deliverError.
        super(method, url, null);
        mCallback = callback;
        typeParameterClass = targetClass;
        // Defaults must go in before the caller's values, so a caller header with the same key
        // overwrites the default and the caller's priority replaces NORMAL.
        setDefaults();
        addHeaders(headers);
        setRequestParam(params);
        setPriority(priority);
        addHeaders(headers);
        setBody(body);
    }

    /**
     * Sets default request parameters.
     */
    private void setDefaults() {
        // The overridden setRetryPolicy ignores null, so a missing default leaves Volley's own
        // retry policy in place.
        setRetryPolicy(BaseApplication.getInstance().getAppComponent().getNetworkManager().getDefaultRetryPolicy());
        addHeaders(BaseApplication.getInstance().getAppComponent().getNetworkManager().getDefaultHeaders());
        setPriority(Priority.NORMAL);
    }

    /**
     * Sets request body to the request. Strings are sent as they are, other objects are serialized using GSON.
     *
     * @param body The object.
     * @return This.
     */
    public GsonRequest<T> setBody(Object body) {
        mBody = body;
        return this;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers ever added, this falls back to Volley's default empty map.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    /**
     * Merges into the existing headers. A null or empty map does nothing, and the first map is
     * copied so later putAll calls don't touch the caller's map. On duplicate keys the later value
     * wins: default {Accept=a} followed by caller {Accept=b} leaves Accept=b.
     */
    public GsonRequest<T> addHeaders(Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            if (mHeaders == null) {
                mHeaders = new HashMap<String, String>(headers);
            } else {
                mHeaders.putAll(headers);
            }
        }
        return this;
    }

    /**
     * Same merge rules as addHeaders: null or empty input is ignored and later values overwrite
     * earlier ones.
     */
    public GsonRequest<T> setRequestParam(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            if (mParams == null) {
                mParams = new HashMap<String, String>(params);
            } else {
                mParams.putAll(params);
            }
        }
        return this;
    }

    @Override
    public Priority getPriority() {
        return mPriority != null ? mPriority : super.getPriority();
    }

    /**
     * Null is ignored, so passing null keeps whatever priority was set before, NORMAL from
     * setDefaults at least.
     */
    public GsonRequest<T> setPriority(Priority priority) {
        if (priority != null && mPriority != priority) {
            mPriority = priority;
        }
        return this;
    }


    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy != null) {
            super.setRetryPolicy(retryPolicy);
        }
        return this;
    }


    public GsonRequest<T> setJsonParser(JsonParser<T> jsonParser) {
        this.mJsonParser = jsonParser;
        return this;
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
        return defaultNetworkParser(response);
    }

    @Nullable
    protected com.android.volley.Response<T> defaultNetworkParser(NetworkResponse response) {
        String json;
        try {
            // Charset comes from the Content-Type header, and Volley's parseCharset falls back to
            // ISO-8859-1 when none is given.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            InfiLogger.d(TAG, "json response" + getUrl() + " " + json);
        } catch (UnsupportedEncodingException e) {
            try {
                // If the header names a charset the platform lacks, the bytes are decoded with the
                // platform default instead.
                json = new String(response.data);
            } catch (Exception e1) {
                return com.android.volley.Response.error(new ParseError(e));
            }
        }
        com.android.volley.Response<T> networkResponse = null;
        Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
        // With no Gson instance the method returns null rather than a success or an error.
        if (gson != null) {
            // Gson exceptions are not caught here, so a body that doesn't fit typeParameterClass
            // leaves this method as a thrown exception.
            T networkJson = gson.fromJson(json, typeParameterClass);
            // Volley cache metadata is derived from the response headers.
            networkResponse = com.android.volley.Response.success(networkJson, HttpHeaderParser.parseCacheHeaders(response));
        }
        return networkResponse;
    }


    /**
     * Returns null on any parse failure after logging it. JsonSyntaxException means the JSON shape
     * didn't match the type, and other exceptions are logged under a separate message.
     */
    protected T parseBodyResult(Gson gson, JsonElement jsonToParse, Type typeParameterClass) {
        T resultObject = null;
        try {
            resultObject = gson.fromJson(jsonToParse, typeParameterClass);
        } catch (Exception e) {
            InfiLogger.d(TAG, "parseBodyResult() called with: [" + jsonToParse.toString() + "], typeParameterClass = [" + typeParameterClass + "]");
            if (e instanceof JsonSyntaxException) {
                InfiLogger.e(TAG, "Error parsing (result is not like expected!)", e);
            } else {
                InfiLogger.e(TAG, "Error parsing (programmer fault?!)", e);
            }
        }
        return resultObject;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams != null ? mParams : super.getParams();
    }


    /**
     * Picks one of three bodies: a String body as UTF-8 bytes, any other non-null body as Gson
     * JSON, or the params joined as key=value pairs with '&'. For example, {a=1, b=2} gives
     * "a=1&b=2" in HashMap iteration order. Returns null when there is nothing to send or encoding
     * fails.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody != null) {
            if (mBody instanceof String) {
                try {
                    return ((String) mBody).getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException unsupportedEncoding) {
                    unsupportedEncoding.printStackTrace();
                }
            } else {
                try {
                    return AppInstance.sharedInstance().getAppComponent().getGson().toJson(mBody).getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException unsupportedEncoding) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mBody, PROTOCOL_CHARSET);
                }
            }
        } else {
            // getParams can return null here, since Volley's default implementation returns null
            // when no params were set.
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                StringBuilder encodedParams = new StringBuilder();
                boolean firstTime = true;
                for (String key : params.keySet()) {
                    if (firstTime) {
                        firstTime = false;
                    } else {
                        encodedParams.append('&');
                    }
                    encodedParams.append(String.format("%s=%s", key, params.get(key)));
                }
                try {
                    return encodedParams.toString().getBytes(PROTOCOL_CHARSET);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void deliverResponse(T response) {
        InfiLogger.d(TAG, "deliverResponse() called with: response = [" + response + "]");
        // The result is stored before the callback runs, so isDone in GsonRequestSync sees it even
        // if the callback blocks.
        mResult = response;
        if (mCallback != null) {
            mCallback.onRequestSuccess(Response.ok(response));
        }
    }

    @Override
    public void deliverError(VolleyError e) {
        InfiLogger.d(TAG, "deliverError() Failed called with: response = [" + e + "]");
        // The exception is recorded even for cancelled requests, but the callback is only told
        // when the request is not cancelled.
        mException = e;
        if (!isCanceled() && mCallback != null)
            mCallback.onRequestFailure(e);
    }


    protected Type getTargetClass() {
        return typeParameterClass;
    }

    public void execute() {
        // Only enqueues and returns at once; the outcome arrives later through the callback.
        BaseApplication.getInstance().getAppComponent().getNetworkManager().addToRequestQueue(this);
    }
}
