/*
 * Connects the edit-story activity layout to an EditStoryMomentViewVM. The layout has a top
 * toolbar, a recycler view, and a bottom container that holds an included toolbar layout with its
 * own binding. Observable changes from three slots (the view model, its publishStoryToolbarVM and
 * the included binding) set bits in mDirtyFlags and request a rebind. executeBindings later copies
 * and clears those bits and updates only the views they cover. Toolbar navigation and menu clicks
 * come back through two callback objects into the _internalCallback methods, which forward them to
 * the current view model. Instances come from the static inflate and bind methods, which require
 * the layout's tag on the root view.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.R;

public class PublishStoryEditStoryActivityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnMenuItemClickListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five bound views in all, and setIncludes marks the view at index 2 (the bottom
        // container) as holding the included toolbar layout, whose binding is stored at index 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"publish_story_publish_story_toolbar"},
            new int[] {3},
            new int[] {R.layout.publish_story_publish_story_toolbar});
        // The recycler view has an id but no expressions, so it is only mapped to index 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.PublishStoryPublishStoryToolbarBinding bottomSaveToolbar;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.TopElevationContainer bottomToolbarContainer;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout root;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM mViewModel;
    /**
     * The dirty bits are 0x1 for the nested toolbar view model, 0x2 for the included binding, 0x4
     * when the view model is replaced or fully changed, 0x8 for titleResId and 0x10 for a full
     * refresh. The field starts as all ones until the constructor's invalidateAll narrows it to
     * 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.support.v7.widget.Toolbar.OnMenuItemClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public PublishStoryEditStoryActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots used by updateRegistration and onFieldChange:
        // slot 0 is the nested toolbar VM, slot 1 the included binding and slot 2 the view model.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bottomSaveToolbar = (com.lanlalor.infi.databinding.PublishStoryPublishStoryToolbarBinding) bindings[3];
        // Makes the included binding a child of this one, so its changes report here through slot
        // 1.
        setContainedBinding(this.bottomSaveToolbar);
        this.bottomToolbarContainer = (com.lanlalor.infi.base.ui.components.TopElevationContainer) bindings[2];
        this.bottomToolbarContainer.setTag("placeHolder");
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new android.databinding.generated.callback.OnMenuItemClickListener(this, 2);
        // Both callbacks are created once and attached to the toolbar only on a full refresh (bit
        // 0x10); the handlers never check their ids 2 and 1.
        mCallback41 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with every binding marked dirty.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 lies inside every mask tested in executeBindings,
                // so any other pending bit is covered anyway.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar binding is invalidated too, so its views are fully refreshed on the
        // same pass.
        bottomSaveToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (bottomSaveToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the variable id the layout uses; any other id is reported as not
        // set.
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM ViewModel) {
        // Moves observation in slot 2 from the previous model to this one, so later field changes
        // reach onChangeViewModel; a null model simply stops observing.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in masks 0x15 and 0x1c, so the next pass rereads both the nested
            // toolbar VM and the title but does not reattach listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those given to updateRegistration and setContainedBinding; a true
        // result means a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPublishStoryToolbarVM((com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryPublishToolbarVM) object, fieldId);
            case 1 :
                return onChangeBottomSaveToolbar((com.lanlalor.infi.databinding.PublishStoryPublishStoryToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPublishStoryToolbarVM(com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryPublishToolbarVM ViewModelPublishStoryToolbarVM, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomSaveToolbar(com.lanlalor.infi.databinding.PublishStoryPublishStoryToolbarBinding BottomSaveToolbar, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM ViewModel, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.titleResId) {
            // A titleResId change sets only 0x8, which only mask 0x1c covers, so just the toolbar
            // title is reapplied.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.publishStoryToolbarVM) {
            // A replaced publishStoryToolbarVM reuses bit 0x1, the same bit its own _all change
            // sets, so both cases reread it and move registration 0 onto it.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelTitleResId = 0;
        com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM viewModel = mViewModel;
        com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryPublishToolbarVM viewModelPublishStoryToolbarVM = null;
        // The model is read before the flags are taken; the flags are then copied and cleared
        // under the lock, so changes made during this pass set bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1d joins every bit that needs a read from the model (0x1, 0x4, 0x8, 0x10). For
        // example, after setViewModel only 0x4 is set; 0x4 & 0x1d is nonzero, and both inner
        // checks pass as well.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                // With no model the nested VM stays null, so registration 0 is dropped and the
                // included toolbar receives a null view model.
                if (viewModel != null) {
                    // read viewModel.publishStoryToolbarVM
                    viewModelPublishStoryToolbarVM = viewModel.getPublishStoryToolbarVM();
                }
                    // read viewModel.publishStoryToolbarVM != null ? viewModel.publishStoryToolbarVM._all : null
                    updateRegistration(0, viewModelPublishStoryToolbarVM);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                // With no model, viewModelTitleResId stays 0, and that 0 is passed on to
                // setToolbarTitle.
                if (viewModel != null) {
                    // read viewModel.titleResId
                    viewModelTitleResId = viewModel.getTitleResId();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.bottomSaveToolbar.setViewModel(viewModelPublishStoryToolbarVM);
        }
        // Listeners are attached only on a full refresh; they read mViewModel at click time, so
        // swapping the model does not need them reattached.
        if ((dirtyFlags & 0x10L) != 0) {

            this.toolbar.setNavigationOnClickListener(mCallback41);
            this.toolbar.setOnMenuItemClickListener(mCallback42);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setToolbarTitle(this.toolbar, viewModelTitleResId, (java.lang.String)null, (Object[])null, (int[])null);
        }
        // Runs the included binding's pending updates on every pass, whatever bits were set here.
        executeBindingsOn(bottomSaveToolbar);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM viewModel = mViewModel;
        // viewModel.onMenuClick(callbackArg_0)
        boolean viewModelOnMenuClickCallbackArg0 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no model, the menu click returns false and so is reported as not handled; sourceId
        // is not consulted because only one menu listener exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModelOnMenuClickCallbackArg0 = viewModel.onMenuClick(callbackArg_0);
        }
        return viewModelOnMenuClickCallbackArg0;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model, the navigation click is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onNavigationClick();
        }
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PublishStoryEditStoryActivityBinding>inflate(inflater, R.layout.publish_story_edit_story_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.publish_story_edit_story_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/publish_story_edit_story_activity_0; a
        // view from any other layout fails here with a RuntimeException instead of a cast error
        // later.
        if (!"layout/publish_story_edit_story_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditStoryActivityBinding(bindingComponent, view);
    }
}
