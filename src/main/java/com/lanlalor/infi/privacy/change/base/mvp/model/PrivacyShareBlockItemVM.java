/*
 * List row for one entity, showing its name and a round profile image, with a delete icon at the
 * end. The row itself is not clickable, so the icon callback is the only action. Equality and
 * hashing depend only on the wrapped entity.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import android.support.annotation.NonNull;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM;

public class PrivacyShareBlockItemVM extends SettingsIconListItemVM {

    private BaseEntity mEntity;

    public PrivacyShareBlockItemVM(int id, @NonNull BaseEntity entity) {
        super(id);
        mEntity = entity;

        setTitle(mEntity.getName());
        setImageUrl(mEntity.getProfileImageUrl());
        setImageVisible(true);
        setEndIconResId(R.drawable.ic_delete_black_24px);
        setEndIconColorResId(R.color.black_54_opaque);

        setImageRound(true);
    }

    public BaseEntity getEntity() {
        return mEntity;
    }

    /**
     * The whole row ignores taps, so only the end icon reacts.
     */
    @Override
    public boolean isRootClickable() {
        return false;
    }

    @Override
    public PrivacyShareBlockItemVM setIconCallback(Callback iconCallback) {
        super.setIconCallback(iconCallback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrivacyShareBlockItemVM that = (PrivacyShareBlockItemVM) o;

        // Ignores the row id, so two rows that wrap equal entities compare equal, for example when
        // a collection is checked for duplicates.
        return mEntity.equals(that.mEntity);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the entity.
        return mEntity.hashCode();
    }
}
