/*
 * Keeps a chat list section header in step with a ChatListSectionVM. It uses the same scheme as
 * the group row: setViewModel observes the model in slot 0, onFieldChange sets one bit for each
 * property, and executeBindings applies only the dirty values. The values it applies are the
 * header's visibility, the divider's visibility and a name string resource. All three views are
 * private, so callers change the header only through the model.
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
 * Binds chat_list_section_header: the divider and name of a chat list section, hidden with the
 * section.
 */
public class ChatListSectionHeaderBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because all three views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private com.lanlalor.infi.chat.ui.lists.ChatListSectionVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The three tagged views go into slots 0 to 2, and each binding tag is cleared after its view
     * is taken.
     */
    public ChatListSectionHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, used by the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Resets the all-ones start value to 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x10. It is part of every read mask, so the next pass
                // rereads all three values.
                mDirtyFlags = 0x10L;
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
        // Any id other than viewModel returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.chat.ui.lists.ChatListSectionVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.chat.ui.lists.ChatListSectionVM ViewModel) {
        // Points slot 0 at the new model so that its property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.chat.ui.lists.ChatListSectionVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.chat.ui.lists.ChatListSectionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.chat.ui.lists.ChatListSectionVM ViewModel, int fieldId) {
        // _all sets 0x1, which covers all three reads. Each known property returns true so that a
        // rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rootVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dividerVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.sectionNameResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so changes made during this pass wait
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.chat.ui.lists.ChatListSectionVM viewModel = mViewModel;
        // These stay 0 when the model is null. 0 is View.VISIBLE, so a null model leaves the
        // header and divider shown.
        int viewModelRootVisibility = 0;
        int viewModelDividerVisibility = 0;
        int viewModelSectionNameResId = 0;

        // 0x13 is model plus rootVisibility plus first pass. Example: a divider change sets 0x4,
        // and 0x4 & 0x13 is 0, so the root visibility is not touched.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRootVisibility()
                    viewModelRootVisibility = viewModel.getRootVisibility();
                }
        }
        // 0x15 is model plus dividerVisibility plus first pass.
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDividerVisibility()
                    viewModelDividerVisibility = viewModel.getDividerVisibility();
                }
        }
        // 0x19 is model plus sectionNameResId plus first pass.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSectionNameResId()
                    viewModelSectionNameResId = viewModel.getSectionNameResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            this.mboundView0.setVisibility(viewModelRootVisibility);
        }
        // A rootVisibility-only change (0x2) skips this, because 0x2 & 0x15 is 0.
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            this.mboundView1.setVisibility(viewModelDividerVisibility);
        }
        // Only the resource id changes between passes; the other arguments are fixed nulls.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView2, viewModelSectionNameResId, (java.lang.String) null, (java.lang.Object[]) null, (int[]) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.rootVisibility
        flag 2 (0x4L): viewModel.dividerVisibility
        flag 3 (0x8L): viewModel.sectionNameResId
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static ChatListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatListSectionHeaderBinding>inflate(inflater, R.layout.chat_list_section_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not applied.
        return bind(inflater.inflate(R.layout.chat_list_section_header, null, false), bindingComponent);
    }
    @NonNull
    public static ChatListSectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListSectionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so binding the same view a second time throws
        // here.
        if (!"layout/chat_list_section_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatListSectionHeaderBinding(bindingComponent, view);
    }
}
