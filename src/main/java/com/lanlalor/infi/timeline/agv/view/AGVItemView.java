/*
 * Wraps an inflated grid item layout. Its nested view model turns a GridItem into an image source,
 * a title, an icon and two visibility flags. The item is swapped in through setContent, which
 * fires a full change notification. Only the selection visibility is refreshed on its own. In the
 * layout editor, nothing is inflated and mBinder stays null, so every public setter needs a view
 * built at runtime.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.databinding.AGVItemBinder;
import com.lanlalor.infi.timeline.agv.model.GridItem;

public class AGVItemView extends RelativeLayout {

    public static final String TAG = "AGVItemView";
    private AGVItemBinder mBinder;

    public AGVItemView(Context context) {
        super(context);
        initViews(context);
    }

    public AGVItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AGVItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AGVItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        if (!isInEditMode()) {
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.agv_item,
                    this, true);

            // Same padding on all four sides, applied relative to layout direction.
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_baseX0005);
            setPaddingRelative(margin, margin, margin, margin);
            mBinder.setViewModel(new ViewModel());
        }
    }


    public void setContent(GridItem item) {
        mBinder.getViewModel().setGridItem(item);
    }

    public void setTitle(String title) {
        mBinder.tvTitle.setText(title);
    }

    /**
     * Only updates the view model's selection visibility; the platform selected-state path through
     * super is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        mBinder.getViewModel().setSelected(selected);
    }

    public static class ViewModel extends BaseObservable {

        private GridItem mGridItem;
        private int mSelectedVisibility = GONE;

        public void setGridItem(GridItem gridItem) {
            this.mGridItem = gridItem;
            notifyChange();
        }

        private boolean isImageContent() {
            return MomentUtils.isImageContent(mGridItem.getContentType());
        }

        /**
         * Returns the item's image when it is a String, or an Integer other than 0. Otherwise, it
         * returns a background generated from the moment info, which is null when the item is
         * neither a Moment nor a TimelineRow. For example, a non-image content type with non-null
         * content always gets the generated background.
         */
        public Object getImageUri() {
            Object image = mGridItem.getImage();
            // special content always gets a generated background
            if (!isImageContent() && mGridItem.getContent() != null) {
                image = null;
            }

            if ((image instanceof String) || ((image instanceof Integer) && ((Integer) image != 0))) {
                return image;
            } else {
                Moment.Info info = null;
                if (mGridItem.getItem() instanceof Moment) {
                    info = ((Moment) mGridItem.getItem()).getInfo();
                } else if (mGridItem.getItem() instanceof TimelineRow) {
                    info = ((TimelineRow) mGridItem.getItem()).getMomentInfo();
                }
                return MomentUtils.generateBackground(info, mGridItem.getContentType());
            }
        }

        public int getErrorResId() {
            return R.drawable.broken_background_800_600;
        }

        /**
         * Yields an empty string when the title is null or blank, so the text view never receives
         * null.
         */
        public String getTitle() {
            StringBuilder sb = new StringBuilder();
            if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mGridItem.getTitle())) {
                sb.append(mGridItem.getTitle());
            }

            return sb.toString();
        }

        /**
         * Same condition that forces a generated background in getImageUri, so the special overlay
         * and the generated image appear together.
         */
        public int getSpecialVisibility() {
            return (!isImageContent() && mGridItem.getContent() != null) ? VISIBLE : GONE;
        }

        public int getContentIcon() {
            Moment.Info info = null;
            if (mGridItem.getItem() instanceof Moment) {
                info = ((Moment) mGridItem.getItem()).getInfo();
            } else if (mGridItem.getItem() instanceof TimelineRow) {
                info = ((TimelineRow) mGridItem.getItem()).getMomentInfo();
            }
            return MomentUtils.getIconResId(info, mGridItem.getContentType());
        }

        @Bindable
        public int getSelectedVisibility() {
            return mSelectedVisibility;
        }

        /**
         * Maps the boolean to VISIBLE or GONE, and notifies only when that mapping changes; the
         * default is GONE.
         */
        public void setSelected(boolean selected) {
            int visibility = selected ? VISIBLE : GONE;
            if (visibility != mSelectedVisibility) {
                mSelectedVisibility = visibility;
                notifyPropertyChanged(BR.selectedVisibility);
            }
        }

    }
}
