/*
 * Adapter for a user's group list: position 0 is the header, and each later row shows a group
 * whose action buttons are offered only when the list belongs to the current user. Tapping either
 * button on a row whose item is a Member opens the same popup. From it the user can open the group
 * chat or leave the group through the group repository's remote data source. Row taps open the
 * group timeline unless multi-select mode is on.
 */
package com.lanlalor.infi.social;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.SocialItemBinder;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;
import com.lanlalor.infi.social.mvp.vm.SocialGroupItemVM;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

import java.util.ArrayList;

public class SocialGroupsListRecyclerViewAdapter extends SocialListRecyclerViewAdapter {
  /**
   * Whether the listed groups belong to the current user. It is fixed at construction from userId
   * and used for every row's button visibility.
   */
  private boolean mIsSelf = false;

  public SocialGroupsListRecyclerViewAdapter(String userId, int listType,
      ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator multiSelectionCoordinator,
      ISocialFlowController socialFlowController) {
    super(userId, listType, multiSelectionCoordinator, socialFlowController);

    mIsSelf = AppInstance.sharedInstance().isSelf(userId);

    mListValues = new ArrayList<>();
  }

  @Override
  public void notifyItemWithIdChanged(String friendId, int newRelationStatus) {
    //don't take any action
  }

  @Override
  public int getItemCount() {
    // Header plus one row per group, so an empty list gives 1.
    return (mListValues == null ? 0 : mListValues.size()) + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Same mapping as the base class: only position 0 is the header.
    return position == 0 ? HEADER_TYPE : ITEM_TYPE;
  }

  @Override protected DataBindingViewHolder<SocialItemBinder> getItemViewHolder(
      SocialItemBinder binder) {
    return new SocialGroupsListRecyclerViewAdapter.ViewHolder(binder);
  }

  public class ViewHolder extends DataBindingViewHolder<SocialItemBinder> {

    public ViewHolder(SocialItemBinder binder) {
      super(binder);
    }

    @Override public void bindData() {
      int reversePosition = getAdapterPosition() - 1;
      // Adapter position p maps to list index p - 1, falling back to index 0 for the header or an
      // unset position.
      final IBaseEntityItem userItem =
          mListValues.get(reversePosition < 0 ? 0 : getAdapterPosition() - 1);

      final BaseEntity baseEntity = userItem.getEntity();

      final String groupId = baseEntity.getId();

      getBinder().setEntityViewModel(
          new SocialGroupItemVM(groupId, baseEntity.getProfileImageUrl(),
              baseEntity.getName()));

      //show the main action button only for self outside multi-select mode
      getBinder().mainActionButton.setVisibility(
          mIsSelf && !mIsInMultiSelectMode ?
              View.VISIBLE
              : View.INVISIBLE);
      //hide the more menu for others and in multi-select mode
      getBinder().moreActionsButton.setVisibility(
          !mIsSelf || mIsInMultiSelectMode ? View.INVISIBLE : View.VISIBLE);

      //set the icon of the main action button
      getBinder().mainActionButton.setImageResource(R.drawable.ic_group_add_black_approved_24px);

      getBinder().image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A list type of 1 sends "group" to the image screen, and any other type sends "user".
          String groupType = mListType == 1 ? "group"
              : "user";
          mSocialFlowController.showProfileImageScreen(v, baseEntity.getProfileImageUrl(), groupId,
              groupType);
        }
      });

      getBinder().getRoot().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (!mIsInMultiSelectMode) {
            TimelineGroupActivity.startWithGroupId(v.getContext(), groupId);
          }
        }
      });

      // Both buttons open the same popup, and items that are not Member instances ignore the tap.
      getBinder().mainActionButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (userItem instanceof Member) {
            handleClickGroupAction(view, groupId, (Member) userItem);
          }
        }
      });

      getBinder().moreActionsButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (userItem instanceof Member) {
            handleClickGroupAction(view, groupId, (Member) userItem);
          }
        }
      });
    }

    /**
     * Builds and shows the group popup anchored to the tapped view. The member is the row's own
     * item, so its entity is the one the row was bound with, whose id is groupId.
     */
    public void handleClickGroupAction(final View view, final String groupId, Member member) {

      final BaseEntity baseEntity = member.getEntity();

      final Context context = view.getContext();
      final PopupMenu popup = new InfiPopupMenu(context, view);
      popup.inflate(R.menu.menu_group_list);

      // The chat entry is made visible only for the admin, editor or member roles. Any other role
      // leaves it as the menu resource defines it.
      if (member.getRoleId() == Constant.Group.GroupRole.ROLE_ADMIN
          || member.getRoleId() == Constant.Group.GroupRole.ROLE_EDITOR
          || member.getRoleId() == Constant.Group.GroupRole.ROLE_MEMBER) {
        popup.getMenu().findItem(R.id.menu_action_chat).setVisible(true);
      }

      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {
          boolean handled = true;
          switch (item.getItemId()) {
            case R.id.menu_action_chat: {
              // Opens the group conversation, passing "group" as the conversation type along with
              // the group's name and image.
              context.startActivity(ChatConversationActivity.getIntent(context, false,
                  groupId, baseEntity.getName(),
                  baseEntity.getProfileImageUrl(), "group"));
              break;
            }
            case R.id.menu_action_leave_group: {
              // Leaving uses the current user's id for this group through the remote data source,
              // and the list itself is not changed here.
              String selfId = AppInstance.sharedInstance().getSelfUID();
              Repo.getGroupRepository()
                  .getRemoteDataSource().executeGroupOperation(groupId, -1, selfId,
                  1, false);
              break;
            }
            default:
              // Ids other than chat and leave are reported as not consumed.
              handled = false;
              break;
          }
          return handled;
        }
      });

      popup.show();
    }
  }
}
