/*
 * Binds to IGroupMembersActivityView through BasePresenter; the constructor only forwards the view
 * and the class adds no behavior.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersActivityView;

public class GroupMembersActivityPresenter extends BasePresenter<IGroupMembersActivityView> implements IGroupMembersActivityPresenter {
    public GroupMembersActivityPresenter(IGroupMembersActivityView mView) {
        super(mView);
    }
}
