/*
 * Binds a favourites list and a more button to a view model: the model's adapter is set on the
 * list, and clicks on the more text call the model's onMoreClick. setViewModel registers the model
 * as observed field 0, so its change notices come back through onFieldChange as dirty bits that
 * executeBindings acts on. The click listener is a single fixed object that looks up the current
 * model on every click. All three views are located by their layout tags. mDirtyFlags is only
 * touched under the instance lock.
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
 * Binds lifestyle_interest_favotites: the horizontal list of favourite interests and the more
 * button.
 */
public class LifestyleInterestFavotitesBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, because every view is located by tag rather than by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvMore;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LifestyleInterestFavotitesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observed-field slot that setViewModel fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Fills a 3-slot array: the root in slot 0, the list in slot 1 and the more text in slot
        // 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.tvMore = (android.widget.TextView) bindings[2];
        // Clears the tags that located the three views.
        this.tvMore.setTag(null);
        setRootTag(root);
        // Must exist before the first pass, because that pass attaches it; source id 1 is handed
        // back to _internalCallbackOnClick on each click.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules a full pass, which sets the adapter (null if no model is set yet) and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it is the only bit that attaches the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // viewModel is the only variable accepted; any other id returns false without changing
        // anything.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM ViewModel) {
        // Moves the change listener from the old model to the new one before the field is stored;
        // a null model only drops the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the model as replaced, and the OR keeps bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM ViewModel, int fieldId) {
        // A notice for the whole model is handled like a newly set model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.adapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field id returns false, so no pass is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a notice that arrives during this pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM viewModel = mViewModel;
        // This stays null when there is no model, and setRecyclerViewAdapter then receives null.
        com.lanlalor.infi.base.adapter.simple.DataBindingAdapter viewModelAdapter = null;

        // Any of the three bits rereads the adapter. For example, an adapter notice sets 0x2, 0x2
        // & 0x7 is nonzero, and the list is given the adapter again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setRecyclerViewAdapter(this.recyclerView, viewModelAdapter);
        }
        // The listener object never changes, so only the full-refresh bit attaches it. A pass with
        // dirtyFlags 0x3, where the model was replaced and the adapter changed, skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.tvMore.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM ViewModel = mViewModel;
        // The model is read at click time, so a model set after the listener was attached is still
        // used. With no model the click does nothing. sourceId is not checked, because 1 is the
        // only callback.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onMoreClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.adapter
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static LifestyleInterestFavotitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestFavotitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root serves only as the parent; when attachToRoot is false, the new view is not added to
        // it.
        return DataBindingUtil.<LifestyleInterestFavotitesBinding>inflate(inflater, R.layout.lifestyle_interest_favotites, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestFavotitesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestFavotitesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.lifestyle_interest_favotites, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestFavotitesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestFavotitesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than this layout's root, including one with a null tag, fails with a
        // RuntimeException that shows the tag it found.
        if (!"layout/lifestyle_interest_favotites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestFavotitesBinding(bindingComponent, view);
    }
}
