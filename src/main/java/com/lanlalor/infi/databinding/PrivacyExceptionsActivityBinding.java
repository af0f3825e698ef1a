/*
 * Connects the privacy exceptions screen, a search field with a clear icon, two lists, a toolbar
 * and a confirm button, to a PrivacyExceptionsVM. setViewModel registers the model at observer
 * slot 0, and each of its property changes sets one bit in mDirtyFlags through onFieldChange.
 * executeBindings takes and clears those bits, reads only the marked getters and pushes the query
 * text, three visibilities and two list adapters to the views. Input flows the other way: four
 * callback objects, told apart by source id, forward editor actions, text changes, the clear click
 * and the confirm click to the model, and do nothing while no model is set.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class PrivacyExceptionsActivityBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnTextChanged.Listener, android.databinding.generated.callback.OnEditorActionListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id and lands in slot 7, the last of 8 in the mapBindings array;
        // no model value is ever bound to it and its tag is not cleared.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.TopElevationContainer btnConfirmContainer;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.ImageView clearView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.RecyclerView searchRecyclerView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM mViewModel;
    // listeners
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mTextChangedCallback;
    @Nullable
    private final android.widget.TextView.OnEditorActionListener mEditorActionCallback;
    @Nullable
    private final android.view.View.OnClickListener mButtonClickCallback;
    @Nullable
    private final android.view.View.OnClickListener mClearClickCallback;

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyExceptionsActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observer slots; setViewModel uses slot 0, the only one.
        super(bindingComponent, root, 1);
        // Slots 0 to 6 come from binding tags in the layout, and slot 7 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[6];
        this.btnConfirm.setTag(null);
        this.btnConfirmContainer = (com.lanlalor.infi.base.ui.components.TopElevationContainer) bindings[5];
        this.btnConfirmContainer.setTag(null);
        this.etSearch = (android.widget.EditText) bindings[1];
        this.etSearch.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearView = (android.widget.ImageView) bindings[2];
        this.clearView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.searchRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchRecyclerView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        setRootTag(root);
        // listeners
        mTextChangedCallback = new android.databinding.generated.callback.OnTextChanged(this, 2);
        // Source ids: 1 editor action, 2 text change, 3 clear click, 4 confirm click; the two
        // click callbacks share _internalCallbackOnClick, which switches on 3 and 4.
        mEditorActionCallback = new android.databinding.generated.callback.OnEditorActionListener(this, 1);
        mButtonClickCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        mClearClickCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting flags with the one-time bit 0x80 and schedules the first
        // pass, which attaches every listener and pushes defaults while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every read mask in executeBindings contains 0x80, so this bit alone rebinds
                // every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example from construction until the first
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only viewModel is handled; other ids return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM ViewModel) {
        // Registers the new model at slot 0 before storing it, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 appears in every read mask, so a new model refreshes all six of its fields
            // in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets one dirty bit and returns true to request a rebind. Unknown
     * ids return false. Field id _all means the whole object changed.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.query) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.clearVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.adapter) {
            // adapter (0x8) feeds recyclerView and searchAdapter (0x20) feeds searchRecyclerView;
            // each list is refreshed only by its own bit, 0x1 or 0x80.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.searchVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.searchAdapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.buttonVisibility) {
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
        com.lanlalor.infi.base.adapter.simple.DataBindingAdapter<com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsSearchItemVM> viewModelSearchAdapter = null;
        com.lanlalor.infi.base.adapter.simple.DataBindingAdapter<com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsUserVM> viewModelAdapter = null;
        int viewModelButtonVisibility = 0;
        java.lang.CharSequence viewModelQuery = null;
        int viewModelSearchVisibility = 0;
        int viewModelClearVisibility = 0;
        // The model is read once before the lock; the flags are then swapped for 0 under the lock,
        // so changes made during this pass mark bits for a later pass instead of being lost.
        com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM viewModel = mViewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // 0xff is the union of all eight bits.
        if ((dirtyFlags & 0xffL) != 0) {



                // Each mask is the field's own bit plus 0x1 and 0x80, e.g. 0xa1 = 0x80 | 0x20 |
                // 0x1 for searchAdapter and 0x89 = 0x80 | 0x8 | 0x1 for adapter.
                if (((dirtyFlags & 0xa1L) != 0) && viewModel != null) {
                    // read viewModel.searchAdapter
                    viewModelSearchAdapter = viewModel.getSearchAdapter();
                }
                if (((dirtyFlags & 0x89L) != 0) && viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                // With a null model every getter is skipped and the default 0 or null is bound
                // below.
                if (((dirtyFlags & 0xc1L) != 0) && viewModel != null) {
                    // read viewModel.buttonVisibility
                    viewModelButtonVisibility = viewModel.getButtonVisibility();
                }
                if (((dirtyFlags & 0x83L) != 0) && viewModel != null) {
                    // read viewModel.query
                    viewModelQuery = viewModel.getQuery();
                }
                if (((dirtyFlags & 0x91L) != 0) && viewModel != null) {
                    // read viewModel.searchVisibility
                    viewModelSearchVisibility = viewModel.getSearchVisibility();
                }
                if (((dirtyFlags & 0x85L) != 0) && viewModel != null) {
                    // read viewModel.clearVisibility
                    viewModelClearVisibility = viewModel.getClearVisibility();
                }
        }
        // Listeners are attached only on a full invalidation because they are fixed objects built
        // once in the constructor.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnConfirm.setOnClickListener(mButtonClickCallback);
            this.etSearch.setOnEditorActionListener(mEditorActionCallback);
            // Only the on-text-changed hook is installed; the before, after and inverse-binding
            // listeners are null, so typed text reaches the model only through onTextChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mTextChangedCallback, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.clearView.setOnClickListener(mClearClickCallback);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnConfirmContainer.setVisibility(viewModelButtonVisibility);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // Runs for bit 0x2, 0x1 or 0x80; the model's query is written into the same EditText
            // whose edits call onTextChanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, viewModelQuery);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // A default 0 is View.VISIBLE, so without a model the clear icon is shown.
            this.clearView.setVisibility(viewModelClearVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Both lists get their adapters through setRecyclerViewAdapter; with no model the
            // adapter passed is null.
            com.lanlalor.infi.base.binding.BindingUtils.setRecyclerViewAdapter(this.recyclerView, viewModelAdapter);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // The search list's visibility and adapter are separate fields with their own bits,
            // 0x10 and 0x20, so one can change without the other.
            this.searchRecyclerView.setVisibility(viewModelSearchVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setRecyclerViewAdapter(this.searchRecyclerView, viewModelSearchAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only the new text is forwarded to the model; the start, before and count arguments are
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


                viewModel.onTextChanged(callbackArg_0);
        }
    }
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM viewModel = mViewModel;
        // viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2)
        boolean viewModelOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2 = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The model's result is returned as is, so the model decides whether the editor action
            // counts as handled; with no model the result stays false.
            viewModelOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2 = viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
        }
        return viewModelOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM viewModel = mViewModel;



        // 3 is the clear icon's callback and 4 the confirm button's, as created in the
        // constructor; any other id does nothing.
        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClearClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onButtonClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates privacy_exceptions_activity into root, attaching it only if
        // attachToRoot is true, and returns its binding cast to this type.
        return (PrivacyExceptionsActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.privacy_exceptions_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then handed to bind for the tag check and
        // construction.
        return bind(inflater.inflate(R.layout.privacy_exceptions_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyExceptionsActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root view of privacy_exceptions_activity carries this tag; any other view, or
        // one with no tag, throws a RuntimeException instead of being bound.
        if (!"layout/privacy_exceptions_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyExceptionsActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel (whole object)
        flag 1 (0x2L): viewModel.query
        flag 2 (0x4L): viewModel.clearVisibility
        flag 3 (0x8L): viewModel.adapter
        flag 4 (0x10L): viewModel.searchVisibility
        flag 5 (0x20L): viewModel.searchAdapter
        flag 6 (0x40L): viewModel.buttonVisibility
        flag 7 (0x80L): one-time bindings
    flag mapping end*/
}
