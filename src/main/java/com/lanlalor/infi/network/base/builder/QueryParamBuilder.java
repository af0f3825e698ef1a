/*
 * A MapBuilder of String values whose build passes the map to the parent as its query params, then
 * returns the parent.
 */
package com.lanlalor.infi.network.base.builder;

import com.lanlalor.infi.base.utilities.JavaUtils;

public class QueryParamBuilder<T> extends MapBuilder<T, String> {

    public QueryParamBuilder(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public MapBuilder<T, String> add(String key, String val) {
        return super.add(key, val);
    }

    @Override
    public RequestBuilder<T> build() {
        RequestBuilder<T> builder = JavaUtils.getWeakRef(mRequestBuilder);
        if (builder != null) {
            // parent request builder set the map
            builder.setParams(this.map);
        }

        // build self as well
        return super.build();
    }
}
