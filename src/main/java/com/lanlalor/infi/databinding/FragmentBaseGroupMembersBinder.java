/*
 * Keeps the group members title in step with a view model by passing the model's text resource id
 * and format arguments to BindingUtils.setText. setViewModel registers the model as observed field
 * 0, so the model's change notices come back through onFieldChange and become dirty bits.
 * requestRebind then leads to executeBindings, which reads the model and rewrites the title. The
 * list and the progress bar are only exposed as fields for callers to drive. Every read and write
 * of mDirtyFlags happens under the instance lock.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds fragment_base_group_members: the counted title, the members list and the loading bar.
 */
public class FragmentBaseGroupMembersBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list and the progress bar are looked up by id, in slots 2 and 3; the title is
        // located by its layout tag and takes slot 1.
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCount;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBaseGroupMembersBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setViewModel fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tvCount = (android.widget.TextView) bindings[1];
        // Clears the tag that located the title, as was done for the root.
        this.tvCount.setTag(null);
        setRootTag(root);
        // Schedules a full pass. If no model has been set by the time it runs, setText receives
        // resource 0 and null arguments.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; assigning it also drops any bits that were pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable accepted. Any other id returns false and changes nothing,
        // and a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM ViewModel) {
        // Moves the change listener from the previous model to this one before the field is
        // stored; a null model only drops the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the model itself as replaced, and the OR keeps any bits that are already
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM ViewModel, int fieldId) {
        // A notice for the whole model is treated the same as a newly set model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.countArgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field id returns false, so no pass is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a notice that arrives during this pass
        // schedules another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.group.members.vm.GroupSocialItemsVM viewModel = mViewModel;
        // These defaults are what setText receives when there is no model.
        int viewModelCountResId = 0;
        java.lang.Object[] viewModelCountArgs = null;

        // The mask 0x7 covers all three bits, so any one of them rereads both values. For example,
        // a countArgs notice sets 0x2; 0x2 & 0x7 is 2, so the resource id is read again as well.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCountResId()
                    viewModelCountResId = viewModel.getCountResId();
                }
        }
        // Same mask, so the arguments are always read together with the resource id, and the title
        // is set from both.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCountArgs()
                    viewModelCountArgs = viewModel.getCountArgs();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.tvCount, viewModelCountResId, (java.lang.String) null, viewModelCountArgs, (int[]) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.countArgs
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static FragmentBaseGroupMembersBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseGroupMembersBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root serves only as the parent; when attachToRoot is false, the new view is not added to
        // it.
        return DataBindingUtil.<FragmentBaseGroupMembersBinder>inflate(inflater, R.layout.fragment_base_group_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBaseGroupMembersBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseGroupMembersBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_base_group_members, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBaseGroupMembersBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaseGroupMembersBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not this layout's root, including one with a null tag, with a
        // RuntimeException that shows the tag it found.
        if (!"layout/fragment_base_group_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaseGroupMembersBinder(bindingComponent, view);
    }
}
