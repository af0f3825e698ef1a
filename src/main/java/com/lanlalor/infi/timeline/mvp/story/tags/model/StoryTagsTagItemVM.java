/*
 * A view model for a tag or user group row that extends the expandable base class. It holds type,
 * title, moment count and image URL as bindable properties, and each setter notifies its BR field.
 * It derives icon visibility, the subtitle resource and its arguments, and the arrow direction. A
 * click toggles expansion and then rotates the arrow container.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.model;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.BaseExpandableViewModel;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;

public class StoryTagsTagItemVM extends BaseExpandableViewModel {

    /**
     * Holds one of the ItemType constants, TAG or USER.
     */
    private @ItemType int type;
    private String title;
    private int momentsCount;
    private String imageUrl;

    public StoryTagsTagItemVM (@ItemType int type, String title, int momentsCount, String imageUrl) {
        this.type = type;
        this.title = title;
        this.momentsCount = momentsCount;
        this.imageUrl = imageUrl;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public int getMomentsCount() {
        return momentsCount;
    }

    public void setMomentsCount(int momentsCount) {
        this.momentsCount = momentsCount;
        notifyPropertyChanged(BR.momentsCount);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    /**
     * Lets the layout show one icon per type. For example, a USER row asked about TAG gets GONE,
     * and asked about USER gets VISIBLE.
     */
    public int getIconVisibillity(@ItemType int itemType) {
        return type == itemType ? View.VISIBLE : View.GONE;
    }

    /**
     * A count of 5 yields the arguments {5} for the format string. A count of 1 or 0 yields null
     * and pairs with the single-moment string below.
     */
    public Object[] getSubtitleArgs() {
        return momentsCount > 1 ? new Object[] { momentsCount } : null;
    }

    public int getSubtitleStringResId() {
        return momentsCount > 1 ? R.string.story_tags_item_tagged_is_moments_format
                : R.string.story_tags_item_tagged_is_moments_one;
    }

    /**
     * This is 1 when expanded and 0 when collapsed, read from the base class's expansion state.
     */
    @Bindable
    public int getArrowDirection() {
        return isExpanded() ? 1 : 0;
    }

    /**
     * The expansion state is flipped first, then the arrow container runs its animation.
     */
    public void onItemClick (RotatableViewContainer v) {
        onExpandOrCollapseClick();
        v.toggleViewAnimation();
    }

    /**
     * These constants are the values accepted for the type field and by getIconVisibillity.
     */
    public @interface ItemType {

        int TAG = 0;
        int USER = 1;
    }
}
