/*
 * Header row: a media view model that takes the full span of the grid and forwards taps to a
 * HeaderItemClickListener. It uses the base constructor without a media-click listener, so
 * onHeaderClick is its only route to the presenter.
 */
package com.lanlalor.infi.publish.add.media.base;

import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

public class PublishStoryAddMediaItemHeaderBaseVM extends PublishStoryAddMediaItemBaseVM
        implements IFullSpanSize {
    private HeaderItemClickListener mHeaderItemClickListener;

    public PublishStoryAddMediaItemHeaderBaseVM(@VmType int viewModelType,
                                                HeaderItemClickListener headerItemClickListener) {
        super(viewModelType);
        mHeaderItemClickListener = headerItemClickListener;
    }

    public void setHeaderItemClickListener(HeaderItemClickListener headerItemClickListener) {
        mHeaderItemClickListener = headerItemClickListener;
    }

    /**
     * Does nothing when no header listener is set.
     */
    public void onHeaderClick() {
        if (mHeaderItemClickListener != null) {
            mHeaderItemClickListener.onHeaderItemClick(this);
        }
    }

    public interface HeaderItemClickListener {
        void onHeaderItemClick(PublishStoryAddMediaItemHeaderBaseVM headerViewModel);
    }
}
