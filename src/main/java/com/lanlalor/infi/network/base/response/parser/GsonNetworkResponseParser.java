/*
 * Converts a raw Volley NetworkResponse into a Volley Response that wraps InfiServerResponse. The
 * body bytes are decoded with the charset from the headers and parsed into a JSON tree. The status
 * and body objects are then mapped separately, the body to the type the caller passes in. Decoding
 * failures and roots that are not objects become ParseError results rather than thrown exceptions.
 */
package com.lanlalor.infi.network.base.response.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;

import java.lang.reflect.Type;

public class GsonNetworkResponseParser<T> implements NetworkResponseParser<InfiServerResponse<T>> {

    private final Gson gson;

    public GsonNetworkResponseParser() {
        // Takes the app-wide Gson from the application component, so AppInstance must be ready
        // before any parser is constructed.
        this.gson = AppInstance.sharedInstance().getAppComponent().getGson();
    }

    protected final String getBodyString(NetworkResponse response) throws Exception {
        // HttpHeaderParser.parseCharset falls back to a default charset when the Content-Type
        // header names none.
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }

    @Override
    public Response<InfiServerResponse<T>> parseNetworkResponse(NetworkResponse response, Type typeModel) {
        String jsonString;
        try {
            jsonString = this.getBodyString(response);

        } catch (Exception exception) {
            return Response.error(new ParseError(exception));

        }
        Response<InfiServerResponse<T>> result;
        // Malformed JSON throws a Gson exception here, outside the try, so it reaches the caller;
        // an empty body yields null and takes the error branch below.
        JsonElement rootJsonElement = this.gson.fromJson(jsonString, new TypeToken<JsonElement>() {}.getType());
        // only a JSON object carries the status/body envelope
        if (rootJsonElement == null || rootJsonElement.isJsonNull() || !rootJsonElement.isJsonObject()) {
            result = Response.error(new ParseError(response));
        } else {
            JsonObject rootJsonObject = rootJsonElement.getAsJsonObject();
            // A missing status key gives null, which Gson maps to a null Status; a status value
            // that is not an object makes getAsJsonObject throw.
            JsonElement statusJsonElement = rootJsonObject.getAsJsonObject("status");
            Status status = this.gson.fromJson(statusJsonElement, Status.class);
            JsonElement bodyJsonElement = rootJsonObject.getAsJsonObject("body");
            T body = this.gson.fromJson(bodyJsonElement, typeModel);
            InfiServerResponse<T> responseModel = new InfiServerResponse<>();
            responseModel.mStatus = status;
            responseModel.mData = body;
            // Cache headers from the response are attached so Volley's cache can reuse this
            // result.
            result = Response.success(responseModel, HttpHeaderParser.parseCacheHeaders(response));
        }
        return result;
    }
}
