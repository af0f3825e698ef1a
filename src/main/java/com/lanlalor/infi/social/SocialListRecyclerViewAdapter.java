/*
 * Common base for the social list adapters: position 0 is always a header row, and every later
 * position shows one IBaseEntityItem from mListValues. Subclasses supply the item view holder and
 * decide how a relation change for an entity id is shown. This class creates holders by view type,
 * replaces or appends items, and toggles multi-select mode with a full rebind. The header holder
 * binds itself as its layout's view model, so its visibility getters read the adapter's list type,
 * user id and item count.
 */
package com.lanlalor.infi.social;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.SocialHeaderBinder;
import com.lanlalor.infi.databinding.SocialItemBinder;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;

import java.util.HashMap;
import java.util.List;

public abstract class SocialListRecyclerViewAdapter
    extends RecyclerView.Adapter<DataBindingViewHolder> {

  protected static final int HEADER_TYPE = 1;
  protected static final int ITEM_TYPE = 2;
  private static final String TAG = "SocialListAdapter";
  /**
   * Holds the list passed to setItems itself, not a copy. It may be null after setItems(null),
   * which the subclass getItemCount methods treat as empty.
   */
  protected List<IBaseEntityItem> mListValues;
  protected boolean mIsInMultiSelectMode = false;
  /**
   * Selected entities keyed by string. In this class the map is only ever cleared.
   */
  protected HashMap<String, BaseEntity> mSelectedItems = new HashMap<String, BaseEntity>();
  protected int mListType;
  protected final ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator
      mMultiSelectionCoordinator;
  protected String mUserId;
  protected ISocialFlowController mSocialFlowController;

  public SocialListRecyclerViewAdapter(String userId, int listType,
      ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator multiSelectionCoordinator,
      ISocialFlowController socialFlowController) {
    mListType = listType;
    mMultiSelectionCoordinator = multiSelectionCoordinator;
    mUserId = userId;
    mSocialFlowController = socialFlowController;
  }

  protected abstract DataBindingViewHolder<SocialItemBinder> getItemViewHolder(
      SocialItemBinder binder);

  public abstract void notifyItemWithIdChanged(String friendId,
      @Constant.User.RelationType int newRelationStatus);

  public void setIsInMultiSelectMode(boolean isInMultiSelectMode) {
    // Rebinds every row only when the mode actually changes, since row bindings read
    // mIsInMultiSelectMode.
    if (mIsInMultiSelectMode != isInMultiSelectMode) {
      mIsInMultiSelectMode = isInMultiSelectMode;
      notifyDataSetChanged();
    }
  }

  @Override public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    DataBindingViewHolder holder;

    if (viewType == HEADER_TYPE) {
      SocialHeaderBinder itemBinder = DataBindingUtil.inflate(
          LayoutInflater.from(parent.getContext()), R.layout.base_entity_list_header, parent, false);
      holder = new HeaderViewHolder(itemBinder);
    } else {
      SocialItemBinder itemBinder = DataBindingUtil.inflate(
          LayoutInflater.from(parent.getContext()), R.layout.base_entity_list_entry, parent, false);
      holder = getItemViewHolder(itemBinder);
    }
    return holder;
  }

  /**
   * After this call, addItems and subclass click handlers change the caller's list directly.
   */
  public void setItems(List<IBaseEntityItem> items) {
    mListValues = items;
    notifyDataSetChanged();
  }

  public void addItems(List<IBaseEntityItem> items) {
    // new items follow the existing ones and the header
    int firstInsertedItemPos = mListValues.size() + 1;
    mListValues.addAll(items);
    notifyItemRangeInserted(firstInsertedItemPos, items.size());
  }

  @Override public void onBindViewHolder(DataBindingViewHolder holder, int position) {
    // The position argument is unused, because each holder computes its own index from
    // getAdapterPosition.
    holder.bindData();
  }

  @Override public int getItemViewType(int position) {
    return position == 0 ? HEADER_TYPE : ITEM_TYPE;
  }

  public void deselectAll() {
    mSelectedItems.clear();
    if (mMultiSelectionCoordinator != null) {
      // The coordinator is told the selection count is now 0 before multi-select mode is switched
      // off.
      mMultiSelectionCoordinator.onMultiSelectionChanged(0);
    }
    setIsInMultiSelectMode(false);
  }

  public interface ITotalHeader {
    long getTotalForHeader();
  }

  public class HeaderViewHolder extends DataBindingViewHolder<SocialHeaderBinder> {
    public HeaderViewHolder(SocialHeaderBinder binder) {
      super(binder);
    }

    @Override public void bindData() {
      // The holder itself is the layout's view model, so the binding reads the getters below.
      getBinder().setHeaderViewModel(this);
    }

    public int getCreateButtonVisibility() {
      boolean show = false;

      // The create button shows only for list type 1 when the list belongs to the current user.
      if (mListType == 1 && AppInstance
          .sharedInstance().isSelf(mUserId)) {
        show = true;
      }

      return show ? View.VISIBLE : View.GONE;
    }

    public int getContainerVisibility() {
      boolean show = false;

      // getItemCount minus the header is the number of entries. An empty list of another type
      // gives 1 - 1 = 0 and hides the container.
      show = getItemCount() - 1 > 0 ||
          mListType == 1;

      return show ? View.VISIBLE : View.GONE;
    }

    public void onCreateGroupClick() {
      InfiLogger.d(TAG, "onCreateGroupClick() called");
      mSocialFlowController.navigateToCreateGroupScreen();
    }
  }
}
