/*
 * Gson-mapped outcome of a share call that splits ids into "success", "fail" and "permission_fail"
 * lists; an absent key leaves its list null rather than empty.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareResponse {

    @Expose
    @SerializedName("success")
    private List<String> mSuccessIds;

    @Expose
    @SerializedName("fail")
    private List<String> mFailedIds;

    /**
     * Kept apart from mFailedIds so permission refusals can be told from other failures.
     */
    @Expose
    @SerializedName("permission_fail")
    private List<String> mFailedPermissionIds;

    public List<String> getFailedIds() {
        return mFailedIds;
    }

    public List<String> getFailedPermissionIds() {
        return mFailedPermissionIds;
    }

    public List<String> getSuccessIds() {
        return mSuccessIds;
    }
}
