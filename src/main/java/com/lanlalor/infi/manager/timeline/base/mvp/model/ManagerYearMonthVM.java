/*
 * Expandable header view model for a year or month group in the manager timeline list. It holds a
 * title, optional story and moment counts, an image URL and icon text. From these, and from the
 * expanded state kept by BaseExpandableViewModel, it derives bindable display values: subtitle,
 * icon visibility, title color, font and arrow direction. onItemClick toggles that state and
 * rotates the arrow container, and the expand hook then refreshes the font and color bindings.
 */
package com.lanlalor.infi.manager.timeline.base.mvp.model;

import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.expandable.BaseExpandableViewModel;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.AndroidUtils;

public class ManagerYearMonthVM extends BaseExpandableViewModel {

    private static final int SELECTED_COLOR_RES_ID = R.color.colorAccent;
    private static final int DEFAULT_COLOR_RES_ID = R.color.black_87;

    /**
     * Title and image URL are ObservableFields, so their setters need no notifyPropertyChanged;
     * the counts and icon text are plain fields whose setters notify explicitly.
     */
    private ObservableField<String> mTitle = new ObservableField<>();
    private Integer mStoriesCount;
    private Integer mMomentCount;
    private ObservableField<String> mImageUrl = new ObservableField<>();
    private String mIconText;

    public String getTitle() {
        return mTitle.get();
    }

    public void setTitle(String title) {
        mTitle.set(title);
    }

    @Bindable
    public String getSubtitle() {
        // The format depends on which counts are set: null when neither is set, moments_format for
        // moments only, stories_format for stories only, and stories_moments_format for both; for
        // example, setCounts(3, null) yields stories_format filled with 3.
        return mStoriesCount == null && mMomentCount == null ? null
                : (mStoriesCount == null ? AndroidUtils.getString(R.string.moments_format, mMomentCount)
                : (mMomentCount == null ? AndroidUtils.getString(R.string.stories_format, mStoriesCount)
                : AndroidUtils.getString(R.string.stories_moments_format, mStoriesCount, mMomentCount)));
    }

    public void setCounts(Integer storiesCount, Integer momentCount) {
        mStoriesCount= storiesCount;
        mMomentCount = momentCount;
        notifyPropertyChanged(BR.subtitle);
    }

    public String getImageUrl() {
        return mImageUrl.get();
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl.set(imageUrl);
    }

    @Bindable
    public int getIconVisibility() {
        // Hidden only when both the image URL and the icon text are null; an empty string still
        // counts as present.
        return mImageUrl.get() == null && mIconText == null ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public String getIconText() {
        return mIconText;
    }

    public void setIconText(String iconText) {
        mIconText = iconText;
        notifyPropertyChanged(BR.iconText);
    }

    @Bindable
    public int getTitleTextColor() {
        // Accent color while expanded, otherwise black_87, resolved through the application
        // context so no view is needed.
        int colorResId = isExpanded() ? SELECTED_COLOR_RES_ID : DEFAULT_COLOR_RES_ID;
        return ContextCompat.getColor(BaseApplication.getInstance(), colorResId);
    }

    @Bindable
    public String getTitleFontName() {
        return isExpanded() ? "sans-serif-medium" : "sans-serif";
    }

    @Bindable
    public int getArrowDirection() {
        return isExpanded() ? 1 : 0;
    }

    @Override
    protected void onExpandOrCollapse(boolean isExpanded) {
        super.onExpandOrCollapse(isExpanded);

        // These two getters depend on isExpanded(), so they are notified here to make bound views
        // re-read them after a toggle.
        notifyPropertyChanged(BR.titleFontName);
        notifyPropertyChanged(BR.titleTextColor);
    }

    public int getStoriesCount() {
        // An unset count reads as 0, so callers get a plain int without checking for null.
        return mStoriesCount != null ? mStoriesCount : 0;
    }

    public void onItemClick(RotatableViewContainer v) {
        // First toggles the expanded state through the base class, then starts the container's
        // rotation animation.
        onExpandOrCollapseClick();
        v.toggleViewAnimation();
    }

}
