/*
 * Shows one scrollable list of mutual stories, friends or groups, chosen by the integer argument
 * that newInstance stores. The host activity must implement
 * MutualScreenSlidePagerAdapter.MutualListener: onAttach casts the context to it, and
 * initPresenter later reads the entity id, entity type and share flag from it to build a
 * MutualFragmentPresenter. Once the view exists, the title is set and the RecyclerView is wired to
 * a fresh adapter; scrolling near the end asks the presenter for more rows. The presenter calls
 * back through IMutualView with item batches, a total for the title, progress changes and errors.
 * Click callbacks open friend, story or group timelines, chat, sharing or copying.
 */
package com.lanlalor.infi.timeline.mvp.mutual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.databinding.MutualFragmentBinder;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.share.ShareActivity;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.thirdparty.SpaceItemDecoration;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment.IMutualPresenter;
import com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment.IMutualView;
import com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment.MutualFragmentPresenter;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import java.util.List;

public class MutualFragment extends FragmentBinderMVPBase<MutualFragmentBinder, IMutualPresenter, IMutualView> implements IMutualView {

    private static final String TAG = "MutualFragment";
    private static final String TYPE_PARAM = "type";
    private static final String TITLE_FORMAT = "%s %s";

    /**
     * Kind of list shown, read from the arguments in initPresenter; it also picks the title text.
     */
    @MutualType
    private int mMutualType;
    /**
     * Bare tab title; setTitle adds the total in front of it once known.
     */
    private String mTitle;
    private MutualRecyclerViewAdapter mAdapter;
    private RecyclerView.OnScrollListener mRecyclerScrollListener;
    /**
     * Host activity seen as MutualListener; it is null until onAttach runs, and initPresenter
     * needs it.
     */
    private MutualScreenSlidePagerAdapter.MutualListener mMutualListener;

