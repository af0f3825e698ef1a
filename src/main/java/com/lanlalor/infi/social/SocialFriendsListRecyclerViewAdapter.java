/*
 * Adapter for a friends list: position 0 is the header, and every later row shows an entity with
 * its relation status, a relation-dependent action button and a more menu. Both menus pass choices
 * to InfiUtils.onFriendshipClickedHandleByMenuItem with the current user from the Callback. The
 * more menu falls back to chat or circle management for ids that helper leaves unhandled. When the
 * relation with an entity changes, notifyItemWithIdChanged stores the new status and rebinds the
 * row, which is how the relation captured by the row's listeners is refreshed.
 */
package com.lanlalor.infi.social;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.SocialItemBinder;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;
import com.lanlalor.infi.social.mvp.vm.SocialFriendItemVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;

import java.util.ArrayList;

public class SocialFriendsListRecyclerViewAdapter extends SocialListRecyclerViewAdapter {

  private static final String TAG = "SocialFriendsRVAdapter";
  /**
   * Supplies the current user for every friendship menu action and handles the manage-circle
   * choice.
   */
  private Callback mCallback;

  public SocialFriendsListRecyclerViewAdapter(int listType,
      ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator multiSelectionCoordinator,
      ISocialFlowController socialFlowController, Callback Callback) {
    super(null, listType, multiSelectionCoordinator, socialFlowController);
    mCallback = Callback;
    // An empty list from the start lets getItemCount and notifyItemWithIdChanged run before
    // setItems.
    mListValues = new ArrayList<>();
  }

  @Override
  public void notifyItemWithIdChanged(String friendId, @Constant.User.RelationType int relation) {
    InfiLogger.d(TAG, "notifyItemWithIdChanged() called with: "
        + "friendId = ["
        + friendId
        + "], newRelationStatus = ["
        + relation
        + "]");
    // Every entry whose entity id matches is updated, so duplicates all change. friendId must be
    // non-null because equals is called on it. A match at list index 2 rebinds adapter position 3
    // because of the header.
    if (mListValues != null && !mListValues.isEmpty()) {
      for (int i = 0; i < mListValues.size(); i++) {
        if (friendId.equals(mListValues.get(i).getEntity().getId())) {
          mListValues.get(i).setRelationStatus(relation);
          notifyItemChanged(i + 1);
        }
      }
    }
  }

  @Override public int getItemCount() {
    // Header plus one row per friend.
    return (mListValues == null ? 0 : mListValues.size()) + 1;
  }

  @Override protected DataBindingViewHolder<SocialItemBinder> getItemViewHolder(
      SocialItemBinder binder) {
    return new ViewHolder(binder);
  }

  /**
   * Host hooks the friend rows need: who is acting, and where circle management is shown.
   */
  public interface Callback {
    BaseEntity getCurrentUser();

    void showUserCircles(BaseEntity userEntity);
  }

  public class ViewHolder extends DataBindingViewHolder<SocialItemBinder> {

    public ViewHolder(SocialItemBinder binder) {
      super(binder);
    }

