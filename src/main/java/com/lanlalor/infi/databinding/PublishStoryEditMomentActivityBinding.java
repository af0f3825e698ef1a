/*
 * Connects the publish_story_edit_moment_activity layout to an EditStoryMomentViewVM. The static
 * inflate and bind methods check the root view's tag and build the binding, which keeps the root
 * coordinator, the toolbar and the recycler view. setViewModel and property notifications routed
 * through onFieldChange set bits in mDirtyFlags. Each requested rebind then runs executeBindings,
 * which snapshots and clears those bits and refreshes only the toolbar state they cover. A toolbar
 * navigation click is forwarded through a click callback to the view model. mDirtyFlags is read
 * and written under the binding's own lock, so bits set during a pass are not lost.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;

public class PublishStoryEditMomentActivityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the recycler view needs an id lookup; its slot 2 matches the cast in the
        // constructor.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    @NonNull
    public final android.support.design.widget.CoordinatorLayout root;

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    // variables
    @Nullable
    private EditStoryMomentViewVM mViewModel;
    /**
     * Every bit starts set, so the binding counts as dirty until the constructor's invalidateAll
     * narrows it to the initial-binding bit.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback141;

    public PublishStoryEditMomentActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree into 3 slots: 0 is the root, 1 the toolbar and 2 the
        // recycler view, which the casts below depend on.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tags the layout placed on these views; setRootTag below then records
        // this binding on the root.
        this.root.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);

        setRootTag(root);
        // listeners
        mCallback141 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, so the navigation listener and title are applied even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the initial-binding bit alone; both the 0x7 and 0x4 masks in executeBindings
            // match it, so every view is set.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the id this binding notifies under when the view model changes. Any other id
        // returns false, telling the caller the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((EditStoryMomentViewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EditStoryMomentViewVM viewModel) {
        // Observes the new model in slot 0, so its property notifications come back through
        // onFieldChange as localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EditStoryMomentViewVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, made by setViewModel.
                return onChangeViewModel((EditStoryMomentViewVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(EditStoryMomentViewVM viewModel, int fieldId) {
        // BR._all means any property may have changed, so the whole-model bit is set. A titleResId
        // change sets 0x2. Returning true asks for a rebind, while other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.titleResId) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDatabindingIntegerViewModelTitleResId = 0;
        EditStoryMomentViewVM viewModel = mViewModel;
        // 0x7 covers the model, titleResId and initial bits; with a null model the title id stays
        // 0.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleResId
                    androidxDatabindingViewDatabindingIntegerViewModelTitleResId = viewModel.getTitleResId();
                }
        }
        // The navigation listener never changes, so it is attached only on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.toolbar.setNavigationOnClickListener(mCallback141);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the title resource id and leaves the other arguments null. For example, after
            // only a titleResId notification the flags are 0x2. That matches 0x7, so the title is
            // reapplied, but not 0x4, so the listener is left alone.
            com.lanlalor.infi.base.binding.BindingUtils.setToolbarTitle(this.toolbar, androidxDatabindingViewDatabindingIntegerViewModelTitleResId, (String) null, (java.lang.Object[]) null, (int[]) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        final EditStoryMomentViewVM viewModel = mViewModel;
        // Reading mViewModel once into a local keeps the null check and the call on the same
        // object even if setViewModel runs in between. A click with no model does nothing.
        final boolean viewModelJavaLangObjectNull = viewModel != null;

        if (viewModelJavaLangObjectNull) {

            viewModel.onNavigationClick();
        }
    }

    @NonNull
    public static PublishStoryEditMomentActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PublishStoryEditMomentActivityBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.publish_story_edit_moment_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.publish_story_edit_moment_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout; a null tag also fails and
        // throws.
        if (!"layout/publish_story_edit_moment_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditMomentActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.titleResId
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
