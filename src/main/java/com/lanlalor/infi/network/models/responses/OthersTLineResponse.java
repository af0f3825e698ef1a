/*
 * Gson-mapped privacy settings read from a "default" object that holds a "share" and a "create"
 * section, each with an "is_private" flag. Callers go from getTLinePrivacy() to getPrivacyShare()
 * or getPrivacyCreate() and then to isAllow(); any step before isAllow() can return null when its
 * JSON object is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

public class OthersTLineResponse {
    /**
     * The inner classes' annotations reuse these constants, so each key is changed in one place.
     */
    public static final String PRIVATE_SECTION = "is_private";
    public static final String SHARE_SECTION = "share";
    public static final String CREATE_SECTION = "create";
    public static final String DEFAULT_SECTION = "default";

    @SerializedName(DEFAULT_SECTION)
    PrivacySectionPair mTLinePrivacy;

    public PrivacySectionPair getTLinePrivacy() {
        return mTLinePrivacy;
    }

    @Override public String toString() {
        return "OthersTLineResponse{" +
                "\n\tmTLinePrivacy=" + mTLinePrivacy +
                '}';
    }

    public class PrivacySectionPair {
        @SerializedName(SHARE_SECTION)
        PrivacySection mPrivacyShare;
        @SerializedName(CREATE_SECTION)
        PrivacySection mPrivacyCreate;

        public PrivacySection getPrivacyShare() {
            return mPrivacyShare;
        }

        public PrivacySection getPrivacyCreate() {
            return mPrivacyCreate;
        }

        @Override public String toString() {
            return "PrivacySectionPair{" +
                    "\n\tmPrivacyShare=" + mPrivacyShare +
                    "\n\t mPrivacyCreate=" + mPrivacyCreate +
                    '}';
        }
    }

    public class PrivacySection {
        @SerializedName(PRIVATE_SECTION)
        boolean mIsPrivate;

        /**
         * Inverts the flag: {"is_private": true} gives false, and a section with no "is_private"
         * key leaves the flag false, so it gives true.
         */
        public boolean isAllow() {
            return !mIsPrivate;
        }

        @Override public String toString() {
            return "PrivacySection{" +
                    "\n\tmIsPrivate=" + mIsPrivate +
                    '}';
        }
    }
}
