/*
 * Wires four view models into a LinearLayout that holds three included bindings (a trigger row, a
 * fabs row and a description/details bar) and four id-only views exposed as public fields. Each
 * setter registers an observer, sets its own dirty bit and schedules a rebind. executeBindings
 * then hands each changed view model to the included binding that shows it and runs those child
 * bindings in the same pass. invalidateAll and hasPendingBindings also reach into the three
 * children, so a rebind or a pending check on this item covers all of it. Observer slots 0-2
 * belong to the children and slots 3-6 to the view models.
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
 * Binds feed_moment_item: the trigger row, the moment cover with its content icon and title, the
 * fabs row, the description and details bar and the comments. The view models are passed down
 * to the included rows.
 */
public class FeedMomentItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding indices: 0 is the root, 1 to 3 are the three includes directly under the
        // root, and 4 to 7 are the views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"trigger_layout", "app_fabs_layout", "description_details_layout"},
            new int[] {1, 2, 3},
            new int[] {R.layout.trigger_layout, R.layout.app_fabs_layout, R.layout.description_details_layout});
        // These views carry no binding expressions, so they are located by id and stored at these
        // indices, and their tags are never cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image_view, 4);
        sViewsWithIds.put(R.id.contentIcon, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.commentsView, 7);
    }
    // views
    @NonNull
    public final com.lanlalor.infi.thirdparty.comments.CommentsView commentsView;
    @NonNull
    public final android.widget.ImageView contentIcon;
    @NonNull
    public final android.widget.ImageView coverImageView;
    @Nullable
    public final com.lanlalor.infi.databinding.DescriptionDetailsBinder descriptionDetailsBar;
    @Nullable
    public final com.lanlalor.infi.databinding.AppFabsLayoutBinding fabsContainer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    public final com.lanlalor.infi.databinding.TriggerLayoutBinder triggerContent;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private com.lanlalor.infi.feed.mvp.model.FeedVM mFeedViewModel;
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.DetailsVM mDetailsVM;
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.DescriptionVM mDescriptionVM;
    @Nullable
    private com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM mFabsViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedMomentItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven observer slots, 0-6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commentsView = (com.lanlalor.infi.thirdparty.comments.CommentsView) bindings[7];
        this.contentIcon = (android.widget.ImageView) bindings[5];
        this.coverImageView = (android.widget.ImageView) bindings[4];
        this.descriptionDetailsBar = (com.lanlalor.infi.databinding.DescriptionDetailsBinder) bindings[3];
        // setContainedBinding makes each included binding a child of this one, so a rebind request
        // from the child is forwarded to this binding instead of being scheduled on its own.
        setContainedBinding(this.descriptionDetailsBar);
        this.fabsContainer = (com.lanlalor.infi.databinding.AppFabsLayoutBinding) bindings[2];
        setContainedBinding(this.fabsContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        this.triggerContent = (com.lanlalor.infi.databinding.TriggerLayoutBinder) bindings[1];
        setContainedBinding(this.triggerContent);
        this.tvTitle = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit and appears in every mask in executeBindings. The
                // first pass therefore pushes all four view models, even null ones, into the
                // children.
                mDirtyFlags = 0x80L;
        }
        // The children are invalidated as well, so their own content is redone during the pass
        // this binding runs.
        triggerContent.invalidateAll();
        fabsContainer.invalidateAll();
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
        // Pending work in any included binding counts as pending for the whole item.
        if (triggerContent.hasPendingBindings()) {
            return true;
        }
        if (fabsContainer.hasPendingBindings()) {
            return true;
        }
        if (descriptionDetailsBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Four variable ids are recognised, and each goes to its typed setter. A value of the
        // wrong type fails with ClassCastException at the cast.
        if (BR.descriptionVM == variableId) {
            setDescriptionVM((com.lanlalor.infi.timeline.agv.model.header.DescriptionVM) variable);
        }
        else if (BR.detailsVM == variableId) {
            setDetailsVM((com.lanlalor.infi.timeline.agv.model.header.DetailsVM) variable);
        }
        else if (BR.fabsViewModel == variableId) {
            setFabsViewModel((com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM) variable);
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
        // Slot 3 and bit 0x8 belong to the feed view model. The observer on the old value is
        // dropped before one is attached to the new value.
        updateRegistration(3, FeedViewModel);
        this.mFeedViewModel = FeedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.feedViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.feed.mvp.model.FeedVM getFeedViewModel() {
        return mFeedViewModel;
    }

    public void setDetailsVM(@Nullable com.lanlalor.infi.timeline.agv.model.header.DetailsVM DetailsVM) {
        // Slot 4 and bit 0x10 belong to the details model.
        updateRegistration(4, DetailsVM);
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
        // Slot 5 and bit 0x20 belong to the description model.
        updateRegistration(5, DescriptionVM);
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

    public void setFabsViewModel(@Nullable com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM FabsViewModel) {
        // Slot 6 and bit 0x40 belong to the fabs model; executeBindings sends this model only to
        // the fabs row.
        updateRegistration(6, FabsViewModel);
        this.mFabsViewModel = FabsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.fabsViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM getFabsViewModel() {
        return mFabsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number decides the cast, so each slot must keep holding the object type
        // expected here: 0-2 the included bindings, 3-6 the view models.
        switch (localFieldId) {
            case 0 :
                return onChangeTriggerContent((com.lanlalor.infi.databinding.TriggerLayoutBinder) object, fieldId);
            case 1 :
                return onChangeFabsContainer((com.lanlalor.infi.databinding.AppFabsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeDescriptionDetailsBar((com.lanlalor.infi.databinding.DescriptionDetailsBinder) object, fieldId);
            case 3 :
                return onChangeFeedViewModel((com.lanlalor.infi.feed.mvp.model.FeedVM) object, fieldId);
            case 4 :
                return onChangeDetailsVM((com.lanlalor.infi.timeline.agv.model.header.DetailsVM) object, fieldId);
            case 5 :
                return onChangeDescriptionVM((com.lanlalor.infi.timeline.agv.model.header.DescriptionVM) object, fieldId);
            case 6 :
                return onChangeFabsViewModel((com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTriggerContent(com.lanlalor.infi.databinding.TriggerLayoutBinder TriggerContent, int fieldId) {
        // Only BR._all counts; any other property notification from the child leaves this binding
        // clean. The three child handlers set bits 0x1, 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFabsContainer(com.lanlalor.infi.databinding.AppFabsLayoutBinding FabsContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionDetailsBar(com.lanlalor.infi.databinding.DescriptionDetailsBinder DescriptionDetailsBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedViewModel(com.lanlalor.infi.feed.mvp.model.FeedVM FeedViewModel, int fieldId) {
        // A whole-object change of the feed view model sets 0x8, which re-sends the same object to
        // the trigger row on the next pass.
        if (fieldId == BR._all) {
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
    private boolean onChangeFabsViewModel(com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM FabsViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // Take and clear the flags under the lock so that changes arriving during this pass
            // queue a new pass.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.feed.mvp.model.FeedVM feedViewModel = mFeedViewModel;
        com.lanlalor.infi.timeline.agv.model.header.DetailsVM detailsVM = mDetailsVM;
        com.lanlalor.infi.timeline.agv.model.header.DescriptionVM descriptionVM = mDescriptionVM;
        com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM fabsViewModel = mFabsViewModel;

        // batch finished
        if ((dirtyFlags & 0x88L) != 0) {
            // api target 1
            this.triggerContent.setFeedViewModel(feedViewModel);
        }
        // Each mask pairs one view-model bit with 0x80. For example, after only setFabsViewModel,
        // dirtyFlags is 0x40. Then 0x40 & 0xc0 is nonzero, so the fabs row gets the model, while
        // 0x40 & 0x88, 0x40 & 0x90 and 0x40 & 0xa0 are all zero, so the other children are left
        // alone.
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1
            this.fabsContainer.setViewModel(fabsViewModel);
        }
        // The details and description models both go to the same included bar, each guarded by its
        // own bit, so changing one does not re-send the other.
        if ((dirtyFlags & 0x90L) != 0) {
            // api target 1
            this.descriptionDetailsBar.setDetailsVM(detailsVM);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // api target 1
            this.descriptionDetailsBar.setDescriptionVM(descriptionVM);
        }
        // Runs the children's pending bindings only after they received their new models above, so
        // the whole item is up to date in one pass.
        executeBindingsOn(triggerContent);
        executeBindingsOn(fabsContainer);
        executeBindingsOn(descriptionDetailsBar);
    }
    /* flag mapping
        flag 0 (0x1L): triggerContent
        flag 1 (0x2L): fabsContainer
        flag 2 (0x4L): descriptionDetailsBar
        flag 3 (0x8L): feedViewModel
        flag 4 (0x10L): detailsVM
        flag 5 (0x20L): descriptionVM
        flag 6 (0x40L): fabsViewModel
        flag 7 (0x80L): null
    flag mapping end*/

    @NonNull
    public static FeedMomentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedMomentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and binds it, attaching the view to root only when
        // attachToRoot is true.
        return DataBindingUtil.<FeedMomentItemBinder>inflate(inflater, R.layout.feed_moment_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeedMomentItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedMomentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.feed_moment_item, null, false), bindingComponent);
    }
    @NonNull
    public static FeedMomentItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedMomentItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root tag is missing or belongs to another layout, naming the tag that was
        // found.
        if (!"layout/feed_moment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedMomentItemBinder(bindingComponent, view);
    }
}
