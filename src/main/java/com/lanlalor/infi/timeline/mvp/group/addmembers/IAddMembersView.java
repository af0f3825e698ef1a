/*
 * View contract for adding members: open a group's chat, start the friend screen for a room, and
 * toggle progress.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.BaseEntity;

public interface IAddMembersView extends IBaseView<IAddMembersPresenter> {

    void openChat(BaseEntity group);

    void startFriendActivity(String roomId);

    void showProgressDialog();

    void dismissProgressDialog();
}
