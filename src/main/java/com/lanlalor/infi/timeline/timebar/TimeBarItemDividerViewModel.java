/*
 * Supplies the image and padding for a time bar divider row from a single type value set by the
 * adapter's divider holder; set calls notifyChange, so every bound property is re-read.
 */
package com.lanlalor.infi.timeline.timebar;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.R;

public class TimeBarItemDividerViewModel extends BaseObservable {

    private Context context;
    private int type;
    private int yearPadding;
    private int dividerPadding;

    public TimeBarItemDividerViewModel(Context context, int dividerPadding) {
        this.context = context;
        this.yearPadding = context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
        this.dividerPadding = dividerPadding;
    }

    void set(int type) {
        this.type = type;
        notifyChange();
    }

    @Bindable
    public Drawable getSource() {
        // A gap divider (TYPE_DIVIDER) shows the dots image with the adapter's padding; any other
        // type, such as the year divider, shows the pipe with the fixed margin_baseX2 padding.
        return type == TimeBarBaseAdapter.Item.TYPE_DIVIDER ? ContextCompat.getDrawable(context, R.drawable.ic_divider_dots_black_24px) :
            ContextCompat.getDrawable(context, R.drawable.ic_divider_pipe_black_24px);
    }

    @Bindable
    public int getPadding() {
        return type == TimeBarBaseAdapter.Item.TYPE_DIVIDER ? dividerPadding : yearPadding;
    }
}
