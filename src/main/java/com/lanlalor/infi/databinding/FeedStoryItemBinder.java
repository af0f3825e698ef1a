/*
 * Wires three view models into a LinearLayout that holds two included bindings (a trigger row and
 * a description/details bar), a title TextView bound to the feed view model's title, and two
 * id-only views. Setters and observer callbacks set dirty bits. executeBindings reads the title
 * when the feed model or its title changed, sets it on the TextView, passes the models down to the
 * includes and then runs their bindings. invalidateAll and hasPendingBindings cover the two
 * included bindings as well. Observer slots 0-1 belong to the includes and slots 2-4 to the view
 * models.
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
 * Binds feed_story_item: the trigger row, the story title, the grid of moments, the description and
 * details bar and the share button. The view models are passed down to the included rows.
 */
public class FeedStoryItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six indices: 0 is the root, 1 the title view, 2 and 3 the includes, and 4 and 5 the
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"trigger_layout", "description_details_layout"},
            new int[] {2, 3},
            new int[] {R.layout.trigger_layout, R.layout.description_details_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agv, 4);
        sViewsWithIds.put(R.id.fab_share, 5);
    }
    // views
    @NonNull
    public final com.lanlalor.infi.feed.mvp.view.FeedAGVView agv;
    @Nullable
    public final com.lanlalor.infi.databinding.DescriptionDetailsBinder descriptionDetailsBar;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabShare;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView titleTv;
    @Nullable
    public final com.lanlalor.infi.databinding.TriggerLayoutBinder triggerContent;
    // variables
    @Nullable
    private com.lanlalor.infi.feed.mvp.model.FeedVM mFeedViewModel;
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.DetailsVM mDetailsVM;
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.DescriptionVM mDescriptionVM;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedStoryItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observer slots, 0-4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.agv = (com.lanlalor.infi.feed.mvp.view.FeedAGVView) bindings[4];
        this.descriptionDetailsBar = (com.lanlalor.infi.databinding.DescriptionDetailsBinder) bindings[3];
        // Each included binding becomes a child of this one, so a rebind request from it is
        // forwarded here and run from this binding's executeBindings.
        setContainedBinding(this.descriptionDetailsBar);
        this.fabShare = (android.support.design.widget.FloatingActionButton) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title view carries a binding tag, which is cleared after mapping; its text is set
        // only in executeBindings.
        this.titleTv = (android.widget.TextView) bindings[1];
        this.titleTv.setTag(null);
        this.triggerContent = (com.lanlalor.infi.databinding.TriggerLayoutBinder) bindings[2];
        setContainedBinding(this.triggerContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit and is part of every mask in executeBindings, so the
                // first pass sets the title and both includes.
                mDirtyFlags = 0x40L;
        }
        triggerContent.invalidateAll();
        descriptionDetailsBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (triggerContent.hasPendingBindings()) {
            return true;
        }
        // Pending work in either included binding counts as pending for this item.
        if (descriptionDetailsBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Three variable ids are recognised; any other id returns false and changes nothing.
        if (BR.descriptionVM == variableId) {
            setDescriptionVM((com.lanlalor.infi.timeline.agv.model.header.DescriptionVM) variable);
        }
        else if (BR.detailsVM == variableId) {
            setDetailsVM((com.lanlalor.infi.timeline.agv.model.header.DetailsVM) variable);
        }
        else if (BR.feedViewModel == variableId) {
            setFeedViewModel((com.lanlalor.infi.feed.mvp.model.FeedVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeedViewModel(@Nullable com.lanlalor.infi.feed.mvp.model.FeedVM FeedViewModel) {
        // Slot 2 and bit 0x4 belong to the feed view model. Bit 0x8 is not set here, but the 0x4c
        // mask contains 0x4, so the title is read again anyway.
        updateRegistration(2, FeedViewModel);
        this.mFeedViewModel = FeedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.feedViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.feed.mvp.model.FeedVM getFeedViewModel() {
        return mFeedViewModel;
    }

    public void setDetailsVM(@Nullable com.lanlalor.infi.timeline.agv.model.header.DetailsVM DetailsVM) {
        // Slot 3 and bit 0x10 belong to the details model. The bit numbering skips 0x8, which the
        // feed title change uses.
        updateRegistration(3, DetailsVM);
        this.mDetailsVM = DetailsVM;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.detailsVM);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.header.DetailsVM getDetailsVM() {
        return mDetailsVM;
    }

    public void setDescriptionVM(@Nullable com.lanlalor.infi.timeline.agv.model.header.DescriptionVM DescriptionVM) {
        // Slot 4 and bit 0x20 belong to the description model.
        updateRegistration(4, DescriptionVM);
        this.mDescriptionVM = DescriptionVM;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.descriptionVM);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.header.DescriptionVM getDescriptionVM() {
        return mDescriptionVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number decides the cast: 0-1 the included bindings, 2-4 the view models.
        switch (localFieldId) {
            case 0 :
                return onChangeTriggerContent((com.lanlalor.infi.databinding.TriggerLayoutBinder) object, fieldId);
            case 1 :
                return onChangeDescriptionDetailsBar((com.lanlalor.infi.databinding.DescriptionDetailsBinder) object, fieldId);
            case 2 :
                return onChangeFeedViewModel((com.lanlalor.infi.feed.mvp.model.FeedVM) object, fieldId);
            case 3 :
                return onChangeDetailsVM((com.lanlalor.infi.timeline.agv.model.header.DetailsVM) object, fieldId);
            case 4 :
                return onChangeDescriptionVM((com.lanlalor.infi.timeline.agv.model.header.DescriptionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTriggerContent(com.lanlalor.infi.databinding.TriggerLayoutBinder TriggerContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionDetailsBar(com.lanlalor.infi.databinding.DescriptionDetailsBinder DescriptionDetailsBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedViewModel(com.lanlalor.infi.feed.mvp.model.FeedVM FeedViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsVM(com.lanlalor.infi.timeline.agv.model.header.DetailsVM DetailsVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionVM(com.lanlalor.infi.timeline.agv.model.header.DescriptionVM DescriptionVM, int fieldId) {
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.feed.mvp.model.FeedVM feedViewModel = mFeedViewModel;
        com.lanlalor.infi.timeline.agv.model.header.DetailsVM detailsVM = mDetailsVM;
        com.lanlalor.infi.timeline.agv.model.header.DescriptionVM descriptionVM = mDescriptionVM;
        // Stays null unless a non-null feed view model is read below, and a null title is then
        // passed to setText.
        java.lang.String feedViewModelTitle = null;

        if ((dirtyFlags & 0x4cL) != 0) {
                // The read is guarded against a null model; after a full rebind with no model set
                // yet, the title view receives null.
                if (feedViewModel != null) {
                    // read feedViewModel.getTitle()
                    feedViewModelTitle = feedViewModel.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {
            // api target 1
            this.triggerContent.setFeedViewModel(feedViewModel);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, feedViewModelTitle);
        }
        // The details and description models both go to the same included bar, each on its own
        // bit, so changing one does not re-send the other.
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1
            this.descriptionDetailsBar.setDetailsVM(detailsVM);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1
            this.descriptionDetailsBar.setDescriptionVM(descriptionVM);
        }
        // Runs the children's bindings only after they received their new models above, so the
        // whole item is up to date in one pass.
        executeBindingsOn(triggerContent);
        executeBindingsOn(descriptionDetailsBar);
    }
    /* flag mapping
        flag 0 (0x1L): triggerContent
        flag 1 (0x2L): descriptionDetailsBar
        flag 2 (0x4L): feedViewModel
        flag 3 (0x8L): feedViewModel.title
        flag 4 (0x10L): detailsVM
        flag 5 (0x20L): descriptionVM
        flag 6 (0x40L): null
    flag mapping end*/

    @NonNull
    public static FeedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FeedStoryItemBinder>inflate(inflater, R.layout.feed_story_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeedStoryItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false means no parent layout params are
        // applied to the root before bind checks it.
        return bind(inflater.inflate(R.layout.feed_story_item, null, false), bindingComponent);
    }
    @NonNull
    public static FeedStoryItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedStoryItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root tag is missing or belongs to another layout.
        if (!"layout/feed_story_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedStoryItemBinder(bindingComponent, view);
    }
}
