/*
 * A data-binding view model for one row of the settings list, rendered with the settings_list_item
 * layout. Each setter stores a title, subtitle, icon, image, color, padding or font value and
 * calls notifyPropertyChanged with the matching BR id so bound views refresh. Most setters skip
 * the notification when the value is unchanged and return this so calls can be chained. Some
 * values are derived rather than stored: title and subtitle visibility come from whether text or a
 * resource id is set, and icon visibility is rewritten by setIconResId and setImageVisible.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemClickListener;

public class SettingsListItemVM extends SettingsBaseItemVM {

    private static final String TAG = "SettingsListItemVM";

    @DimenRes
    private int mTitleSpaceHeightResId;

    @DimenRes
    private int mTitleTextSizeResId;

    private boolean mTitleAllCaps;

    private String mTitleFontFamily = "sans-serif";

    /**
     * Holds a Typeface style constant such as Typeface.NORMAL; setTitleFontStyle compares it by
     * value before notifying.
     */
    private int mTitleFontStyle = Typeface.NORMAL;

    /**
     * The resource-id and plain-string forms of the title are kept separately; setting one never
     * clears the other, and 0 or null means unset for getTitleVisibility.
     */
    @StringRes
    private int mTitleResId;

    private String mTitle;

    @StringRes
    private int mSubtitleResId;

    private String mSubtitle;

    /**
     * Format arguments for the title, given either as objects or as string resource ids; the
     * arrays are stored as passed, not copied.
     */
    private Object[] mTitleArgs;

    private int[] mTitleArgsResId;

    private Object[] mSubtitleArgs;

    private int[] mSubtitleArgsResId;

    /**
     * Starts GONE; setIconResId and setImageVisible both overwrite it, so a later call to either
     * replaces a value set directly through setIconVisibility.
     */
    private int mIconVisibility = View.GONE;

    private int mEndSpaceVisibility = View.GONE;

    @DrawableRes
    private int mIconResId;

    /**
     * Only reported by getIconColorResId while an icon resource is set.
     */
    @ColorRes
    private int mIconColorResId = R.color.black_54_opaque;

    @ColorRes
    private int mTitleColorResId = R.color.black_87_opaque;

    @DimenRes
    private int mVerticalPaddingResId = R.dimen.margin_baseX2;

    /**
     * Defaults to 0, unlike vertical padding, which defaults to margin_baseX2.
     */
    @DimenRes
    private int mHorizontalPaddingResId = 0;

    /**
     * Single flag read by both getIconDirection and getAnimatedIconDirection.
     */
    private boolean mIsIconRotated;

    /**
     * Typed as Object so any image source can be bound; setImageUrl compares it with
     * JavaUtils.equals before notifying.
     */
    private Object mImageUrl;

    private boolean mIsImageVisible;

    private boolean mIsImageRound;

    public SettingsListItemVM(int id) {
        super(id);
    }

    @Override
    public SettingsListItemVM setListener(SettingsListItemClickListener listener) {
        super.setListener(listener);
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public SettingsListItemVM setTitle(String title) {
        if (!TextUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
        return this;
    }

    @Bindable
    public int getTitleResId() {
        return mTitleResId;
    }

    /**
     * The int overload stores a resource id beside the string title; 0 counts as unset in
     * getTitleVisibility.
     */
    public SettingsListItemVM setTitle(@StringRes int titleResId) {
        if (mTitleResId != titleResId) {
            mTitleResId = titleResId;
            notifyPropertyChanged(BR.titleResId);
        }
        return this;
    }

    @Bindable
    public Object[] getTitleArgs() {
        return mTitleArgs;
    }

    /**
     * No equality check, so passing the same array again still notifies the bindings.
     */
    public SettingsListItemVM setTitleArgs(Object[] titleArgs) {
        mTitleArgs = titleArgs;
        notifyPropertyChanged(BR.titleArgs);
        return this;
    }

    @Bindable
    public int[] getTitleArgsResId() {
        return mTitleArgsResId;
    }

    public SettingsListItemVM setTitleArgs(@StringRes int[] titleArgsResId) {
        mTitleArgsResId = titleArgsResId;
        notifyPropertyChanged(BR.titleArgsResId);
        return this;
    }

    @Bindable
    public int getTitleTextSizeResId() {
        return mTitleTextSizeResId;
    }

    public SettingsListItemVM setTitleTextSizeResId(@DimenRes int titleTextSizeResId) {
        if (mTitleTextSizeResId != titleTextSizeResId) {
            mTitleTextSizeResId = titleTextSizeResId;
            notifyPropertyChanged(BR.titleTextSizeResId);
        }
        return this;
    }

    @Bindable
    public int getTitleSpaceHeightResId() {
        return mTitleSpaceHeightResId;
    }

    public SettingsListItemVM setTitleSpaceHeightResId(@DimenRes int titleSpaceHeightResId) {
        if (mTitleSpaceHeightResId != titleSpaceHeightResId) {
            mTitleSpaceHeightResId = titleSpaceHeightResId;
            notifyPropertyChanged(BR.titleSpaceHeightResId);
        }
        return this;
    }

    public SettingsListItemVM setTitleAllCaps(boolean titleAllCaps) {
        if (mTitleAllCaps != titleAllCaps) {
            mTitleAllCaps = titleAllCaps;
            notifyPropertyChanged(BR.titleAllCaps);
        }
        return this;
    }

    @Bindable
    public boolean getTitleAllCaps() {
        return mTitleAllCaps;
    }

    @Bindable
    public String getTitleFontFamily() {
        return mTitleFontFamily;
    }

    /**
     * VISIBLE when either a non-null string title, even an empty one, or a non-zero resource id is
     * set; data binding re-evaluates this when titleResId or title is notified.
     */
    @Bindable({"titleResId", "title"})
    public int getTitleVisibility() {
        return (mTitle != null || mTitleResId != 0) ? View.VISIBLE : View.GONE;
    }

    /**
     * View.VISIBLE is 0 and View.GONE is 8, so the bitwise OR is VISIBLE only when both are
     * VISIBLE: 0|0 gives 0, while 0|8 or 8|8 gives 8, GONE. Each evaluation is also logged.
     */
    @Bindable({"titleVisibility", "subtitleVisibility"})
    public int getTitleSpaceVisibility() {
        int visibility = getTitleVisibility() | getSubtitleVisibility();
        InfiLogger.d("SettingsListItemVM", "getTitleSpaceVisibility() called with: visibility=" + visibility);
        return visibility;
    }

    public SettingsListItemVM setTitleFontFamily(String fontFamily) {
        if (!TextUtils.equals(mTitleFontFamily, fontFamily)) {
            mTitleFontFamily = fontFamily;
            notifyPropertyChanged(BR.titleFontFamily);
        }
        return this;
    }

    @Bindable
    public int getTitleFontStyle() {
        return mTitleFontStyle;
    }

    public SettingsListItemVM setTitleFontStyle(int titleFontStyle) {
        if (mTitleFontStyle != titleFontStyle) {
            mTitleFontStyle = titleFontStyle;
            notifyPropertyChanged(BR.titleFontStyle);
        }
        return this;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    public SettingsListItemVM setSubtitle(String subtitle) {
        if (!TextUtils.equals(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
        return this;
    }

    @Bindable
    public int getSubtitleResId() {
        return mSubtitleResId;
    }

    /**
     * Stored apart from the string subtitle; 0 counts as unset in getSubtitleVisibility.
     */
    public SettingsListItemVM setSubtitle(int subtitleResId) {
        if (mSubtitleResId != subtitleResId) {
            mSubtitleResId = subtitleResId;
            notifyPropertyChanged(BR.subtitleResId);
        }
        return this;
    }

    @Bindable
    public Object[] getSubtitleArgs() {
        return mSubtitleArgs;
    }

    /**
     * Returns nothing, so unlike most setters it cannot be chained; it always notifies.
     */
    public void setSubtitleArgs(Object[] subtitleArgs) {
        mSubtitleArgs = subtitleArgs;
        notifyPropertyChanged(BR.subtitleArgs);
    }

    @Bindable
    public int[] getSubtitleArgsResId() {
        return mSubtitleArgsResId;
    }

    public void setSubtitleArgs(int[] subtitleArgsResId) {
        mSubtitleArgsResId = subtitleArgsResId;
        notifyPropertyChanged(BR.subtitleArgsResId);
    }

    /**
     * Same rule as the title: a non-null string or a non-zero resource id makes it VISIBLE.
     */
    @Bindable({"subtitleResId", "subtitle"})
    public int getSubtitleVisibility() {
        return (mSubtitle != null || mSubtitleResId != 0) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getIconVisibility() {
        return mIconVisibility;
    }

    public SettingsListItemVM setIconVisibility(int iconVisibility) {
        if (mIconVisibility != iconVisibility) {
            mIconVisibility = iconVisibility;
            notifyPropertyChanged(BR.iconVisibility);
        }
        return this;
    }

    @Bindable
    public int getIconResId() {
        return mIconResId;
    }

    /**
     * Besides notifying, this derives icon visibility: 0 hides the icon and any other id shows it.
     * Visibility is recomputed only when the id actually changes, so an earlier setIconVisibility
     * call stays in effect until then.
     */
    public SettingsListItemVM setIconResId(int iconResId) {
        if (mIconResId != iconResId) {
            mIconResId = iconResId;
            notifyPropertyChanged(BR.iconResId);
            setIconVisibility(mIconResId == 0 ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @Bindable
    public int getIconColorResId() {
        // Yields 0 while no icon is set, whatever color is stored; with an icon set it gives the
        // stored color, black_54_opaque by default.
        return mIconResId != 0 ? mIconColorResId : 0;
    }

    public SettingsListItemVM setIconColorResId(int iconColorResId) {
        if (mIconColorResId != iconColorResId) {
            mIconColorResId = iconColorResId;
            notifyPropertyChanged(BR.iconColorResId);
        }
        return this;
    }

    @Bindable
    public int getTitleColorResId() {
        return mTitleColorResId;
    }

    public SettingsListItemVM setTitleColorResId(int iconColorResId) {
        if (mTitleColorResId != iconColorResId) {
            mTitleColorResId = iconColorResId;
            notifyPropertyChanged(BR.titleColorResId);
        }
        return this;
    }

    @Bindable
    public int getEndSpaceVisibility() {
        return mEndSpaceVisibility;
    }

    public SettingsListItemVM setEndSpaceVisibility(int endSpaceVisibility) {
        if (mEndSpaceVisibility != endSpaceVisibility) {
            mEndSpaceVisibility = endSpaceVisibility;
            notifyPropertyChanged(BR.endSpaceVisibility);
        }
        return this;
    }

    @Bindable
    public int getVerticalPaddingResId() {
        return mVerticalPaddingResId;
    }

    public SettingsListItemVM setVerticalPaddingResId(int verticalPaddingResId) {
        if (mVerticalPaddingResId != verticalPaddingResId) {
            mVerticalPaddingResId = verticalPaddingResId;
            notifyPropertyChanged(BR.verticalPaddingResId);
        }
        return this;
    }

    @Bindable
    public int getHorizontalPaddingResId() {
        return mHorizontalPaddingResId;
    }

    public SettingsListItemVM setHorizontalPaddingResId(int horizontalPaddingResId) {
        if (mHorizontalPaddingResId != horizontalPaddingResId) {
            mHorizontalPaddingResId = horizontalPaddingResId;
            notifyPropertyChanged(BR.horizontalPaddingResId);
        }
        return this;
    }

    /**
     * The flag is stored once, and the BR id notified selects the binding: animate true notifies
     * animatedIconDirection, false notifies iconDirection. There is no equality check, so repeated
     * calls notify again.
     */
    public void setIconRotated(boolean iconRotated, boolean animate) {
        mIsIconRotated = iconRotated;
        if (animate) {
            notifyPropertyChanged(BR.animatedIconDirection);
        } else {
            notifyPropertyChanged(BR.iconDirection);
        }
    }

    @Bindable
    public int getIconDirection() {
        // 1 when rotated, 0 otherwise; it holds the same value as getAnimatedIconDirection but is
        // notified separately.
        return mIsIconRotated ? 1 : 0;
    }

    @Bindable
    public int getAnimatedIconDirection() {
        return mIsIconRotated ? 1 : 0;
    }

    @Bindable
    public Object getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        if (!JavaUtils.equals(imageUrl, mImageUrl)) {
            mImageUrl = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    @Bindable
    public int getImageVisibility() {
        return mIsImageVisible ? View.VISIBLE : View.GONE;
    }

    /**
     * The new flag is assigned first so getImageVisibility reads it, and that result is copied
     * onto the icon: true makes the icon VISIBLE, false makes it GONE, overwriting what
     * setIconResId derived.
     */
    public SettingsListItemVM setImageVisible(boolean imageVisible) {
        if (mIsImageVisible != imageVisible) {
            mIsImageVisible = imageVisible;
            setIconVisibility(getImageVisibility());
            notifyPropertyChanged(BR.imageVisibility);
        }
        return this;
    }

    @Bindable
    public boolean isImageRound() {
        return mIsImageRound;
    }

    public SettingsListItemVM setImageRound(boolean imageRound) {
        if (mIsImageRound != imageRound) {
            mIsImageRound = imageRound;
            notifyPropertyChanged(BR.imageRound);
        }
        return this;
    }

}
