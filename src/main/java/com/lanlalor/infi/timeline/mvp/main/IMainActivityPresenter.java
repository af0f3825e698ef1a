/*
 * Presenter contract for the main screen: supplies the pending items, reacts to dialog buttons,
 * drawer opening and auto-story dismissal, and receives auto-story loader results.
 */
package com.lanlalor.infi.timeline.mvp.main;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.model.GridItem;

import java.util.List;

public interface IMainActivityPresenter extends IBasePresenter<IMainActivityView>, TimelineLoaderProvider.AutoStoryLoaderCallback.IAutoStoryLoaderCallback {

    <GI extends GridItem> List<GI> getItems();

    void onButtonClick(int which);

    void onDrawerOpened();

    void onAutoStoryDismiss();
}
