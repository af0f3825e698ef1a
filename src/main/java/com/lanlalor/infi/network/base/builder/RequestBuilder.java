package com.lanlalor.infi.network.base.builder;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.google.gson.internal.LinkedTreeMap;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiRequest;
import com.lanlalor.infi.network.base.InfiRequestSync;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.parser.JsonParser;
import com.lanlalor.infi.network.base.response.parser.NetworkResponseParser;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Describes one request to the server: path and base URL, method, priority, query params, body,
 * headers, retry policy and parsers. build() turns it into an InfiRequest; execute() and
 * executeSync() send it through NetworkManager's Volley queue. The reply is the "status"/"body"
 * envelope, with the body parsed into T.
 * <p>
 * The final URL is the base URL (Constant.LANLALOR_SERVER_URL unless setBaseUrl names another)
 * joined to the path, then the query params, e.g. ".../api/v4/user/self/groups?fields=...&limit=10".
 */
public class RequestBuilder<T> {

    /**
     * Java system property with an origin such as "http://127.0.0.1:8123". When set, it replaces
     * the scheme, host and port of every request URL; see resolveUrl.
     */
    public static final String SERVER_URL_PROPERTY = "infi.server.url";

    /**
     * Characters that stay as they are in a query param: the query's own delimiters, so that
     * values built as query fragments (NetworkManager.generateServerArray) keep their meaning.
     * Everything else that is not a letter, digit or "_-!.~'()*" is percent-encoded as UTF-8.
     */
    private static final String QUERY_ALLOWED_CHARS = "&=[],:/@$;?";

    public String url;
    public String mBaseUrl;
    @NetworkManager.HttpMethod
    public int method = Request.Method.GET;
    public Request.Priority priority;
    /**
     * Never null, so callers can put params into it directly.
     */
    public Map<String, String> params = new LinkedTreeMap<>();
    public Map<String, String> headers;
    public Object body;
    public RetryPolicy retryPolicy;
    public boolean shouldCache = true;
    public Object tag;
    public InfiCallback<InfiResponse<InfiServerResponse<T>>> requestCallback;
    public JsonParser<T> jsonParser;
    public NetworkResponseParser<InfiServerResponse<T>> networkParser;
    public Type mTypeParameterClass;

    /**
     * Parsing the response targets the given class.
     */
    public static <I> RequestBuilder<I> create(Class<I> clazz) {
        return new RequestBuilder<>(clazz);
    }

    /**
     * For requests whose response has no typed payload.
     */
    public static RequestBuilder<Void> create() {
        return new RequestBuilder<>(Void.class);
    }

    public RequestBuilder(Class<T> aClass) {
        mTypeParameterClass = aClass;
    }

    public RequestBuilder(Type aType) {
        mTypeParameterClass = aType;
    }

    /**
     * The path, joined to the base URL with one "/" between them. It may carry its own query.
     */
    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public RequestBuilder<T> setMethod(@NetworkManager.HttpMethod int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder<T> setPriority(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    public RequestBuilder<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The body goes out as Gson JSON, or as multipart when it is the entity of a
     * MultipartRequestBuilder.
     */
    public RequestBuilder<T> setBody(Object body) {
        this.body = body;
        return this;
    }

    /**
     * Adds the given params to the ones already set; a null map adds nothing.
     */
    public RequestBuilder<T> setParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestBuilder<T> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * The request holds the callback weakly; the caller keeps it alive.
     */
    public RequestBuilder<T> setRequestCallback(InfiCallback<InfiResponse<InfiServerResponse<T>>> requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    /**
     * Body fields are added to the returned builder; its build() sets them as this request's body.
     */
    public BodyBuilder<T, Object> startAddBody() {
        return new BodyBuilder<>(this);
    }

    /**
     * Query params are added to the returned builder; its build() adds them to this request.
     */
    public QueryParamBuilder<T> startAddQueryParam() {
        return new QueryParamBuilder<>(this);
    }

    /**
     * The full URL: base URL and path, then the query params in the order they were added, with
     * the origin replaced as resolveUrl says.
     */
    public StringBuilder buildUrlWithParams() {
        StringBuilder result = new StringBuilder(joinUrl(mBaseUrl != null ? mBaseUrl : Constant.LANLALOR_SERVER_URL, url));
        if (params != null && !params.isEmpty()) {
            char separator = result.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> param : params.entrySet()) {
                result.append(separator)
                        .append(encodeQuery(param.getKey()))
                        .append('=')
                        .append(encodeQuery(param.getValue()));
                separator = '&';
            }
        }
        return new StringBuilder(resolveUrl(result.toString()));
    }

    /**
     * A non-null baseUrl replaces the builder's base URL.
     */
    public InfiRequest<T> build(String baseUrl) {
        if (baseUrl != null) {
            setBaseUrl(baseUrl);
        }
        return new InfiRequest<>(buildUrlWithParams().toString(), this);
    }

    public InfiRequestSync<T> buildSync(String baseUrl) {
        if (baseUrl != null) {
            setBaseUrl(baseUrl);
        }
        return new InfiRequestSync<>(buildUrlWithParams().toString(), this);
    }

    /**
     * Queues the request; the outcome goes to the request callback.
     */
    public void execute() {
        InfiRequest<T> request = build(null);
        AppInstance.sharedInstance().getAppComponent().getNetworkManager().addToRequestQueue(request);
    }

    /**
     * Queues the request and blocks until it ends. Never call it on the thread that Volley
     * delivers on (the main thread).
     */
    public InfiResponse<InfiServerResponse<T>> executeSync() {
        InfiRequestSync<T> request = buildSync(null);
        AppInstance.sharedInstance().getAppComponent().getNetworkManager().addToRequestQueue(request);
        return request.get();
    }

    /**
     * With the system property infi.server.url set (e.g. "http://127.0.0.1:8123"), the scheme,
     * host and port of url are replaced by it and the path and query stay:
     * "https://m.app-server.example/api/v4/user/self/?a=1" becomes
     * "http://127.0.0.1:8123/api/v4/user/self/?a=1". Unset, or for a url without a scheme, url is
     * returned as it is.
     */
    public static String resolveUrl(String url) {
        String origin = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || origin == null || origin.trim().isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        origin = origin.trim();
        while (origin.endsWith("/")) {
            origin = origin.substring(0, origin.length() - 1);
        }
        return origin + url.substring(pathStart);
    }

    private static String joinUrl(String baseUrl, String path) {
        if (path == null || path.isEmpty()) {
            return baseUrl;
        }
        boolean baseHasSlash = baseUrl.endsWith("/");
        boolean pathHasSlash = path.startsWith("/");
        if (baseHasSlash && pathHasSlash) {
            return baseUrl + path.substring(1);
        }
        if (!baseHasSlash && !pathHasSlash) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    private static String encodeQuery(String value) {
        return value == null ? "" : Uri.encode(value, QUERY_ALLOWED_CHARS);
    }
}
