/*
 * Binds the single FrameLayout root of the publish_story_add_moment_place_holder_recycler_item
 * layout to a PublishStoryAddMediaItemBaseVM and sends taps on it to the view model's onItemClick.
 * An instance comes from inflate or bind. The constructor maps the root view and calls
 * invalidateAll, and a later executeBindings attaches the click listener. mDirtyFlags is the state
 * these methods share, always accessed while locked on the instance: setters and change
 * notifications set bits in it, hasPendingBindings reads it, and executeBindings takes and clears
 * it. The click handler reads mViewModel at tap time, so a new view model receives clicks without
 * any view being rebound.
 */
package com.lanlalor.infi.databinding;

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

public class PublishStoryAddMomentPlaceHolderItemBinder extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings is given no included layouts and no id-only views to collect.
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
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    // Dirty flag value
    private long mDirtyFlags = -1;
    /**
     * bind checks the root's tag before it calls this constructor. The 1 passed to super is the
     * number of observed objects, here only the view model, in slot 0. The 1 passed to mapBindings
     * is the number of views to collect, and index 0 is the root FrameLayout.
     */
    public PublishStoryAddMomentPlaceHolderItemBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The layout tag is only needed by bind and mapBindings, so it is cleared here; setRootTag
        // then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 1);
        // mDirtyFlags holds -1 until this call replaces it with 0x2, so the first executeBindings
        // attaches the click listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not ORed, so an earlier 0x1 bit is dropped; nothing
                // is lost because executeBindings acts on 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes in
        // a row lead to a single pass.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which executeBindings ignores, until
            // the next pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. Any other id changes nothing and
        // returns false.
        if (BR.viewModel == variableId) {
            // An object of another type throws ClassCastException here, while null passes the cast
            // and clears the view model.
            setViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM ViewModel) {
        // Moves the change listener from the previous view model to this one under local field id
        // 0, the id onFieldChange switches on; with null nothing is watched.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings ignores it, so no view changes; clicks
            // already read mViewModel when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM ViewModel, int fieldId) {
        // Field id _all means every property changed. Other ids return false because no single
        // property is bound.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // The same listener object is attached on each invalidation; it carries source id 1
            // and calls back into _internalCallbackOnClick.
            this.mboundView0.setOnClickListener(mCallback45);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // onItemClick takes no arguments, so neither sourceId nor the tapped view is passed
            // on.
            viewModel.onItemClick();
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; the cast expects the
        // library to return this binding type for this layout.
        return (com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.publish_story_add_moment_place_holder_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_add_moment_place_holder_recycler_item, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact layout string; any other tag, null included, throws
        // RuntimeException and no binding is created.
        if (!"layout/publish_story_add_moment_place_holder_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddMomentPlaceHolderItemBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
