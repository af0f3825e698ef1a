/*
 * Adapter for a list of blocked entities: position 0 is the shared header, and each later row
 * shows one entity with only a close button. Tapping close drops that row from the adapter's own
 * list and animates its removal, while relation-change notices are ignored.
 */
package com.lanlalor.infi.social;

import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.SocialItemBinder;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.presenter.SocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;
import com.lanlalor.infi.social.mvp.vm.SocialBlockedItemVM;

import java.util.ArrayList;

public class SocialBlockedListRecyclerViewAdapter extends SocialListRecyclerViewAdapter {


  public SocialBlockedListRecyclerViewAdapter(int listType,
      ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator multiSelectionCoordinator,
      SocialListFragmentPresenter
          flowController, ISocialFlowController socialFlowController) {
    super(null, listType, multiSelectionCoordinator, socialFlowController);
    // Starting with an empty list lets getItemCount and the close handler run before setItems is
    // called.
    mListValues = new ArrayList<>();
  }

  @Override
  public void notifyItemWithIdChanged(String entityId, @Constant.User.RelationType int relation) {
    //don't take any action
  }

  @Override
  public int getItemCount() {
    // One extra slot for the header, so three blocked entries give a count of 4.
    return (mListValues == null ? 0 : mListValues.size()) + 1;
  }

  @Override protected DataBindingViewHolder<SocialItemBinder> getItemViewHolder(
      SocialItemBinder binder) {
    return new SocialBlockedListRecyclerViewAdapter.ViewHolder(binder);
  }

  public class ViewHolder extends DataBindingViewHolder<SocialItemBinder> {

    public ViewHolder(SocialItemBinder binder) {
      super(binder);
    }

    @Override public void bindData() {
      // Adapter position 1 is list index 0, and a negative result falls back to index 0.
      int reversePosition = getAdapterPosition() - 1;
      final IBaseEntityItem userItem =
          mListValues.get(reversePosition < 0 ? 0 : getAdapterPosition() - 1);
      final BaseEntity baseEntity = userItem.getEntity();
      getBinder().setEntityViewModel(
          new SocialBlockedItemVM(baseEntity.getId(), baseEntity.getProfileImageUrl(),
              baseEntity.getName()));

      getBinder().mainActionButton.setVisibility(View.GONE);
      getBinder().moreActionsButton.setVisibility(View.VISIBLE);
      getBinder().moreActionsButton.setImageResource(R.drawable.ic_close_black_24px);
      getBinder().moreActionsButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int adapterPosition = getAdapterPosition();
          // the header occupies position 0; an unset position means the row is already gone
          if (adapterPosition < 1) {
            return;
          }
          // The position is read at click time, not bind time, so a row shifted by earlier
          // removals still maps to the right list entry. For example, position 3 removes index 2.
          mListValues.remove(adapterPosition - 1);
          notifyItemRemoved(adapterPosition);
        }
      });
    }
  }
}
