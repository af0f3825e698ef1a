/*
 * Runs the add-members screen. It reads the group id, role and type from the extras, owns the list
 * adapter, and turns search text into debounced searchUsersOfGroup requests whose results replace
 * the list. Item clicks either open a profile or chat or send an add or remove request for that
 * member. Static callback classes carry each response back through the presenter interface, which
 * dismisses the progress dialog, updates the row's role and adjusts the cached member count.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.requests.GroupAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddMembersPresenter extends BasePresenter<IAddMembersView>
        implements IAddMembersPresenter {
    private static final String TAG = "AddMembersPresenter";
    /**
     * Passed to every row as its self role, so it decides which menu each row gets.
     */
    private int mGroupRole;
    @Constant.Group.GroupType
    private int mGroupType;
    private String mGroupId;
    /**
     * Debounce delay, in milliseconds, between the last keystroke and the search request.
     */
    private final long DELAY = 500;
    /**
     * Replaced on every text change, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    private OnGetGroupUsersCallback mOnGetUsersCallback;
    /**
     * Page size for searches, sent to the API as a string.
     */
    private static final int LIMIT = 30;
    private DataBindingAdapter<AddMembersItemVM> mAdapter;
    private LinearLayoutManager mLayoutManager;


    public AddMembersPresenter(IAddMembersView mView) {
        super(mView);
    }


    /**
     * Reads the ARG_ keys written by AddMembersFragment.newInstance; here a missing int yields
     * Bundle's default of 0. The search callback is created once and reused for every query.
     */
    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        mGroupId = extras.getString(AddMembersFragment.ARG_GROUP_ID);
        mGroupRole = extras.getInt(AddMembersFragment.ARG_GROUP_ROLE);
        mGroupType = extras.getInt(AddMembersFragment.ARG_GROUP_TYPE);

        mOnGetUsersCallback = new OnGetGroupUsersCallback(this);
    }


    /**
     * Must run before any search completes, because onLoadUsersCompleted writes to mAdapter.
     */
    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        mAdapter = new DataBindingAdapter<>();
        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void fetchUsers(String query) {
        // Requests are tagged with TAG and all report to the shared mOnGetUsersCallback.
        GroupAPI.searchUsersOfGroup(
                mGroupId,
                query,
                String.valueOf(LIMIT),
                false)
                .setTag(TAG)
                .setRequestCallback(mOnGetUsersCallback)
                .execute();
    }


    /**
     * Cancelling the old timer drops its pending search, so only the last text typed within DELAY
     * is searched. Example: typing "a" then "b" within 500 ms cancels the "a" task, and "ab" is
     * searched 500 ms after the second key. Text of one character, or text that is empty or only
     * whitespace, never triggers a search. The task runs on the Timer's background thread.
     */
    @Override
    public void onQueryTextChange(String newText) {
        // Debounce: only search once typing has paused for DELAY ms
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(newText)
                        && newText.length() > 1) {
                    fetchUsers(newText);
                }
            }
        }, DELAY);
    }

    @Override
    public void onAddMemberSuccess(AddMembersItemVM addMembersItemVM) {
        // Switching the row to ROLE_MEMBER updates its icon, color and menu in place without a new
        // search.
        addMembersItemVM.setMemberRole(Constant.Group.GroupRole.ROLE_MEMBER);
        // Increase group members counter in cache;
        Group group = new Group();
        group.setEntity(new BaseEntity(mGroupId));
        Repo.getGroupRepository().getLocalDataSource().increaseGroupMembersCounter(group);
    }

    @Override
    public void onAddMemberFailure(AddMembersItemVM addMembersItemVM) {

    }

    @Override
    public void onRemoveMemberFailure(AddMembersItemVM addMembersItemVM) {

    }

    @Override
    public void onRemoveMemberSuccess(AddMembersItemVM addMembersItemVM) {
        addMembersItemVM.setMemberRole(Constant.Group.GroupRole.ROLE_NOT_IN_GROUP);
        // Decrease group members counter in cache;
        Group group = new Group();
        group.setEntity(new BaseEntity(mGroupId));
        Repo.getGroupRepository().getLocalDataSource().decreaseGroupMembersCounter(group);
    }


    /**
     * Each completed search replaces the whole list. Null or empty results clear it, and nothing
     * happens while no view is attached. Every new row gets this presenter as its clicks manager.
     */
    @Override
    public void onLoadUsersCompleted(List<Member> users) {
        IAddMembersView view = getView();
        if (view != null) {
            if (JavaUtils.isNotNullNotEmpty(users)) {
                int usersListSize = users.size();
                List<AddMembersItemVM> addMembersItemVMs = new ArrayList<>(usersListSize);
                for (Member member : users) {
                    AddMembersItemVM vm = new AddMembersItemVM(mGroupRole, member);
                    vm.setAddMembersItemVMClicksManager(this);
                    addMembersItemVMs.add(vm);
                }
                mAdapter.getItems().clear();
                mAdapter.addItems(addMembersItemVMs);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.getItems().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemRootClick(AddMembersItemVM addMembersItemVM) {
        // Rows without a member open nothing.
        Member user = addMembersItemVM.getMember();
        if (user != null) {
            getView().startFriendActivity(user.getId());
        }
    }


    /**
     * The progress dialog is shown first and dismissed by the request callback. A row marked
     * ROLE_NOT_IN_GROUP is added, and any other role is removed; for example, a ROLE_MEMBER row
     * sends a delete request.
     */
    @Override
    public void onItemActionIconClick(AddMembersItemVM addMembersItemVM) {
        showProgressDialog();
        if (addMembersItemVM.getRoleId() == Constant.Group.GroupRole.ROLE_NOT_IN_GROUP) {
            addMemberToGroup(addMembersItemVM);
        } else {
            removeMemberFromGroup(addMembersItemVM);
        }
    }


    @Override
    public void removeMemberFromGroup(AddMembersItemVM addMembersItemVM) {
        // The callback keeps this row, so the response updates the same item that was clicked.
        OnRemoveMemberCallback onRemoveMemberCallback = new OnRemoveMemberCallback(this, addMembersItemVM);
        List<String> ids = new ArrayList<>(1);
        ids.add(addMembersItemVM.getMember().getId());
        GroupAPI.deleteMemberFromGroup(mGroupId, ids)
                .setRequestCallback(onRemoveMemberCallback)
                .execute();
    }


    @Override
    public void addMemberToGroup(AddMembersItemVM addMembersItemVM) {
        OnAddMemberCallback onAddMemberCallback = new OnAddMemberCallback(this, addMembersItemVM);
        List<String> ids = new ArrayList<>(1);
        ids.add(addMembersItemVM.getMember().getId());
        GroupAPI.addMemberToGroup(mGroupId, ids)
                .setRequestCallback(onAddMemberCallback)
                .execute();
    }


    @Override
    public void onItemMenuItemClicked(AddMembersItemVM addMembersItemVM, MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.menu_action_add_to_group:
                addMemberToGroup(addMembersItemVM);
                break;

            case R.id.menu_action_chat:
                getView().openChat(addMembersItemVM.getMember());
                break;

            case R.id.menu_action_remove_from_group:
                removeMemberFromGroup(addMembersItemVM);
                break;
        }
    }


    @Override
    public void showProgressDialog() {
        // The view may already be detached when this runs, so it is null-checked.
        IAddMembersView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }
    }


    @Override
    public void dismissProgressDialog() {
        IAddMembersView view = getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
    }


    /**
     * Static nested classes do not hold an implicit reference to the outer presenter. They reach
     * it through getPresenter(), which is checked for null before use.
     */
    private static class OnRemoveMemberCallback extends MvpCallback<IAddMembersPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {

        private AddMembersItemVM mAddMembersItemVM;


        public OnRemoveMemberCallback(IAddMembersPresenter presenter, AddMembersItemVM addMembersItemVM) {
            super(presenter);
            mAddMembersItemVM = addMembersItemVM;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");
            IAddMembersPresenter presenter = getPresenter();
            if (presenter != null) {
                // The dialog is dismissed before the row is told about the result.
                presenter.dismissProgressDialog();
                presenter.onRemoveMemberFailure(mAddMembersItemVM);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            InfiLogger.d(TAG, "onInfiRequestSuccess() called with: " + "response = [" + response + "]");
            IAddMembersPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.dismissProgressDialog();
                presenter.onRemoveMemberSuccess(mAddMembersItemVM);
            }
        }
    }


    private static class OnAddMemberCallback extends MvpCallback<IAddMembersPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<Member>>>> {

        private AddMembersItemVM mAddMembersItemVM;


        public OnAddMemberCallback(IAddMembersPresenter presenter, AddMembersItemVM addMembersItemVM) {
            super(presenter);
            mAddMembersItemVM = addMembersItemVM;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");
            IAddMembersPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.dismissProgressDialog();
                presenter.onAddMemberFailure(mAddMembersItemVM);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<Member>>> response) {
            InfiLogger.d(TAG, "onInfiRequestSuccess() called with: " + "response = [" + response + "]");
            IAddMembersPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.dismissProgressDialog();
                presenter.onAddMemberSuccess(mAddMembersItemVM);
            }
        }
    }


    /**
     * Delivers search results. A failure is only logged, so the list keeps its previous contents.
     */
    private static class OnGetGroupUsersCallback extends MvpCallback<IAddMembersPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<Member>>>> {

        public OnGetGroupUsersCallback(IAddMembersPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<Member>>> response) {
            InfiLogger.d(TAG, "onInfiRequestSuccess() called with: " + "response = [" + response + "]");
            // Responses without a payload are ignored, which leaves the current list unchanged.
            if (InfiUtils.isResponseNotNullAndWithPayload(response)) {
                List<Member> users = response.getResult().getData();
                IAddMembersPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.onLoadUsersCompleted(users);
                }
            }
        }
    }
}
