/*
 * One contact entry from the server, exposed to shared social code through IBaseEntityItem:
 * getEntity returns the contact's user, and the relation-status methods read and write the status
 * field. Every field carries @Expose, so a Gson set to require that annotation still maps all of
 * them.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.social.IBaseEntityItem;

public class Contact implements IBaseEntityItem{
    @Expose
    @SerializedName("contact_id")
    private String contactId;

    @Expose
    @SerializedName("contact_user")
    private BaseEntity contactUser;

    /**
     * The RelationType annotation marks which constants belong here; Gson itself does not check
     * the parsed number against it.
     */
    @Expose
    @SerializedName("status")
    @Constant.User.RelationType
    private int status;

    @Expose
    @SerializedName("saved_type")
    private String savedType;

    @Expose
    @SerializedName("saved_value")
    private String savedValue;


    public String getSavedValue() {
        return savedValue;
    }

    @Constant.User.RelationType
    public int getStatus() {
        return status;
    }

    public void setStatus(@Constant.User.RelationType int status) {
        this.status = status;
    }

    public String getContactId() {
        return contactId;
    }

    public BaseEntity getContactUser() {
        return contactUser;
    }

    public String getSavedType() {
        return savedType;
    }

    @Override
    public BaseEntity getEntity() {
        return getContactUser();
    }

    @Override
    @Constant.User.RelationType
    public int getRelationStatus() {
        return getStatus();
    }

    /**
     * Writes the same field that getStatus reads, so the change shows through both accessors.
     */
    @Override
    public void setRelationStatus(@Constant.User.RelationType int relationType) {
        setStatus(relationType);
    }
}
