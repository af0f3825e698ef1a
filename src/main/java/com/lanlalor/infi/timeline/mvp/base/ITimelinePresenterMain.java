/*
 * Main presenter contract shared by the timeline screens. Besides its own queries, it inherits the
 * listener interfaces for grid clicks, multi-selection, pinch gestures, toolbar and bottom-sheet
 * menus, the arc menu, time bar selection, tag bar and tag loader callbacks, and the empty-page
 * hook. A view of type ITimelineViewMain is attached through the IBasePresenter parameter.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.List;

public interface ITimelinePresenterMain<T extends ITimelineViewMain> extends IBasePresenter<T>,
        TimelineAdapter.IDetailsBarManager,
        PinchableContainer.OnPinchListener,
        View.OnClickListener,
        TimelineAdapter.IAGVItemClickListener,
        TimelineAdapter.IMultiSelector,
        Toolbar.OnMenuItemClickListener,
        TimeBarView.OnTimeSelectedListener,
        ArcMenuFragment.ArcMenuItemClickListener,
        InfiMenuBS.OnBottomSheetClickListener,
        ShareGridBS.OnShareItemClickListener,
        TimelineTagsBarAdapter.TagsCallback,
        TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback,
        TimelineAdapter.IEmptyPageTimeline {

    /**
     * The return value is limited to the values allowed by the Constant.Timeline.EntityType
     * annotation.
     */
    @Constant.Timeline.EntityType
    String getEntityType();

    void arcMenuActionMore(Bundle bundle);

    /**
     * Read together with setInFilterMode as the presenter's filter-mode flag.
     */
    boolean isInFilterMode();

    void setInFilterMode(boolean inFilterMode);

    String getEntityId();

    LocalManager getLocalManager();

    void setTagsDefaultData(List<InfiTag> defaultData);

    /**
     * Limited to the values declared by the Constant.Timeline.TimelineState annotation.
     */
    @Constant.Timeline.TimelineState int getTimelineState();

    /**
     * Told whether the timeline is now expanded.
     */
    void onTimelineStateChanged(boolean isExpanded);

}
