/*
 * Extends Story with the entity id and entity type that a search result belongs to. Gson fills
 * these two keys alongside every inherited Story field, and toString prints them before the Story
 * part.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

public class SearchStory extends Story {

    static final String REQUEST_FIELD_ENTITY_ID = "entity_id";

    static final String REQUEST_FIELD_ENTITY_TYPE = "entity_type";

    @SerializedName(REQUEST_FIELD_ENTITY_ID)
    private String mEntityId;

    @SerializedName(REQUEST_FIELD_ENTITY_TYPE)
    private String mEntityType;


    public String getEntityId() {
        return mEntityId;
    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }

    @Constant.Timeline.EntityType
    public String getEntityType() {
        return mEntityType;
    }

    public void setEntityType(@Constant.Timeline.EntityType String entityType) {
        mEntityType = entityType;
    }

    @Override
    public String toString() {
        return "SearchStory{" +
                "\n\t" + "mEntityId=" + "\'" + mEntityId + "\'" +
                "\n\t" + " mEntityType=" + "\'" + mEntityType + "\'" +
                "} " + super.toString();
    }
}
