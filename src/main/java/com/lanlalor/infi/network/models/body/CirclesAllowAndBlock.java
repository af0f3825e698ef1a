/*
 * Holds one collection of identifiers sent under allow_list; PrivacyBody nests it under
 * friends_options. The constructor accepts null, and default Gson output then leaves allow_list
 * out.
 */
package com.lanlalor.infi.network.models.body;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

@SuppressWarnings("WeakerAccess")
public class CirclesAllowAndBlock {
    @SerializedName("allow_list")
    private Collection<String> allowList;

    public CirclesAllowAndBlock(@Nullable Collection<String> allowList) {
        this.allowList = allowList;
    }

    public Collection<String> getAllowList() {
        return allowList;
    }

    @Override
    public String toString() {
        return "CirclesAllowAndBlock{\n\t" +
                "allowList=" + allowList +
                "}";
    }
}
