/*
 * Binds the base_entity_list_header layout, a root LinearLayout with a create button, to a
 * SocialListRecyclerViewAdapter.HeaderViewHolder. executeBindings reads two visibility values from
 * the holder and applies them to the container and the button, and on a full invalidation it
 * installs the click listener. Clicks pass through _internalCallbackOnClick to the holder's
 * onCreateGroupClick. The holder is not observed: setHeaderViewModel only sets a dirty bit, so
 * later changes to its visibility values appear only when the holder is set again or invalidateAll
 * runs. The dirty bits are shared state, guarded by this object's lock.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.social.SocialListRecyclerViewAdapter;

public class SocialHeaderBinder extends ViewDataBinding implements OnClickListener.Listener  {
    /**
     * No includes and no id-only views, since both views have bindings and are found by their
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final Button createButton;
    @NonNull
    public final LinearLayout root;
    // variables
    @Nullable
    private SocialListRecyclerViewAdapter.HeaderViewHolder mHeaderViewModel;
// listeners
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback;
    /**
     * Bit 0x1 means the holder changed and 0x2 means everything is invalid. The starting value of
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public SocialHeaderBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: the holder is never registered, which is why onFieldChange handles
        // nothing.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the button.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.createButton = (Button) bindings[1];
        this.createButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        // listeners
        mOnClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone reinstalls the click listener, and it is also inside the 0x3 mask,
                // so the visibilities are applied again.
                mDirtyFlags = 0x2L;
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
        if (BR.headerViewModel == variableId) {
            setHeaderViewModel((SocialListRecyclerViewAdapter.HeaderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeaderViewModel(@Nullable SocialListRecyclerViewAdapter.HeaderViewHolder HeaderViewModel) {
        // With no updateRegistration call, property changes on the holder are not heard here.
        this.mHeaderViewModel = HeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerViewModel);
        super.requestRebind();
    }
    @Nullable
    public SocialListRecyclerViewAdapter.HeaderViewHolder getHeaderViewModel() {
        return mHeaderViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no notification is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0 equal View.VISIBLE, so a null holder leaves both the container and the
        // button shown.
        int headerViewModelContainerVisibility = 0;
        int headerViewModelCreateButtonVisibility = 0;
        SocialListRecyclerViewAdapter.HeaderViewHolder headerViewModel = mHeaderViewModel;

        // 0x3 means the holder changed (0x1) or everything is invalid (0x2). For example, after
        // setHeaderViewModel the flags are 0x1, and 0x1 & 0x3 = 0x1, so the visibilities are read.
        if ((dirtyFlags & 0x3L) != 0) {





                if (headerViewModel != null) {
                    // read headerViewModel.containerVisibility
                    headerViewModelContainerVisibility = headerViewModel.getContainerVisibility();
                    // read headerViewModel.createButtonVisibility
                    headerViewModelCreateButtonVisibility = headerViewModel.getCreateButtonVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.createButton.setVisibility(headerViewModelCreateButtonVisibility);
            this.root.setVisibility(headerViewModelContainerVisibility);
        }
        // The listener is set only on a full invalidation, not when the holder changes, because it
        // reads the holder when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.createButton.setOnClickListener(mOnClickCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // headerViewModel
        SocialListRecyclerViewAdapter.HeaderViewHolder headerViewModel = mHeaderViewModel;
        // headerViewModel != null
        boolean headerViewModelJavaLangObjectNull = false;



        // The holder is read from the field at click time. A click while it is null does nothing,
        // and sourceId is not checked because there is one listener.
        headerViewModelJavaLangObjectNull = (headerViewModel) != (null);
        if (headerViewModelJavaLangObjectNull) {




            headerViewModel.onCreateGroupClick();
        }
    }

    public static SocialHeaderBinder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialHeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the header layout and returns this binding for it.
        return (SocialHeaderBinder)DataBindingUtil.<SocialHeaderBinder>inflate(inflater, R.layout.base_entity_list_header, root, attachToRoot, bindingComponent);
    }
    public static SocialHeaderBinder inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialHeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.base_entity_list_header, null, false), bindingComponent);
    }
    public static SocialHeaderBinder bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialHeaderBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag of variant 0 of base_entity_list_header. Any other tag,
    // including null, throws a RuntimeException.
    if (!"layout/base_entity_list_header_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SocialHeaderBinder(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): headerViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
