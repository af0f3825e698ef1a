/*
 * Declares the presenter contract for the group members activity, adding nothing beyond the base
 * presenter typed to its view.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersActivityView;

public interface IGroupMembersActivityPresenter extends IBasePresenter<IGroupMembersActivityView>
{
}
