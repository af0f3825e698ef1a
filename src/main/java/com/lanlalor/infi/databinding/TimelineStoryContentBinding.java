/*
 * Binds the timeline_story_content layout, which holds a root FrameLayout, a LinearLayout, a
 * floating tags bar, a recycler view, a bottom toolbar and two included layouts with their own
 * bindings. It takes two variables: a StoryViewModel that it forwards to the suggested-story
 * dialog binding, and an EmptyPageVM that it forwards to the empty-page binding. Setters and
 * change callbacks only set dirty bits. executeBindings then pushes the values into the child
 * bindings and runs those children's own bindings in the same pass. invalidateAll and
 * hasPendingBindings also reach into both children, so a rebind of this layout covers its
 * includes.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.story.StoryViewModel;

public class TimelineStoryContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven views in all. The include at index 0 (the root FrameLayout) puts empty_page at
        // bindings slot 3, and the include at index 1 (the LinearLayout) puts
        // suggested_story_bottom_dialog at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"empty_page"}, new int[]{3}, new int[]{R.layout.empty_page});
        sIncludes.setIncludes(1, new String[]{"suggested_story_bottom_dialog"}, new int[]{4},
                new int[]{R.layout.suggested_story_bottom_dialog});
        // The recycler view and bottom toolbar are found by id at slots 5 and 6. Slots 0 to 2 are
        // found by tag, which is why the constructor clears those three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.bottom_toolbar, 6);
    }

    @NonNull
    public final TimelineMultiSelectToolbar bottomToolbar;
    @Nullable
    public final EmptyPageBinder emptyPage;
    @NonNull
    public final TimelineTagsBarView floatingTags;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final SuggestedStoryBottomDialogBinding suggestedStoryBottomDialog;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final LinearLayout linearLayout;
    @Nullable
    private StoryViewModel mStoryViewModel;
    @Nullable
    private EmptyPageVM mEmptyPageVm;
    /**
     * Bit 0x1 is the empty-page binding, 0x2 the story view model, 0x4 the empty-page view model,
     * 0x8 the dialog binding and 0x10 a full invalidate. It starts at -1 until the constructor's
     * invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public TimelineStoryContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots: 0 is the empty-page binding, 1 the story view model, 2 the
        // empty-page view model and 3 the dialog binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomToolbar = (TimelineMultiSelectToolbar) bindings[6];
        this.emptyPage = (EmptyPageBinder) bindings[3];
        // Registering the child as contained links it to this binding, so its rebinds run through
        // this binding's executeBindings via executeBindingsOn.
        setContainedBinding(this.emptyPage);
        this.floatingTags = (TimelineTagsBarView) bindings[2];
        this.floatingTags.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.suggestedStoryBottomDialog = (SuggestedStoryBottomDialogBinding) bindings[4];
        setContainedBinding(this.suggestedStoryBottomDialog);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static TimelineStoryContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TimelineStoryContentBinding>inflate(inflater,
                R.layout.timeline_story_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineStoryContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_story_content, null, false), bindingComponent);
    }

    @NonNull
    public static TimelineStoryContentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryContentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/timeline_story_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryContentBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is included in all three masks tested in executeBindings (0x14, 0x10 and 0x12),
            // so a full invalidate reapplies every step. Both children are invalidated as well, so
            // their whole layouts rebind too.
            mDirtyFlags = 0x10L;
        }
        this.emptyPage.invalidateAll();
        this.suggestedStoryBottomDialog.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because the children are only
        // executed from this binding's executeBindings.
        if (emptyPage.hasPendingBindings()) {
            return true;
        }
        if (suggestedStoryBottomDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // storyViewModel sets the story view model and emptyPageVm sets the empty-page view model. Other ids
        // return false.
        if (BR.storyViewModel == variableId) {
            setStoryViewModel((StoryViewModel) variable);
        } else if (BR.emptyPageVm == variableId) {
            setEmptyPageVm((EmptyPageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStoryViewModel(@Nullable StoryViewModel StoryViewModel) {
        // The story view model goes into slot 1, so its _all notifications arrive in
        // onChangeStoryViewModel and set bit 0x2, the same bit this setter sets.
        updateRegistration(1, StoryViewModel);
        this.mStoryViewModel = StoryViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.storyViewModel);
        super.requestRebind();
    }

    @Nullable
    public StoryViewModel getStoryViewModel() {
        return mStoryViewModel;
    }

    public void setEmptyPageVm(@Nullable EmptyPageVM EmptyPageVm) {
        // The empty-page view model goes into slot 2, so its _all notifications set bit 0x4
        // through onChangeEmptyPageVm.
        updateRegistration(2, EmptyPageVm);
        this.mEmptyPageVm = EmptyPageVm;
        synchronized (this) {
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
        // Each slot number maps to one handler, and each handler sets only its own dirty bit. An
        // unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyPage((EmptyPageBinder) object, fieldId);
            case 1:
                return onChangeStoryViewModel((StoryViewModel) object, fieldId);
            case 2:
                return onChangeEmptyPageVm((EmptyPageVM) object, fieldId);
            case 3:
                return onChangeSuggestedStoryBottomDialog((SuggestedStoryBottomDialogBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyPage(EmptyPageBinder EmptyPage, int fieldId) {
        // Only field id _all sets the bit. Other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStoryViewModel(StoryViewModel StoryViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyPageVm(EmptyPageVM EmptyPageVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSuggestedStoryBottomDialog(SuggestedStoryBottomDialogBinding SuggestedStoryBottomDialog, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a setter called during this pass
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoryViewModel storyViewModel = mStoryViewModel;
        EmptyPageVM emptyPageVm = mEmptyPageVm;
        // 0x14 is the empty-page view model bit plus full invalidate. For example, after only
        // setEmptyPageVm the dirtyFlags are 0x4: 0x4 & 0x14 is nonzero, so the empty page gets the
        // new model, while 0x4 & 0x12 and 0x4 & 0x10 are zero, so the dialog and the tags bar are
        // left alone.
        if ((dirtyFlags & 0x14L) != 0) {
            this.emptyPage.setViewModel(emptyPageVm);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This runs only on a full invalidate and depends on no variable, so it is applied
            // once per invalidateAll.
            this.floatingTags.setAnimateOnNewTags(false);
        }
        // 0x12 is the story view model bit plus full invalidate. A null story view model is passed
        // through as null.
        if ((dirtyFlags & 0x12L) != 0) {
            this.suggestedStoryBottomDialog.setStoryViewModel(storyViewModel);
        }
        // The children run after their new view models were pushed above, so they bind those
        // models in this same pass rather than waiting for another frame.
        executeBindingsOn(emptyPage);
        executeBindingsOn(suggestedStoryBottomDialog);
    }
}
