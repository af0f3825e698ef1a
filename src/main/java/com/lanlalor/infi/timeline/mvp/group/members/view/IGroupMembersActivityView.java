/*
 * Contract that ties the members activity to its presenter type; it adds no methods of its own.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersActivityPresenter;

public interface IGroupMembersActivityView extends IBaseView<IGroupMembersActivityPresenter> {

}
