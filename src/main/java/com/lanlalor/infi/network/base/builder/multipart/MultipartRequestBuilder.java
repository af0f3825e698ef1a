/*
 * A RequestBuilder whose build methods produce multipart requests from its URL and params: an
 * InfiMultipartRequest, or an InfiMultipartRequestSync from buildSync. Parts are added through the
 * MultipartPartBuilder that startAddMultiparts returns.
 */
package com.lanlalor.infi.network.base.builder.multipart;

import com.lanlalor.infi.network.base.InfiMultipartRequest;
import com.lanlalor.infi.network.base.InfiMultipartRequestSync;
import com.lanlalor.infi.network.base.InfiRequest;
import com.lanlalor.infi.network.base.InfiRequestSync;
import com.lanlalor.infi.network.base.builder.RequestBuilder;

import java.lang.reflect.Type;

public class MultipartRequestBuilder<T> extends RequestBuilder<T> {

    public static <I> MultipartRequestBuilder<I> create(Class<I> clazz) {
        return new MultipartRequestBuilder<>(clazz);
    }

    public static MultipartRequestBuilder<Void> create() {
        return new MultipartRequestBuilder<>(Void.class);
    }

    public MultipartRequestBuilder(Class<T> aClass) {
        super(aClass);
    }

    public MultipartRequestBuilder(Type aType) {
        super(aType);
    }

    /**
     * Each call returns a new part builder with no parts, bound weakly to this builder.
     */
    public MultipartPartBuilder<T> startAddMultiparts() {
        return new MultipartPartBuilder<>(this);
    }

    /**
     * A non-null override is stored with setBaseUrl, so it changes this builder and applies to any
     * later build too. A null override keeps the current base URL.
     */
    @Override
    public InfiRequest<T> build(String overrideUrl) {
        if (overrideUrl != null) {
            setBaseUrl(overrideUrl);
        }
        StringBuilder url = this.buildUrlWithParams();
        return new InfiMultipartRequest(url.toString(), this);
    }

    @Override
    public InfiRequestSync<T> buildSync(String baseUrl) {
        if (baseUrl != null) {
            setBaseUrl(baseUrl);
        }
        StringBuilder url = this.buildUrlWithParams();
        return new InfiMultipartRequestSync<>(url.toString(), this);
    }
}