    /**
     * Use this instead of the constructor, because initPresenter reads the type back from these
     * arguments and fails if there are none.
     */
    public static MutualFragment newInstance(@MutualType int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_PARAM, type);
        MutualFragment fragment = new MutualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host context does not implement MutualListener, so only
        // such activities can host this fragment.
        mMutualListener = (MutualScreenSlidePagerAdapter.MutualListener) context;
    }

    @Override
    protected IMutualPresenter initPresenter() {
        // Relies on newInstance having set arguments; a fragment made with the bare constructor
        // has null arguments here.
        mMutualType = getArguments().getInt(TYPE_PARAM);
        String entityId = mMutualListener.getEntityId();
        String entityType = mMutualListener.getEntityType();
        boolean isShareAllowed = mMutualListener.isAllowStoryShare();
        return new MutualFragmentPresenter(this, mMutualType, entityId, entityType, isShareAllowed);
    }

    private void initTitle() {
        // A type outside the three cases leaves mTitle null, so the title view gets null text.
        switch (mMutualType) {
            case MutualType.STORIES:
                mTitle = getContext().getString(R.string.mutual_stories_tab_title);
                break;
            case MutualType.FRIENDS:
                mTitle = getContext().getString(R.string.mutual_friends_tab_title);
                break;
            case MutualType.GROUPS:
                mTitle = getContext().getString(R.string.mutual_groups_tab_title);
        }

        // Shows the bare title until the presenter reports a total through setTotal.
        setTitle(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title must be set after super.onViewCreated, because it writes to binder views.
        initTitle();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = initAdapter();
        initRecyclerView(getBinder().recyclerView, mAdapter, layoutManager);
    }

    private MutualRecyclerViewAdapter initAdapter() {
        return new MutualRecyclerViewAdapter();
    }

    private void initRecyclerView(RecyclerView recyclerView, MutualRecyclerViewAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.addOnScrollListener(getRecyclerScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the listener once and caches it, so every call returns the same instance.
     */
    private RecyclerView.OnScrollListener getRecyclerScrollListener() {
        if (mRecyclerScrollListener == null) {
            mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The check runs on every onScrolled event, so executeMoreRequest can fire
                    // several times during one scroll; isLoadMoreData is the only gate in this
                    // class.
                    if(getPresenter().isLoadMoreData()) {
                        int listSize = mAdapter.getItemCount();
                        // An empty list never triggers a load from scrolling.
                        if (listSize > 0) {
                            // Example: with 20 rows the trigger index is 15, so a load starts once
                            // row 15 or later is visible. With fewer than 5 rows the index is
                            // negative, so any visible row triggers it.
                            int triggerItemIndex = listSize - 5;
                            // This cast holds because onViewCreated always installs a
                            // LinearLayoutManager.
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                            if (layoutManager.findLastVisibleItemPosition() >= triggerItemIndex) {
                                getPresenter().executeMoreRequest();
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            };
        }

        return mRecyclerScrollListener;
    }

    @Override
    public void setTotal(int total) {
        // The presenter reports the full count, and it is shown before the tab title.
        setTitle(total);
    }

    protected void setTitle() {
        setTitle(null);
    }

    /**
     * A null total shows only the title. For example, total 12 with title T gives "12 T" through
     * TITLE_FORMAT.
     */
    protected void setTitle(Integer total) {
        if (total == null) {
            getBinder().tvTitle.setText(mTitle);
        } else {
            getBinder().tvTitle.setText(String.format(TITLE_FORMAT, total, mTitle));
        }
    }

    @Override
    public void onMutualDataLoadCompleted(List<MutualItemVM> data) {
        // Passes each loaded batch to the adapter; its item count drives the load-more check in
        // the scroll listener.
        mAdapter.addItems(data);
    }

    @Override
    public void onFriendItemClicked(String friendId) {
        TimelineFriendActivity.start(getActivity(), friendId);
    }

    @Override
    public void onFriendMoreActionsClicked(View view, final Friend friend, int menuResId) {
        FragmentActivity activity = getActivity();

        // The menu is anchored to the tapped view at its end and bottom, with icons tinted in the
        // light toolbar color; the chained setter's result is used as the menu.
        PopupMenu popupMenu = new InfiPopupMenu(activity, view, Gravity.END|Gravity.BOTTOM).setMenuIconColor(ContextCompat.getColor(activity, R.color.toolbar_light_icons));
        popupMenu.inflate(menuResId);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the chat entry has an action; any other item is still reported as handled
                // by returning true.
                switch (item.getItemId()) {
                    case R.id.menu_action_chat:
                        // Opens a chat with the friend's id, name and image, marked with the
                        // "user" type string.
                        getActivity().startActivity(ChatConversationActivity.getIntent(getContext(), false, friend.getId(), friend.getName(), friend.getProfileImageUrl(), "user"));
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }

    @Override
    public void onStoryItemClicked(String entityId, String entityType, String storyId) {
        // Passes on the presenter's share flag, so the story screen follows the same share setting
        // as this list.
        TimelineStoryActivity.start(getContext(), entityType, entityId, storyId, getPresenter().isStoryShareAllowed());
    }

    @Override
    public void onStoryMoreActionsClicked(View view, final MutualStory mutualStory, int menuResId) {
        FragmentActivity activity = getActivity();

        InfiPopupMenu popupMenu = new InfiPopupMenu(activity, view, Gravity.END|Gravity.BOTTOM);
        popupMenu.setMenuIconColor(ContextCompat.getColor(activity, R.color.toolbar_light_icons));
        popupMenu.inflate(menuResId);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Starts sharing for this story id only; the two false flags go to
                    // ShareActivity as they are.
                    case R.id.action_share:
                        ShareActivity.startActivityForStory(MutualFragment.this.getContext(), mutualStory.getStoryId(),
                                false, false);
                        break;

                    case R.id.action_copy_to_my_timeline:
                        // Copies the story to the current user's own timeline, using the signed-in
                        // user's id from AppInstance.
                        ShareUtils.copyToMyTimeline(true, mutualStory.getStoryId(),
                                "story", "user", true,
                                AppInstance.sharedInstance().getSelfUID());
                        break;
                }

                return true;
            }
        });

        popupMenu.show();
    }

    @Override
    public void onGroupItemClicked(String groupId) {
        TimelineGroupActivity.startWithGroupId(getActivity(), groupId);
    }

    @Override
    public void onGroupMoreActionsClicked(View view, final Group group, int menuResId) {
        FragmentActivity activity = getActivity();

        PopupMenu popupMenu = new InfiPopupMenu(activity, view, Gravity.END|Gravity.BOTTOM).setMenuIconColor(ContextCompat.getColor(activity, R.color.toolbar_light_icons));
        popupMenu.inflate(menuResId);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_action_chat:
                        // Same chat start as for friends, but with the group's id, name and image
                        // and the "group" type string.
                        getActivity().startActivity(ChatConversationActivity.getIntent(getContext(), false, group.getId(), group.getName(),
                                group.getProfileImageUrl(), "group"));
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }

    @Override
    public void showError(Status status, Throwable throwable) {
        // Errors that arrive after the saved-instance point, or while the fragment is not
        // attached, are dropped without any message.
        if (!isSavedInstanceStateReached() && isFragmentAttachedToRoot()) {
            InfiUtils.showRelevantNetworkError(status, throwable);
        }
    }

    @Override
    public void showProgressBar() {
        // Cancels any running fade-out and removes its listener first, so an earlier
        // hideProgressBar cannot set the bar to GONE after this show.
        getBinder().progressBar.animate().setListener(null).cancel();
        // Restores full opacity, because hideProgressBar fades alpha to 0.
        getBinder().progressBar.setAlpha(1f);
        if(!getBinder().progressBar.isShown()) {
            getBinder().progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the bar only when the fade ends; showProgressBar clears this listener to
                // stop it.
                getBinder().progressBar.setVisibility(View.GONE);
            }
        };

        // Fades the bar out, and resets any vertical offset, on the view's shared animator.
        getBinder().progressBar.animate().translationY(0f).alpha(0f).setListener(animatorListener);
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mutual;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
