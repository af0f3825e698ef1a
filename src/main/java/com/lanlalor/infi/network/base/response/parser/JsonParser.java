/*
 * Contract for turning a JSON body element into an object of a given type, using a supplied Gson.
 */
package com.lanlalor.infi.network.base.response.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonParser<T> {

    T jsonParseToObject(Gson gson, JsonElement bodyJsonElement, Type typeModel);
}
