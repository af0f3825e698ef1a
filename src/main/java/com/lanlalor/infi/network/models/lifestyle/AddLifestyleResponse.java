package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the single lifestyle object returned under "lifestyle_obj".
 */
public class AddLifestyleResponse {
    @SerializedName(NetworkColumns.LIFESTYLE_OBJ)
    private LifeStyleResponseObject mLifeStyleResponseObject;

    public LifeStyleResponseObject getLifeStyleResponseObject() {
        return mLifeStyleResponseObject;
    }

    public interface NetworkColumns {
        String LIFESTYLE_OBJ = "lifestyle_obj";
    }

}
