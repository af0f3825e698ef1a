/*
 * Binds one load-more row: a FrameLayout root whose clickability follows the view model, and a
 * TextView whose text comes from the view model's string resource id. invalidateAll, setViewModel
 * and onChangeViewModel record changes as bits in mDirtyFlags under the binding's lock, and each
 * then asks for a rebind. executeBindings takes and clears those bits and pushes the view model's
 * values into the two views. Clicks on the root reach _internalCallbackOnClick through mCallback1
 * and go on to the view model's onClick when one is set.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds timeline_story_comments_infis_load_more_item: the load-more row of the comments list. Its
 * text and clickability follow the view model, which receives the click.
 */
public class TimelineStoryCommentsInfisLoadMoreItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds only the views that carry binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineStoryCommentsInfisLoadMoreItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots. Slot 0 holds the view model and is used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Two views are bound: index 0 is the root FrameLayout and index 1 the TextView. Clearing
        // their tags afterwards removes the binding markers the layout put on them.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 comes back in _internalCallbackOnClick. The listener is attached to the root
        // only on a full refresh (0x4).
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first executeBindings then reads the view model and attaches the listener; with no
        // view model it binds default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. 0x4 falls inside the 0x7 mask, so both views are
                // rebound and the click listener is attached again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM ViewModel) {
        // Moves the slot 0 observation to the new view model, so its property callbacks come back
        // as onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is requested after bit 0x1 is set, so the pending pass sees it.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot. The returned boolean tells the library whether a rebind
                // is needed.
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM ViewModel, int fieldId) {
        // A whole-object change and a clickable change set different bits, but executeBindings
        // tests both with the 0x7 mask. Either one rereads clickability and text. Any other
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.clickable) {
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
            // The flags are copied and cleared under the lock. A change made during the pass sets
            // fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM viewModel = mViewModel;
        // With no view model the row becomes not clickable, and the text setter receives resource
        // id 0.
        boolean viewModelClickable = false;
        int viewModelTextResId = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isClickable()
                    viewModelClickable = viewModel.isClickable();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTextResId()
                    viewModelTextResId = viewModel.getTextResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.mboundView0.setClickable(viewModelClickable);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView1, viewModelTextResId, (java.lang.String) null, (java.lang.Object[]) null, (int[]) null);
        }
        // A new view model does not reattach the listener. The callback reads mViewModel at click
        // time, so the listener stays valid.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisLoadMoreVM ViewModel = mViewModel;
        // The view model is read when the click happens, so a click with none set does nothing.
        // sourceId is not checked because this binding has a single callback.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.clickable
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // These overloads use the default DataBindingComponent. The parent-taking form inflates
        // through DataBindingUtil; the parentless form inflates detached and goes through bind's
        // tag check.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineStoryCommentsInfisLoadMoreItemBinding>inflate(inflater, R.layout.timeline_story_comments_infis_load_more_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_story_comments_infis_load_more_item, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisLoadMoreItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with no
        // tag, throws.
        if (!"layout/timeline_story_comments_infis_load_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryCommentsInfisLoadMoreItemBinding(bindingComponent, view);
    }
}
