/*
 * Pushes the TimelineStoryCommentsInfisVM properties into the toolbar, list and progress bar of
 * timeline_story_comments_infis_activity. setViewModel observes the view model in slot 0, and
 * onChangeViewModel sets a separate dirty bit for each of five properties. executeBindings reads
 * each property whose own bit, bit 0 (new view model) or bit 6 (full invalidation) is marked, then
 * hands it to its view. The logo goes through BindingUtils.loadToolbarLogo, the title resource and
 * count go together through BindingUtils.setToolbarTitle, the adapter goes to the RecyclerView and
 * the visibility to the ProgressBar. Instances come from inflate or bind, which checks the root
 * tag.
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
 * Binds timeline_story_comments_infis_activity: the toolbar with the story image and the counted
 * title, the list of comments and infis, and the loading bar.
 */
public class TimelineStoryCommentsInfisActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id alone, so all four views come
        // from tags at indices 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineStoryCommentsInfisActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, the one setViewModel fills at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 6, which every mask in executeBindings includes, so all four
        // views are set on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM ViewModel) {
        // Moves the slot 0 listener to the new view model. Bit 0 is in every mask, so the logo,
        // title, adapter and progress bar are all refreshed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM ViewModel, int fieldId) {
        // BR._all counts as a new view model, and each of the five properties gets its own bit
        // from 1 to 5. An unrecognised property id returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.titleResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.adapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.loadingVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and zeroed under the lock, so changes arriving during the
            // pass are kept for the next one.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM viewModel = mViewModel;
        // These defaults are what the views get when viewModel is null: a null image, title
        // resource 0, a null count, a null adapter and visibility 0. Visibility 0 is View.VISIBLE,
        // so without a view model the progress bar is shown.
        java.lang.Object viewModelImageUrl = null;
        int viewModelTitleResId = 0;
        java.lang.Object[] viewModelCount = null;
        android.support.v7.widget.RecyclerView.Adapter viewModelAdapter = null;
        int viewModelLoadingVisibility = 0;

        // Mask 0x43 is bits 0, 1 and 6.
        if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        // Mask 0x4d is bits 0, 2, 3 and 6. The title resource and the count share this mask
        // because setToolbarTitle takes both. For example, a count change alone gives flags 0x8.
        // 0x8 & 0x4d is nonzero, so both values are read and the title is rebuilt. 0x43, 0x51 and
        // 0x61 each give 0, so the logo, adapter and progress bar are left as they are.
        if ((dirtyFlags & 0x4dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleResId()
                    viewModelTitleResId = viewModel.getTitleResId();
                }
        }
        if ((dirtyFlags & 0x4dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCount()
                    viewModelCount = viewModel.getCount();
                }
        }
        // Mask 0x51 is bits 0, 4 and 6.
        if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
        }
        // Mask 0x61 is bits 0, 5 and 6.
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoadingVisibility()
                    viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setToolbarTitle(this.toolbar, viewModelTitleResId, (java.lang.String) null, viewModelCount, (int[]) null);
        }
        // A new view model or an adapter change replaces the RecyclerView's adapter, with null
        // when there is no view model.
        if ((dirtyFlags & 0x51L) != 0) {
            // api target 1
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        // The value is passed to setVisibility unchanged, so the view model must supply one of the
        // View visibility constants.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1
            this.progressBar.setVisibility(viewModelLoadingVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.titleResId
        flag 3 (0x8L): viewModel.count
        flag 4 (0x10L): viewModel.adapter
        flag 5 (0x20L): viewModel.loadingVisibility
        flag 6 (0x40L): null
    flag mapping end*/

    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument form hands the layout id to
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineStoryCommentsInfisActivityBinding>inflate(inflater, R.layout.timeline_story_comments_infis_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.timeline_story_comments_infis_activity, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker raises a RuntimeException before any view
        // is cast.
        if (!"layout/timeline_story_comments_infis_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryCommentsInfisActivityBinding(bindingComponent, view);
    }
}
