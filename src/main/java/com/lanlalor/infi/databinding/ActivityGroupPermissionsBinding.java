/*
 * Binds the group-permissions screen to a GroupPermissionsVM and an image url: the toolbar logo,
 * the cancel and change buttons, and four included permission rows, each of whose bindings gets
 * one item view model from the screen model. Slots 0 to 3 observe the item models read in
 * executeBindings, and slot 4 observes the screen model set by setViewModel; each change sets a
 * bit in mDirtyFlags that picks what executeBindings re-reads. After writing its own views,
 * executeBindings runs each row binding, so the rows update in the same pass. invalidateAll and
 * hasPendingBindings also cover the four rows.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionsVM;

public class ActivityGroupPermissionsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine views in total, and index 2 (permissionsLayout) holds four includes of
        // group_permission_item at indices 5 to 8, which come back as row bindings rather than
        // views; sViewsWithIds is null, so no view is looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2,
                new String[]{"group_permission_item", "group_permission_item", "group_permission_item", "group_permission_item"},
                new int[]{5, 6, 7, 8},
                new int[]{R.layout.group_permission_item, R.layout.group_permission_item, R.layout.group_permission_item, R.layout.group_permission_item});
        sViewsWithIds = null;
    }

    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final TextView changeTv;
    @Nullable
    private final GroupPermissionItemBinding adminPermissionBinding;
    @Nullable
    private final GroupPermissionItemBinding editorPermissionBinding;
    @Nullable
    private final GroupPermissionItemBinding followerPermissionBinding;
    @Nullable
    private final View.OnClickListener mCancelCallback;
    @Nullable
    private final View.OnClickListener mChangeCallback;
    @NonNull
    private final LinearLayout permissionsLayout;
    @Nullable
    private final GroupPermissionItemBinding memberPermissionBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private String mImageUrl;
    @Nullable
    private GroupPermissionsVM mViewModel;

    /**
     * Starts at -1 until the constructor's invalidateAll sets 0x40; every access is under
     * synchronized(this), so executeBindings' snapshot-and-clear can't lose a bit set at the same
     * moment.
     */
    private long mDirtyFlags = -1L;

    public ActivityGroupPermissionsBinding(@NonNull DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // Five observable slots: 0 to 3 for the admin, editor, member and follower item models,
        // and 4 for the screen model.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cancelTv = (TextView) bindings[3];
        this.cancelTv.setTag(null);
        this.changeTv = (TextView) bindings[4];
        this.changeTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.permissionsLayout = (LinearLayout) bindings[2];
        this.permissionsLayout.setTag(null);
        this.adminPermissionBinding = (GroupPermissionItemBinding) bindings[5];
        // Registers the row as contained in this binding; the rows are also invalidated, checked
        // for pending work and executed together with this binding below.
        setContainedBinding(this.adminPermissionBinding);
        this.editorPermissionBinding = (GroupPermissionItemBinding) bindings[6];
        setContainedBinding(this.editorPermissionBinding);
        this.memberPermissionBinding = (GroupPermissionItemBinding) bindings[7];
        setContainedBinding(this.memberPermissionBinding);
        this.followerPermissionBinding = (GroupPermissionItemBinding) bindings[8];
        setContainedBinding(this.followerPermissionBinding);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCancelCallback = new OnClickListener(this, 1);
        mChangeCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @NonNull
    public static ActivityGroupPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupPermissionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        final View root = inflater.inflate(R.layout.activity_group_permissions, null, false);
        return bind(root, bindingComponent);
    }

    @NonNull
    public static ActivityGroupPermissionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToInfiGroup) {
        return inflate(inflater, root, attachToInfiGroup, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupPermissionsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToInfiGroup,
                                                          @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGroupPermissionsBinding>inflate(inflater, R.layout.activity_group_permissions,
                root, attachToInfiGroup, bindingComponent);
    }

    @NonNull
    public static ActivityGroupPermissionsBinding bind(@NonNull View view,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_group_permissions carries this tag, and any other view, even
        // one with no tag, throws here.
        if (!"layout/activity_group_permissions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGroupPermissionsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask in executeBindings, so it alone re-reads all items and the
            // follower visibility, reattaches both click listeners and reloads the logo.
            mDirtyFlags = 0x40L;
        }
        // The rows are invalidated too so they redraw from their own current models; their work
        // then runs through executeBindingsOn at the end of this binding's pass.
        adminPermissionBinding.invalidateAll();
        editorPermissionBinding.invalidateAll();
        memberPermissionBinding.invalidateAll();
        followerPermissionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A row with pending work counts as pending for the whole screen, so this returns false
        // only when this binding and all four rows are bound.
        if (adminPermissionBinding.hasPendingBindings()) {
            return true;
        }
        if (editorPermissionBinding.hasPendingBindings()) {
            return true;
        }
        if (memberPermissionBinding.hasPendingBindings()) {
            return true;
        }
        if (followerPermissionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // imageUrl and viewModel are the only two variables; any other id returns false and
        // changes nothing, and a value of the wrong type throws ClassCastException.
        if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((GroupPermissionsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        // The url is a plain String with no observer slot, so a new url reaches the toolbar only
        // through this setter's bit 0x20, which executeBindings checks with mask 0x60.
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setViewModel(@Nullable GroupPermissionsVM viewModel) {
        // Slot 4 follows the screen model; the item slots 0 to 3 are re-pointed later in
        // executeBindings when the items are read.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every item and visibility mask, so a new model re-reads and re-pushes all
            // four rows and the follower visibility, but leaves the listeners and logo alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public GroupPermissionsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the item models and slot 4 the screen model; any other slot id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdminPermissionItemVM((GroupPermissionItemVM) object, fieldId);
            case 1:
                return onChangeViewModelEditorPermissionItemVM((GroupPermissionItemVM) object, fieldId);
            case 2:
                return onChangeViewModelMemberPermissionItemVM((GroupPermissionItemVM) object, fieldId);
            case 3:
                return onChangeViewModelFollowerPermissionItemVM((GroupPermissionItemVM) object, fieldId);
            case 4:
                return onChangeViewModel((GroupPermissionsVM) object, fieldId);
        }
        return false;
    }

    /**
     * A change inside an item view model (field id _all, all properties) re-reads only that item's
     * slot. The same object is then pushed to its row again.
     */
    private boolean onChangeViewModelAdminPermissionItemVM(GroupPermissionItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the admin handler, for slot 1 and bit 0x2.
     */
    private boolean onChangeViewModelEditorPermissionItemVM(GroupPermissionItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the admin handler, for slot 2 and bit 0x4.
     */
    private boolean onChangeViewModelMemberPermissionItemVM(GroupPermissionItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the admin handler, for slot 3 and bit 0x8.
     */
    private boolean onChangeViewModelFollowerPermissionItemVM(GroupPermissionItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each known item-property id sets the same bit as that item's own change, so replacing an
     * item on the model and a change inside it take one path. followerRoleVisibility has no bit of
     * its own. It is re-read only on a full rebind, a new model or field id _all.
     */
    private boolean onChangeViewModel(GroupPermissionsVM ViewModel, int fieldId) {
        // _all uses 0x10, the same bit as a new model, so all four rows are re-pushed as if the
        // model were replaced.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.adminPermissionItemVM) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.editorPermissionItemVM) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.memberPermissionItemVM) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.followerPermissionItemVM) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during this pass stay for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when viewModel is null: visibility 0 (View.VISIBLE) and null items,
        // which are still registered and pushed to the rows.
        int viewModelFollowerRoleVisibility = 0;
        String imageUrl = mImageUrl;
        com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM viewModelAdminPermissionItemVM = null;
        com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM viewModelEditorPermissionItemVM = null;
        com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM viewModelMemberPermissionItemVM = null;
        com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM viewModelFollowerPermissionItemVM = null;
        GroupPermissionsVM viewModel = mViewModel;

        // 0x5f is 0x40, 0x10 and item bits 0xf: an item change, a new model or a full rebind
        // enters the read phase, while imageUrl's 0x20 alone skips it because the url was already
        // read above.
        if ((dirtyFlags & 0x5fL) != 0) {


            if (((dirtyFlags & 0x50L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.followerRoleVisibility
                    viewModelFollowerRoleVisibility = viewModel.getFollowerRoleVisibility();
                }
            }
            // For example, an admin item change sets 0x1: 0x1 matches this mask and the admin
            // write below, but none of 0x52, 0x54, 0x58 or 0x50, so only the admin row is touched.
            if (((dirtyFlags & 0x51L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.adminPermissionItemVM
                    viewModelAdminPermissionItemVM = viewModel.getAdminPermissionItemVM();
                }
                // Re-points slot 0 at the item just read, or clears it when the item or the model
                // is null, so changes inside a replaced item no longer reach this binding.
                updateRegistration(0, viewModelAdminPermissionItemVM);
            }
            if (((dirtyFlags & 0x52L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.editorPermissionItemVM
                    viewModelEditorPermissionItemVM = viewModel.getEditorPermissionItemVM();
                }
                updateRegistration(1, viewModelEditorPermissionItemVM);
            }
            if (((dirtyFlags & 0x54L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.memberPermissionItemVM
                    viewModelMemberPermissionItemVM = viewModel.getMemberPermissionItemVM();
                }
                updateRegistration(2, viewModelMemberPermissionItemVM);
            }
            if (((dirtyFlags & 0x58L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.followerPermissionItemVM
                    viewModelFollowerPermissionItemVM = viewModel.getFollowerPermissionItemVM();
                }
                updateRegistration(3, viewModelFollowerPermissionItemVM);
            }

        }
        // Both listener objects are fixed, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cancelTv.setOnClickListener(mCancelCallback);
            this.changeTv.setOnClickListener(mChangeCallback);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The row receives its item model here; its own views change when executeBindingsOn
            // runs it below.
            this.adminPermissionBinding.setViewModel(viewModelAdminPermissionItemVM);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.editorPermissionBinding.setViewModel(viewModelEditorPermissionItemVM);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            this.memberPermissionBinding.setViewModel(viewModelMemberPermissionItemVM);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Shows or hides the whole follower row from the screen model, apart from the item
            // bound into it.
            this.followerPermissionBinding.getRoot().setVisibility(viewModelFollowerRoleVisibility);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.followerPermissionBinding.setViewModel(viewModelFollowerPermissionItemVM);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // 0x60 is a full rebind or a new url; the orange account-circle drawable is passed
            // alongside the url, and the remaining arguments are constant.
            BindingUtils.loadToolbarLogo(this.toolbar, imageUrl, (Drawable) null, 0, getDrawableFromResource(this.toolbar, R.drawable.ic_account_circle_orange_32px), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        // Runs after every row's setViewModel above, so each row binds the item it was just given
        // in this same pass.
        executeBindingsOn(adminPermissionBinding);
        executeBindingsOn(editorPermissionBinding);
        executeBindingsOn(memberPermissionBinding);
        executeBindingsOn(followerPermissionBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionsVM viewModel = mViewModel;

        // sourceId is the id given to each OnClickListener in the constructor; any id other than 1
        // or 2 is ignored.
        switch (sourceId) {
            case 1: {

                // A tap while no model is bound does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClick();
                }
                break;
            }
            case 2: {

                // Same null check as cancel: the change tap reaches onChangeClick only while a
                // model is bound.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onChangeClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.adminPermissionItemVM
        flag 1 (0x2L): viewModel.editorPermissionItemVM
        flag 2 (0x4L): viewModel.memberPermissionItemVM
        flag 3 (0x8L): viewModel.followerPermissionItemVM
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): imageUrl
        flag 6 (0x40L): null
    flag mapping end*/
}
