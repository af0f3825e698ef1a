/*
 * Gson model of one lifestyle interest entry: its id, server interest type, favourite flag and a
 * nested LifeStyleResponseObject, all read-only through getters.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

public class LifeStyleInterestResponseObject {

    public static final String ID = "id";
    @SerializedName(ID)
    private String id;

    public static final String TYPE = "type";
    @Constant.LifeStyle.ServerInterestType
    @SerializedName(TYPE)
    private String type;

    public static final String IS_FAVORITE = "is_favorite";
    /**
     * Boxed Boolean, so a reply without "is_favorite" leaves it null and getFavorite returns that
     * null; unboxing the result directly would throw a NullPointerException.
     */
    @SerializedName(IS_FAVORITE)
    private Boolean isFavorite;


    public static final String LIFESTYLE_OBJ = "lifestyle_obj";
    @SerializedName(LIFESTYLE_OBJ)
    private LifeStyleResponseObject lifeStyleObject;

    public String getId() {
        return id;
    }

    @Constant.LifeStyle.ServerInterestType
    public String getType() {
        return type;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public LifeStyleResponseObject getLifeStyleObject() {
        return lifeStyleObject;
    }
}
