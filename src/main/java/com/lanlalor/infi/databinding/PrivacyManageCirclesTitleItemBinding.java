/*
 * Wraps the single FrameLayout of an inflated privacy_manage_circles_title_item view and holds a
 * ManageCirclesTitleItemVM variable, but it never writes any view property from that model.
 * setViewModel observes the model as local field 0 and raises bit 0x1 in mDirtyFlags.
 * invalidateAll sets only bit 0x2. executeBindings then just takes and clears the bits. Every
 * inflate and bind path reaches the constructor only after bind's root tag check passes, or
 * through DataBindingUtil.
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
 * Binds privacy_manage_circles_title_item: the full-width title row over the circles grid. The
 * view model carries no bound values.
 */
public class PrivacyManageCirclesTitleItemBinding extends ViewDataBinding {

    /**
     * Both tables are set to null here and handed unchanged to mapBindings in the constructor. The
     * constructor then reads only slot 0 of the array it returns.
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
    private com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyManageCirclesTitleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to the superclass is the number of observed local fields. The view model is
        // the only one, at id 0, as setViewModel and onFieldChange use it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // mapBindings was asked for one slot, and slot 0 is the root FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view back to this binding, so the binding can later be found
        // from its view.
        setRootTag(root);
        // The field starts as all ones, and invalidateAll replaces that with just 0x2 and
        // schedules the first pass. hasPendingBindings therefore reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a 0x1 bit raised earlier is dropped. That
                // changes nothing here, because executeBindings tests no bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set. Only executeBindings clears them.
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
        // Only BR.viewModel is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM ViewModel) {
        // updateRegistration moves the observer at local id 0 from the old model to the new one,
        // so notifications from a replaced model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the view model. Any other id returns false, which queues no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM ViewModel, int fieldId) {
        // Only a whole-object notification (BR._all) raises 0x1 and returns true. A
        // single-property notification returns false and schedules nothing.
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
        // The bits are copied and zeroed inside one lock, so a change that arrives during the pass
        // raises fresh bits for the next one. With no bound expressions, nothing is then written
        // to the view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM viewModel = mViewModel;

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static PrivacyManageCirclesTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for it.
        return DataBindingUtil.<PrivacyManageCirclesTitleItemBinding>inflate(inflater, R.layout.privacy_manage_circles_title_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyManageCirclesTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes the new root through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.privacy_manage_circles_title_item, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyManageCirclesTitleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesTitleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/privacy_manage_circles_title_item_0. Any
        // other tag, including null, throws a RuntimeException before a binding is built.
        if (!"layout/privacy_manage_circles_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyManageCirclesTitleItemBinding(bindingComponent, view);
    }
}
