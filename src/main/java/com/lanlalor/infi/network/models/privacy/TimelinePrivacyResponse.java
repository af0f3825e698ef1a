/*
 * Gson target for timeline privacy defaults: the JSON "default" object, holding separate share and
 * create PrivacyBlocks of string ids. Either part stays null when its key is absent from the
 * response.
 */
package com.lanlalor.infi.network.models.privacy;

import com.google.gson.annotations.SerializedName;

public class TimelinePrivacyResponse {

    @SerializedName("default")
    private DefaultBlock defaultBlock;

    public DefaultBlock getDefaultBlock() {
        return defaultBlock;
    }

    @Override
    public String toString() {
        return "TimelinePrivacyResponse{" +
                "defaultBlock=" + defaultBlock +
                '}';
    }

    /**
     * Static nested class, so Gson can create it without an enclosing instance.
     */
    public static class DefaultBlock {
        @SerializedName("share")
        private PrivacyBlock<String> share;

        @SerializedName("create")
        private PrivacyBlock<String> create;

        public PrivacyBlock<String> getShare() {
            return share;
        }

        public PrivacyBlock<String> getCreate() {
            return create;
        }

        @Override
        public String toString() {
            return "DefaultBlock{" +
                    "share=" + share +
                    ", create=" + create +
                    '}';
        }
    }
}
