/*
 * A horizontal, vertically centred bar whose content comes entirely from the bound ViewModel: a
 * platform icon and colour, two centre texts, a right text and tinted icon, and a privacy click
 * target. The view only inflates the layout and accepts a model, and every value change notifies
 * its @Bindable property so the layout updates. The right colour must be set before the right
 * drawable, because the drawable is tinted once, when it is set.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.databinding.PrivacyAndVendorBarBinder;

public class TimelinePrivacyAndVendorBarView extends LinearLayout {
    private static final String TAG = "TimelinePrivacyBarView";
    private PrivacyAndVendorBarBinder mBinder;

    public TimelinePrivacyAndVendorBarView(Context context) {
        this(context, null);
    }

    public TimelinePrivacyAndVendorBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelinePrivacyAndVendorBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates and attaches the generated binding directly, with no edit-mode check, unlike
        // the other bars.
        mBinder = PrivacyAndVendorBarBinder.inflate(LayoutInflater.from(context), this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null model is ignored and the previous one stays bound.
     */
    public void setViewModel(ViewModel viewModel) {
        if (viewModel != null) mBinder.setViewModel(viewModel);
    }

    public static class ViewModel extends BaseObservable {
        protected Context context;
        @ColorInt
        private int mPlatformColor;
        private int mRightColor;
        private String mRightText;
        private Drawable mRightDrawable;
        private String mCenterBottomText;
        private String mCenterTopText;
        private Drawable mPlatformIcon;
        private OnPrivacyButtonClickListener mClickListener;
        private boolean mIsPrivacyClickable;
        private boolean mIsRotateIcon;

        @Bindable
        public boolean getRotateIcon() {
            return mIsRotateIcon;
        }

        public void setRotateIcon(boolean rotateIcon) {
            if (mIsRotateIcon != rotateIcon) {
                mIsRotateIcon = rotateIcon;
                notifyPropertyChanged(BR.rotateIcon);
            }

        }

        /**
         * The protected constructor means models are created only in subclasses or in this
         * package. The accent colour is set here so drawables set later have a tint colour.
         */
        protected ViewModel(Context context) {
            this.context = context;
            setRightColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        @Bindable
        public String getRightText() {
            return mRightText;
        }

        public void setRightText(String rightText) {
            mRightText = rightText;
            notifyPropertyChanged(BR.rightText);
        }


        @Bindable
        public Drawable getRightDrawable() {
            return mRightDrawable;
        }

        @Bindable
        public int getRightColor() {
            return mRightColor;
        }

        /**
         * Sends no notification and does not re-tint an existing drawable; it only affects
         * drawables passed to setRightDrawable later.
         */
        public void setRightColor(int rightColor) {
            mRightColor = rightColor;
        }

        public void setRightDrawable(Drawable rightDrawable) {

            if (rightDrawable != null) {
                // mutate gives this drawable its own state, so tinting it leaves other users of
                // the same resource unchanged; null clears the icon.
                mRightDrawable = rightDrawable.mutate();
                TintUtils.tint(mRightDrawable, getRightColor());
            } else {
                mRightDrawable = null;
            }
            notifyPropertyChanged(BR.rightDrawable);
        }

        @Bindable
        public String getCenterTopText() {
            return mCenterTopText;
        }

        public void setCenterTopText(String centerTopText) {
            mCenterTopText = centerTopText;
            notifyPropertyChanged(BR.centerTopText);
        }

        @Bindable
        public String getCenterBottomText() {
            return mCenterBottomText;
        }

        public void setCenterBottomText(String centerBottomText) {
            mCenterBottomText = centerBottomText;
            notifyPropertyChanged(BR.centerBottomText);
        }

        @Bindable
        public Drawable getPlatformIcon() {
            return mPlatformIcon;
        }

        /**
         * Also refreshes visibility, which is GONE whenever the icon is null.
         */
        public void setPlatformIcon(Drawable platformIcon) {
            mPlatformIcon = platformIcon;
            notifyPropertyChanged(BR.platformIcon);
            notifyPropertyChanged(BR.platformVisibility);
        }

        @Bindable
        public int getPlatformColor() {
            return mPlatformColor;
        }

        public void setPlatformColor(int platformColor) {
            mPlatformColor = platformColor;
            notifyPropertyChanged(BR.platformColor);
        }

        @Bindable
        public int getPlatformVisibility() {
            return mPlatformIcon != null ? View.VISIBLE : View.GONE;
        }

        /**
         * The clickable flag always equals whether a listener is set; setting the same listener
         * again sends no notification.
         */
        public void setOnPrivacyClickListener(OnPrivacyButtonClickListener listener) {
            if (mClickListener != listener) {
                mClickListener = listener;
                mIsPrivacyClickable = mClickListener != null;
                notifyPropertyChanged(BR.isPrivacyClickable);
            }
        }

        @Bindable
        public boolean getIsPrivacyClickable() {
            return mIsPrivacyClickable;
        }

        /**
         * Clicks are only logged when no listener is set; the isPrivacyClickable binding is there
         * for the layout to disable the control in that case.
         */
        public void onPrivacyClick(View v) {
            InfiLogger.d(TAG, "onPrivacyClick");
            if (mClickListener != null) {
                mClickListener.onPrivacyButtonClick();
            }
        }

    }


    public interface OnPrivacyButtonClickListener {
        void onPrivacyButtonClick();
    }
}
