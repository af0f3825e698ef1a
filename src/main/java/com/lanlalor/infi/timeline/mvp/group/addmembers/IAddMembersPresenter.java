/*
 * Contract between the add-members fragment, its request callbacks and the presenter. It covers
 * list setup, search, add and remove requests, progress dialog control, and the hooks the
 * callbacks call once a request finishes. It also extends the row clicks manager, so each item
 * passes row, icon and menu clicks straight to the presenter.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.network.models.group.Member;

import java.util.List;

public interface IAddMembersPresenter extends IBasePresenter<IAddMembersView>, AddMembersItemVM.AddMembersItemVMClicksManager {

    void initRecyclerView(RecyclerView recyclerView);

    void fetchUsers(String query);

    void onQueryTextChange(String newText);

    /**
     * Receives the members of one search; null or empty clears the list.
     */
    void onLoadUsersCompleted(List<Member> users);

    void removeMemberFromGroup(AddMembersItemVM addMembersItemVM);

    void addMemberToGroup(AddMembersItemVM addMembersItemVM);

    void showProgressDialog();

    void dismissProgressDialog();

    void onRemoveMemberFailure(AddMembersItemVM addMembersItemVM);

    void onRemoveMemberSuccess(AddMembersItemVM addMembersItemVM);

    void onAddMemberSuccess(AddMembersItemVM addMembersItemVM);

    void onAddMemberFailure(AddMembersItemVM addMembersItemVM);

}
