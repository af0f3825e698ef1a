/*
 * Shared list screen for group members and followers; each subclass supplies only its presenter
 * and tag. Once the view exists, the presenter's adapter is bound to the RecyclerView. The
 * presenter is asked for more users whenever the pagination listener needs data, and again when
 * the offline snackbar's retry is tapped. The presenter drives the screen back through the
 * progress, failure, empty and VM-ready callbacks and the navigation calls. Item overflow menus
 * are trimmed by the caller's role before showing. Role changes made on the permissions screen
 * return to the presenter through onActivityResult.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.databinding.FragmentBaseGroupMembersBinder;
import com.lanlalor.infi.social.mvp.vm.SocialItemVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersBaseFragmentPresenter;
import com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionsActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.PaginationOnScrollListener;

public abstract class GroupMembersBaseFragment
    extends FragmentBinderMVPBase<FragmentBaseGroupMembersBinder, IGroupMembersBaseFragmentPresenter, IGroupMembersBaseFragmentView>
    implements IGroupMembersBaseFragmentView {
  private static final String TAG = "GroupMembersBaseFragment";
  /**
   * Matches the permissions screen's result in onActivityResult.
   */
  private static final int REQUEST_CHANGE_PERMISSION = 1234;
  /**
   * Optional shared pool. When it is null, the RecyclerView keeps its own pool.
   */
  private RecyclerView.RecycledViewPool mRecyclerViewPool;

  /**
   * Writes the three keys declared on IGroupMembersBaseFragmentView; both factories call it, so
   * either fragment type carries the same arguments.
   */
  protected static void addCommonGroupMembersArguments(Bundle argumentsBundle, String groupId,
      @Constant.Group.GroupType int groupType, int selfRoleId) {
    argumentsBundle.putString(ARGUMENT_GROUP_ID, groupId);
    argumentsBundle.putInt(ARGUMENT_GROUP_TYPE, groupType);
    argumentsBundle.putInt(ARGUMENT_SELF_ROLE_ID, selfRoleId);
  }

  @Override public boolean shouldAddOptionsMenu() {
    return false;
  }

  @Override public int getLayout() {
    return R.layout.fragment_base_group_members;
  }

  /**
   * Takes effect only if called before onViewCreated, because initRecyclerView is the only place
   * the pool is applied.
   */
  public void setRecyclerViewPool(RecyclerView.RecycledViewPool recyclerViewPool) {
    mRecyclerViewPool = recyclerViewPool;
  }

  /**
   * Cancelling a running fade-out stops its end listener from hiding the bar right after it is
   * shown again. Resetting alpha undoes any partial fade.
   */
  @Override public void showProgressBar() {
    getBinder().progressBar.animate().cancel();
    getBinder().progressBar.setAlpha(1f);
    if (!getBinder().progressBar.isShown()) {
      getBinder().progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Does nothing if the bar is not shown. Otherwise it fades to transparent and sets GONE only
   * when the animation ends.
   */
  @Override public void hideProgressBar() {
    if (getBinder().progressBar.isShown()) {
      AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          getBinder().progressBar.setVisibility(View.GONE);
        }
      };
      getBinder().progressBar.animate().translationY(0).alpha(0).setListener(listener);
    }
  }

  /**
   * The presenter's adapter must already exist here, because it is fetched once and bound for the
   * life of this view.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initRecyclerView(getBinder().recyclerView, getPresenter().getAdapter(), new LinearLayoutManager(getContext()));
  }

  private void initRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter,
      LinearLayoutManager linearLayoutManager) {
    if (mRecyclerViewPool != null) {
      recyclerView.setRecycledViewPool(mRecyclerViewPool);
    }
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    // Each time the listener reports that more data is needed, the presenter loads the next page;
    // the snackbar retry reuses the same call.
    recyclerView.addOnScrollListener(new PaginationOnScrollListener(adapter) {
      @Override public void needMoreData() {
        getPresenter().loadMoreGroupUsers();
      }
    });
  }

  @Override public void onDataLoadingFailed() {
    InfiLogger.e(TAG, "onDataLoadingFailed");
    hideProgressBar();
    // A failed load hides the spinner and shows an offline snackbar whose action retries by
    // loading more users.
    InfiSnackbars.offlineLoad(getBinder().getRoot(), new View.OnClickListener() {
      @Override public void onClick(View v) {
        getPresenter().loadMoreGroupUsers();
      }
    }).show();
  }

  @Override public void onNoItems() {
    hideProgressBar();
  }

  @Override public void onVMReady(GroupSocialItemsVM groupSocialItemsVM) {
    getBinder().setViewModel(groupSocialItemsVM);
  }

  @Override public void startFriendActivity(String uid) {
    TimelineFriendActivity.start(getActivityBase(), uid);
  }

  @Override
  public void openChat(String entityId, String name, String profileImageUrl, @Constant.Timeline.EntityType String type) {
    startActivity(ChatConversationActivity.getIntent(getContext(), false, entityId, name, profileImageUrl, type));
  }

  @Override public void openUserPermissionScreen(String groupId, @Constant.Group.GroupType int groupType, int groupRole,
      String entityId) {
    // Started for a result, so the changed role can come back through onActivityResult under
    // REQUEST_CHANGE_PERMISSION.
    startActivityForResult(GroupPermissionsActivity.getIntent(getContext(), groupId, groupType, groupRole, entityId),
        REQUEST_CHANGE_PERMISSION);
  }

  @Override public void onPrepareItemOverflowMenu(@MenuRes int menuResId, final SocialItemVM socialItemVM, View view) {
    PopupMenu popup = new PopupMenu(getContext(), view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(menuResId, popup.getMenu());
    // The presenter returns the menu ids the caller's role must not see; a null or empty array
    // leaves the inflated menu whole.
    int[] menuItemsToRemoveBasedOnRole = getPresenter().getMenuItemsToRemoveBasedOnRole(socialItemVM);
    if (JavaUtils.isNotNullNotEmpty(menuItemsToRemoveBasedOnRole)) {
      for (int menuItemResId : menuItemsToRemoveBasedOnRole) {
        popup.getMenu().removeItem(menuItemResId);
      }
    }
    // Shows the popup's menu through a MenuPopupHelper so that icons can be forced visible.
    MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), view);
    menuHelper.setForceShowIcon(true);
    menuHelper.show();
    // Every click is passed to the presenter with the item's VM and is consumed by returning true.
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem menuItem) {
        getPresenter().onItemMenuItemClicked(socialItemVM, menuItem);
        return true;
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CHANGE_PERMISSION) {
        // Only an OK result from the permissions screen carrying both entity_id and groupRole
        // reaches the presenter. The 0 default is never used, because the key is checked first.
        if (data != null && data.hasExtra("entity_id") && data.hasExtra("groupRole")) {
          getPresenter().onChangeRoleResult(data.getStringExtra("entity_id"), data.getIntExtra("groupRole", 0));
        }
      }
    }
  }
}
