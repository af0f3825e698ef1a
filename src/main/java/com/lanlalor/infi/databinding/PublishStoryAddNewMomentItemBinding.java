/*
 * Binds the FrameLayout root of the publish_story_add_new_moment_item layout, exposed as
 * mainLayout, to an EditStoryAddMomentItemVM, and forwards taps on it to the view model's onClick
 * along with the tapped view. An instance comes from inflate or bind. The constructor runs
 * invalidateAll, and the next executeBindings attaches the one click listener. mDirtyFlags, locked
 * on the instance, records the pending work: bit 0x1 for a new or fully changed view model and bit
 * 0x2 for a full invalidation. Only 0x2 leads to a view update.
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
import android.widget.FrameLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryAddMomentItemVM;

public class PublishStoryAddNewMomentItemBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings collects no included layouts and no views by id alone.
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
    public final FrameLayout mainLayout;
    // variables
    @Nullable
    private EditStoryAddMomentItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    // Dirty flag value
    private long mDirtyFlags = -1;
    /**
     * The super argument 1 is the one observed slot, used by the view model. The mapBindings
     * argument 1 is the view count, and bindings[0] is the root, which becomes mainLayout.
     */
    public PublishStoryAddNewMomentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mainLayout = (FrameLayout) bindings[0];
        // The tag is cleared once the view is mapped; setRootTag then ties this binding to the
        // root view.
        this.mainLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        // Replaces the initial -1 with 0x2 so the first pass sets the click listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x2 here also drops a pending 0x1, which no view depends on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending 0x1 alone still makes this return true until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids are refused and return false.
        if (BR.viewModel == variableId) {
            // A wrong type throws ClassCastException, and null clears the view model.
            setViewModel((EditStoryAddMomentItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditStoryAddMomentItemVM ViewModel) {
        // Registers this binding on the new view model under slot 0 and drops the registration on
        // the old one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Although a rebind is requested, only 0x1 is set, so executeBindings leaves mainLayout
        // unchanged.
        super.requestRebind();
    }
    @Nullable
    public EditStoryAddMomentItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other id falls through and returns false.
                return onChangeViewModel((EditStoryAddMomentItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EditStoryAddMomentItemVM ViewModel, int fieldId) {
        // Only the all-properties id _all counts as a change here.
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
            // The flags are taken and reset under the lock, so changes that arrive during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryAddMomentItemVM viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is set once per invalidation; it holds source id 1 and leads to
            // _internalCallbackOnClick.
            this.mainLayout.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        EditStoryAddMomentItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The tapped view, which here is always mainLayout, is passed on as the argument;
            // sourceId is not used.
            viewModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type parameter gives the result type, so no cast is written here.
        return DataBindingUtil.<PublishStoryAddNewMomentItemBinding>inflate(inflater, R.layout.publish_story_add_new_moment_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, which checks the tag.
        return bind(inflater.inflate(R.layout.publish_story_add_new_moment_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddNewMomentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout string is accepted; anything else, null included,
        // throws RuntimeException.
        if (!"layout/publish_story_add_new_moment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddNewMomentItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