    @Override
    public void bindData() {
      // Maps adapter position p to list index p - 1, clamping to index 0 when the position is 0 or
      // unset.
      int index = Math.max(getAdapterPosition() - 1, 0);
      final IBaseEntityItem userItem = mListValues.get(index);
      final BaseEntity baseEntity = userItem.getEntity();
      getBinder().setEntityViewModel(
          new SocialFriendItemVM(
              baseEntity.getId(), userItem.getRelationStatus(),
              baseEntity.getProfileImageUrl(), baseEntity.getName()));

      //hide the main action button for self and in multi-select mode
      getBinder().mainActionButton.setVisibility(
          AppInstance.sharedInstance().isSelf(baseEntity) || mIsInMultiSelectMode ? View.INVISIBLE
              : View.VISIBLE);
      //hide the more menu for self and in multi-select mode
      getBinder().moreActionsButton.setVisibility(
          AppInstance.sharedInstance().isSelf(baseEntity) || mIsInMultiSelectMode
              ? View.INVISIBLE
              : View.VISIBLE);

      //set the tint color for the main action button menu
      BindingUtils.setDrawableTint(getBinder().mainActionButton,
          InfiUtils.getFriendshipButtonResourceForRelationStatus(
              userItem.getRelationStatus()),
          InfiUtils.getFriendshipIconColorByRelation(userItem.getRelationStatus()));

      getBinder().image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A list type of 1 opens the image screen in "group" mode, and any other type uses
          // "user".
          String groupType = mListType == 1 ? "group"
              : "user";
          // The profile image opens the image screen only when a flow controller was supplied.
          if (mSocialFlowController != null) {
            mSocialFlowController.showProfileImageScreen(v, baseEntity.getProfileImageUrl(),
                baseEntity.getId(), groupType);
          }
        }
      });

      getBinder().getRoot().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Row taps open the friend's timeline only outside multi-select mode.
          if (!mIsInMultiSelectMode) {
            TimelineFriendActivity.start(v.getContext(), baseEntity.getId());
          }
        }
      });

      // Every listener below captures the relation at bind time. It stays as it was until
      // notifyItemWithIdChanged rebinds the row.
      final int relation = userItem.getRelationStatus();

      int drawableRelationStatus =
          InfiUtils.getFriendshipButtonResourceForRelationStatus(relation);

      getBinder().mainActionButton.setImageResource(drawableRelationStatus);
      getBinder().mainActionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          //show a popup menu with action buttons for each state
          final InfiPopupMenu popup = new InfiPopupMenu(view.getContext(), view);

          MenuInflater inflater = popup.getMenuInflater();
          int menuId = 0;
          // Picks the popup menu for the captured relation. A status not listed leaves menuId at
          // 0, and then no popup is shown.
          switch (relation) {
            case Constant.User.RelationType.NOT_FRIEND:
            case Constant.User.RelationType.FRIEND_SUGGESTION:
              menuId = R.menu.menu_social_friendship_not_friend_menu;
              break;
            case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
              menuId = R.menu.menu_social_friendship_pending_menu;
              break;
            case Constant.User.RelationType.FRIEND_REQUEST_SENT:
              menuId = R.menu.menu_social_friendship_request_sent_menu;
              break;
            case Constant.User.RelationType.FRIEND:
              menuId = R.menu.menu_social_friendship_friend_menu;
              break;
          }
          if (menuId != 0) {
            inflater.inflate(menuId, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
              public boolean onMenuItemClick(MenuItem item) {
                InfiUtils.onFriendshipClickedHandleByMenuItem(item.getItemId(),
                    mCallback.getCurrentUser(), baseEntity, relation);
                // Every item click is reported as consumed, whatever the helper did with it.
                return true;
              }
            });

            popup.show();
          }
        }
      });

      getBinder().moreActionsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          //show a popup menu with action buttons for each state
          final InfiPopupMenu popup = new InfiPopupMenu(view.getContext(), view);
          MenuInflater inflater = popup.getMenuInflater();
          final Menu menu = popup.getMenu();

          // The full more menu is inflated first and then passed with the relation to
          // prepareFriendMenuByRelation.
          inflater.inflate(R.menu.menu_social_friend_more_menu, menu);
          InfiUtils.prepareFriendMenuByRelation(relation, menu, view.getContext());

          popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

              // Friendship actions come first, and only ids the helper reports as unhandled reach
              // the chat and circle cases below.
              boolean handled =
                  InfiUtils.onFriendshipClickedHandleByMenuItem(item.getItemId(),
                      mCallback.getCurrentUser(), baseEntity, relation);

              if (!handled) {
                switch (item.getItemId()) {
                  case R.id.menu_action_chat: {

                    Context context = view.getContext();
                    // Opens a conversation with this entity, passing "user" as the conversation
                    // type.
                    view.getContext().startActivity(
                        ChatConversationActivity.getIntent(context, false,
                            baseEntity.getId(), baseEntity.getName(),
                            baseEntity.getProfileImageUrl(), "user"));

                    break;
                  }
                  case R.id.action_manage_user_circle: {
                    if (mCallback != null) {
                      mCallback.showUserCircles(baseEntity);
                    }
                    break;
                  }
                }
              }

              // Returns true even for ids that neither the helper nor the switch recognised.
              return true;
            }
          });

          popup.show();
        }
      });
    }
  }
}
