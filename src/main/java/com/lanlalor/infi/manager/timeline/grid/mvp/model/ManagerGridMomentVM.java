/*
 * Data-binding view model for one grid cell, refilled by set(moment, spanCount). Image and video
 * moments show their thumbnail, or a content-type colour when there is none. Other types show a
 * colour, an icon and the title, with line count and padding chosen from the grid's span count. A
 * selection flag drives the selected overlay, and equality depends only on the moment id.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;

public class ManagerGridMomentVM extends BaseObservable {
    private Drawable mIcon;
    private Drawable mDrawable;
    private String mText;
    private Object mImageUrl;
    private int mLines;
    private int mPadding;
    /**
     * Identity of the cell; equals and hashCode use only this.
     */
    private String mMomentId;

    private Context mContext;
    private boolean mIsSelected;

    public ManagerGridMomentVM(Context context) {
        mContext = context;
    }

    /**
     * The moment's content type must be non-null, because a String switch on null throws.
     */
    public void set(Moment moment, int spanCount) {
        final String contentType = moment.getContentType();
        setMomentId(moment.getMomentId());

        switch (contentType) {
            case "image":
            case "video":

                Object imageUrl = moment.getThumbnail();

                // A thumbnail counts only if it is a non-empty String or a non-zero Integer. An
                // empty string or 0 falls through to the colour drawable, with no image url.
                if ((imageUrl != null
                        && imageUrl instanceof String
                        && JavaUtils.isNotEmpty((String) imageUrl))
                        || (imageUrl instanceof Integer
                        && (Integer) imageUrl != 0)) {
                    setImageUrl(imageUrl);
                } else {
                    int color = MomentUtils.generateBackgroundByContentType(contentType);
                    // setDrawable sends no change notification, unlike the bindable setters.
                    setDrawable(ContextCompat.getDrawable(mContext, color));

                    setImageUrl(null);
                }

                // Icon and text are cleared so a reused cell keeps no title or icon from a
                // text-type moment.
                setIcon(null);
                setText(null);

                break;
            default:
                int color = MomentUtils.generateBackground(moment);
                setDrawable(ContextCompat.getDrawable(mContext, color));

                setImageUrl(null);

                int iconId = MomentUtils.getIconResId(moment);
                setIcon(ContextCompat.getDrawable(mContext, iconId));

                // Only the non-media branch sets lines and padding, since only it shows text.
                setSpanCount(spanCount);
                setText(moment.getTitle());

                break;
        }
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }
    public String getMomentId() {
        return mMomentId;
    }

    @Bindable
    public Object getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(Object imageUrl) {
         mImageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    @Bindable
    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        notifyPropertyChanged(BR.text);
    }

    @Bindable
    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        notifyPropertyChanged(BR.icon);
    }

    @Bindable
    public int getLines() {
        return mLines;
    }

    /**
     * Reached only through setSpanCount.
     */
    private void setLines(int lines) {
        mLines = lines;
        notifyPropertyChanged(BR.lines);
    }

    public void setSpanCount(int spanCount) {
        setLines(spanCountToLines(spanCount));
        setPadding(spanCountToPadding(mContext, spanCount));
    }

    @Bindable
    public int getPadding() {
        return mPadding;
    }

    public void setPadding(int padding) {
        mPadding = padding;
        notifyPropertyChanged(BR.padding);
    }

    @Bindable
    public int getSelectedForegroundVisibility() {
        // Derived from mIsSelected; it is what setSelected notifies.
        return mIsSelected
                ? View.VISIBLE
                : View.GONE;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        // The notification fires only on an actual change, so repeated calls with the same value
        // do nothing.
        if (mIsSelected != selected) {
            mIsSelected = selected;
            notifyPropertyChanged(BR.selectedForegroundVisibility);
        }
    }

    /**
     * More columns give fewer title lines: span 4 gives 2, span 3 gives 3, span 2 gives 4, and any
     * other span gives 1.
     */
    private static int spanCountToLines(int spanCount) {
        switch (spanCount) {
            case 4: return 2;
            case 3: return 3;
            case 2: return 4;
            default: return 1;
        }
    }

    /**
     * Span 4 and any span outside 2 to 4 use the X05 margin, span 3 uses X1, and span 2 uses X2.
     */
    private static int spanCountToPadding(Context context, int spanCount) {
        switch (spanCount) {
            case 4: return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX05);
            case 3: return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
            case 2: return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
            default: return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX05);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ManagerGridMomentVM)) return false;

        ManagerGridMomentVM that = (ManagerGridMomentVM) o;

        // Two view-models with null ids are equal, matching hashCode's 0 for a null id.
        return mMomentId != null
                ? mMomentId.equals(that.mMomentId)
                : that.mMomentId == null;
    }

    @Override
    public int hashCode() {
        return mMomentId != null ? mMomentId.hashCode() : 0;
    }
}
