/*
 * Base for sub-builders that hold their parent RequestBuilder only weakly. build returns that
 * parent so chaining can continue, or a new RequestBuilder built with null if the parent has been
 * garbage collected.
 */
package com.lanlalor.infi.network.base.builder;

import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

public abstract class BaseBuilder<T> {
    protected WeakReference<RequestBuilder<T>> mRequestBuilder;

    public BaseBuilder(RequestBuilder<T> requestBuilder) {
        mRequestBuilder = new WeakReference<>(requestBuilder);
    }

    public RequestBuilder<T> build() {
        RequestBuilder<T> builder = JavaUtils.getWeakRef(mRequestBuilder);
        if (builder == null) {
            builder = new RequestBuilder<>(null);
        }
        return builder;
    }
}
