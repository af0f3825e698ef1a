/*
 * Vertical, centred LinearLayout that shows one vendor through a data-bound layout. The nested
 * ViewModel wraps a Platform and derives what the layout reads from it: an icon and a background
 * colour looked up by vendor name, an alpha that dims disconnected vendors, and a count label
 * capped at 999+. A click on the view model goes to an optional OnVendorClickListener, which
 * receives the view model itself. setVendorVM hands the view model to the binding, and getVendor
 * reads the Platform back from it.
 */
package com.lanlalor.infi.manager.timeline.main.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.databinding.VendorViewBinder;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;

public class VendorView extends LinearLayout {

    private VendorViewBinder mBinder;

    public VendorView(Context context) {
        this(context, null);
    }

    public VendorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VendorView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (!isInEditMode()) {
            mBinder = VendorViewBinder.inflate(LayoutInflater.from(context), this, true);
            // The count is hidden at inflation time, before any view model has been set.
            mBinder.tvCount.setVisibility(View.GONE);
        }
    }

    public void setVendorVM(ViewModel vendor) {
        mBinder.setViewModel(vendor);
    }

    public Platform getVendor() {
        // Returns null when no view model has been bound yet.
        return mBinder.getViewModel() == null ? null : mBinder.getViewModel().getVendor();
    }

    public static class ViewModel extends BaseObservable {
        private static final float ALPHA_DISABLE = 0.4f;
        private static final float ALPHA_ENABLE = 1.0f;
        private static final int MAX_COUNT = 999;

        private Platform mVendor;

        private OnVendorClickListener mOnVendorClickListener;

        public ViewModel(Platform vendor) {
            setVendor(vendor);
        }

        public Drawable getIcon() {
            // Looked up by vendor name through the application instance on every call; nothing is
            // cached.
            return VendorResourcesUtils.getVendorIcon(BaseApplication.getInstance(),
                    mVendor.getVendorName());
        }

        public int getBackgroundColor() {
            return VendorResourcesUtils.getVendorBGColor(BaseApplication.getInstance(),
                    mVendor.getVendorName());
        }

        public float getAlpha() {
            // DISCONNECTED means the vendor is disabled
            return mVendor.getStatus() == Constant.Platform.SyncType.DISCONNECTED ? ALPHA_DISABLE : ALPHA_ENABLE;
        }

        public String getCount(){
            // Example: a count of 1500 gives "999+", 42 gives "42", and exactly 999 stays "999".
            int count = mVendor.getCount();
            return count > MAX_COUNT ? String.valueOf(MAX_COUNT) + "+" : String.valueOf(count);
        }

        public int getCountVisibility(){
            // Hidden only when the count is exactly zero.
            return mVendor.getCount() == 0 ? View.GONE : View.VISIBLE;
        }

        public Platform getVendor() {
            return mVendor;
        }

        public void setVendor(Platform vendor) {
            // Uses Platform.equals to skip the notification when the vendor has not changed. The
            // first call always stores its argument, even null.
            if ((mVendor == null) || (!mVendor.equals(vendor))) {
                mVendor = vendor;
                // notifyChange refreshes every bound property at once, since icon, colour, alpha
                // and count all derive from mVendor.
                notifyChange();
            }
        }

        public void onVendorClicked() {
            // Does nothing when no listener has been set.
            if (mOnVendorClickListener != null)
                mOnVendorClickListener.onVendorClicked(this);
        }

        public void setOnVendorClickListener(OnVendorClickListener onVendorClickListener) {
            mOnVendorClickListener = onVendorClickListener;
        }
    }

    public interface OnVendorClickListener {
        /**
         * Receives the clicked view model, so the handler can reach its Platform through
         * getVendor.
         */
        void onVendorClicked(ViewModel viewModel);
    }
}
