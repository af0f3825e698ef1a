/*
 * Backs a RecyclerView of search results that mixes stories, groups and users. Every row comes
 * from one search_item layout and is driven by a SearchItemVM. The adapter picks a view type by
 * instanceof. The holder then fills or reuses the row's view model, picks a popup menu, and wires
 * a single click listener to the row's views. That listener routes taps by view id to
 * IItemClickInterface callbacks, and when multi-select is supported, row taps and long presses add
 * or remove items in the adapter's ArraySet, whose size is reported to the IMultiSelector.
 * Entering or leaving multi-select rebinds every row so each view model compares its mode flag
 * with the adapter's and refreshes visibility and checked state.
 */
package com.lanlalor.infi.search;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.SearchItemBinder;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.SearchStory;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

import java.util.List;

/**
 * The item list, the selection set and the mode flag live here; holders and view models read them
 * back through the IMultiSelectAdapter methods this class implements.
 */
public class SearchBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IMultiSelectAdapter<T> {

    /**
     * Held by reference: setItems assigns the caller's list directly and addItemsAndNotifyChange
     * appends into it, so it must be mutable once items are added that way.
     */
    private List<T> mListValues;
    private final IItemClickInterface<T> mItemClickInterface;
    /**
     * Created lazily by getSelectedItems; holds the items chosen in multi-select mode, and
     * ArraySet collapses an item added twice.
     */
    private ArraySet<T> mSelectedItems;
    /**
     * Raw mode flag; callers should read isInMultiSelectMode, which also requires multi-select
     * support.
     */
    private boolean mIsInMultiSelectMode;
    private final TimelineAdapter.IMultiSelector mMultSelector;
    /**
     * True only when a non-null IMultiSelector was supplied; gates entering multi-select and
     * whether holders receive this adapter as their multi-select interface.
     */
    private boolean mIsSupportMultiSelect;
    /**
     * Passed to group and people binds to decide whether the row shows the more-actions button and
     * the relation icon; story binds ignore it.
     */
    private boolean mIsWithAdditionalActions = false;

    /**
     * Single-select form: with no IMultiSelector, long presses are never wired and multi-select
     * can never turn on; additional actions stay enabled.
     */
    public SearchBaseRecyclerViewAdapter(IItemClickInterface<T> itemClickInterface) {
        mMultSelector = null;
        mIsSupportMultiSelect = false;
        mItemClickInterface = itemClickInterface;
        mIsWithAdditionalActions = true;
    }

    /**
     * Multi-select support follows from whether multiSelectorInterface is null; additional actions
     * are enabled.
     */
    public SearchBaseRecyclerViewAdapter(TimelineAdapter.IMultiSelector multiSelectorInterface, IItemClickInterface<T> itemClickInterface) {
        mIsSupportMultiSelect = null != multiSelectorInterface;
        mMultSelector = multiSelectorInterface;
        mItemClickInterface = itemClickInterface;
        mIsWithAdditionalActions = true;
    }

