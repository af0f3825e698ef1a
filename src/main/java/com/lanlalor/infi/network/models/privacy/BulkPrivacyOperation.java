/*
 * Holds one bulk privacy operation as Gson maps it from JSON: a token identifying the operation,
 * the kind of target, the target ids, the permission body to apply and a result status. Callers
 * set the target type, ids, body and status through setters. The token has no setter, so only
 * deserialization fills it.
 */
package com.lanlalor.infi.network.models.privacy;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;

import java.util.Collection;

public class BulkPrivacyOperation {

    @SerializedName("operationToken")
    private String operationToken;
    /**
     * Key string that repeats the serialized name of the token field, for code that reads or
     * builds the JSON by hand.
     */
    public static final String OPERATION_TOKEN = "operationToken";
    @SerializedName("type")
    @Constant.Timeline.PermissionType
    private String targetType;
    @SerializedName("targets")
    private Collection<String> mTargetIds;
    @SerializedName("permissionObject")
    private PrivacyBodyBulk<BaseEntity> mPrivacyBody;

    @SerializedName("status")
    @Constant.Timeline.PermissionResult
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperationToken() {
        return operationToken;
    }

    @Constant.Timeline.PermissionType
    public String getTargetType() {
        return targetType;
    }

    public PrivacyBodyBulk<BaseEntity> getPrivacyBody() {
        return mPrivacyBody;
    }

    @Constant.Timeline.PermissionResult
    public String getStatus() {
        return status;
    }

    public Collection<String> getTargetIds() {
        return mTargetIds;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetIds(Collection<String> targetIds) {
        this.mTargetIds = targetIds;
    }

    public void setPrivacyBody(PrivacyBodyBulk<BaseEntity> privacyBody) {
        this.mPrivacyBody = privacyBody;
    }

    @Override
    public String toString() {
        // Puts each field on its own tab-indented line, for logging.
        return "BulkPrivacyOperation{" +
                "\n\t" + "operationToken='" + operationToken + "\'" +
                "\n\t" + " targetType='" + targetType + "\'" +
                "\n\t" + " mTargetIds=" + mTargetIds +
                "\n\t" + " mPrivacyBody=" + mPrivacyBody +
                "\n\t" + " status='" + status + "\'" +
                "}";
    }
}
