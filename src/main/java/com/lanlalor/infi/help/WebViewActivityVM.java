/*
 * Holds a web view screen's title, loading progress and progress bar visibility as bindable
 * properties. Each setter notifies only its own BR id, and only when the value actually changes,
 * so bound views rebind only on real changes.
 */
package com.lanlalor.infi.help;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

/**
 * View model of the web view screens: the title and the page loading progress.
 */
public class WebViewActivityVM extends BaseObservable {

    private String mTitle;
    private int mProgress;
    /**
     * Holds a View visibility constant. The bar starts out hidden.
     */
    private int mProgressVisibility = View.GONE;

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    /**
     * @return the loading progress, 0 to 100
     */
    @Bindable
    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        if (mProgress != progress) {
            mProgress = progress;
            notifyPropertyChanged(BR.progress);
        }
    }

    @Bindable
    public int getProgressVisibility() {
        return mProgressVisibility;
    }

    public void setProgressVisibility(int progressVisibility) {
        if (mProgressVisibility != progressVisibility) {
            mProgressVisibility = progressVisibility;
            notifyPropertyChanged(BR.progressVisibility);
        }
    }
}
