/*
 * A Volley request for the server's envelope format: the JSON reply is an object with "status" and
 * "body", parsed into an InfiServerResponse carrying mStatus and mData. Every setting comes from a
 * RequestBuilder and is applied after the NetworkManager defaults, so builder values override
 * them. Parsing uses a builder-supplied NetworkResponseParser if there is one, else
 * defaultNetworkParser, which can hand the body to a JsonParser. On delivery, a token-expired or
 * invalid-token code posts an InvalidSessionEvent on the app bus instead of calling back.
 * Otherwise an OK code reaches onInfiRequestSuccess, and any other code or a missing status
 * reaches onInfiRequestFailure. Callback and result are held through WeakReferences, so the
 * request does not keep its caller reachable.
 */
package com.lanlalor.infi.network.base;

import android.support.annotation.Nullable;
import android.util.Log;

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
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.reposetories.user.events.InvalidSessionEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.parser.JsonParser;
import com.lanlalor.infi.network.base.response.parser.NetworkResponseParser;
import com.lanlalor.infi.network.models.Status;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class InfiRequest<T> extends Request<InfiServerResponse<T>> {

    private static final String TAG = "InfiRequest";
    /**
     * Default charset for JSON request.
     */
    public static final String PROTOCOL_CHARSET = "UTF-8";
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    public static final Type TYPE_ELEMENT = new TypeToken<JsonElement>() {
    }.getType();
    protected final Type typeParameterClass;
    protected JsonParser<T> mJsonParser;
    /**
     * Held weakly: the caller must keep its own strong reference to the callback until delivery,
     * or the callback may be collected and the outcome dropped.
     */
    protected WeakReference<InfiCallback<InfiResponse<InfiServerResponse<T>>>> mCallback = null;
    protected WeakReference<InfiServerResponse<T>> mResult = null;
    protected Exception mException;
    protected Object mBody;
    protected Map<String, String> mHeaders;
    protected Map<String, String> mParams;
    protected Priority mPriority;
    /**
     * When set, this replaces defaultNetworkParser entirely, including the status/body split.
     */
    protected NetworkResponseParser<InfiServerResponse<T>> mNetworkResponseParser;


    public InfiRequest(String url, RequestBuilder<T> builder) {
        super(builder.method, url, null);

        // The builder must have either a base url or a url. Only the builder fields are checked
        // here, not the url argument.
        if ((builder.mBaseUrl == null && builder.url == null))
            throw new ExceptionInInitializerError("You have to set Url");

        typeParameterClass = builder.mTypeParameterClass;
        // Defaults go in first so builder headers, priority and retry policy overwrite them.
        setDefaults();
        addHeaders(builder.headers);
        setRequestParam(builder.params);
        setRequestCallback(builder.requestCallback);
        setPriority(builder.priority);
        // A null retry policy from the builder is ignored, keeping the default from setDefaults.
        setRetryPolicy(builder.retryPolicy);
        setNetworkParser(builder.networkParser);
        setJsonParser(builder.jsonParser);
        // setShouldCache returns the Volley Request, which lets setTag chain on it.
        setShouldCache(builder.shouldCache).setTag(builder.tag);
        setBody(builder.body);
    }

    /**
     * Sets default request parameters.
     */
    private void setDefaults() {
        RetryPolicy retryPolicy = AppInstance.sharedInstance().getAppComponent().getNetworkManager().getDefaultRetryPolicy();
        setRetryPolicy(retryPolicy);
        HashMap<String, String> headers = AppInstance.sharedInstance().getAppComponent().getNetworkManager().getDefaultHeaders();
        addHeaders(headers);
        setPriority(Priority.NORMAL);
    }

    /**
     * Sets request body to the request. Will be serialized using GSON.
     *
     * @param body The object.
     * @return This.
     */
    public InfiRequest<T> setBody(Object body) {
        mBody = body;
        return this;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    public InfiRequest<T> addHeaders(Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            if (mHeaders == null) {
                mHeaders = new HashMap<String, String>(headers);
            } else {
                mHeaders.putAll(headers);
            }
        }
        return this;
    }

    public InfiRequest<T> setRequestParam(Map<String, String> params) {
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

    public InfiRequest<T> setPriority(Priority priority) {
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


    public InfiRequest<T> setRequestCallback(InfiCallback<InfiResponse<InfiServerResponse<T>>> callback) {
        InfiLogger.d(TAG, "setRequestCallback() called with: callback = [" + callback + "]");
        // A null callback on a fresh request leaves mCallback null, so deliverResponse later skips
        // the missing-callback report.
        if (mCallback != callback) {
            mCallback = new WeakReference(callback);
        }
        return this;
    }

    public InfiRequest<T> setNetworkParser(NetworkResponseParser<InfiServerResponse<T>> networkParser) {
        mNetworkResponseParser = networkParser;
        return this;
    }

    public InfiRequest<T> setJsonParser(JsonParser<T> jsonParser) {
        this.mJsonParser = jsonParser;
        return this;
    }

    @Override
    protected com.android.volley.Response<InfiServerResponse<T>> parseNetworkResponse(NetworkResponse response) {
        com.android.volley.Response<InfiServerResponse<T>> networkResponse = null;
        // A custom NetworkResponseParser receives the raw response and the target Type and must
        // build the whole InfiServerResponse itself.
        if (mNetworkResponseParser != null) {
            networkResponse = mNetworkResponseParser.parseNetworkResponse(response, typeParameterClass);
        } else {
            networkResponse = defaultNetworkParser(response);
        }
        return networkResponse;
    }

    @Nullable
    protected com.android.volley.Response<InfiServerResponse<T>> defaultNetworkParser(NetworkResponse response) {
        String json;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            InfiLogger.d(TAG, "json response " + getUrl() + " " + json);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the declared one is unsupported.
            json = new String(response.data);
        }
        com.android.volley.Response<InfiServerResponse<T>> networkResponse = null;
        Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
        if (gson != null) {
            // Parsed as a tree first so status and body can be split. A top-level array or
            // primitive gives no response at all: null is returned.
            JsonElement networkJson = gson.fromJson(json, TYPE_ELEMENT);
            if (networkJson.isJsonObject()) {
                JsonObject jsonData = networkJson.getAsJsonObject();
                // A missing "status" member yields a null JsonObject and then a null Status, which
                // deliverResponse handles.
                JsonObject statusJson = jsonData.getAsJsonObject("status");
                Status status = gson.fromJson(statusJson, Status.class);
                T resultObject = null;
                // A Void target skips body parsing, leaving mData null. Otherwise a custom
                // JsonParser takes precedence over parseBodyResult.
                if (getTargetClass() != Void.class) {
                    try {
                        resultObject = mJsonParser != null ? mJsonParser.jsonParseToObject(gson, jsonData.get("body"), getTargetClass()) : parseBodyResult(gson, jsonData.get("body"), getTargetClass());
                    } catch (Exception e) {
                        // Any exception from body parsing becomes a ParseError.
                        return com.android.volley.Response.error(new ParseError(e));
                    }

                }
                InfiServerResponse<T> infiServerResponse = new InfiServerResponse<>();
                infiServerResponse.mStatus = status;
                infiServerResponse.mData = resultObject;
                // Volley cache metadata is derived from the response headers.
                networkResponse = com.android.volley.Response.success(infiServerResponse, HttpHeaderParser.parseCacheHeaders(response));
            }
        }
        return networkResponse;
    }


    /**
     * Rethrows after logging so that defaultNetworkParser can turn the failure into a
     * ParseError.
     */
    protected T parseBodyResult(Gson gson, JsonElement jsonToParse, Type typeParameterClass) {
        try {
            return gson.fromJson(jsonToParse, typeParameterClass);
        } catch (Exception e) {
            InfiLogger.d(TAG, "parseBodyResult() called with: [" + jsonToParse.toString() + "], typeParameterClass = [" + typeParameterClass + "]");
            if (e instanceof JsonSyntaxException) {
                InfiLogger.e(TAG, "Error parsing (result is not like expected!)", e);
            } else {
                InfiLogger.e(TAG, "Error parsing (programmer fault?!)", e);
            }
            // Rethrown unchanged so defaultNetworkParser's catch can wrap it in a ParseError.
            throw e;
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams != null ? mParams : super.getParams();
    }


    /**
     * The body is always Gson JSON, so a String body goes out quoted, e.g. abc becomes "abc" with
     * quotes. mParams are never written into the body here. A null body returns null, so nothing
     * is sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody != null) {
            try {
                return AppInstance.sharedInstance().getAppComponent().getGson().toJson(mBody).getBytes(PROTOCOL_CHARSET);
            } catch (UnsupportedEncodingException unsupportedEncoding) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mBody, PROTOCOL_CHARSET);
            }
        }
        return null;
    }

    @Override
    protected void deliverResponse(InfiServerResponse<T> response) {
        // These two codes mean the session is no longer valid
        if (response != null && response.mStatus != null && (response.mStatus.code == NetworkManager.Codes.TOKEN_EXPIRED || response.mStatus.code == NetworkManager.Codes.INVALID_TOKEN)) {
            // For these codes neither mResult is stored nor the callback invoked; handling is left
            // to whoever listens for InvalidSessionEvent.
            AppInstance.sharedInstance().getBus().post(new InvalidSessionEvent(response.mStatus));
        } else {
            // Kept only weakly, so the result may be gone by the time anything reads mResult.
            mResult = new WeakReference<InfiServerResponse<T>>(response);
            InfiCallback<InfiResponse<InfiServerResponse<T>>> callback = JavaUtils.getWeakRef(mCallback);
            if (callback != null) {
                if (response.mStatus != null) {
                    // Only the OK code counts as success. Any other status code becomes a failure
                    // carrying that Status and a null Throwable.
                    if (response.mStatus.code == NetworkManager.Codes.OK) {
                        InfiLogger.d(TAG, "deliverResponse() Success called with: response = [" + response + "]");
                        callback.onInfiRequestSuccess(InfiResponse.ok(response));
                    } else {
                        callback.onInfiRequestFailure(response.mStatus, null);
                    }
                } else {
                    // With no status in the envelope, a -2 status is set on the response object
                    // and the failure callback is called with it.
                    String msg = "----> url: " + getUrl() + " status is null!!!!";
                    InfiLogger.getInstance().logRemote(msg);
                    AndroidUtils.showDebugToast(msg);
                    InfiLogger.e(TAG, msg);
                    response.mStatus = new Status(NetworkManager.Codes.UNSPECIFIED, "unspecified error");
                    callback.onInfiRequestFailure(response.mStatus, null);
                }
            } else {
                // Reached when mCallback was set but yields no callback, for example once the
                // caller's callback has been collected. The dropped delivery is reported remotely
                // and shown as a debug toast.
                if (mCallback != null) {
                    String msg = "----> url: " + getUrl() + " callback is null!!!!";
                    InfiLogger.getInstance().logRemote(msg);
                    AndroidUtils.showDebugToast(msg);
                    InfiLogger.e(TAG, msg);
                }
            }
        }
    }

    protected Type getTargetClass() {
        return typeParameterClass;
    }


    @Override
    public void deliverError(VolleyError e) {
        // Unlike deliverResponse, no session-code check happens here. The exception is always
        // recorded, and the failure callback gets a null Status with the VolleyError.
        InfiLogger.d(TAG, "deliverError() Failed called with: response = [" + e + "]");
        mException = e;
        InfiCallback<InfiResponse<InfiServerResponse<T>>> callback = JavaUtils.getWeakRef(mCallback);
        // Cancelled requests and collected callbacks get no notification.
        if (!isCanceled() && callback != null) {
            callback.onInfiRequestFailure(null, e);
        }
    }

    private void logVollyError(VolleyError e) {
        // Logs only when the error carries a response body, using the request tag as the log text.
        if (e != null && e.networkResponse != null && e.networkResponse.data != null) {
            String text = null;
            if (getTag() != null) text = getTag().toString();
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, text, e.toString());
            InfiLogger.getInstance().logRemoteException(e);
        }
    }
}
