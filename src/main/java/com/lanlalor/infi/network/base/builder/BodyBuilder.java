/*
 * A MapBuilder whose build hands the collected map to the parent as its body and then returns the
 * parent.
 */
package com.lanlalor.infi.network.base.builder;

import com.lanlalor.infi.base.utilities.JavaUtils;

public class BodyBuilder<T, M> extends MapBuilder<T, M> {
    public BodyBuilder(RequestBuilder<T> requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public RequestBuilder<T> build() {
        RequestBuilder<T> builder = JavaUtils.getWeakRef(mRequestBuilder);
        // If the parent is gone, the map is dropped and the fallback builder is returned without
        // it.
        if (builder != null) {
            // parent request builder set the map
            builder.setBody(this.map);
        }

        // build self as well
        return super.build();
    }
}
