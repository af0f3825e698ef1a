/*
 * Binds the single-TextView layout timeline_story_comments_more_item to a ManagerLoadMoreVM so
 * that tapping the text calls the view model's onMoreClick. The static inflate and bind methods
 * build the binding, and the constructor marks everything dirty so the first executeBindings
 * attaches the click listener and sets the font. Later calls to setViewModel only store the view
 * model and set a dirty bit. The click handler reads the current view model when the click
 * happens, so no view needs rewriting when the model changes.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerLoadMoreVM;

public class TimelineStoryCommentsMoreItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView textView;
    @Nullable
    private ManagerLoadMoreVM mViewModel;
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bit 0x1 means the view model was replaced or sent an _all change, and bit 0x2 means a full
     * invalidate. It starts at -1 (every bit set) until the constructor's invalidateAll narrows it
     * to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TimelineStoryCommentsMoreItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 is the view model registered in
        // setViewModel and routed back through onFieldChange case 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        // The root TextView is bindings[0] and still carries the layout tag that bind checked.
        // Clearing it and then calling setRootTag makes the root's tag point at this binding
        // instead.
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending 0x1 rather than OR-ing with it, which is harmless
            // because 0x2 alone drives every step of executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only viewModel is accepted. Any other id returns false so the caller can tell the variable
        // was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((ManagerLoadMoreVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerLoadMoreVM ViewModel) {
        // The view model goes into observable slot 0, so its _all notifications arrive in
        // onChangeViewModel and set bit 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerLoadMoreVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerLoadMoreVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ManagerLoadMoreVM ViewModel, int fieldId) {
        // Only field id _all marks the binding dirty. Other property ids return false because
        // executeBindings reads no view-model fields.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManagerLoadMoreVM viewModel = mViewModel;
        // Only a full invalidate rewrites views. A new view model (bit 0x1, e.g. dirtyFlags 0x1 &
        // 0x2 == 0) changes nothing here because the click handler looks the model up at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView.setOnClickListener(mCallback);
            FontUtils.setFont(this.textView, "sans-serif-medium", (Integer) null);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ManagerLoadMoreVM viewModel = mViewModel;



        // With no view model set, a tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onMoreClick();
        }
    }
    @NonNull
    public static TimelineStoryCommentsMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryCommentsMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TimelineStoryCommentsMoreItemBinding>inflate(inflater, R.layout.timeline_story_comments_more_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineStoryCommentsMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryCommentsMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_story_comments_more_item, null, false), bindingComponent);
    }

    @NonNull
    public static TimelineStoryCommentsMoreItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineStoryCommentsMoreItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating the layout gives the root this tag; any other view, or one whose tag was
        // already replaced by a binding, fails here.
        if (!"layout/timeline_story_comments_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryCommentsMoreItemBinding(bindingComponent, view);
    }
}