    /**
     * Same as the two-argument form but lets the caller turn additional actions off for group and
     * people rows.
     */
    public SearchBaseRecyclerViewAdapter(TimelineAdapter.IMultiSelector multiSelectorInterface, boolean isWithAdditionalActions, IItemClickInterface<T> itemClickInterface) {
        mIsSupportMultiSelect = null != multiSelectorInterface;
        mMultSelector = multiSelectorInterface;
        mItemClickInterface = itemClickInterface;
        mIsWithAdditionalActions = isWithAdditionalActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the type only decides which bind method fills
        // it later.
        SearchItemBinder searchItemBinder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.search_item, parent, false);
        // Passing null instead of this when multi-select is unsupported keeps the holder from
        // attaching a long-click listener and sends row taps straight to the item callback.
        return new SearchViewHolder(searchItemBinder, mItemClickInterface, mIsSupportMultiSelect ? this : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<T> list = getListValues();
        if (list != null && list.size() >= position) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // The item is stored before binding because each bind method reads it from the holder
            // rather than taking it as a parameter.
            searchViewHolder.setItem(list.get(position));

            // An item of none of the three known types gets -1, so it is stored but not bound and
            // the row keeps whatever its previous bind left.
            final int searchItemType = getItemViewType(position);

            if (searchItemType == STORY_TYPE) {
                searchViewHolder.bindStory();
            } else if (searchItemType == GROUP_TYPE) {
                searchViewHolder.bindGroup(mIsWithAdditionalActions);
            } else if (searchItemType == PEOPLE_TYPE) {
                searchViewHolder.bindPeople(mIsWithAdditionalActions);
            }
        }
    }

    /**
     * View type codes returned by getItemViewType; all three share one layout.
     */
    private static final int STORY_TYPE = 0;
    private static final int GROUP_TYPE = 1;
    private static final int PEOPLE_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        // Reads the field directly and assumes position is in range, as RecyclerView only asks for
        // positions below getItemCount.
        final T item = mListValues.get(position);
        if (item instanceof SearchStory) {
            return STORY_TYPE;
        } else if (item instanceof Group) {
            return GROUP_TYPE;
        } else if (item instanceof User) {
            return PEOPLE_TYPE;
        }
        return -1;
    }

    /**
     * Replaces the list reference without notifying; pair it with notifyDataSetChanged or use
     * setItemsAndNotifyChange.
     */
    public void setItems(List<T> list) {
        mListValues = list;
    }

    public List<T> getItems() {
        return mListValues;
    }

    /**
     * A null or empty argument is ignored with no refresh. When no list is held yet, the argument
     * itself is adopted, so later appends write into the caller's list.
     */
    public void addItemsAndNotifyChange(List<T> list) {
        if(JavaUtils.isNotNullNotEmpty(list)) {
            if(getListValues() == null) {
                setItems(list);
            } else {
                getListValues().addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public void setItemsAndNotifyChange(List<T> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    public List<T> getListValues() {
        return mListValues;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any items arrive.
        return mListValues == null ? 0 : mListValues.size();
    }

    @Override
    public boolean isInMultiSelectMode() {
        return mIsSupportMultiSelect && mIsInMultiSelectMode;
    }

    @Override
    public void setInMultiSelectMode(boolean isInMultiSelectMode) {
        if (getItemCount() == 1) return; // multi-select is not available for a single item

        // The change applies only when multi-select is supported and the requested mode differs,
        // so repeated calls do not repeat the callback or the refresh.
        if (mIsSupportMultiSelect && mIsInMultiSelectMode != isInMultiSelectMode) {
            // Selections are dropped only when leaving the mode, tested before the flag flips;
            // entering leaves the set as it is.
            if (mIsInMultiSelectMode) {
                getSelectedItems().clear();
            }
            mIsInMultiSelectMode = isInMultiSelectMode;
            if (null != mMultSelector) {
                mMultSelector.onMultiSelectStateChanged(isInMultiSelectMode);
            }
            // Rebinding every row lets each SearchItemVM see the new mode in
            // handleMultiSelectBinding and switch checkbox and icon visibility.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectedItemChanged(T object) {
        ArraySet<T> selectedItems = getSelectedItems();

        selectedItems.add(object);
        if (null != mMultSelector) {
            mMultSelector.onMultiSelectItemSelected(selectedItems.size());
        }
    }

    @Override
    public void onDeSelectedItemChanged(T object) {
        ArraySet<T> selectedItems = getSelectedItems();
        selectedItems.remove(object);
        if (null != mMultSelector) {
            mMultSelector.onMultiSelectItemSelected(selectedItems.size());
        }
        // Removing the last selected item leaves multi-select mode; going from 1 selected to 0
        // turns every row's checkbox off through the rebind.
        if (selectedItems.size() == 0) {
            setInMultiSelectMode(false);
        }
    }

    @Override
    public boolean isItemSelected(T object) {
        return getSelectedItems().contains(object);
    }

    /**
     * Created on first use so callers never receive null.
     */
    public ArraySet<T> getSelectedItems() {
        if (mSelectedItems == null) {
            mSelectedItems = new ArraySet<>();
        }
        return mSelectedItems;
    }

    /**
     * Leaving multi-select clears the selection and rebinds rows; without multi-select support the
     * call does nothing.
     */
    public void deselectAll() {
        if (mIsSupportMultiSelect) {
            setInMultiSelectMode(false);
        }
    }

    //<editor-fold desc="view holder">
    static class SearchViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * This adapter when multi-select is supported, otherwise null; it is also handed to each
         * SearchItemVM to read mode and selection.
         */
        private IMultiSelectAdapter mMultiSelectInterface;
        private T mItem;
        /**
         * One listener per holder is shared by every clickable child; it dispatches by view id and
         * is pointed at the current item on each bind.
         */
        private SearchItemClickListener<T> mOnItemClickListener;
        private final SearchItemBinder mBinder;

        SearchViewHolder(SearchItemBinder binder,
                         IItemClickInterface<T> itemClickInterface,
                         IMultiSelectAdapter multiSelectInterface) {

            super(binder.getRoot());
            mBinder = binder;
            mMultiSelectInterface = multiSelectInterface;
            mOnItemClickListener = new SearchItemClickListener<>(binder, itemClickInterface, mMultiSelectInterface);
        }

        public SearchItemBinder getBinder() {
            return mBinder;
        }

        public void setItem(T item) {
            this.mItem = item;
        }

        /**
         * Reuses the row's view model when present, since a recycled holder already carries one
         * from an earlier bind of any type.
         */
        void bindStory() {
            if (null != mItem) {
                final SearchStory story = (SearchStory) mItem;
                SearchItemVM storyVM = getBinder().getStoryViewModel();
                if (storyVM == null) { //need to instantiate new vm
                    storyVM = new SearchItemVM(story, mMultiSelectInterface);
                    // Story rows always turn additional actions off, so getIsHasMoreActions
                    // reports GONE for them.
                    storyVM.mIsWithAdditionalActions = false;
                    getBinder().setStoryViewModel(storyVM);
                } else{
                    storyVM.mIsWithAdditionalActions = false;
                    storyVM.setStory(story, mMultiSelectInterface);
                }

                // A non-shareable story gets the no-share menu. A shareable one gets the own-story
                // menu when the signed-in user's UID equals the story's entity id, and the full
                // menu otherwise.
                if(!story.isShareable()) {
                    mOnItemClickListener.setMenuRId(R.menu.menu_search_stories_noshare_menu);
                } else {
                    String myUid = AppInstance.sharedInstance().getSelfUID();
                    if (myUid.equals(story.getEntityId())) {
                        mOnItemClickListener.setMenuRId(R.menu.menu_search_stories_noshareown_menu);
                    } else {

                        mOnItemClickListener.setMenuRId(R.menu.menu_search_stories_menu);
                    }
                }

                // Listeners are wired after the menu id is set so the more-actions popup inflates
                // the menu chosen for this story.
                setItemClickListeners();

                // A story with no cover moment passes null, which hides the image view.
                Moment coverMoment = story.getCoverMoment();
                bindImage(coverMoment != null ? coverMoment.getContent() : null);
            }
        }

        void bindGroup(boolean isWithAdditionalActions) {
            if (null != mItem) {
                final Group group = (Group) mItem;

                // Groups and users reuse the same view model slot as stories; the setters
                // overwrite the fields a previous bind filled.
                SearchItemVM itemVM = getBinder().getStoryViewModel();
                if (itemVM == null) {
                    getBinder().setStoryViewModel(new SearchItemVM(group, mMultiSelectInterface, isWithAdditionalActions));
                } else{
                    itemVM.setGroup(group, mMultiSelectInterface, isWithAdditionalActions);
                }

                mOnItemClickListener.setMenuRId(R.menu.menu_search_group_menu);

                //set clickers
                setItemClickListeners();

                String image = group.getProfileImageUrl();
                bindImage(image);
            }
        }

        void bindPeople(boolean isWithAdditionalActions) {
            if (null != mItem) {
                final User user = (User) mItem;
                SearchItemVM itemVM = getBinder().getStoryViewModel();
                if (itemVM == null) {
                    getBinder().setStoryViewModel(new SearchItemVM(user, mMultiSelectInterface, isWithAdditionalActions));
                } else{
                    itemVM.setUser(user, mMultiSelectInterface, isWithAdditionalActions);
                }


                mOnItemClickListener.setMenuRId(R.menu.menu_search_people_menu);

                setItemClickListeners();

                String image = user.getProfileImageUrl();
                bindImage(image);
            }
        }

        /**
         * onLongClick calls the multi-select interface directly, so the long-click listener must
         * only be attached when that interface exists.
         */
        private void setItemClickListeners() {
            // Recycled holders bind new items, so the listener's item must be refreshed before any
            // click can fire.
            mOnItemClickListener.setItem(mItem);
            if (null != mMultiSelectInterface) {
                getBinder().getRoot().setOnLongClickListener(mOnItemClickListener);
            }
            getBinder().getRoot().setOnClickListener(mOnItemClickListener);
            getBinder().moreActionsButton.setOnClickListener(mOnItemClickListener);
            getBinder().mainActionButton.setOnClickListener(mOnItemClickListener);
            getBinder().checkbox.setOnClickListener(mOnItemClickListener);
        }

        /**
         * A non-null image makes the view visible and clickable; null makes it INVISIBLE, which
         * keeps its space in the layout.
         */
        private void bindImage(String image) {
            if (null != image) {
                if (!getBinder().image.isShown()) {
                    getBinder().image.setVisibility(View.VISIBLE);
                }
                getBinder().image.setOnClickListener(mOnItemClickListener);
            } else {
                getBinder().image.setVisibility(View.INVISIBLE);
            }
        }
    }
    //</editor-fold>

    // <editor-fold desc="item click listener">
    static class SearchItemClickListener<T> implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Read for the checked state on multi-select clicks; every bind method puts a view model
         * on the binder before listeners are wired.
         */
        private final SearchItemBinder mBinder;
        private T mItem;
        private IItemClickInterface<T> mItemClickInterface;
        private final IMultiSelectAdapter<T> mMultiSelectInterface;
        /**
         * Set by each bind before setItemClickListeners and read only when the story popup is
         * built.
         */
        private int mMenuRId;

        SearchItemClickListener(SearchItemBinder binder, IItemClickInterface<T> itemClickInterface, IMultiSelectAdapter<T> multiSelectAdapterInterface) {
            mBinder = binder;
            mItemClickInterface = itemClickInterface;
            mMultiSelectInterface = multiSelectAdapterInterface;
        }

        void setMenuRId(@MenuRes int menuRId) {
            mMenuRId = menuRId;
        }

        public void setItem(T item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Views without their own case, such as the row root and the checkbox, fall through to
            // default.
            switch (v.getId()) {
                case R.id.image:
                    if (null != mItemClickInterface) {
                        // A false return from onImageClicked means the tap was not consumed, so it
                        // is treated as a plain row tap.
                        if (!mItemClickInterface.onImageClicked(mItem, v)) {
                            mItemClickInterface.onItemClicked(mItem);
                        }
                    }
                    break;
                case R.id.more_actions_button:
                    if (null != mItemClickInterface) {
                        // The callback runs for every item type; the popup is added on top of it
                        // only for stories.
                        mItemClickInterface.onMoreActionClicked(mItem,v);
                        // A story row's menu (mMenuRId) hands the chosen item to onItemMenuItemClicked.
                        if (mItem instanceof SearchStory) {
                            PopupMenu popup = new PopupMenu(v.getContext(), v);
                            popup.inflate(mMenuRId);
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    mItemClickInterface.onItemMenuItemClicked(mItem, menuItem);
                                    // Returning true marks the menu click as handled.
                                    return true;
                                }
                            });
                            popup.show();
                        }
                    }
                    break;

                case R.id.main_action_button:
                    if (null != mItemClickInterface) {
                        mItemClickInterface.onMainItemClicked(mItem);
                    }
                    break;
                default:
                    // The adapter is told about the current state before the view model toggles,
                    // so a checked row is deselected and an unchecked one is selected.
                    if (null != mMultiSelectInterface && mMultiSelectInterface.isInMultiSelectMode()) {
                        boolean isChecked = mBinder.getStoryViewModel().getIsChecked();
                        if (isChecked) {
                            mMultiSelectInterface.onDeSelectedItemChanged(mItem);
                        } else {
                            mMultiSelectInterface.onSelectedItemChanged(mItem);
                        }
                        mBinder.getStoryViewModel().toggleChecked();
                    } else if (null != mItemClickInterface) {
                        mItemClickInterface.onItemClicked(mItem);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // In multi-select, a long press toggles like a tap. Otherwise it asks to enter the
            // mode and selects this item only if the request took effect; with a single-item list
            // setInMultiSelectMode returns early, so nothing is selected.
            if (mMultiSelectInterface.isInMultiSelectMode()) {
                if (mBinder.getStoryViewModel().getIsChecked()) {
                    mMultiSelectInterface.onDeSelectedItemChanged(mItem);
                } else {
                    mMultiSelectInterface.onSelectedItemChanged(mItem);
                }
                mBinder.getStoryViewModel().toggleChecked();
            } else {
                mMultiSelectInterface.setInMultiSelectMode(true);
                if (mMultiSelectInterface.isInMultiSelectMode()) {
                    mMultiSelectInterface.onSelectedItemChanged(mItem);
                }
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }
    // </editor-fold>

    public static class SearchItemVM extends BaseObservable {
        private String mImage;
        private String mTitle;
        private String mSubtitle;
        /**
         * 0 means no icon, which getIsHasMainIcon turns into GONE.
         */
        @DrawableRes
        private int mIconRes = 0;

        /**
         * Reset to gray by setNull; the setter stores it without change notification.
         */
        @ColorRes
        private int mMainIconColor = R.color.gray;

        /**
         * Only cleared, never set back in this class: story binds clear it directly, and the group
         * and user setters clear it when additional actions are off and leave it unchanged
         * otherwise.
         */
        private boolean mIsWithAdditionalActions = true;

        public boolean isImageRounded() {
            return mIsImageRounded;
        }

        private boolean mIsImageRounded = false;

        @Bindable
        public String getImage() {
            return mImage;
        }

        public void setImage(String image) {
            // Stores and notifies only when JavaUtils.equalsIgnoreCase reports a difference; the
            // title and subtitle setters follow the same pattern.
            if (!JavaUtils.equalsIgnoreCase(image, mImage)) {
                mImage = image;
                notifyPropertyChanged(BR.image);
            }
        }

        @Bindable
        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            if (!JavaUtils.equalsIgnoreCase(title, mTitle)) {
                mTitle = title;
                notifyPropertyChanged(BR.title);
            }
        }

        @Bindable
        public String getSubtitle() {
            return mSubtitle;
        }

        public void setSubtitle(String subtitle) {
            if (!JavaUtils.equalsIgnoreCase(subtitle, mSubtitle)) {
                mSubtitle = subtitle;
                notifyPropertyChanged(BR.subtitle);
            }
        }

        /**
         * GONE when there is no subtitle, which is how story rows, user rows and groups without
         * members hide that line.
         */
        public int getIsHasSubtitle() {
            return mSubtitle == null ? View.GONE : View.VISIBLE;
        }

        @Bindable
        public int getMainIcon() {
            return mIconRes;
        }

        @ColorRes
        public int getMainIconColor() {
            return mMainIconColor;
        }

        public void setMainIconColor(@ColorRes int mainIconColor) {
            mMainIconColor = mainIconColor;
        }

        @Bindable
        public int getIsHasMainIcon() {
            // Hidden in multi-select, where getIsMultiSelect turns VISIBLE, and hidden when no
            // icon resource is set.
            return mIsInMultiSelect || mIconRes == 0 ? View.GONE : View.VISIBLE;
        }

        @Bindable
        public int getIsHasMoreActions() {
            return mIsInMultiSelect || !mIsWithAdditionalActions ? View.GONE : View.VISIBLE;
        }

        @Bindable
        public int getIsMultiSelect() {
            return mIsInMultiSelect ? View.VISIBLE : View.GONE;
        }

        @Bindable
        public boolean getIsChecked() {
            return mIsChecked;
        }

        public void setIsChecked(boolean isChecked) {
            if (mIsChecked != isChecked) {
                mIsChecked = isChecked;
                notifyPropertyChanged(BR.isChecked);
            }
        }

        private boolean mIsInMultiSelect;
        private boolean mIsChecked;

        /**
         * Flips the state and notifies without the change check that setIsChecked applies; click
         * handlers call it after updating the adapter's selection set.
         */
        void toggleChecked() {
            mIsChecked = !mIsChecked;
            notifyPropertyChanged(BR.isChecked);
        }

        @Bindable
        void setMainIconResId(int mainIconResId) {
            // Notifies through BR.mainIcon, the property behind getMainIcon, only when the
            // resource id differs.
            if (!JavaUtils.equals(mainIconResId, mIconRes)) {
                mIconRes = mainIconResId;
                notifyPropertyChanged(BR.mainIcon);
            }
        }

        SearchItemVM(SearchStory story, IMultiSelectAdapter multiSelectAdapterInterface) {
            // Story images are not rounded; the user and group constructors turn rounding on.
            mIsImageRounded = false;
            setStory(story, multiSelectAdapterInterface);
        }

        public void setStory(SearchStory story, IMultiSelectAdapter multiSelectInterfcae) {

            // A null story clears the row through setNull but still syncs multi-select state
            // below.
            if (story == null) {
                setNull();
            } else {
                Moment coverMoment = story.getCoverMoment();
                if(coverMoment != null) {
                    setImage(coverMoment.getContent());
                }
                // Stories never show a subtitle.
                setSubtitle(null);
                setTitle(story.getStoryTitle());
            }

            handleMultiSelectBinding(story, multiSelectInterfcae);
        }

        SearchItemVM(User user, IMultiSelectAdapter multiSelectInterfcae, boolean isWithAdditionalActions) {
            mIsImageRounded = true;
            setUser(user, multiSelectInterfcae, isWithAdditionalActions);
        }

        public void setUser(User user, IMultiSelectAdapter multiSelectInterfcae, boolean isWithAdditionalActions) {
            if (user == null) {
                setNull();
            } else {
                setImage(user.getProfileImageUrl());
                setTitle(user.getName());
                setSubtitle(null);
                // The relation icon and colour are chosen only when additional actions are on,
                // both derived from the user's relation status through InfiUtils.
                if (!isWithAdditionalActions) {
                    mIsWithAdditionalActions = false;
                } else {
                    int relation = user.getRelation();
                    setMainIconResId(InfiUtils.getFriendshipButtonResourceForRelationStatus(relation));
                    setMainIconColor(InfiUtils.getFriendshipIconColorByRelation(relation));
                }
            }

            handleMultiSelectBinding(user, multiSelectInterfcae);
        }

        SearchItemVM(Group group, IMultiSelectAdapter multiSelectAdapterInterface, boolean isWithAdditionalActions) {
            mIsImageRounded = true;
            setGroup(group, multiSelectAdapterInterface, isWithAdditionalActions);
        }

        void setGroup(Group group, IMultiSelectAdapter multiSelectInterfcae, boolean isWithAdditionalActions) {

            if (group == null) {
                setNull();
            } else {
                setImage(group.getProfileImageUrl());
                setTitle(group.getName());

                // Groups with zero or fewer members show no subtitle.
                if (group.getMemberCount() > 0) {
                    // The member count fills a format string; a group of 12 yields the
                    // search_groups_item_subtitle text with 12 substituted.
                    setSubtitle(AndroidUtils.getString(R.string.search_groups_item_subtitle, group.getMemberCount()));
                } else {
                    setSubtitle(null);
                }
                if (!isWithAdditionalActions) {
                    mIsWithAdditionalActions = false;
                } else {
                    // Membership status picks both the add-member icon and its colour.
                    boolean isGroupMember = group.getIsMember();
                    setMainIconColor(InfiUtils.Groups.getGroupAddMemberIconColor(isGroupMember));
                    setMainIconResId(InfiUtils.Groups.getGroupButtonResourceForRelationStatus(isGroupMember));
                }
            }

            handleMultiSelectBinding(group, multiSelectInterfcae);
        }

        /**
         * Resets the displayed fields and checked state; rounding and the additional-actions flag
         * keep their values.
         */
        private void setNull() {
            setTitle(null);
            setSubtitle(null);
            setImage(null);
            setMainIconResId(0);
            setIsChecked(false);
            mMainIconColor = R.color.gray;
        }

        /**
         * Runs on every bind. When the adapter's mode differs from this model's, the checked state
         * is set from the selection set on entry or cleared on exit, then notifyChange refreshes
         * every bindable getter, since icon, more-actions and checkbox visibility all depend on
         * the mode. When the mode is unchanged, only the checked state is resynced, which matters
         * for a recycled row now showing a different item.
         */
        void handleMultiSelectBinding(Object item, IMultiSelectAdapter multiSelectInterface) {

            // A null interface leaves the multi-select fields untouched, so single-select rows
            // keep mIsInMultiSelect false and never show the checkbox.
            if (null != multiSelectInterface) {
                boolean isDataInMultiSelectMode = multiSelectInterface.isInMultiSelectMode();

                if (mIsInMultiSelect != isDataInMultiSelectMode) {
                    if (isDataInMultiSelectMode) {
                        setIsChecked(multiSelectInterface.isItemSelected(item));
                    } else {
                        setIsChecked(false);
                    }
                    mIsInMultiSelect = isDataInMultiSelectMode;
                    notifyChange();
                } else {
                    setIsChecked(multiSelectInterface.isItemSelected(item));
                }
            }
        }
    }

}
