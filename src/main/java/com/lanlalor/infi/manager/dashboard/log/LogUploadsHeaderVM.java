package com.lanlalor.infi.manager.dashboard.log;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * Expandable header that sums up the upload rows it holds as children. It exposes their count as
 * formatted text, shows the first child's image, and sets the arrow and row visibility. Every
 * override that changes the children calls the base method first and then notifyChildChanges. That
 * order lets the derived bindable values, which read the updated child list, refresh the header
 * row.
 */
public class LogUploadsHeaderVM extends DataBindingAdapterExpandableItemBaseVM<LogUploadItemVM> {

    @Bindable
    public Object[] getStoriesCountArgs() {
        return new Object[] {
                getPresentableNumber(getChildren().size())
            };
    }

    private String getPresentableNumber(long number) {
        NumberFormat format = NumberFormat.getNumberInstance();
        return format.format(number);
    }

    public int getStoriesCountFormatResId() {
        // Plural text only for more than one child; zero or one uses the single format.
        return getChildren().size() > 1 ?
                R.string.dashboard_log_uploads_header_format_for_many :
                R.string.dashboard_log_uploads_header_format_for_single;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.log_uploads_header_item;
    }

    public void onItemClick(RotatableViewContainer v) {
        // Flips the expanded state first and then runs the view's rotation animation.
        setExpanded(!isExpanded());
        v.toggleViewAnimation();
    }

    @Bindable
    public int getArrowDirection() {
        return isExpanded() ? 1 : 0;
    }

    @Bindable
    public Object getImageSource() {
        // Takes the image from the first child, or null when there are no children.
        return JavaUtils.isNotNullNotEmpty(getChildren()) ? getChildren().get(0).getImageSource() : null;
    }

    @Bindable
    public int getArrowVisibility() {
        return getChildren().size() > 0 ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getRootVisibility() {
        // With no children the whole header row is GONE, not just its arrow.
        return getChildren().size() > 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    public void setChildren(List<LogUploadItemVM> children) {
        super.setChildren(children);
        notifyChildChanges();
    }

    @Override
    public void addChild(LogUploadItemVM child) {
        super.addChild(child);
        notifyChildChanges();
    }

    @Override
    public void addChildAt(LogUploadItemVM child, int position) {
        super.addChildAt(child, position);
        notifyChildChanges();
    }

    @Override
    public void removeChild(LogUploadItemVM child) {
        super.removeChild(child);
        notifyChildChanges();
    }

    @Override
    public void removeChild(int position) {
        super.removeChild(position);
        notifyChildChanges();
    }

    private void notifyChildChanges() {
        // Refreshes every bindable value derived from the children.
        notifyPropertyChanged(BR.imageSource);
        notifyPropertyChanged(BR.storiesCountArgs);
        notifyPropertyChanged(BR.arrowVisibility);
        notifyPropertyChanged(BR.rootVisibility);
    }
}
