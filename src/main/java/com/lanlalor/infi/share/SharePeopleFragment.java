/*
 * Fills the share screen's people tab with the viewer's friends and shares the current item with a
 * tapped user, a tapped contact or every selected user. A friends loader supplies the list, both
 * on start and for each search query. Its results arrive in onFriendsLoaderCompleted, which turns
 * each Friend into a User row for the base class's result handling.
 */
package com.lanlalor.infi.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.view.MenuItem;
import android.view.View;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.search.IContactInterface;
import com.lanlalor.infi.search.IItemClickInterface;
import com.lanlalor.infi.search.IMultiSelectFragment;
import com.lanlalor.infi.search.SearchBaseRecyclerViewAdapter;
import com.lanlalor.infi.search.SearchPeopleFragment;
import com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

import java.util.ArrayList;
import java.util.List;

public class SharePeopleFragment extends SearchPeopleFragment
		implements IMultiSelectFragment, TimelineLoaderProvider.FriendsLoaderCallback.IFriendsLoaderCallback {

	private TimelineAdapter.IMultiSelector mMultiSelectorInterface;
	private static final String TAG = "SharePeopleFragment";

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * Stores true for the show-invite flag through addArguments.
	 */
	public static SharePeopleFragment newInstance() {
		final SharePeopleFragment fragment = new SharePeopleFragment();
		final boolean shouldShowInviteItem = true;
		addArguments(shouldShowInviteItem, fragment);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts the friends loader for the viewer's own id with no query; the list arrives in
		// onFriendsLoaderCompleted.
		TimelineLoaderProvider.FriendsLoaderCallback.initLoader(getActivityBase(), this, true,
															   AppInstance.sharedInstance().getSelfUID());

	}

	@NonNull
	@Override
	public SearchBaseRecyclerViewAdapter initAdapter() {

		IItemClickInterface<User> userItemClickInterface = new IItemClickInterface<User>() {
			@Override
			public void onItemClicked(User item) {
				User user = item;
				// As in the groups tab, a tapped row goes to the hosting ShareActivity as a
				// BaseEntity typed "user", together with the friendly URL; the cast assumes that
				// host.
				BaseEntity baseEntity = new BaseEntity(user.getId());
				baseEntity.setName(user.getName());
				baseEntity.setProfileImageUrl(user.getProfileImageUrl());
				baseEntity.setType("user");
				((ShareActivity) getActivity()).shareWithInfiUsers(baseEntity, "user", user.getFriendlyUrl());
			}

			@Override
			public void onMainItemClicked(User user) {
			}

			@Override
			public boolean onImageClicked(User item, View view) {
				ProfileImageActivity.startActivity(getActivity(), view, item.getProfileImageUrl());
				return true;
			}

			@Override
			public void onItemMenuItemClicked(User item, MenuItem menuItem) {

			}

			@Override
			public void onMoreActionClicked(User item, View view) {
			}
		};

		SearchPeopleRecyclerViewAdapter adapter = new SearchPeopleRecyclerViewAdapter(mMultiSelectorInterface, false, userItemClickInterface);

		// Invite rows are switched off for this adapter; tapping a contact still shares the item
		// with that contact.
		adapter.setIsInviteAvailable(false);
		adapter.setContactClickInterface(new IContactInterface() {

			@Override
			public void onInviteContactClicked(Contact contact) {
				((ShareActivity)getActivity()).shareItemWithContact(contact);
			}

			@Override
			public boolean onImageContactClicked(View view, Contact contact) {
				ProfileImageActivity.startActivity(getActivity(), view, contact.getPhotoUri());
				return true;
			}

		});
		return adapter;

	}

	@Override
	protected void preExecuteSearchRequest() {
		super.preExecuteSearchRequest();
	}


	@Override
	public void executePeopleSearchRequest(String query) {

		// A query reuses the same loader call with the query appended, so its result comes back
		// through onFriendsLoaderCompleted like the first load.
		TimelineLoaderProvider.FriendsLoaderCallback.initLoader(getActivityBase(), this, true,
															   AppInstance.sharedInstance().getSelfUID(), query);

	}

	@Override
	public void executeActionByMultiSelect() {

		ShareActivity activityBase = (ShareActivity) getActivityBase();
		ArraySet<User> selectedItems = getAdapter().getSelectedItems();
		// As in the groups tab, no selection set does nothing, and an empty set still sends an
		// empty share and finishes; the destination type here is "user".
		if (selectedItems != null) {
			List<String> selectedIds = new ArrayList<>(selectedItems.size());
			String itemType = activityBase.getItemType();
			String itemId = activityBase.getItemID();
			for (Object userObj : selectedItems) {
				if (userObj != null && userObj instanceof User) {
					String userId = ((User) userObj).getId();
					if (userId != null) selectedIds.add(userId);
				}
			}
			BaseApplication.getInstance().getAppComponent().getTimelineRepository()
					.getRemoteDataSource()
					.shareAmongInfiTimelines(itemId, itemType, null, selectedIds, "user", activityBase.isAllowReShare());
			activityBase.finish();
		}
	}


	@Override
	public void cancelMultiSelect() {
		SearchPeopleRecyclerViewAdapter adapter = getAdapter();
		if (adapter != null) adapter.deselectAll();
	}

	public void setMultiSelectInterface(TimelineAdapter.IMultiSelector multiSelectorInterface) {
		mMultiSelectorInterface = multiSelectorInterface;
	}

	@Override
	public void onFriendsLoaderCompleted(List<Friend> list) {
		List<User> friends = null;
		// A null or empty loader result is passed on as null rather than as an empty list. Each
		// Friend becomes a User built from getFriend(), in order, so three friends give three
		// rows.
		if (JavaUtils.isNotNullNotEmpty(list)) {
			friends = new ArrayList<>(list.size());
			for (Friend friend : list) {
				friends.add(new User(friend.getFriend()));
			}
		}
		onFetchQueryResultCompleted(friends);

	}
}
