/*
 * Binds a screen that holds a RecyclerView and an included tags bar, and passes a ManagerTagsVM
 * down to the tags bar's own binding. Setting the model, or a whole-object change to the model or
 * to the included bar, sets a bit in mDirtyFlags and asks for a rebind. executeBindings hands the
 * model to the bar when bit 0x1 or 0x8 is set, then always runs the bar's pending bindings in the
 * same pass. invalidateAll and hasPendingBindings also reach into the bar, so the two bindings act
 * as one unit.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;

public class ManagerMainFragmentBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The frame at index 1 holds the included tags layout, and that layout's binding object is
        // stored at index 2.
        sIncludes.setIncludes(1, new String[] {"manager_main_tags_item"},
                new int[] {2}, new int[] { R.layout.manager_main_tags_item});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by its id rather than by a binding tag, so index 3 is the one
        // view whose tag the constructor leaves alone.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final ManagerMainTagsItemBinding tagsBar;
    // variables
    @Nullable
    private ManagerTagsVM mTagsViewModel;
    @Nullable
    private String mImageUrl;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the tags model and slot 1 the included bar binding, which matches the count
        // of 2 passed to the constructor.
        switch (localFieldId) {
            case 0:
                return onChangeTagsViewModel((ManagerTagsVM) object, fieldId);
            case 1:
                return onChangeTagsBar((ManagerMainTagsItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTagsViewModel(ManagerTagsVM TagsViewModel, int fieldId) {
        // Only a whole-object change (field _all) marks the model dirty; notifications for single
        // properties are ignored here.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change in the bar sets 0x2 and triggers a rebind of this binding, and the
     * bar's own bindings then run through executeBindingsOn.
     */
    private boolean onChangeTagsBar(ManagerMainTagsItemBinding TagsBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the model in slot 0, replacing any earlier one, and sets 0x1 so that the bar
     * receives it on the next pass.
     */
    public void setTagsViewModel(@Nullable ManagerTagsVM TagsViewModel) {
        updateRegistration(0, TagsViewModel);
        this.mTagsViewModel = TagsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tagsViewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerTagsVM getTagsViewModel() {
        return mTagsViewModel;
    }

    public void setImageUrl(@Nullable String affImageUrl) {
        this.mImageUrl = affImageUrl;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so changes reported during the pass wait
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManagerTagsVM tagsViewModel = mTagsViewModel;

        // For example, after setTagsViewModel the flags are 0x1. Since 0x1 & 0x9 is nonzero, the
        // bar is given the model, and executeBindingsOn then runs the bar's bindings right away.
        if ((dirtyFlags & 0x9) != 0) {
            this.tagsBar.setViewModel(tagsViewModel);
        }
        // Runs on every pass, so pending changes inside the bar are applied even when none of this
        // binding's own bits is set.
        executeBindingsOn(tagsBar);
    }

    private long mDirtyFlags = -1;

    /**
     * Also returns true when only the included bar has work waiting, since its bindings run as
     * part of this one.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tagsBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * setContainedBinding attaches the bar to this binding before invalidateAll marks both for a
     * full bind.
     */
    public ManagerMainFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.tagsBar = (ManagerMainTagsItemBinding) bindings[2];
        setContainedBinding(this.tagsBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit. The 0x9 mask in executeBindings includes it, so
            // the bar is given the current model on a full rebind.
            mDirtyFlags = 0x8L;
        }
        tagsBar.invalidateAll();
        requestRebind();
    }

    /**
     * Accepts BR.tagsViewModel and BR.imageUrl, and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.tagsViewModel == variableId) {
            setTagsViewModel((ManagerTagsVM) variable);
        }
        else if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static ManagerMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ManagerMainFragmentBinder>inflate(inflater, R.layout.manager_main_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerMainFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_main_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerMainFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/manager_main_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainFragmentBinder(bindingComponent, view);
    }
}
