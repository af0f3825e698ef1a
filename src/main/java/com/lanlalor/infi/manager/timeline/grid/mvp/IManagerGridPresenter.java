/*
 * Declares the presenter for the manager grid screen as one type that also implements every
 * listener the screen wires up. These are the story loader callback, the grid adapter's moment
 * clicks, the details bar, the arc menu, the bottom sheets, the toolbar menu and plain view
 * clicks. Because of this, a single presenter instance can be passed to each of these sources. Arc
 * menu actions arrive with an action id, an extras bundle and the caller's FragmentManager.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.manager.timeline.grid.ManagerGridAdapter;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView;

public interface IManagerGridPresenter extends IBasePresenter<IManagerGridView>,
        TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback,
        ManagerGridAdapter.OnMomentClickListener,
        TimelineDetailsBarView.OnDetailsClickListener,
        ArcMenuFragment.ArcMenuItemClickListener,
        InfiMenuBS.OnBottomSheetClickListener,
        ShareGridBS.OnShareItemClickListener,
        Toolbar.OnMenuItemClickListener,
        View.OnClickListener {

    @Override
    boolean onMenuItemClick(MenuItem item);

    @Override
    void onClick(View v);

    void onArcMenuItemClick(int actionID, Bundle extras, final FragmentManager fragmentManager);

    void arcMenuActionMore(final FragmentManager fragmentManager, Bundle extras);
}
