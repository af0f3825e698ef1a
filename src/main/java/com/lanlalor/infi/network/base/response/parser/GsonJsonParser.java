/*
 * Implements JsonParser by passing the body element and target type straight to the supplied Gson,
 * with no extra handling.
 */
package com.lanlalor.infi.network.base.response.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonJsonParser<T> implements JsonParser<T> {

    @Override
    public T jsonParseToObject(Gson gson, JsonElement bodyJsonElement, Type typeModel) {
        return gson.fromJson(bodyJsonElement, typeModel);
    }
}
