/*
 * MVP view contract for timeline screens, bound to an ITimelinePresenterMain and also refreshable.
 * It adds the viewed entity's type and id, menu invalidation, and a synced check on a bundle.
 */
package com.lanlalor.infi.timeline;

import android.os.Bundle;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.IRefreshable;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.mvp.base.ITimelinePresenterMain;

public interface ITimelineViewBase<P extends ITimelinePresenterMain> extends IBaseView<P>, IRefreshView, IRefreshable {
    @Constant.Timeline.EntityType
    String getEntityType();
    String getEntityId();
    void invalidateMenu();
    boolean isContentSynced(Bundle bundle);
}
