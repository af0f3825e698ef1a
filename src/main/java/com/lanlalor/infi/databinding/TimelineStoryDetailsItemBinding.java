/*
 * Binds a story details row layout to a StoryMomentDetailsVM. The constructor picks ten views out
 * of the inflated tree, setViewModel stores the model and registers for its property changes, and
 * executeBindings copies model values into the views. Pending work is kept as bits in mDirtyFlags.
 * setViewModel, onChangeViewModel and invalidateAll set those bits under the object lock, and
 * executeBindings takes and clears them in one step, so each pass touches only the views whose
 * inputs changed. Clicks on the infis, comments and tags views come back through
 * _internalCallbackOnClick, which forwards them to the model. The static inflate and bind methods
 * build an instance from the layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM;

public class TimelineStoryDetailsItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is reached through its binding tag and none has to be looked up by
     * id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView comments;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView infis;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.view.View infiBar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView tags;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private StoryMomentDetailsVM mViewModel;
    /**
     * Bit set of pending work: 0x1 is model replaced or all its properties changed, 0x2 is
     * commentsCount, 0x4 is tagsCount, 0x8 is tagsCountVisibility, and 0x10 is a full refresh that
     * includes one-time view setup. The field starts as all ones, but the constructor's
     * invalidateAll overwrites it with 0x10 before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mTagsClickListener;
    @Nullable
    private final android.view.View.OnClickListener mInfisClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCommentsClickListener;

    public TimelineStoryDetailsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observable local field, slot 0, which holds the view model registered
        // in setViewModel.
        super(bindingComponent, root, 1);
        // Collects the 10 tagged views of the layout into an array indexed by tag number. The
        // casts below depend on each index holding exactly that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.comments = (TextView) bindings[8];
        // Each view's binding tag is cleared as soon as the view is captured, so the tags serve
        // only this lookup.
        this.comments.setTag(null);
        this.date = (TextView) bindings[3];
        this.date.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.infis = (TextView) bindings[7];
        this.infis.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infiBar = (android.view.View) bindings[6];
        this.infiBar.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.tags = (TextView) bindings[9];
        this.tags.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        // Marks the root view so the binding can later be found from it.
        setRootTag(root);
        // listeners
        mTagsClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        mInfisClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCommentsClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass with the full-refresh bit, which reads every model value and
        // applies the fixed tints, font and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x10 bit alone reaches every apply branch in
                // executeBindings, because each mask there includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this layout accepts. Any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((StoryMomentDetailsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers ViewModel in slot 0 so its property notifications reach onFieldChange, then stores
     * it and sets bit 0x1 so the next pass re-reads every model value. With a null model, that
     * pass applies null texts and visibility 0 to the bound views.
     */
    public void setViewModel(@Nullable StoryMomentDetailsVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public StoryMomentDetailsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StoryMomentDetailsVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed model property to dirty bits and returns true so the change leads to a
     * rebind. Ids not listed return false and set nothing. A tagsCount change sets 0xc, which
     * refreshes both the tags text (0x4) and the tags visibility (0x8).
     */
    private boolean onChangeViewModel(StoryMomentDetailsVM ViewModel, int fieldId) {
        // _all means any property may have changed, so it takes the same bit as replacing the
        // model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.commentsCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.tagsCount) {
            synchronized(this) {
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == BR.tagsCountVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change that arrives during
        // this pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views only when the model is null. When a group's bits are
        // clean, its values are neither read nor applied.
        int viewModelDescriptionVisibility = 0;
        Object viewModelOwnerImage = null;
        java.lang.String viewModelCommentsCount = null;
        int viewModelTagsCountVisibility = 0;
        int viewModelInfisCountVisibility = 0;
        java.lang.Object[] viewModelInfoTextArgs = null;
        java.lang.String viewModelTagsCount = null;
        // Read once into a local so a concurrent setViewModel cannot swap the model partway
        // through the pass.
        com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM viewModel = mViewModel;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelDescription = null;
        int viewModelInfoTextResId = 0;
        java.lang.String viewModelOwnerName = null;
        java.lang.String viewModelInfisCount = null;
        int viewModelCommentsCountVisibility = 0;
        int viewModelInfiBarVisibility = 0;

        // 0x1f covers all five bits. Each inner mask ORs one property's own bit with 0x1 and 0x10,
        // so a model swap or a full refresh re-reads everything.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Properties without a bit of their own are read only on a model swap or a full
            // refresh.
            if (((dirtyFlags & 0x11L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.descriptionVisibility
                        viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                        // read viewModel.ownerImage
                        viewModelOwnerImage = viewModel.getOwnerImage();
                        // read viewModel.infisCountVisibility
                        viewModelInfisCountVisibility = viewModel.getInfisCountVisibility();
                        // read viewModel.infoTextArgs
                        viewModelInfoTextArgs = viewModel.getInfoTextArgs();
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                        // read viewModel.infoTextResId
                        viewModelInfoTextResId = viewModel.getInfoTextResId();
                        // read viewModel.ownerName
                        viewModelOwnerName = viewModel.getOwnerName();
                        // read viewModel.infisCount
                        viewModelInfisCount = viewModel.getInfisCount();
                        // read viewModel.commentsCountVisibility
                        viewModelCommentsCountVisibility = viewModel.getCommentsCountVisibility();
                        // read viewModel.infiBarVisibility
                        viewModelInfiBarVisibility = viewModel.getInfiBarVisibility();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.commentsCount
                        viewModelCommentsCount = viewModel.getCommentsCount();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tagsCountVisibility
                        viewModelTagsCountVisibility = viewModel.getTagsCountVisibility();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.tagsCount
                        viewModelTagsCount = viewModel.getTagsCount();
                    }
            }
        }
        // Runs only on a full refresh. The drawable tints, the name font and the three click
        // listeners do not depend on the model.
        if ((dirtyFlags & 0x10L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.comments, getColorFromResource(this.comments, R.color.black_54_opaque));
            this.comments.setOnClickListener(mCommentsClickListener);
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.infis, getColorFromResource(this.infis, R.color.colorAccent));
            this.infis.setOnClickListener(mInfisClickListener);
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.name, "sans-serif-medium", null);
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.tags, getColorFromResource(this.tags, R.color.black_54_opaque));
            this.tags.setOnClickListener(mTagsClickListener);
        }
        // Worked case: a commentsCount change sets 0x2. Because 0x2 & 0x13 is nonzero, the
        // comments text is set. Because 0x2 & 0x11, 0x2 & 0x15 and 0x2 & 0x19 are all zero,
        // nothing else is read or written.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.comments, viewModelCommentsCount);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.comments.setVisibility(viewModelCommentsCountVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            // Loads the owner image into image and passes a drawable made from the black_14_opaque
            // color. The remaining arguments are fixed constants.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, viewModelOwnerImage, null, 0, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.image, R.color.black_14_opaque)), 0, true, false, 0, false, false, null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infis, viewModelInfisCount);
            this.infis.setVisibility(viewModelInfisCountVisibility);
            this.infiBar.setVisibility(viewModelInfiBarVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelOwnerName);
            // The subtitle text comes from a resource id plus format arguments rather than from a
            // plain string.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.subtitle, viewModelInfoTextResId, null, viewModelInfoTextArgs, null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelDescription);
            this.title.setVisibility(viewModelDescriptionVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tags, viewModelTagsCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.tags.setVisibility(viewModelTagsCountVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // All three source ids call the same onButtonClick with the clicked view, so here only
        // that view tells infis, comments and tags apart. An unknown id or a null model does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onButtonClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onButtonClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onButtonClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static TimelineStoryDetailsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout under the optional parent and returns the binding
     * attached to the new root.
     */
    @NonNull
    public static TimelineStoryDetailsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TimelineStoryDetailsItemBinding)android.databinding.DataBindingUtil.<TimelineStoryDetailsItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.timeline_story_details_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineStoryDetailsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then goes through bind, which checks the root
     * tag.
     */
    @NonNull
    public static TimelineStoryDetailsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.timeline_story_details_item, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineStoryDetailsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryDetailsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string, throwing a RuntimeException
        // that includes the actual tag. This keeps the constructor's index casts from running on a
        // different layout.
        if (!"layout/timeline_story_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryDetailsItemBinding(bindingComponent, view);
    }
}
