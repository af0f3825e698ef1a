/*
 * Returns the response body as decoded text and ignores the model type, for callers that want the
 * raw string. It implements the raw NetworkResponseParser type, and an unsupported charset becomes
 * a ParseError result.
 */
package com.lanlalor.infi.network.base.response.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class StringNetworkResponseParser<T> implements NetworkResponseParser {

    protected final String getBodyString(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response, Type typeModel) {
        Response<T> result;
        try {
            String jsonString = this.getBodyString(response);
            // Unchecked cast: T must be String or a supertype of it, otherwise the
            // ClassCastException surfaces where the caller uses the value.
            T bodyString = (T) jsonString;
            result = Response.success(bodyString, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException exception) {
            return Response.error(new ParseError(exception));

        }
        return result;
    }
}
