/*
 * Observable state for the screen header: the preview image and a refreshing flag, both notified
 * through generated binding ids.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class MomentInfisVM extends BaseObservable {
    private Object mImageUrl;
    private boolean mIsRefreshing;

    public @Bindable
    Object getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        // Equal values are skipped, so setting the same image sends no notification.
        if (!JavaUtils.equals(mImageUrl, imageUrl)) {
            this.mImageUrl = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    public @Bindable
    boolean isRefreshing() {
        return mIsRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Notifies on every call, even when the value is unchanged.
        this.mIsRefreshing = refreshing;
        notifyPropertyChanged(BR.refreshing);
    }
}
