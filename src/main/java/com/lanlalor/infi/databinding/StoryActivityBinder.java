/*
 * Binds the story screen layout, together with its included timeline_story_content binding, to a
 * StoryViewModel and an EmptyPageVM. Setting either variable, or changing an observed property of
 * the story model, sets a bit in mDirtyFlags and requests a rebind. executeBindings then reads
 * only the properties those bits require and writes the collapsing toolbar title, both cover
 * images, the share button visibility and the subtitle. It then forwards both models to the
 * included binding and finally runs that binding's own pass. The bits are 0x1 story model, 0x2
 * included binding, 0x4 empty page model, 0x8 title, 0x10 coverImage, 0x20 shareFabVisibility and
 * 0x40 full refresh.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.CollapsingToolbarImageView;
import com.lanlalor.infi.base.ui.components.MaskImageView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.story.StoryViewModel;

public class StoryActivityBinder extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots in all. Slot 1, the coordinator layout, holds an include of
        // timeline_story_content whose binding goes to slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"timeline_story_content"},
            new int[] {7},
            new int[] {R.layout.timeline_story_content});
        // These views are found by id alone, in slots 8 to 10. They carry no expressions, so their
        // tags are left untouched and nothing is written to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.arcmenu_fragment, 10);
    }
    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout arcmenuFragment;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final MaskImageView coverImageView;
    @NonNull
    public final FloatingActionButton fabShare;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    public final TimelineStoryContentBinding timelineStoryContent;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarImageView toolbarCover;
    // variables
    @Nullable
    private StoryViewModel mStoryViewModel;
    @Nullable
    private EmptyPageVM mEmptyPageVm;

    /**
     * Guarded by this. invalidateAll replaces the initial all-ones value with 0x40 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public StoryActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three observable slots: 0 for the story model, 1 for the included binding and
        // 2 for the empty page model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[8];
        this.arcmenuFragment = (FrameLayout) bindings[10];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.collapsingToolbarLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.coverImageView = (MaskImageView) bindings[3];
        this.coverImageView.setTag(null);
        this.fabShare = (FloatingActionButton) bindings[6];
        this.fabShare.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.timelineStoryContent = (TimelineStoryContentBinding) bindings[7];
        // Registers the included binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.timelineStoryContent);
        this.toolbar = (Toolbar) bindings[9];
        this.toolbarCover = (CollapsingToolbarImageView) bindings[4];
        this.toolbarCover.setTag(null);
        setRootTag(root);
        // A full refresh, so the first pass writes every view and also sets the toolbar cover's
        // final size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Also invalidates the included binding, since its pass runs at the end of this one's
        // executeBindings.
        timelineStoryContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, because that binding is executed
        // from here.
        if (timelineStoryContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.storyViewModel == variableId) {
                setStoryViewModel((StoryViewModel) variable);
            }
            else if (BR.emptyPageVm == variableId) {
                setEmptyPageVm((EmptyPageVM) variable);
            }
            else {
                // Any id other than the two variables is refused with false.
                variableSet = false;
            }
            return variableSet;
    }

    public void setStoryViewModel(@Nullable StoryViewModel StoryViewModel) {
        // Slot 0. From now on, property changes on the new story model arrive in
        // onChangeStoryViewModel.
        updateRegistration(0, StoryViewModel);
        this.mStoryViewModel = StoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storyViewModel);
        super.requestRebind();
    }

    @Nullable
    public StoryViewModel getStoryViewModel() {
        return mStoryViewModel;
    }

    public void setEmptyPageVm(@Nullable EmptyPageVM EmptyPageVm) {
        // Slot 2. Bit 0x4 only reaches the forwarding to the included binding, since no view in
        // this binding reads the empty page model.
        updateRegistration(2, EmptyPageVm);
        this.mEmptyPageVm = EmptyPageVm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.emptyPageVm);
        super.requestRebind();
    }

    @Nullable
    public EmptyPageVM getEmptyPageVm() {
        return mEmptyPageVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStoryViewModel((StoryViewModel) object, fieldId);
            case 1 :
                return onChangeTimelineStoryContent((TimelineStoryContentBinding) object, fieldId);
            case 2 :
                return onChangeEmptyPageVm((EmptyPageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStoryViewModel(StoryViewModel StoryViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Example: a title change sets only 0x8. 0x8 & 0x49 is nonzero, so the title is read and
        // set on the collapsing toolbar. 0x8 & 0x51 and 0x8 & 0x61 are zero, so the images are not
        // reloaded and the share button is left alone.
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.coverImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.shareFabVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1. Bit 0x2 is set here, but no mask in executeBindings tests it; the included binding's
     * own pass at the end handles its views.
     */
    private boolean onChangeTimelineStoryContent(TimelineStoryContentBinding TimelineStoryContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object changes of the empty page model are observed, so every change forwards the
     * same object again.
     */
    private boolean onChangeEmptyPageVm(EmptyPageVM EmptyPageVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during the pass
            // set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int storyViewModelMomentsCountTextResId = 0;
        Object[] storyViewModelMomentsCount = null;
        int storyViewModelShareFabVisibility = 0;
        String storyViewModelTitle = null;
        Object storyViewModelCoverImage = null;
        StoryViewModel storyViewModel = mStoryViewModel;
        EmptyPageVM emptyPageVm = mEmptyPageVm;

        // 0x79 is every bit that leads to a story model read. Flags holding only 0x2 or 0x4 skip
        // all reads.
        if ((dirtyFlags & 0x79L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.shareFabVisibility
                        storyViewModelShareFabVisibility = storyViewModel.getShareFabVisibility();
                    }
            }
            // momentsCount and its text resource id have no bits of their own. They are reread
            // only for a new story model, a _all change or a full refresh, which is what 0x41
            // covers.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.momentsCount
                        storyViewModelMomentsCount = storyViewModel.getMomentsCount();
                        // read storyViewModel.momentsCountTextResId
                        storyViewModelMomentsCountTextResId = storyViewModel.getMomentsCountTextResId();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.title
                        storyViewModelTitle = storyViewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (storyViewModel != null) {
                        // read storyViewModel.coverImage
                        storyViewModelCoverImage = storyViewModel.getCoverImage();
                    }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.collapsingToolbarLayout.setTitle(storyViewModelTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Both covers load the same coverImage. The main cover gets teal color drawables in
            // two places and the toolbar cover a black_32_opaque one; the remaining arguments are
            // fixed.
            BindingUtils.loadImage(this.coverImageView, storyViewModelCoverImage, Converters.convertColorToDrawable(getColorFromResource(coverImageView, R.color.teal)), 0, Converters.convertColorToDrawable(getColorFromResource(coverImageView, R.color.teal)), 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
            BindingUtils.loadImage(this.toolbarCover, storyViewModelCoverImage, Converters.convertColorToDrawable(getColorFromResource(toolbarCover, R.color.black_32_opaque)), 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.fabShare.setVisibility(storyViewModelShareFabVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            BindingUtils.setText(this.subtitle, storyViewModelMomentsCountTextResId, (String) null, storyViewModelMomentsCount, (int[]) null);
                // The included binding receives the story model under the same 0x41 condition,
                // that is, only when the model object itself may have changed.
                this.timelineStoryContent.setStoryViewModel(storyViewModel);
        }
        if ((dirtyFlags & 0x44L) != 0) {

                this.timelineStoryContent.setEmptyPageVm(emptyPageVm);
        }
        // 0x40 is set only by invalidateAll, so this runs on the first pass and after each full
        // refresh.
        if ((dirtyFlags & 0x40L) != 0) {

                this.toolbarCover.setForceFinalSize(true);
        }
        // Runs the included binding's pending pass after its variables were set above, so it sees
        // the new models within this same pass.
        executeBindingsOn(timelineStoryContent);
    }
    @NonNull
    public static StoryActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<StoryActivityBinder>inflate(inflater, R.layout.timeline_story_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StoryActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_story_activity, null, false), bindingComponent);
    }
    @NonNull
    public static StoryActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout tag by throwing, before any field is mapped.
        if (!"layout/timeline_story_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoryActivityBinder(bindingComponent, view);
    }
}
