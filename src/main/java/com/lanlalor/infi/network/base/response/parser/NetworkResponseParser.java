/*
 * Contract for converting a raw Volley NetworkResponse into a typed Volley Response for a given
 * model type.
 */
package com.lanlalor.infi.network.base.response.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.lang.reflect.Type;

public interface NetworkResponseParser<T> {

    Response<T> parseNetworkResponse(NetworkResponse response, Type typeModel);
}
