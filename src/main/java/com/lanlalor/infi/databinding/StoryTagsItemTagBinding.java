/*
 * Binds a StoryTagsTagItemVM to a list item with a root row, two icons, a title, a subtitle and a
 * rotatable expand container. Setting the view model, or a change to one of its observed fields,
 * ORs a bit into the shared dirty mask under the object lock and requests a rebind.
 * executeBindings later takes and clears that mask, calls only the getters whose bits are set, and
 * pushes the results to the views. Clicks on the row and the expand container pass through two
 * numbered listeners into _internalCallbackOnClick, which forwards them to whatever view model is
 * current at click time. The static inflate and bind helpers create instances, and bind checks the
 * root view's layout tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM;

public class StoryTagsItemTagBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id instead of by binding tag go here; btn_expand fills slot 6 of the
        // bindings array, after the six tagged views in slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_expand, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageButton btnExpand;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.RotatableViewContainer expandContainer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.ImageView storyTagsItemTagIconTag;
    @NonNull
    public final android.widget.ImageView storyTagsItemTagIconUser;
    // variables
    @Nullable
    private StoryTagsTagItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with just 0x10.
     */
    private long mDirtyFlags = -1L;

    public StoryTagsItemTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects, and it matches local field id 0, which
        // updateRegistration and onFieldChange use for the view model.
        super(bindingComponent, root, 1);
        // mapBindings fills 7 slots, and the setTag(null) calls that follow clear the binding tags
        // it read from the tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnExpand = (android.widget.ImageButton) bindings[6];
        this.expandContainer = (com.lanlalor.infi.base.ui.components.RotatableViewContainer) bindings[5];
        this.expandContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.storyTagsItemTagIconTag = (android.widget.ImageView) bindings[2];
        this.storyTagsItemTagIconTag.setTag(null);
        this.storyTagsItemTagIconUser = (android.widget.ImageView) bindings[1];
        this.storyTagsItemTagIconUser.setTag(null);
        setRootTag(root);
        // listeners
        mCallback64 = new OnClickListener(this, 2);
        mCallback63 = new OnClickListener(this, 1);
        // Sets 0x10, so the first executeBindings attaches both listeners and fills every view,
        // even while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x10 already falls inside every mask that
                // executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matters because setViewModel and the observer callbacks write mDirtyFlags.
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
        // viewModel is the only variable this layout accepts. Any other id returns false and nothing
        // changes.
        if (BR.viewModel == variableId) {
            setViewModel((StoryTagsTagItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StoryTagsTagItemVM ViewModel) {
        // Moves observation under local field id 0 to the new model, so its property changes reach
        // onFieldChange with id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings; the views do not change before that pass runs.
        super.requestRebind();
    }
    @Nullable
    public StoryTagsTagItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered. Returning true makes the base class request a rebind,
        // while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StoryTagsTagItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StoryTagsTagItemVM ViewModel, int fieldId) {
        // Field id _all means the whole object changed, so it is marked like a new view model.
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
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.arrowDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the mask under one lock means a change made during this pass sets a
        // new bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when viewModel is null: both icons get
        // visibility 0 (View.VISIBLE), the title is set to null, the image URL is null and the
        // direction is 0.
        int viewModelGetIconVisibillityItemTypeUSER = 0;
        java.lang.String viewModelTitle = null;
        java.lang.Object[] viewModelSubtitleArgs = null;
        int viewModelArrowDirection = 0;
        int viewModelSubtitleStringResId = 0;
        java.lang.String viewModelImageUrl = null;
        com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM viewModel = mViewModel;
        int viewModelGetIconVisibillityItemTypeTAG = 0;

        // Bits: 0x1 is a new view model or a whole-object change, 0x2/0x4/0x8 are field ids
        // imageUrl/title/arrowDirection, and 0x10 is a full invalidation. Each view group below reads only under a
        // mask of 0x1, 0x10 and its own field bit, so unrelated changes skip that work.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The subtitle and both visibilities have no field bit of their own, so they refresh
            // only for a new model, an _all change or a full invalidation.
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIconVisibillity(1)
                    viewModelGetIconVisibillityItemTypeUSER = viewModel.getIconVisibillity(1);
                    // read viewModel.getSubtitleArgs()
                    viewModelSubtitleArgs = viewModel.getSubtitleArgs();
                    // read viewModel.getSubtitleStringResId()
                    viewModelSubtitleStringResId = viewModel.getSubtitleStringResId();
                    // read viewModel.getIconVisibillity(0)
                    viewModelGetIconVisibillityItemTypeTAG = viewModel.getIconVisibillity(0);
                }
            }
            // Example: fieldId title sets only 0x4. Since 0x4 & 0x15 != 0, the title rebinds, while
            // 0x4 & 0x11, 0x4 & 0x19 and 0x4 & 0x13 are all 0, so nothing else does.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getArrowDirection()
                    viewModelArrowDirection = viewModel.getArrowDirection();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only under 0x10, since both callbacks read mViewModel when clicked, so a new
            // view model needs no new listener.
            this.expandContainer.setOnClickListener(mCallback64);
            this.mboundView0.setOnClickListener(mCallback63);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.expandContainer.setViewDirection(viewModelArrowDirection);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The subtitle comes from a resource id plus format args; the null String and int[]
            // arguments leave those options unset.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView4, viewModelSubtitleStringResId, (java.lang.String)null, viewModelSubtitleArgs, (int[]) null);
            this.storyTagsItemTagIconTag.setVisibility(viewModelGetIconVisibillityItemTypeTAG);
            this.storyTagsItemTagIconUser.setVisibility(viewModelGetIconVisibillityItemTypeUSER);
        }
        // Only 0x2, 0x1 or 0x10 reach this branch. For example, an imageUrl change (0x2) reloads
        // the image while 0x2 & 0x11 is 0, so the visibility set on the same icon above is left
        // alone.
        if ((dirtyFlags & 0x13L) != 0) {

            // The drawable is looked up on every load from this view's resources, and it is passed
            // along with the URL even when the URL is null.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.storyTagsItemTagIconUser, viewModelImageUrl, (android.graphics.drawable.Drawable)null, 0, getDrawableFromResource(storyTagsItemTagIconUser, R.drawable.ic_account_circle_orange_32px), 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The view model can be null when a click arrives before setViewModel or after it
                // is set to null; the click is then dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The row click passes expandContainer to the view model, not the clicked view
                    // in callbackArg.
                    viewModel.onItemClick(expandContainer);
                }
                break;
            }
            case 2: {
                // viewModel
                com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Forwarded with no argument; any change to arrowDirection comes back as a 0x8
                    // field change that rotates the container.
                    viewModel.onExpandOrCollapseClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static StoryTagsItemTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, which the cast narrows to
        // this class.
        return (StoryTagsItemTagBinding)DataBindingUtil.<StoryTagsItemTagBinding>inflate(inflater, R.layout.story_tags_item_tag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StoryTagsItemTagBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root view's tag is checked
        // here too.
        return bind(inflater.inflate(R.layout.story_tags_item_tag, null, false), bindingComponent);
    }
    @NonNull
    public static StoryTagsItemTagBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemTagBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // with the tag it actually found.
        if (!"layout/story_tags_item_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoryTagsItemTagBinding(bindingComponent, view);
    }
}
