package com.lanlalor.infi.network.base;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * A request whose body is sent as multipart.
 *
 * @param <T> The parameter
 */
public interface MultipartRequest<T> {
    /**
     * You can insert URL of the final MultipartRequest here
     *
     * @return URL
     */
    String getUrl();

    /**
     * @return bodyContentType
     */
    String getBodyContentType();

    /**
     * You can insert the Headers in to the final MultipartRequest here
     *
     * @return HashMap in String, String
     * @throws AuthFailureError if your header is related to Authentication and produces error
     */
    Map<String, String> getHeaders() throws AuthFailureError;

    /**
     * Builds the multipart body of the request.
     *
     * @return the multipart body
     */
    HttpEntity getMultiBody();
}
