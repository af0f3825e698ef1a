/*
 * Observable state for the timeline's floating buttons: whether sharing is possible and whether
 * the item is marked. Each setter notifies only the derived property it affects.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class FabsLayoutVM extends BaseObservable{

    private boolean isSharable;
    private boolean mInfied;

    @Bindable
    @ColorRes
    public int getInfiIconColor() {
        // Returns a color resource id, not a resolved color, so the binding must resolve it.
        return (mInfied ? R.color.colorAccent : R.color.black_54_opaque);
    }

    @Bindable
    public int getShareFabVisibility() {
        return (isSharable ? View.VISIBLE : View.GONE);
    }

    public void setSharable(boolean sharable) {
        // An unchanged value is not notified, so repeated calls do not rebind the share button.
        if (isSharable != sharable) {
            this.isSharable = sharable;
            notifyPropertyChanged(BR.shareFabVisibility);
        }
    }

    public void setInfied(boolean infied) {
        if (infied != mInfied) {
            mInfied = infied;
            notifyPropertyChanged(BR.infiIconColor);
        }
    }
}
