/*
 * RelativeLayout that inflates its layout through data binding and makes a tap on the expand
 * container toggle the one-line mode of the flow layout inside it. The toggle state lives only in
 * mIsExpand. The nested ViewModel holds a list of Platform and notifies the vendors property when
 * that list is set.
 */
package com.lanlalor.infi.manager.timeline.main.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.databinding.VendorExpandableBinder;

import java.util.List;

public class VendorExpandableView extends RelativeLayout implements View.OnClickListener {

    private VendorExpandableBinder mBinder;
    private boolean mIsExpand;

    /**
     * Unlike the other two constructors, this one inflates nothing and registers no listener, so
     * mBinder stays null.
     */
    public VendorExpandableView(Context context) {
        super(context);
    }

    public VendorExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VendorExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped in the layout editor preview, so the view can be drawn there without inflating
        // the binding.
        if (!isInEditMode()) {
            // Passing true as the last argument attaches the inflated layout as a child of this
            // view.
            mBinder = VendorExpandableBinder.inflate(LayoutInflater.from(context), this, true);
            mBinder.expandContainer.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_container:
                onExpandClick();
                break;
        }
    }

    public void onExpandClick() {
        // mIsExpand starts false, so the first tap passes true to setOneLine and the next tap
        // passes false; the flag itself is passed, not its negation.
        mIsExpand = !mIsExpand;
        mBinder.flowLayout.setOneLine(mIsExpand);
    }

    public static class ViewModel extends BaseObservable {

        List<Platform> vendors;

        @Bindable
        public List<Platform> getVendors() {
            return vendors;
        }

        public void setVendors(List<Platform> vendors) {
            this.vendors = vendors;
            notifyPropertyChanged(BR.vendors);
        }
    }
}
