/*
 * Connects one EditCircleNameItemVM to a row of four views: a text label, an edit field, a button
 * and their container. setViewModel and the model's property notifications set bits in
 * mDirtyFlags, and requestRebind schedules executeBindings. executeBindings reads the name and
 * three visibilities from the model and writes them to the views. Three callback objects made in
 * the constructor send the button click, text changes and the editor action back to whichever
 * model is current when the event fires. Events that fire while no model is set are dropped. The
 * static inflate and bind overloads are the only way in, and bind rejects a view whose tag doesn't
 * name this layout.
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
 * Binds privacy_manage_circle_name_item: the circle name as text, or as a field while it is being
 * edited, and the edit button. Typed text and the done key go to the view model.
 */
public class PrivacyManageCircleNameItemBinding extends ViewDataBinding implements OnClickListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener, android.databinding.generated.callback.OnEditorActionListener.Listener {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views found by
     * id alone, so each view field below comes from a tagged slot in the bindings array.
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    public final android.widget.EditText nameEt;
    // variables
    @Nullable
    private com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;
    @Nullable
    private final android.widget.TextView.OnEditorActionListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyManageCircleNameItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed slot, which setViewModel fills as local field 0.
        super(bindingComponent, root, 1);
        // mapBindings fills four slots by the binding tag each view carries: 0 is the container, 1
        // the label, 2 the edit field and 3 the button, so the edit field sits in slot 2 although
        // it is declared last.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.nameEt = (android.widget.EditText) bindings[2];
        this.nameEt.setTag(null);
        setRootTag(root);
        // The ids 1 to 3 come back as sourceId, but each callback method below ignores it because
        // each kind of event has just one source.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnTextChanged(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnEditorActionListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are discarded. 0x4 also passes every
                // 0x7 test, so this one pass reads everything and attaches the listeners.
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
        // Any other id returns false, so a caller setting a variable this layout lacks learns that
        // nothing was stored.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM ViewModel) {
        // Registers this binding as the listener of the new model in slot 0 in place of any
        // earlier one, so the model's later notifications arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Scheduling instead of binding at once lets several changes before the next frame merge
        // into one executeBindings pass, because their bits are ORed together.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM ViewModel, int fieldId) {
        // A notification for every property is treated like a brand new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.editing) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids return false and cause no rebind, so a model that changes only its
        // name must also notify editing or all properties before the views show it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and gets its own pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM viewModel = mViewModel;
        // These defaults apply when the model is null: no text, and visibility 0, which is
        // View.VISIBLE, so the label, field and button all show.
        java.lang.String viewModelName = null;
        int viewModelTextVisibility = 0;
        int viewModelEditVisibility = 0;
        int viewModelEditBtnVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTextVisibility()
                    viewModelTextVisibility = viewModel.getTextVisibility();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEditVisibility()
                    viewModelEditVisibility = viewModel.getEditVisibility();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEditBtnVisibility()
                    viewModelEditBtnVisibility = viewModel.getEditBtnVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
            // The label and the edit field get the same name. On the first pass this write happens
            // before the text watcher is attached below, so the initial name isn't sent back to
            // onTextChanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEt, viewModelName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.mboundView1.setVisibility(viewModelTextVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.nameEt.setVisibility(viewModelEditVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.mboundView3.setVisibility(viewModelEditBtnVisibility);
        }
        // Listeners are attached only on the 0x4 pass. They look up mViewModel each time they
        // fire, so swapping the model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback2, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.nameEt.setOnEditorActionListener(mCallback3);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM ViewModel = mViewModel;
        // The model is read once into a local, so a setViewModel on another thread can't null it
        // between the check and the call.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            // The model gets the edit field, not the clicked button, so it can act on the field
            // when the button is pressed.
            ViewModel.onClick(nameEt);
        }
    }
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel != null
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            // Only the new text is passed on; the start, before and count arguments are dropped.
            ViewModel.onTextChanged(callbackArg_0);
        }
    }
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // viewModel != null
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;
        // Stays false when there is no model, which tells the TextView the action wasn't consumed
        // so its default handling runs.
        boolean ViewModelOnEditorAction = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModelOnEditorAction = ViewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
        }
        return ViewModelOnEditorAction;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.editing
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static PrivacyManageCircleNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the layout under the
        // given parent.
        return DataBindingUtil.<PrivacyManageCircleNameItemBinding>inflate(inflater, R.layout.privacy_manage_circle_name_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a parent, then binds it
        // through the tag check below.
        return bind(inflater.inflate(R.layout.privacy_manage_circle_name_item, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleNameItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleNameItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and fails here with a
        // RuntimeException.
        if (!"layout/privacy_manage_circle_name_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyManageCircleNameItemBinding(bindingComponent, view);
    }
}
