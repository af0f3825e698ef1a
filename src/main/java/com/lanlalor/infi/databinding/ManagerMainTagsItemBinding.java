/*
 * Keeps a tags bar in step with a ManagerTagsVM. setViewModel and field notifications set bits in
 * a shared dirty mask, and executeBindings reads the model's tags and tag-click callback and hands
 * both to the bar. The tags list is pushed again on every pass. The callback is re-read only when
 * the model is replaced, fully changed or the binding is invalidated. The mask is set under a lock
 * on the binding and cleared at the start of each pass, and the static inflate and bind methods
 * create instances from the tags item layout.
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
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;

/**
 * Binds a ManagerTagsVM to a single TimelineTagsBarView, which is also the root. Dirty bits: 0x1
 * is the view model replaced or fully changed, 0x2 is field tags, and 0x4 is a full invalidation.
 */
public class ManagerMainTagsItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private ManagerTagsVM mViewModel;

    @NonNull
    public final TimelineTagsBarView tagsBar;

    public ManagerMainTagsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, local field 0, for the view model.
        super(bindingComponent, root, 1);
        // The layout has one tagged view, the root, which is the tags bar itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tagsBar = (TimelineTagsBarView) bindings[0];
        this.tagsBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 falls inside both masks that executeBindings tests, so a full pass sets both
                // the tags and the callback.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after any invalidation, model replacement or accepted field change, until the
            // next pass clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel is the only variable id accepted. Any other id returns false and leaves the
            // binding unchanged.
            case BR.viewModel :
                setViewModel((ManagerTagsVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerTagsVM viewModel) {
        // Observes the new model in slot 0, so its tags notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 re-reads both the tags and the callback. A null model passes null for both
            // to the bar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ManagerTagsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ManagerTagsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ManagerTagsVM viewModel, int fieldId) {
        // Field id _all means the whole model changed and sets the same bit as a replacement. Unknown
        // ids return false and request no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tags) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the mask under one lock, so a change made during the pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter.TagsCallback viewModelCallback = null;
        java.util.List<com.lanlalor.infi.timeline.agv.model.InfiTag> viewModelTags = null;
        com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



            // 0x5 is 0x1|0x4. A tags change alone sets 0x2, and 0x2&0x5=0, so the callback is not
            // re-read. A new callback on the same model reaches the bar only through an _all
            // change, a model replacement or an invalidation.
            if (((dirtyFlags & 0x5L) != 0)) {

                    // read viewModel.callback
                    if (viewModel != null) {
                        viewModelCallback = viewModel.getCallback();
                    }
            }
                // read viewModel.tags
                if (viewModel != null) {
                    viewModelTags = viewModel.getTags();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Null tags, from a missing model or a null list, are passed on as is.
            this.tagsBar.setInfiTags(viewModelTags);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.tagsBar.setTagClickListener(viewModelCallback);
        }
    }
    @NonNull
    public static ManagerMainTagsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainTagsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerMainTagsItemBinding)DataBindingUtil.<ManagerMainTagsItemBinding>inflate(inflater, R.layout.manager_main_tags_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerMainTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainTagsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_main_tags_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerMainTagsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainTagsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/manager_main_tags_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainTagsItemBinding(bindingComponent, view);
    }
}
