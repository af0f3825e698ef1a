/*
 * Holds the display state of one selectable group-privacy option for data binding: the constructor
 * picks the icon, title and subtitle from the group type, and the checked flag drives every color
 * getter. Setters notify bound views only on a real change, and a click through onRadioButtonClick
 * checks the item and reports its group type to the listener.
 */
package com.lanlalor.infi.timeline.mvp.group.create.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.DrawableRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class CheckItemVM extends BaseObservable {
    /**
     * Color resources for the getters below: the 87 variant for a checked icon and title, the 54
     * variant for a checked subtitle, and the 32 variant for all three when unchecked.
     */
    private static final int BLACK_32_OPAQUE = R.color.black_32_opaque;
    private static final int BLACK_54_OPAQUE = R.color.black_54_opaque;
    private static final int BLACK_87_OPAQUE = R.color.black_87_opaque;

    private String mTitle;
    private String mSubtitle;

    @Constant.Group.GroupType
    private int mGroupType;
    @DrawableRes
    private int mImageDrawableResId;

    private boolean isChecked;

    private OnRadioButtonClickListener mOnRadioButtonClickListener;

    public CheckItemVM(@Constant.Group.GroupType int groupType,
                       OnRadioButtonClickListener onRadioButtonClickListener) {
        mOnRadioButtonClickListener = onRadioButtonClickListener;
        mGroupType = groupType;
        // There is no default branch, so any other type leaves the title and subtitle null and the
        // drawable id 0.
        switch (mGroupType) {
            case Constant.Group.GroupType.TYPE_SECRET:
                mImageDrawableResId = R.drawable.ic_lock_black_24px;
                mTitle = AndroidUtils.getString(R.string.secret_group);
                mSubtitle = AndroidUtils.getString(R.string.secret_group_explanation);

                break;
            case Constant.Group.GroupType.TYPE_CLOSED:
                mImageDrawableResId = R.drawable.ic_group_black_24px;
                mTitle = AndroidUtils.getString(R.string.closed_group);
                mSubtitle = AndroidUtils.getString(R.string.closed_group_explanation);
                break;
            case Constant.Group.GroupType.TYPE_PUBLIC:
                mImageDrawableResId = R.drawable.ic_public_black_24px;
                mTitle = AndroidUtils.getString(R.string.public_group);
                mSubtitle = AndroidUtils.getString(R.string.public_group_explanation);
                break;
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public boolean isChecked() {
        return isChecked;
    }

    @Bindable
    public int getImageDrawableResId() {
        return mImageDrawableResId;
    }

    /**
     * Returns the result of AndroidUtils.getColor for the chosen resource rather than the resource
     * constant itself; for example, an unchecked item yields the color for BLACK_32_OPAQUE.
     */
    @Bindable
    public int getImageColorResId() {
        return isChecked ? AndroidUtils.getColor(BLACK_87_OPAQUE) : AndroidUtils.getColor(BLACK_32_OPAQUE);
    }

    @Bindable
    public int getTitleColorResId() {
        return isChecked ? AndroidUtils.getColor(BLACK_87_OPAQUE) : AndroidUtils.getColor(BLACK_32_OPAQUE);
    }

    @Bindable
    public int getSubtitleColorResId() {
        return isChecked ? AndroidUtils.getColor(BLACK_54_OPAQUE) : AndroidUtils.getColor(BLACK_32_OPAQUE);
    }

    /**
     * The equality check means that setting an equal title triggers no notification and no rebind.
     */
    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (!JavaUtils.equals(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    /**
     * The guard makes a repeated value a no-op. The color getters keep no fields of their own and
     * derive from isChecked, so they must be notified here or bound views keep stale colors.
     */
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            // checked state and the color properties that depend on it
            notifyPropertyChanged(BR.imageColorResId);
            notifyPropertyChanged(BR.titleColorResId);
            notifyPropertyChanged(BR.subtitleColorResId);
            notifyPropertyChanged(BR.checked);
        }
    }

    /**
     * Only an unchecked item reacts, so a click on a checked one fires no callback. Nothing here
     * unchecks the item; clearing it takes an outside setChecked(false).
     */
    public void onRadioButtonClick() {
        if (!isChecked) {
            setChecked(true);
            if (mOnRadioButtonClickListener != null) {
                mOnRadioButtonClickListener.onRadioButtonClicked(mGroupType);
            }
        }
    }


    public interface OnRadioButtonClickListener {
        void onRadioButtonClicked(@Constant.Group.GroupType int mGroupType);
    }

}
