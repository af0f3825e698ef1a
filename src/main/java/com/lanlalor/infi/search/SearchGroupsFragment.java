/*
 * Runs group searches against the server and shows the results in a list. From a result the user
 * can open the group's timeline, join or leave the group, or open the group chat from a popup
 * menu. Join and leave change the list item at once, setting the membership flag and the member
 * count, and then send the operation through the group repository. The outcome comes back as a
 * relation-changed event on the app bus, which is registered only between onStart and onStop. That
 * event corrects the item and releases the group id from the in-flight set. Search results return
 * through a callback that holds the fragment weakly and hands the list to
 * onFetchQueryResultCompleted.
 */
package com.lanlalor.infi.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.GroupRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.group.jobs.GroupOperationJob;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class SearchGroupsFragment extends SearchBaseFragment {

    private final static String TAG = "SearchGroupsFragment";
    /**
     * Ids of groups with a join or leave request in flight. A repeat tap on the same group is
     * ignored until a relation-changed event for that id removes it, or the fragment stops.
     */
    private final Set<String> mInOperationIds = new HashSet<>();
    /**
     * Created lazily by getSearchGroupsCallback and then reused, so every search request reports
     * to the same callback object.
     */
    private SearchGroupsCallback mSearchGroupsCallback;

    /**
     * @return an {@link SearchGroupsFragment} instance.
     */
    public static SearchGroupsFragment newInstance() {
        return new SearchGroupsFragment();
    }

    @NonNull
    @Override
    public SearchBaseRecyclerViewAdapter initAdapter() {
        // A tap on the row opens the group timeline, and the main action toggles membership
        // through joinOrLeaveGroup.
        return new SearchBaseRecyclerViewAdapter<Group>(new IItemClickInterface<Group>() {
            @Override
            public void onItemClicked(Group item) {
                TimelineGroupActivity.startWithGroupId(getActivity(), item.getId());
            }

            @Override
            public void onMainItemClicked(Group item) {
                joinOrLeaveGroup(item);
            }

            @Override
            public void onMoreActionClicked(final Group group, View view) {
                if (group != null) {
                    InfiPopupMenu popup = new InfiPopupMenu(getActivity(), view, Gravity.END | Gravity.BOTTOM);
                    Menu menu = popup.getMenu();

                    // The entries follow the membership shown on the item: a member gets chat and
                    // leave, and a non-member gets only join.
                    if (group.getIsMember()) {
                        menu.add(Menu.NONE, R.id.menu_action_chat, Menu.NONE, getString(R.string.menu_action_chat))
                                .setIcon(R.drawable.ic_chat_black_24px);
                        menu.add(Menu.NONE, R.id.menu_action_leave_group, Menu.NONE, getString(R.string.leave_group))
                                .setIcon(R.drawable.ic_person_remove_black_24px);
                    } else {
                        menu.add(Menu.NONE, R.id.action_join_group, Menu.NONE, getString(R.string.menu_action_join_group))
                                .setIcon(R.drawable.ic_group_add_black_24px);
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                // Join and leave share one path, because joinOrLeaveGroup picks
                                // the operation from the group's current flag and not from the
                                // menu id.
                                case R.id.action_join_group:
                                case R.id.menu_action_leave_group: {
                                    joinOrLeaveGroup(group);
                                    break;
                                }

                                case R.id.menu_action_chat: {
                                    startActivity(ChatConversationActivity.getIntent(getContext(), false,
                                            group.getId(), group.getName(), group.getProfileImageUrl(), "group"));
                                    break;
                                }
                            }
                            // Every menu item is reported as handled, including ids not listed in
                            // the switch.
                            return true;
                        }
                    });
                    popup.show();
                }
            }

            @Override
            public void onItemMenuItemClicked(Group item, MenuItem menuItem) {
            }

            @Override
            public boolean onImageClicked(Group item, View view) {
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Override
    public void onStop() {
        AppInstance.sharedInstance().getBus().unregister(this);
        // Results posted while stopped are missed, so pending ids are released here.
        mInOperationIds.clear();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reruns the last query, so the membership shown is fetched again from the
        // server.
        executeSearchRequest(getPrevSearch());
    }

    /**
     * Does nothing while an operation for the same group id is in flight, which stops a double tap
     * from sending two opposite requests.
     */
    private void joinOrLeaveGroup(final Group group) {
        // If no event ever arrives for this id, later taps on the group stay ignored until onStop.
        if (!mInOperationIds.contains(group.getId())) {
            mInOperationIds.add(group.getId());
            int operation;

            // Example: a member group with count 10 becomes count 9 with LEAVE, and a non-member
            // group with count 10 becomes 11 with JOIN. The flag is flipped just after.
            if (group.getIsMember()) {
                group.mMembersCount--;
                operation = GroupOperationJob.Operation.LEAVE;
            } else {
                group.mMembersCount++;
                operation = GroupOperationJob.Operation.JOIN;
            }

            group.mIsMember = !group.getIsMember();
            // Redraws the whole list, because the item's position is not known here.
            getAdapter().notifyDataSetChanged();

            String selfId = AppInstance.sharedInstance().getSelfUID();
            Repo.getGroupRepository().getRemoteDataSource()
                    .executeGroupOperation(group.getId(), group.getGroupType().mId, selfId, operation, false);
        }
    }

    @Subscribe
    public void onGroupOperationFinished(GroupRelationWithMeChangedMessageEvent event) {
        // Scans the adapter for the first Group whose id matches the event, and stops at that
        // match.
        for (int i = 0; i < getAdapter().getItemCount(); i++) {
            Object item = getAdapter().getItems().get(i);
            if (item instanceof Group) {
                final Group group = (Group) item;
                final int position = i;
                if (group.getId().equals(event.getGroupId())) {
                    // Changes the item only when the event's state differs from what is shown.
                    // Example: an optimistic join set member true and count 11, and an event with
                    // isMember false brings it back to false and 10.
                    if (group.getIsMember() != event.isMember()) {
                        group.mIsMember = event.isMember();
                        group.mMembersCount = group.mMembersCount + (event.isMember() ? 1 : -1);

                        // Posted to the RecyclerView, because the subscriber uses EventBus's
                        // default posting thread mode and may not run on the main thread.
                        getBinder().recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                getAdapter().notifyItemChanged(position);
                            }
                        });
                    }
                    break;
                }
            }
        }
        // Released even when no matching item is found, so the group can be tapped again.
        mInOperationIds.remove(event.getGroupId());
    }

    @Override
    public void executeSearchRequest(String query) {
        // An empty query makes no network call and completes with null results.
        if (JavaUtils.isNotEmpty(query)) {
            GroupAPI.searchGroups(query, true)
                    .setTag(getFragmentTag())
                    .setRequestCallback(getSearchGroupsCallback())
                    .execute();
        } else {
            onFetchQueryResultCompleted(null);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private SearchGroupsCallback getSearchGroupsCallback() {
        if (mSearchGroupsCallback == null) {
            mSearchGroupsCallback = new SearchGroupsCallback(this);
        }
        return mSearchGroupsCallback;
    }

    /**
     * Holds the fragment through a WeakReference so a pending request does not keep it alive.
     * Results are dropped once it has been collected.
     */
    public static class SearchGroupsCallback implements InfiCallback<InfiResponse<InfiServerResponse<List<Group>>>> {

        private WeakReference<SearchBaseFragment> mViewRef;

        public SearchGroupsCallback(SearchBaseFragment view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "SearchStoriesCallback - onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");
            InfiUtils.showRelevantNetworkError(status, ex);
            // A failure is reported to the fragment as null data, after the network error is
            // shown.
            complete(null);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<Group>>> response) {
            InfiLogger.d(TAG, "SearchGroupsCallback - onInfiRequestSuccess() called with: response = [" + response + "]");
            // Only the mData list of the server response is passed on.
            complete(response.getResult().mData);
        }

        private void complete(List<Group> data) {
            SearchBaseFragment view = getView();
            if (view != null) {
                view.onFetchQueryResultCompleted(data);
            }
        }

        private SearchBaseFragment getView() {
            return JavaUtils.getWeakRef(mViewRef);
        }
    }

}
