/*
 * Mutable request body for a privacy update, filled through void setters and serialized by Gson;
 * it has no getters. It carries a privacy level, four user-id collections sent under allow,
 * unallow, block and unblock, a nested CirclesAllowAndBlock under friends_options, and ids sent
 * under excludeMoments. Every field starts null, and default Gson output omits null fields, so
 * only the parts a caller sets reach the request.
 */
package com.lanlalor.infi.network.models.body;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

import java.util.Collection;

@SuppressWarnings("unused")
public class PrivacyBody {
    private static final String PRM_EXCLUDE_MOMENTS = "excludeMoments";
    private static final String PRM_PRIVACY = "privacy";
    private static final String PRM_ALLOW_LST = "allow";
    private static final String PRM_BLOCK_LST = "block";
    private static final String PRM_FRIENDS_OPTIONS = "friends_options";
    private static final String PRM_UNALLOW_LST = "unallow";
    private static final String PRM_UNBLOCK_LST = "unblock";

    /**
     * Boxed Integer, so leaving the level unset omits the privacy key instead of sending 0.
     */
    @SerializedName(PRM_PRIVACY)
    private Integer privacyLevel;
    @SerializedName(PRM_ALLOW_LST)
    private Collection<String> allowUsers;
    @SerializedName(PRM_UNALLOW_LST)
    private Collection<String> unAllowUsers;
    @SerializedName(PRM_BLOCK_LST)
    private Collection<String> blockUsers;
    @SerializedName(PRM_UNBLOCK_LST)
    private Collection<String> unBlockUsers;
    @SerializedName(PRM_FRIENDS_OPTIONS)
    private CirclesAllowAndBlock circlesAllowAndBlock;
    @SerializedName(PRM_EXCLUDE_MOMENTS)
    private Collection<String> excludedMoments;

    /**
     * The Constant.Moment.Privacy annotation is only a compile-time lint hint; a null or
     * out-of-range value is stored without any check.
     */
    public void setPrivacyLevel(@Constant.Moment.Privacy Integer privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public void setAllowUsers(@Nullable Collection<String> allowUsers) {
        this.allowUsers = allowUsers;
    }

    public void setUnAllowUsers(@Nullable Collection<String> unAllowUsers) {
        this.unAllowUsers = unAllowUsers;
    }

    public void setBlockUsers(@Nullable Collection<String> blockUsers) {
        this.blockUsers = blockUsers;
    }

    public void setUnBlockUsers(@Nullable Collection<String> unBlockUsers) {
        this.unBlockUsers = unBlockUsers;
    }

    public void setCirclesAllowAndBlock(CirclesAllowAndBlock circlesAllowAndBlock) {
        this.circlesAllowAndBlock = circlesAllowAndBlock;
    }

    public void setExcludedMoments(@Nullable Collection<String> excludedMoments) {
        this.excludedMoments = excludedMoments;
    }
}
