/*
 * Drives a paged list of a group's people for a fragment view. loadMoreGroupUsers starts a request
 * that the subclass issues, and the shared GetGroupMembersCallback turns each page into row view
 * models that go into a lazily created DataBindingAdapter, while a count view model grows with
 * each page. Row clicks and overflow menus open a profile, a chat or a permission screen, or add
 * or remove a member through GroupAPI; those callbacks update the row and the count, then notify
 * the group's content URI. While a view is attached, the presenter listens on the app bus for role
 * changes in the same group and updates or drops the matching row.
 */
package com.lanlalor.infi.timeline.mvp.group.members.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberAddedEvent;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberEvent;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberRemovedEvent;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberRoleChangedEvent;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.models.responses.GroupMembersResponse;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.social.mvp.vm.GroupMembersBaseItemVM;
import com.lanlalor.infi.social.mvp.vm.SocialItemVM;
import com.lanlalor.infi.timeline.mvp.group.members.view.IGroupMembersBaseFragmentView;
import com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class GroupMembersBaseFragmentPresenter extends BasePresenter<IGroupMembersBaseFragmentView> implements IGroupMembersBaseFragmentPresenter
{
	private   static final String  TAG  = "GroupMembersBaseFragmentPresenter";
	/**
	 * Page size that subclasses send with each members request.
	 */
	public    static final int     LIMIT = 30;

	protected DataBindingAdapter<SocialItemVM> mAdapter;

	protected GetGroupMembersCallback mGetGroupMembersCallback;
	/**
	 * Page index of the last request. It starts at -1 so the first loadMoreGroupUsers increments
	 * it to page 0, and a non-network failure steps it back so the same page is asked for again.
	 */
	protected int                     mPage               = -1;
	protected String                  mGroupId;
	@Constant.Group.GroupType
	protected int                     mGroupType;
	protected int                     mSelfRoleId;

	protected GroupSocialItemsVM mGroupSocialItemsVM;

	/**
	 * Guards against overlapping page requests: it is set when a request starts and cleared by
	 * completeRequest or by the failure callback.
	 */
	private boolean mIsLoadingData = false;
	/**
	 * Becomes false once a page comes back short or empty, or a network error occurs; after that
	 * loadMoreGroupUsers does nothing.
	 */
	private boolean mHasMoreData   = true;

	public GroupMembersBaseFragmentPresenter(IGroupMembersBaseFragmentView view)
	{
		super(view);
	}

	@Override
	public void onViewCreated(Bundle onSavedInstanceState, Bundle extras)
	{
		super.onViewCreated(onSavedInstanceState, extras);
		// The viewer's own role read here decides which menu items rows show and whether other
		// people can be managed.
		mGroupId = extras.getString("group_id");
		mGroupType = extras.getInt("group_type");
		mSelfRoleId = extras.getInt("self_role_id");

		loadMoreGroupUsers();

		mGroupSocialItemsVM = new GroupSocialItemsVM(getCountIndicationResId());
		getView().onVMReady(mGroupSocialItemsVM);
	}

	// Event Bus registration ---------------------------------------------------------------------------------------------------------

	@Override
	public void onViewAttached()
	{
		// Registering before the base attach and unregistering after the base detach limits
		// onGroupEvent to the time a view is attached.
		AppInstance.sharedInstance().getBus().register(this);
		super.onViewAttached();
	}

	@Override
	public void onViewDetached()
	{
		super.onViewDetached();
		AppInstance.sharedInstance().getBus().unregister(this);
	}

	// Load Members ---------------------------------------------------------------------------------------------------------

	private void onCompleteLoadGroupUsers(GroupMembersResponse response)
	{
		// Paging state is settled before any rows are built, so the progress bar is hidden even
		// when the page is empty or the view is gone; the subclass hook runs last.
		List<Member> members = response.getMembers();
		completeRequest(members);
		onCompleteLoadGroupUsers(members);
		onCompleteLoadGroupUsersOfSpecificRole();
	}

	private void onCompleteLoadGroupUsers(List<Member> members)
	{
		final IGroupMembersBaseFragmentView view = getView();
		// With no view or an empty page, nothing is added and the count stays the same.
		if (view == null || !JavaUtils.isNotNullNotEmpty(members))
		{
			return;
		}

		int membersListSize = members.size();
		// The count grows by the page size: for example, 25 already shown plus a page of 30 gives
		// 55.
		mGroupSocialItemsVM.setCount(mGroupSocialItemsVM.getCount() + membersListSize);

		List<SocialItemVM> groupSocialItemVMs = new ArrayList<>(membersListSize);

		for (Member member : members)
		{
			GroupMembersBaseItemVM socialItemVM = createSocialItemVM(member);
			// Each row routes its menu events back to this presenter.
			socialItemVM.setSocialMenuManager(this);
			groupSocialItemVMs.add(socialItemVM);
		}

		DataBindingAdapter<SocialItemVM> adapter = getAdapter();
		adapter.addItems(groupSocialItemVMs);
		adapter.notifyDataSetChanged();
	}

	protected abstract GroupMembersBaseItemVM createSocialItemVM(Member member);

	private void completeRequest(List<Member> users)
	{
		mIsLoadingData = false;

		// A page with fewer than 29 items is taken as the last one: 28 items end paging, while 29
		// or 30 allow another request. The null passed on a network failure also ends paging.
		if (users == null
				|| users.isEmpty()
				|| users.size() < 29)
		{
			mHasMoreData = false;
		}

		if (getView() != null)
		{
			getView().hideProgressBar();
		}
	}

	private void onLoadDataFailed()
	{
		if (getView() != null)
		{
			getView().onDataLoadingFailed();
		}
	}

	@StringRes
	protected abstract int getCountIndicationResId();

	@Override
	public void loadMoreGroupUsers()
	{
		// Calls made while a request is in flight, or after the last page, are ignored. With no
		// network, the page counter is left as it is and the view gets its failure callback.
		if (mHasMoreData && !mIsLoadingData)
		{
			if (AndroidUtils.isNetworkConnected())
			{
				mIsLoadingData = true;
				mPage++;
				if (getView() != null)
				{
					getView().showProgressBar();
				}

				// The single callback is created before the subclass request so that the request
				// can pass it along; it is then reused for every later page.
				if (mGetGroupMembersCallback == null)
				{
					mGetGroupMembersCallback = new GetGroupMembersCallback(this);
				}

				loadMoreGroupUsersOfSpecificRole();
			}
			else
			{
				onLoadDataFailed();
			}
		}
	}

	protected abstract void loadMoreGroupUsersOfSpecificRole();

	protected abstract void onCompleteLoadGroupUsersOfSpecificRole();

	// Adapter methods -----------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public DataBindingAdapter<SocialItemVM> getAdapter()
	{
		// Created on first use, so the view and the loading code share one adapter.
		if (mAdapter == null)
		{
			mAdapter = new DataBindingAdapter<>();
		}

		return mAdapter;
	}

	// Text and Images Clicks Handling ---------------------------------------------------------------------------------------------------------

	@Override
	public void onItemRootClick(SocialItemVM socialItemVM)
	{
		// Rows without an entity id don't open a profile.
		String entityId = socialItemVM.getEntityId();
		if (entityId != null)
		{
			getView().startFriendActivity(entityId);
		}
	}

	// Menu Items Clicks Handling ---------------------------------------------------------------------------------------------------------

	@Override
	public void onItemActionIconClick(SocialItemVM socialItemVM)
	{
		// The action icon toggles membership: a row whose role is not-in-group is added back, and
		// any other row is removed.
		if (socialItemVM instanceof GroupMembersBaseItemVM)
		{
			GroupMembersBaseItemVM groupMembersBaseItemVM = (GroupMembersBaseItemVM) socialItemVM;
			// the user was removed from the group
			if (groupMembersBaseItemVM.getRoleId() == Constant.Group.GroupRole.ROLE_NOT_IN_GROUP)
			{
				addMemberToGroup(groupMembersBaseItemVM);
			}
			else
			{
				removeMemberFromGroup(groupMembersBaseItemVM);
			}
		}
	}

	@Override
	public void onItemMenuClicked(SocialItemVM socialItemVM, View anchor)
	{
		int menuResId = socialItemVM.getMenuResId();
		// A row with no menu resource gets no popup; the case is only reported to the remote
		// logger.
		if (menuResId == 0)
		{
			InfiLogger.getInstance().logRemoteException(new Exception("SocialItemVM -> onItemMenuClicked: mMenuResId == 0"));
		}
		else
		{
			getView().onPrepareItemOverflowMenu(menuResId, socialItemVM, anchor);
		}
	}

	@Override
	public void onItemMenuItemClicked(SocialItemVM socialItemVM, MenuItem menuItem)
	{
		if (socialItemVM instanceof GroupMembersBaseItemVM)
		{
			GroupMembersBaseItemVM groupMembersBaseItemVM = (GroupMembersBaseItemVM) socialItemVM;
			// Menu ids not listed here are ignored; chat passes "user" as the chat type.
			switch (menuItem.getItemId())
			{
				case R.id.menu_action_change_role_in_group:
					startGroupPermissionsActivity(groupMembersBaseItemVM.getRoleId(), socialItemVM.getEntityId());
					break;

				case R.id.menu_action_chat:
					getView().openChat(socialItemVM.getEntityId(), socialItemVM.getName(), socialItemVM.getProfileImageUrl(), "user");
					break;

				case R.id.menu_action_add_to_group:
					addMemberToGroup(groupMembersBaseItemVM);
					break;

				case R.id.menu_action_remove_from_group:
					removeMemberFromGroup(groupMembersBaseItemVM);
					break;
			}
		}
	}

	// Menu Items methods ---------------------------------------------------------------------------------------------------------

	@Override
	@MenuRes
	public int[] getMenuItemsToRemoveBasedOnRole(SocialItemVM socialItemVM)
	{
		// Returns the menu item ids the view should hide for this row, or null for rows that
		// aren't group member items.
		int[] removableMenuItemIds = null;
		if (socialItemVM instanceof GroupMembersBaseItemVM)
		{
			GroupMembersBaseItemVM groupMembersBaseItemVM = (GroupMembersBaseItemVM) socialItemVM;

			int entityRoleId = groupMembersBaseItemVM.getRoleId();

			// On the viewer's own row, an admin keeps only change role, and anyone else keeps
			// nothing.
			if (AppInstance.sharedInstance().isSelf(groupMembersBaseItemVM.getEntityId()))
			{
				removableMenuItemIds = mSelfRoleId == Constant.Group.GroupRole.ROLE_ADMIN ?
								new int[] {R.id.menu_action_add_to_group, R.id.menu_action_remove_from_group, R.id.menu_action_chat}
								: new int[] {R.id.menu_action_change_role_in_group, R.id.menu_action_add_to_group, R.id.menu_action_remove_from_group, R.id
												.menu_action_chat};
			}
			else if (entityRoleId != 0 && mSelfRoleId == Constant.Group.GroupRole.ROLE_ADMIN)
			{
				removableMenuItemIds = entityRoleId == Constant.Group.GroupRole.ROLE_NOT_IN_GROUP ?
								new int[] {R.id.menu_action_remove_from_group, R.id.menu_action_change_role_in_group} :
								new int[] {R.id.menu_action_add_to_group};
			}
			else
			{
				// Everyone else, including non-admin viewers and rows with role 0, keeps only
				// chat.
				removableMenuItemIds = new int[] {R.id.menu_action_add_to_group, R.id.menu_action_remove_from_group, R.id.menu_action_change_role_in_group};
			}
		}

		return removableMenuItemIds;
	}

	@Override
	public int getItemMenuResId(int entityRoleId)
	{
		// The role argument is ignored; every row gets the same menu.
		return R.menu.menu_group_members_followers_item_for_admin;
	}

	// Group events ---------------------------------------------------------------------------------------------------------

	@Subscribe
	public void onGroupEvent(GroupMemberEvent groupMemberEvent)
	{
		// Events for other groups, failed events, and add or remove events are skipped, so only
		// role changes reach the list.
		if (!JavaUtils.equals(groupMemberEvent.getGroupId(), mGroupId))
		{
			return;
		}

		if (groupMemberEvent.hasError())
		{
			return;
		}

		if (groupMemberEvent instanceof GroupMemberAddedEvent)
		{
			return;
		}

		if (groupMemberEvent instanceof GroupMemberRemovedEvent)
		{
			return;
		}

		if (!(groupMemberEvent instanceof GroupMemberRoleChangedEvent))
		{
			return;
		}

		DataBindingAdapter<SocialItemVM> adapter = getAdapter();
		List<SocialItemVM> socialItemVMs = adapter.getItems();

		if (socialItemVMs == null)
		{
			return;
		}

		String memberEntityId = groupMemberEvent.getMemberEntityId();

		int socialItemsCount = socialItemVMs.size();

		// Only the first row with the member's entity id is handled, and the update runs on the UI
		// thread with the index found here.
		for (int i = 0; i < socialItemsCount; i++)
		{
			final SocialItemVM socialItemVM = socialItemVMs.get(i);

			if (JavaUtils.equals(socialItemVM.getEntityId(), memberEntityId))
			{
				final int index = i;

				AndroidUtils.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						handleChangedEventOfSpecificSocialItem((GroupMemberRoleChangedEvent) groupMemberEvent, index, socialItemVM);
					}
				});

				return;
			}
		}
	}

	@UiThread
	private void handleChangedEventOfSpecificSocialItem(GroupMemberRoleChangedEvent groupMemberEvent, int index, SocialItemVM socialItemVM)
	{
		if (socialItemVM instanceof GroupMembersBaseItemVM)
		{
			GroupMembersBaseItemVM groupMembersBaseItemVM = (GroupMembersBaseItemVM) socialItemVM;

			int memberNewRoleId = groupMemberEvent.getMemberNewRoleId();
			// On the members list, a member who becomes a follower leaves the list; otherwise
			// their role is updated in place. On the followers list, anyone who stops being a
			// follower leaves it. Other subclasses ignore the event.
			if (this instanceof GroupMembersFragmentPresenter)
			{
				if (memberNewRoleId == Constant.Group.GroupRole.ROLE_FOLLOWER)
				{
					getAdapter().removeItemAt(index);
				}
				else
				{
					groupMembersBaseItemVM.setRoleId(memberNewRoleId);
				}
			}
			else if (this instanceof GroupFollowersFragmentPresenter)
			{
				if (memberNewRoleId != Constant.Group.GroupRole.ROLE_FOLLOWER)
				{
					getAdapter().removeItemAt(index);
				}
			}
		}
	}

	@Override
	public void onChangeRoleResult(String entityId, int groupRole)
	{
		// lookup key: items are matched by entity id
		int indexOf = mAdapter.getItems().indexOf(new SocialItemVM(entityId, null, null)
		{
			@Override
			public int getLayoutResId(){return 0;}
			@Override
			protected int initMenuResId(){return 0;}
		});
		
		// indexOf gives -1 when no row has that entity id, and then nothing changes.
		if (indexOf>=0)
		{
			SocialItemVM socialItemVM = mAdapter.getItemAt(indexOf);
			if (socialItemVM != null && socialItemVM instanceof GroupMembersBaseItemVM)
			{
				((GroupMembersBaseItemVM) socialItemVM).setRoleId(groupRole);
			}
		}
	}

	// Group data loading Callbacks ---------------------------------------------------------------------------------------------------------

	public static class GetGroupMembersCallback extends MvpCallback<GroupMembersBaseFragmentPresenter> implements InfiCallback<InfiResponse<InfiServerResponse<GroupMembersResponse>>>
	{
		public GetGroupMembersCallback(GroupMembersBaseFragmentPresenter presenter)
		{
			super(presenter);
		}

		@Override
		public void onInfiRequestFailure(Status status, Throwable ex)
		{
			// A network error ends paging through completeRequest(null) and reports the failure to
			// the view. Any other error rolls back the page counter so a later call retries the
			// same page, keeps mHasMoreData as it was, and shows an error.
			if (InfiUtils.isNetworkThrowable(ex))
			{
				GroupMembersBaseFragmentPresenter presenter = getPresenter();
				if (presenter != null)
				{
					presenter.completeRequest(null);
					presenter.onLoadDataFailed();
				}
			}
			else
			{
				GroupMembersBaseFragmentPresenter presenter = getPresenter();
				if (presenter != null)
				{
					presenter.mIsLoadingData = false;
					presenter.mPage--;
					if (presenter.getView() != null)
					{
						presenter.getView().hideProgressBar();
					}
				}
				InfiUtils.showRelevantNetworkError(status, ex);
			}
		}

		@Override
		public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<GroupMembersResponse>> response)
		{
			GroupMembersBaseFragmentPresenter presenter = getPresenter();
			if (presenter != null)
			{
				// The payload of the server response carries the members page.
				presenter.onCompleteLoadGroupUsers(response.mResult.mData);
			}
		}
	}

	// Group Member Add/Remove methods -----------------------------------------------------------------------------------------

	private void startGroupPermissionsActivity(int role, String entityId)
	{
		getView().openUserPermissionScreen(mGroupId, mGroupType, role, entityId);
	}

	private void addMemberToGroup(GroupMembersBaseItemVM socialItemVM)
	{
		// The progress dialog shown here is dismissed by the request callback on both success and
		// failure.
		showProgressDialog();

		OnAddMemberCallback onAddMemberCallback = new OnAddMemberCallback(this, socialItemVM);

		// The API takes a list of ids, so a single row is sent as a one-element list.
		List<String> ids = new ArrayList<>(1);
		ids.add(socialItemVM.getEntityId());
		GroupAPI.addMemberToGroup(mGroupId, ids).setRequestCallback(onAddMemberCallback).execute();
	}

	private void removeMemberFromGroup(GroupMembersBaseItemVM socialItemVM)
	{
		showProgressDialog();

		OnRemoveMemberCallback onRemoveMemberCallback = new OnRemoveMemberCallback(this, socialItemVM);

		List<String> ids = new ArrayList<>(1);
		ids.add(socialItemVM.getEntityId());
		GroupAPI.deleteMemberFromGroup(mGroupId, ids).setRequestCallback(onRemoveMemberCallback).execute();
	}

	@Override
	public void showProgressDialog()
	{
		IGroupMembersBaseFragmentView view = getView();
		if (view != null)
		{
			view.showProgressDialog();
		}
	}

	@Override
	public void dismissProgressDialog()
	{
		IGroupMembersBaseFragmentView view = getView();
		if (view != null)
		{
			view.dismissProgressDialog();
		}
	}

	@Override
	public void onAddMemberSuccess(GroupMembersBaseItemVM socialItemVM)
	{
		// A re-added person becomes a plain member and stays in the list, and the count goes up by
		// one.
		socialItemVM.setRoleId(Constant.Group.GroupRole.ROLE_MEMBER);
		mGroupSocialItemsVM.setCount(mGroupSocialItemsVM.getCount() + 1);
		notifyGroup();
	}

	/**
	 * On failure the row and the count are left unchanged; the callback has already dismissed the
	 * dialog.
	 */
	@Override
	public void onAddMemberFailure(GroupMembersBaseItemVM socialItemVM)
	{
	}

	@Override
	public void onRemoveMemberFailure(GroupMembersBaseItemVM socialItemVM)
	{
	}

	@Override
	public void onRemoveMemberSuccess(GroupMembersBaseItemVM socialItemVM)
	{
		// A removed member is dropped from the list, and the count drops by one.
		socialItemVM.setRoleId(Constant.Group.GroupRole.ROLE_NOT_IN_GROUP);
		getAdapter().removeItem(socialItemVM);
		mGroupSocialItemsVM.setCount(mGroupSocialItemsVM.getCount() - 1);
		notifyGroup();
	}

	@Override
	public void notifyGroup()
	{
		// Notifying the group's content URI lets observers of that group reload it.
		Uri uri = InfiContentProvider.GroupProvider.withId(mGroupId);
		Repo.getGroupRepository().getLocalDataSource().getContentResolver().notifyChange(uri, null);
	}

	// -----------------------------------------------------------------------------------------

	private static class OnAddMemberCallback extends MvpCallback<IGroupMembersBaseFragmentPresenter> implements InfiCallback<InfiResponse<InfiServerResponse<List<Member>>>>
	{
		private GroupMembersBaseItemVM mSocialItemVM;

		public OnAddMemberCallback(IGroupMembersBaseFragmentPresenter presenter, GroupMembersBaseItemVM socialItemVM)
		{
			super(presenter);
			mSocialItemVM = socialItemVM;
		}

		@Override
		public void onInfiRequestFailure(Status status, Throwable ex)
		{
			InfiLogger.d(TAG, "onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");

			IGroupMembersBaseFragmentPresenter presenter = getPresenter();
			if (presenter != null)
			{
				presenter.dismissProgressDialog();
				presenter.onAddMemberFailure(mSocialItemVM);
			}
		}

		@Override
		public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<Member>>> response)
		{
			InfiLogger.d(TAG, "onInfiRequestSuccess() called with: response = [" + response + "]");

			IGroupMembersBaseFragmentPresenter presenter = getPresenter();
			if (presenter != null)
			{
				presenter.dismissProgressDialog();
				presenter.onAddMemberSuccess(mSocialItemVM);
			}
		}
	}

	/**
	 * Keeps the row being removed so that the success path can drop that same view model; when
	 * getPresenter returns null, all follow-up is skipped.
	 */
	private static class OnRemoveMemberCallback extends MvpCallback<IGroupMembersBaseFragmentPresenter> implements InfiCallback<InfiResponse<InfiServerResponse<Void>>>
	{
		private GroupMembersBaseItemVM mSocialItemVM;

		public OnRemoveMemberCallback(IGroupMembersBaseFragmentPresenter presenter, GroupMembersBaseItemVM socialItemVM)
		{
			super(presenter);
			mSocialItemVM = socialItemVM;
		}

		@Override
		public void onInfiRequestFailure(Status status, Throwable ex)
		{
			InfiLogger.d(TAG, "onInfiRequestFailure() called with: " + "status = [" + status + "], ex = [" + ex + "]");

			IGroupMembersBaseFragmentPresenter presenter = getPresenter();
			if (presenter != null)
			{
				presenter.dismissProgressDialog();
				presenter.onRemoveMemberFailure(mSocialItemVM);
			}
		}

		@Override
		public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response)
		{
			InfiLogger.d(TAG, "onInfiRequestSuccess() called with: response = [" + response + "]");

			IGroupMembersBaseFragmentPresenter presenter = getPresenter();
			if (presenter != null)
			{
				presenter.dismissProgressDialog();
				presenter.onRemoveMemberSuccess(mSocialItemVM);
			}
		}
	}
}
