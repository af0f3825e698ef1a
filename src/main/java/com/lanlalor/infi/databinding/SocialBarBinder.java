/*
 * Binds a social bar layout of five friend avatars, five group avatars and four text views to a
 * SocialVM view model. setViewModel and the view model's property notifications set bits in
 * mDirtyFlags, and requestRebind schedules executeBindings, which takes and clears those bits and
 * refreshes only the views whose masks match. Clicks on the ten avatars reach
 * _internalCallbackOnClick with a source id, which becomes an onFriendClick or onGroupClick call
 * with a slot index from 0 to 4. Instances come from the static inflate and bind methods, and the
 * bind path checks the root view's layout tag before constructing.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Implements the OnClickListener.Listener callback so that all ten avatar listeners can share one
 * dispatch method, _internalCallbackOnClick, keyed by an integer source id.
 */
public class SocialBarBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Always null: the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two containers are listed because they carry ids but no bound expressions;
        // slots 15 and 16 sit past the fourteen bound views and the root in slots 0 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.friends_container, 15);
        sViewsWithIds.put(R.id.groups_container, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots friend1 to friend5 hold friend avatars 0 to 4. Each gets its visibility, image and
     * click listener from the view model.
     */
    @NonNull
    public final ImageView friend1;
    @NonNull
    public final ImageView friend2;
    @NonNull
    public final ImageView friend3;
    @NonNull
    public final ImageView friend4;
    @NonNull
    public final ImageView friend5;
    @NonNull
    public final LinearLayout friendsContainer;
    @NonNull
    public final TextView friendsTv;
    /**
     * Slots group1 to group5 mirror the friend slots for groups 0 to 4, with click source ids 6 to
     * 10.
     */
    @NonNull
    public final ImageView group1;
    @NonNull
    public final ImageView group2;
    @NonNull
    public final ImageView group3;
    @NonNull
    public final ImageView group4;
    @NonNull
    public final ImageView group5;
    @NonNull
    public final LinearLayout groupsContainer;
    @NonNull
    public final TextView groupsTv;
    @NonNull
    public final TextView moreFriendsTextview;
    @NonNull
    public final TextView moreGroupsTextview;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM mViewModel;
    /**
     * Dirty bits: 0x1 is a new view model or a fieldId _all change, 0x2 is fieldId friendsTitle, 0x4 is moreFriendsString,
     * 0x8 is moreGroupsString, and 0x10 is a full refresh. Each text mask in executeBindings combines 0x1, 0x10
     * and one property bit; for example, 0x13 = 0x1 | 0x2 | 0x10 drives friendsTv.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    /**
     * Each listener wraps this binding with a fixed source id, from 1 for mCallback149 up to 10
     * for mCallback158. They are created once and reused for the life of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback158;
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    @Nullable
    private final android.view.View.OnClickListener mCallback156;
    @Nullable
    private final android.view.View.OnClickListener mCallback157;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    @Nullable
    private final android.view.View.OnClickListener mCallback155;

    /**
     * Resolves every view once, wires the click listeners and queues a full first pass. It expects
     * a root inflated from the timeline_social_bar layout, which bind checks before calling here.
     */
    public SocialBarBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields; the view model is the only one and uses
        // local field id 0 in setViewModel and onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 17 slots, indexes 0 to 16. Bound views fill 0 to 14 and the two id-only
        // containers fill 15 and 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.friend1 = (android.widget.ImageView) bindings[2];
        // Each bound view's tag is cleared once it has been mapped, so the tag no longer holds
        // layout markup. The containers keep theirs because they were found by id.
        this.friend1.setTag(null);
        this.friend2 = (android.widget.ImageView) bindings[3];
        this.friend2.setTag(null);
        this.friend3 = (android.widget.ImageView) bindings[4];
        this.friend3.setTag(null);
        this.friend4 = (android.widget.ImageView) bindings[5];
        this.friend4.setTag(null);
        this.friend5 = (android.widget.ImageView) bindings[6];
        this.friend5.setTag(null);
        this.friendsContainer = (android.widget.LinearLayout) bindings[15];
        this.friendsTv = (android.widget.TextView) bindings[1];
        this.friendsTv.setTag(null);
        this.group1 = (android.widget.ImageView) bindings[9];
        this.group1.setTag(null);
        this.group2 = (android.widget.ImageView) bindings[10];
        this.group2.setTag(null);
        this.group3 = (android.widget.ImageView) bindings[11];
        this.group3.setTag(null);
        this.group4 = (android.widget.ImageView) bindings[12];
        this.group4.setTag(null);
        this.group5 = (android.widget.ImageView) bindings[13];
        this.group5.setTag(null);
        this.groupsContainer = (android.widget.LinearLayout) bindings[16];
        this.groupsTv = (android.widget.TextView) bindings[8];
        this.groupsTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreFriendsTextview = (android.widget.TextView) bindings[7];
        this.moreFriendsTextview.setTag(null);
        this.moreGroupsTextview = (android.widget.TextView) bindings[14];
        this.moreGroupsTextview.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it again
        // from that view.
        setRootTag(root);
        // listeners
        mCallback152 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Source ids run 1 to 5 for friend1 to friend5 and 6 to 10 for group1 to group5.
        // _internalCallbackOnClick depends on exactly this mapping.
        mCallback149 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback153 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback158 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback150 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback151 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback156 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback157 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback154 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback155 = new android.databinding.generated.callback.OnClickListener(this, 7);
        // Replaces the -1 initial flags with 0x10 alone. 0x10 passes every mask in
        // executeBindings, so the first pass attaches the listeners and refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10 already selects every branch in
                // executeBindings and any older bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits are cleared only at the start of executeBindings, so this reports true from any
            // setViewModel or handled property change until the next pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the viewModel id. Any other id returns false and changes nothing; a value of
     * the wrong type for viewModel fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null. The next pass then reads nothing from the view model and the views fall back
     * to the default local values in executeBindings.
     */
    public void setViewModel(@Nullable com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM ViewModel) {
        // Moves the property listener at local field id 0 to the new object, so later
        // notifications reach onFieldChange from this view model rather than the previous one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1, not 0x10. Text, image and visibility refresh, but click listeners
            // are not re-attached; they read mViewModel when clicked, so no rewiring is needed.
            mDirtyFlags |= 0x1L;
        }
        // viewModel is the variable id this binding answers to in setVariable and reports here.
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next frame collapse into one pass.
        super.requestRebind();
    }
    /**
     * Returns the reference last passed to setViewModel, which may be null.
     */
    @Nullable
    public com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM getViewModel() {
        return mViewModel;
    }

    /**
     * Returning true asks the library for a rebind; false means the change needs no view update.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets exactly one bit. For example, a friendsTitle notification sets
     * 0x2, and the next pass then refreshes friendsTv alone.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM ViewModel, int fieldId) {
        // fieldId _all means the whole object reported a change, so everything that depends on the
        // view model is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.friendsTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.moreFriendsString) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.moreGroupsString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other field id, including images, visibilities and the groups title, returns false
        // and sets no bit. Those views change only on a new view model, an _all notification or
        // invalidateAll.
        return false;
    }

    /**
     * Runs on the scheduled rebind. It reads every needed value from the view model first, then
     * writes the views, each step gated by the same dirty mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under one lock means a change that arrives during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stay in place when the view model is null: null for strings and 0 for
        // visibilities.
        java.lang.String gimageUrlForGroupInt2 = null;
        int gvisibilityForGroupInt1 = 0;
        int fvisibilityForFriendInt0 = 0;
        java.lang.String viewModelGroupsTitle = null;
        java.lang.String gimageUrlForGroupInt4 = null;
        java.lang.String gimageUrlForFriendInt0 = null;
        int gvisibilityForGroupInt3 = 0;
        int fvisibilityForFriendInt2 = 0;
        java.lang.String gimageUrlForFriendInt2 = null;
        java.lang.String gimageUrlForGroupInt0 = null;
        int gvisibilityForGroupInt0 = 0;
        java.lang.String gimageUrlForGroupInt3 = null;
        java.lang.String gimageUrlForFriendInt1 = null;
        int gvisibilityForGroupInt2 = 0;
        java.lang.String moreGroupsString = null;
        java.lang.String gimageUrlForFriendInt3 = null;
        int gvisibilityForGroupInt4 = 0;
        int fvisibilityForFriendInt4 = 0;
        int fvisibilityForFriendInt1 = 0;
        java.lang.String moreFriendsString = null;
        java.lang.String gimageUrlForGroupInt1 = null;
        java.lang.String gimageUrlForFriendInt4 = null;
        java.lang.String friendsTitle = null;
        int fvisibilityForFriendInt3 = 0;
        // Reads mViewModel once, so every value in this pass comes from the same object even if
        // setViewModel runs meanwhile.
        com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM viewModel = mViewModel;

        // 0x1f is the union of all five bits. If none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Images, visibilities and groupsTitle refresh only under bits 0x1 or 0x10: a new view
            // model, a fieldId _all change, or invalidateAll. A change to one property alone (bits
            // 0x2, 0x4, 0x8) leaves groupsTv and the ten image slots untouched.
            if ((dirtyFlags & 0x11L) != 0) {


                // With a null view model every local keeps its default, so each avatar gets
                // visibility 0, which is View.VISIBLE, and a null image URL.
                if (viewModel != null) {
                    // read viewModel.imageUrlForGroup(2)
                    gimageUrlForGroupInt2 = viewModel.getImageUrlForGroup(2);
                    // read viewModel.visibilityForGroup(1)
                    gvisibilityForGroupInt1 = viewModel.getVisibilityForGroup(1);
                    // read viewModel.imageUrlForGroup(4)
                    gimageUrlForGroupInt4 = viewModel.getImageUrlForGroup(4);
                    // read viewModel.visibilityForFriend(0)
                    fvisibilityForFriendInt0 = viewModel.getVisibilityForFriend(0);
                    // read viewModel.imageUrlForFriend(0)
                    gimageUrlForFriendInt0 = viewModel.getImageUrlForFriend(0);
                    // read viewModel.visibilityForGroup(3)
                    gvisibilityForGroupInt3 = viewModel.getVisibilityForGroup(3);
                    // read viewModel.visibilityForFriend(2)
                    fvisibilityForFriendInt2 = viewModel.getVisibilityForFriend(2);
                    // read viewModel.imageUrlForFriend(2)
                    gimageUrlForFriendInt2 = viewModel.getImageUrlForFriend(2);
                    // read viewModel.imageUrlForGroup(0)
                    gimageUrlForGroupInt0 = viewModel.getImageUrlForGroup(0);
                    // read viewModel.groupsTitle
                    viewModelGroupsTitle = viewModel.getGroupsTitle();
                    // read viewModel.visibilityForGroup(0)
                    gvisibilityForGroupInt0 = viewModel.getVisibilityForGroup(0);
                    // read viewModel.imageUrlForGroup(3)
                    gimageUrlForGroupInt3 = viewModel.getImageUrlForGroup(3);
                    // read viewModel.imageUrlForFriend(1)
                    gimageUrlForFriendInt1 = viewModel.getImageUrlForFriend(1);
                    // read viewModel.visibilityForGroup(2)
                    gvisibilityForGroupInt2 = viewModel.getVisibilityForGroup(2);
                    // read viewModel.imageUrlForFriend(3)
                    gimageUrlForFriendInt3 = viewModel.getImageUrlForFriend(3);
                    // read viewModel.visibilityForGroup(4)
                    gvisibilityForGroupInt4 = viewModel.getVisibilityForGroup(4);
                    // read viewModel.visibilityForFriend(4)
                    fvisibilityForFriendInt4 = viewModel.getVisibilityForFriend(4);
                    // read viewModel.visibilityForFriend(1)
                    fvisibilityForFriendInt1 = viewModel.getVisibilityForFriend(1);
                    // read viewModel.visibilityForFriend(3)
                    fvisibilityForFriendInt3 = viewModel.getVisibilityForFriend(3);
                    // read viewModel.imageUrlForFriend(4)
                    gimageUrlForFriendInt4 = viewModel.getImageUrlForFriend(4);
                    // read viewModel.imageUrlForGroup(1)
                    gimageUrlForGroupInt1 = viewModel.getImageUrlForGroup(1);
                }
            }
            // Example: after a moreFriendsString notification the flags are 0x4, and 0x4 & 0x15 is
            // nonzero, so only this getter runs.
            if ((dirtyFlags & 0x15L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.moreFriendsString
                        moreFriendsString = viewModel.getMoreFriendsString();
                    }
            }
            // Example: flags 0x8 from a moreGroupsString notification match 0x19 and no other text
            // mask.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.moreGroupsString
                        moreGroupsString = viewModel.getMoreGroupsString();
                    }
            }
            // Example: flags 0x2 match 0x13 here, while 0x2 & 0x11, 0x2 & 0x15 and 0x2 & 0x19 are
            // all zero, so only friendsTitle is read.
            if ((dirtyFlags & 0x13L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.friendsTitle
                        friendsTitle = viewModel.getFriendsTitle();
                    }
            }
        }
        // Listeners are attached only on a full refresh, which in this binding comes from
        // invalidateAll, including the one in the constructor.
        if ((dirtyFlags & 0x10L) != 0) {

            this.friend1.setOnClickListener(mCallback149);
            this.friend2.setOnClickListener(mCallback150);
            this.friend3.setOnClickListener(mCallback151);
            this.friend4.setOnClickListener(mCallback152);
            this.friend5.setOnClickListener(mCallback153);
            this.group1.setOnClickListener(mCallback154);
            this.group2.setOnClickListener(mCallback155);
            this.group3.setOnClickListener(mCallback156);
            this.group4.setOnClickListener(mCallback157);
            this.group5.setOnClickListener(mCallback158);
        }
        // The same mask as the read block above, so each value written here was read in this pass
        // and not left at its default by a skipped read.
        if ((dirtyFlags & 0x11L) != 0) {

            // Friend slots are zero-based in the view model, so friend1 uses index 0 and friend5
            // uses index 4.
            this.friend1.setVisibility(fvisibilityForFriendInt0);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.friend1, gimageUrlForFriendInt0, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.friend2.setVisibility(fvisibilityForFriendInt1);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.friend2, gimageUrlForFriendInt1, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.friend3.setVisibility(fvisibilityForFriendInt2);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.friend3, gimageUrlForFriendInt2, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.friend4.setVisibility(fvisibilityForFriendInt3);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.friend4, gimageUrlForFriendInt3, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.friend5.setVisibility(fvisibilityForFriendInt4);
            // friend5, like group5 below, passes true as the eighth argument to loadImage, where
            // the other eight slots pass false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.friend5, gimageUrlForFriendInt4, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.group1.setVisibility(gvisibilityForGroupInt0);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.group1, gimageUrlForGroupInt0, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.group2.setVisibility(gvisibilityForGroupInt1);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.group2, gimageUrlForGroupInt1, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.group3.setVisibility(gvisibilityForGroupInt2);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.group3, gimageUrlForGroupInt2, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.group4.setVisibility(gvisibilityForGroupInt3);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.group4, gimageUrlForGroupInt3, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            this.group5.setVisibility(gvisibilityForGroupInt4);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.group5, gimageUrlForGroupInt4, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
            // groupsTv is updated in this block because no field id sets a separate bit for the
            // groups title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groupsTv, viewModelGroupsTitle);
        }
        // friendsTv follows the view model bit, bit 0x2 (fieldId friendsTitle) and the full-refresh bit.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.friendsTv, friendsTitle);
        }
        // moreFriendsTextview follows the view model bit, bit 0x4 (fieldId moreFriendsString) and the
        // full-refresh bit.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreFriendsTextview, moreFriendsString);
        }
        // moreGroupsTextview follows the view model bit, bit 0x8 (fieldId moreGroupsString) and the
        // full-refresh bit.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreGroupsTextview, moreGroupsString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Example: a tap on friend3 arrives as source id 3 and calls onFriendClick(2). Ids 6 to 10
        // call onGroupClick with indexes 0 to 4. With a null view model the tap does nothing, and
        // an unknown id matches no case.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendClick(0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendClick(1);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendClick(2);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendClick(3);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendClick(4);
                }
                break;
            }
            // Group cases start at source id 6, the first id after the five friend slots, so the
            // group index is the source id minus six.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGroupClick(0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGroupClick(1);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGroupClick(2);
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGroupClick(3);
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGroupClick(4);
                }
                break;
            }
        }
    }
    /**
     * Uses the library's default binding component; otherwise the same as the four-argument
     * overload.
     */
    @NonNull
    public static SocialBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which can attach the layout to root and returns the
     * binding for it.
     */
    @NonNull
    public static SocialBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SocialBarBinder>inflate(inflater, com.lanlalor.infi.R.layout.timeline_social_bar, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default binding component and inflates with no parent.
     */
    @NonNull
    public static SocialBarBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, then passes the view through bind, so the
     * tag check applies on this path.
     */
    @NonNull
    public static SocialBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Because no parent is given, the root's layout parameters are not resolved against one;
        // callers that need them should use the overload that takes a root.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.timeline_social_bar, null, false), bindingComponent);
    }
    /**
     * Uses the default binding component; otherwise the same as the two-argument bind.
     */
    @NonNull
    public static SocialBarBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialBarBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the exact layout marker. For example, a view from
        // another layout, or one whose tag was already cleared, gives a message such as "view tag
        // isn't correct on view:null".
        if (!("layout/timeline_social_bar_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Construction runs mapBindings on this view and queues the first full pass through
        // invalidateAll.
        return new SocialBarBinder(bindingComponent, view);
    }
}
