/*
 * Holds one already-tagged person as a list item, backed by a BaseEntity. It decides whether the
 * untag button shows by comparing the current user's id with the tagger, the moment owner and the
 * tagged entity, or by an admin flag. Items sort by name, and untag clicks go to an optional
 * listener.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;

public class MomentTagPeoplesUserItemVM extends DataBindingAdapterItemBaseVM implements
        Comparable<MomentTagPeoplesUserItemVM> {


    private MomentTagPeoplesUserClickListener mListener;
    private BaseEntity mBaseEntity;
    private String mTaggedBy;
    private String mCurrentOwnerId;
    private boolean mHasAdminPermission;

    /**
     * Builds a new BaseEntity from the given fields. taggedBy, currentOwnerId and
     * hasAdminPermission are used only by getUntagButtonVisibility.
     */
    public MomentTagPeoplesUserItemVM(String entityId, String name, String imageUrl,
                                      @Constant.Timeline.EntityType String type,
                                      String taggedBy, String currentOwnerId, boolean hasAdminPermission) {
        this.mBaseEntity = new BaseEntity(entityId);
        this.mTaggedBy = taggedBy;
        this.mCurrentOwnerId = currentOwnerId;
        this.mHasAdminPermission = hasAdminPermission;
        mBaseEntity.setName(name);
        mBaseEntity.setProfileImageUrl(imageUrl);
        mBaseEntity.setType(type);
    }

    /**
     * Leaves the tagger and owner null and admin permission false, so the permission check in
     * getUntagButtonVisibility can't pass for items built this way.
     */
    public MomentTagPeoplesUserItemVM(BaseEntity be) {
        this.mBaseEntity = be;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.moment_tag_peoples_user_item;
    }

    public void setListener(MomentTagPeoplesUserClickListener listener) {
        this.mListener = listener;
    }

    public String getEntityId() {
        return mBaseEntity.getId();
    }

    public String getName() {
        return mBaseEntity.getName();
    }

    public String getImageUrl() {
        return mBaseEntity.getProfileImageUrl();
    }


    public void onUnTagClick(View view) {
        if (mListener != null)
            mListener.onUnTagClick(view, this);
    }

    @Override
    public int compareTo(@NonNull MomentTagPeoplesUserItemVM o) {
        return ((getName() != null ? getName() : "")
                .compareTo(o.getName() != null ? o.getName() : ""));
    }

    public BaseEntity getBaseEntity() {
        return mBaseEntity;
    }

    /**
     * Visible if any one holds: admin permission, the current user tagged this person, the current
     * user owns the moment, or the current user is the tagged person. Otherwise GONE.
     */
    public int getUntagButtonVisibility() {

        if (mHasAdminPermission
                || JavaUtils.equals(mTaggedBy, AppInstance.sharedInstance().getSelfUID())
                || JavaUtils.equals(mCurrentOwnerId, AppInstance.sharedInstance().getSelfUID())
                || JavaUtils.equals(mBaseEntity.getId(), AppInstance.sharedInstance().getSelfUID())) {
            return View.VISIBLE;
        }

        return View.GONE;
    }
}
