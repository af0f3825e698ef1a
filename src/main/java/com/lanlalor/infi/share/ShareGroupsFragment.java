/*
 * Lists the viewer's groups in the share screen's groups tab and shares the current item with a
 * tapped group or with every selected group. Without a query, groups arrive in pages of LIMIT
 * through executeMoreRequest, driven first by view creation and then by scrolling near the list's
 * end. mPart, mHaveMoreGroups and mIsMoreRequestRunning hold the paging state and are reset
 * together. A non-blank query instead runs a group search whose result goes to the base class
 * through UserGroupsCallback, while page results go through UserMoreGroupsCallback to
 * onHandleMoreResult. Both callbacks reach the fragment only through a weak reference.
 */
package com.lanlalor.infi.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.responses.UserGroupResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.search.IItemClickInterface;
import com.lanlalor.infi.search.IMultiSelectFragment;
import com.lanlalor.infi.search.SearchBaseFragment;
import com.lanlalor.infi.search.SearchBaseRecyclerViewAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareGroupsFragment extends SearchBaseFragment implements IMultiSelectFragment {
	private static final String TAG = "SearchGroupsFragment";

	/**
	 * Set by the pager adapter before the view exists; initAdapter hands this value to the adapter
	 * when it builds it, so a later change to the field does not reach an adapter already built.
	 */
	private TimelineAdapter.IMultiSelector mMultiSelectorInterface;

	private UserGroupsCallback mUserGroupsCallback;
	private UserMoreGroupsCallback mUserMoreGroupsCallback;

	/**
	 * Page size sent with each page request.
	 */
	private static final int LIMIT = 30;

	private int mPart = -1;   // page index, incremented before each request
	/**
	 * Cleared only when a page answer is a null list, as a failure gives, which stops
	 * scroll-triggered paging until the next reset.
	 */
	private boolean mHaveMoreGroups = true;
	/**
	 * True from sending a page request until its answer is handled; it blocks a second page
	 * request meanwhile and gates whether an answer is applied to the adapter.
	 */
	private boolean mIsMoreRequestRunning;

	private RecyclerView.OnScrollListener mRecyclerScrollListener;

	public static ShareGroupsFragment newInstance() {

		return new ShareGroupsFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each new view starts paging over from page 0, so the fresh adapter is filled from the
		// first page.
		mPart = -1;
		mHaveMoreGroups = true;
		mIsMoreRequestRunning = false;

		executeMoreRequest();
	}

	@NonNull
	@Override
	public SearchBaseRecyclerViewAdapter initAdapter() {

		IItemClickInterface<Group> groupItemClickInterface = new IItemClickInterface<Group>() {
			@Override
			public void onItemClicked(Group item) {
				Group group = item;
				// A tapped row is handed to the hosting ShareActivity as a BaseEntity of type
				// "group", together with the group's friendly URL; the cast assumes that host.
				BaseEntity entity = new BaseEntity(group.getId());
				entity.setName(group.getName());
				entity.setProfileImageUrl(group.getProfileImageUrl());
				entity.setType("group");
				((ShareActivity) getActivity()).shareWithInfiUsers(entity, "group", group.getFriendlyUrl());
			}

			@Override
			public void onMoreActionClicked(Group item, View view) {

			}

			@Override
			public void onMainItemClicked(Group item) {
			}

			@Override
			public boolean onImageClicked(Group item, View view) {
				// Opens the full profile image, passing the tapped view along.
				ProfileImageActivity.startActivity(getActivity(), view, item.getProfileImageUrl());
				return true;
			}

			@Override
			public void onItemMenuItemClicked(Group item, MenuItem menuItem) {

			}
		};


		return new SearchBaseRecyclerViewAdapter<>(mMultiSelectorInterface, false, groupItemClickInterface);

	}

	@Override
	protected void initRecyclerView(RecyclerView recyclerView, SearchBaseRecyclerViewAdapter adapter,
									LinearLayoutManager layoutManager) {
		super.initRecyclerView(recyclerView, adapter, layoutManager);
		// The listener is cached, so each call adds the same instance.
		recyclerView.addOnScrollListener(getRecyclerScrollListener());
	}

	private RecyclerView.OnScrollListener getRecyclerScrollListener() {
		if (mRecyclerScrollListener == null) {
			mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Loads the next page once the last visible row is within five rows of the
					// end; with 30 rows shown, positions 25 and above trigger it. An empty list
					// never triggers, since page 0 comes from view creation or a blank query
					// instead.
					if (isShouldLoadMoreGroups()) {
						int listSize = getAdapter().getItemCount();
						if (listSize > 0) {
							LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
							int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
							if (lastVisibleItem >= listSize - 5) {

								executeMoreRequest();
							}
						}
					}
				}
			};
		}
		return mRecyclerScrollListener;
	}


	@Override
	public void executeSearchRequest(String query) {
		// A non-blank query runs a group search whose rows reach the base class's
		// onFetchQueryResultCompleted rather than the paging path, and mPart is left as it is.
		if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(query)) {
			UserAPI.searchForUserGroups(query).setTag(getFragmentTag()).setRequestCallback(getUserGroupsCallback()).execute();
		} else {
			// A blank query restarts paging from page 0, whose rows replace the ones shown.
			// onQueryChanged has already cancelled a page request still in flight, and a cancelled
			// request never answers, so none is awaited.
			mPart = -1;
			mHaveMoreGroups = true;
			mIsMoreRequestRunning = false;
			executeMoreRequest();
		}
	}


	private UserGroupsCallback getUserGroupsCallback() {
		// Callbacks are created once and reused for every request of their kind.
		if (mUserGroupsCallback == null) mUserGroupsCallback = new UserGroupsCallback(this);
		return mUserGroupsCallback;
	}

	private UserMoreGroupsCallback getUserMoreGroupsCallback() {
		if (mUserMoreGroupsCallback == null) mUserMoreGroupsCallback = new UserMoreGroupsCallback(this);
		return mUserMoreGroupsCallback;
	}

	/**
	 * Delivers search results to the fragment; a failure shows the network error and delivers
	 * null. The weak reference lets the fragment be collected while a request is pending, and the
	 * result is then dropped.
	 */
	static class UserGroupsCallback implements InfiCallback<InfiResponse<InfiServerResponse<UserGroupResponse>>> {
		private WeakReference<ShareGroupsFragment> mViewRef;

		UserGroupsCallback(ShareGroupsFragment view) {
			mViewRef = new WeakReference<ShareGroupsFragment>(view);
		}

		protected ShareGroupsFragment getView() {
			return JavaUtils.getWeakRef(mViewRef);
		}

		protected void complete(List<Group> groups) {
			SearchBaseFragment view = getView();
			if (view != null) {
				view.onFetchQueryResultCompleted(groups);
			}
		}

		@Override
		public void onInfiRequestFailure(Status status, Throwable ex) {
			InfiUtils.showRelevantNetworkError(status, ex);
			complete(null);
		}

		@Override
		public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<UserGroupResponse>> response) {
			// A null mGroups is delivered as null, the same as a failure.
			UserGroupResponse data = response.getResult().mData;
			complete(data.mGroups);
		}
	}

	/**
	 * Same delivery as the search callback, but it routes the groups, or null on failure, into the
	 * paging handler.
	 */
	private static class UserMoreGroupsCallback extends UserGroupsCallback {
		UserMoreGroupsCallback(ShareGroupsFragment view) {
			super(view);
		}

		@Override
		protected void complete(List<Group> groups) {
			ShareGroupsFragment view = getView();
			if (view != null) {
				view.onHandleMoreResult(groups);
			}
		}
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * Does nothing while a page is pending or after paging has stopped. mPart is bumped before
	 * sending, so the first call after a reset asks for page 0 and the next for page 1.
	 */
	public void executeMoreRequest() {
		if (isShouldLoadMoreGroups()) {
			mIsMoreRequestRunning = true;
			mPart++;
			UserAPI.getUserGroups(null, LIMIT, mPart).setTag(getFragmentTag()).setRequestCallback(getUserMoreGroupsCallback()).execute();
		}
	}

	public void onHandleMoreResult(List<Group> groups) {

		InfiLogger.d(TAG, "SharePeopleFragment - fetched more results for view");
		hideProgressBar();    // stop progress bar...
		// A null list ends paging; the flags then stay as they are until onViewCreated or a blank
		// query resets them.
		if (groups == null) {
			mHaveMoreGroups = false;
			mIsMoreRequestRunning = false;
		} else {
			onFetchQueryResultCompletedUpdateEmptyPage(groups);    // if empty..

			// Rows are applied only while a page request is marked pending, the adapter exists and
			// the fragment has not saved its state. Otherwise the answer is dropped, but the flag
			// is still cleared below.
			if (mIsMoreRequestRunning && getAdapter() != null && !isSavedInstanceStateReached()) {
				// only keep groups where the viewer is more than a follower
				for (int i = 0; i < groups.size(); i++) {
					Group group = groups.get(i);
					if (!group.isViewerMoreThenFollower()) {
						// Removing an entry shifts the next group into index i, so i is stepped
						// back to check it; this edits the received list in place.
						groups.remove(i);
						i--;
					}
				}
				// Page 0 replaces the rows, so a restart after a search drops the search results;
				// later pages append.
				if (mPart == 0) {
					getAdapter().setItemsAndNotifyChange(groups);
				} else {
					getAdapter().addItemsAndNotifyChange(groups);
				}
			}
			// Cleared after every non-null answer, applied or not, so the next scroll can request
			// the following page.
			mIsMoreRequestRunning = false;
		}
	}


	private boolean isShouldLoadMoreGroups() {
		if (!mHaveMoreGroups || mIsMoreRequestRunning) return false;
		return true;
	}

	@Override
	public void executeActionByMultiSelect() {
		// Requires the host to be ShareActivity; the id and type of the item to share come from
		// it.
		ShareActivity activityBase = (ShareActivity) getActivityBase();
		ArraySet<Group> selectedItems = getAdapter().getSelectedItems();

		// With no selection set, nothing is shared and the activity stays open; an empty set still
		// sends a share with no ids and finishes.
		if (selectedItems != null) {
			List<String> selectedIds = new ArrayList<>(selectedItems.size());
			String itemType = activityBase.getItemType();
			String itemId = activityBase.getItemID();

			// Only non-null Group entries with a non-null id are sent.
			for (Object userObj : selectedItems) {
				if (userObj != null && userObj instanceof Group) {
					String userId = ((Group) userObj).getId();
					if (userId != null) selectedIds.add(userId);
				}
			}
			// Shares the activity's item into each selected group's timeline, with re-sharing
			// allowed as the activity says, then closes the share screen.
			BaseApplication.getInstance().getAppComponent().getTimelineRepository()
					.getRemoteDataSource()
					.shareAmongInfiTimelines(itemId, itemType, null, selectedIds, "group", activityBase.isAllowReShare());

			activityBase.finish();
		}
	}


	@Override
	public void cancelMultiSelect() {
		SearchBaseRecyclerViewAdapter adapter = getAdapter();
		if (adapter != null) adapter.deselectAll();
	}

	public void setMultiSelectInterface(TimelineAdapter.IMultiSelector multiSelectorInterface) {
		mMultiSelectorInterface = multiSelectorInterface;
	}

}
