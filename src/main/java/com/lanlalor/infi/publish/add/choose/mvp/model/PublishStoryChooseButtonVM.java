/*
 * Observable data-binding model for one choose-screen button: it carries a type string and icon,
 * icon color and label resource ids, and forwards clicks to an optional listener. Setters return
 * the model so they chain, and each one notifies its bound property so an already bound view
 * updates.
 */
package com.lanlalor.infi.publish.add.choose.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;

public class PublishStoryChooseButtonVM extends BaseObservable
{
    @Constant.Moment.ContentType
    private String mType;

    @ColorRes
    private int mIconColorResId;

    @DrawableRes
    private int mIconResId;

    @StringRes
    private int mTextResId;

    /**
     * Null unless setListener is called, in which case onClick ignores clicks.
     */
    private Listener mListener;

    public PublishStoryChooseButtonVM(@Constant.Moment.ContentType final String type)
    {
        mType = type;
    }

    /**
     * Not bindable and without a setter, so the type is fixed at construction.
     */
    @Constant.Moment.ContentType public String getType()
    {
        return mType;
    }

    public PublishStoryChooseButtonVM setListener(final Listener listener)
    {
        mListener = listener;
        return this;
    }

    @Bindable
    public int getIconResId()
    {
        return mIconResId;
    }

    public PublishStoryChooseButtonVM setIconResId(final int iconResId)
    {
        mIconResId = iconResId;
        notifyPropertyChanged(BR.iconResId);
        return this;
    }

    @Bindable
    public int getIconColorResId()
    {
        return mIconColorResId;
    }

    public PublishStoryChooseButtonVM setIconColorResId(final int iconColorResId)
    {
        mIconColorResId = iconColorResId;
        notifyPropertyChanged(BR.iconColorResId);
        return this;
    }

    @Bindable
    public int getTextResId()
    {
        return mTextResId;
    }

    public PublishStoryChooseButtonVM setTextResId(final int textResId)
    {
        mTextResId = textResId;
        notifyPropertyChanged(BR.textResId);
        return this;
    }

    /**
     * Passes itself to the listener, so one listener can serve many buttons and branch on
     * getType().
     */
    public void onClick()
    {
        if (mListener != null)
        {
            mListener.onMediaTypeButtonClick(this);
        }
    }

    public interface Listener
    {
        void onMediaTypeButtonClick(PublishStoryChooseButtonVM button);
    }
}
