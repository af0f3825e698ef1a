/*
 * Holds the bindable state for one tagged person: the profile image URL taken from an entity and a
 * dark-style flag. Setters send change notifications only when the value actually differs.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;

public class TaggedPeopleItemVM extends BaseObservable {

    private boolean mIsDark;
    private String mProfileImage;
    private BaseEntity mBaseEntity;

    /**
     * A null entity is skipped, leaving the image null; the flag is assigned directly because no
     * observers exist yet.
     */
    public TaggedPeopleItemVM(BaseEntity baseEntity, boolean isDark) {
        if (baseEntity != null) {
            setBaseEntity(baseEntity);
        }
        this.mIsDark = isDark;
    }

    @Bindable
    public String getProfileImage() {
        return mProfileImage;
    }

    @Bindable
    public boolean isDark() {
        return mIsDark;
    }

    public void setProfileImage(String profileImage) {
        if(!JavaUtils.equals(profileImage, this.mProfileImage)) {
            this.mProfileImage = profileImage;
            notifyPropertyChanged(BR.profileImage);
        }
    }

    public BaseEntity getBaseEntity() {
        return mBaseEntity;
    }

    /**
     * Dereferences the entity, so callers must pass non-null; the image is refreshed through the
     * change-checked setter.
     */
    public void setBaseEntity(BaseEntity baseEntity) {
        this.mBaseEntity = baseEntity;
        setProfileImage(baseEntity.getProfileImageUrl());
    }

    public void setDark(boolean isDark) {
        if (this.mIsDark != isDark) {
            this.mIsDark = isDark;
            notifyPropertyChanged(BR.dark);
        }
    }

    /**
     * When the entity is null, nothing changes, including the dark flag.
     */
    public void bind(BaseEntity baseEntity, boolean isDark) {
        if (baseEntity != null) {
            setBaseEntity(baseEntity);
            setDark(isDark);
        }
    }

}
