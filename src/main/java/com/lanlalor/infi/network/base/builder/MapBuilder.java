/*
 * Collects key-value pairs in a Gson LinkedTreeMap, which iterates in insertion order, for
 * subclasses to pass to the parent builder.
 */
package com.lanlalor.infi.network.base.builder;

import com.google.gson.internal.LinkedTreeMap;

public class MapBuilder<T, M> extends BaseBuilder<T> {
    protected LinkedTreeMap<String, M> map;

    public MapBuilder(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    public MapBuilder<T, M> add(String key, M val) {
        // The map is created on the first add, so it stays null if add is never called. A repeated
        // key replaces the earlier value.
        if (map == null) {
            map = new LinkedTreeMap<>();
        }
        map.put(key, val);
        return this;
    }

    public LinkedTreeMap<String, M> getMap() {
        return map;
    }
}
