/*
 * Extends PrivacyBodyBulk with the entities listed under "allowList" and "blockList"; each
 * collection is null when its key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;

import java.util.Collection;

public class PrivacyBodyBulkResponse extends PrivacyBodyBulk{
    /**
     * Declared as a Collection interface, so Gson fills it with its own default implementation for
     * that interface.
     */
    @SerializedName("allowList")
    private Collection<BaseEntity> allowEntities;

    @SerializedName("blockList")
    private Collection<BaseEntity> blockEntities;

    public Collection<BaseEntity> getAllowEntities() {
        return allowEntities;
    }


    public Collection<BaseEntity> getBlockEntities() {
        return blockEntities;
    }
}
