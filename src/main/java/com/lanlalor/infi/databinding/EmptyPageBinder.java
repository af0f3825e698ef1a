/*
 * Binds a view model's icon, two texts and three visibilities to an empty-page layout, and sends
 * icon clicks back to the view model. A 64-bit dirty mask records which views need refreshing.
 * setViewModel, field-change callbacks from the registered view model and invalidateAll set bits
 * in it. executeBindings then copies and clears the mask, calls only the getters whose bits are
 * set and pushes their values into the matching views. The constructor maps the views, creates the
 * click callback and calls invalidateAll, so the first pass sets every view and attaches the
 * listener.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

/**
 * Implementing OnClickListener.Listener lets the single click callback route back into
 * _internalCallbackOnClick with source id 1.
 */
public class EmptyPageBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private EmptyPageVM mViewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback68;
    @NonNull
    public final LinearLayout noTaggedPeopleYetContainer;
    // bit 0: view model, bits 1-3: observed view model fields, bit 4: initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EmptyPageBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is the number of observable slots. Slot 0 holds the view model registered in
        // setViewModel, and its changes come back through onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1);
        // mapBindings walks the layout and fills an array of 4 views, indexed by the numbers in
        // their binding tags; index 0 is the root container.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        // mapBindings found this view by its binding tag, and the tag is cleared now that the view
        // is held in a field; the same holds for the views below.
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.noTaggedPeopleYetContainer = (LinearLayout) bindings[0];
        this.noTaggedPeopleYetContainer.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback68 = new OnClickListener(this, 1);
        // Replaces the all-ones starting mask with bit 4 alone. Every mask in executeBindings
        // includes bit 4, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes made together are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial-binding bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, meaning it was not handled.
        if (BR.viewModel == variableId) {
            setViewModel((EmptyPageVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EmptyPageVM viewModel) {
        // updateRegistration moves the change listener in slot 0 from the old view model to the
        // new one, so the old model's field changes stop reaching onFieldChange; passing null only
        // unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0 is in every view mask except the listener's, so a new view model refreshes the
            // icon, both texts and all visibilities.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed; the views
        // themselves are refreshed by the rebind that follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public EmptyPageVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EmptyPageVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class request a rebind. An unlisted field id returns false and
     * leaves the views as they are.
     */
    private boolean onChangeViewModel(EmptyPageVM ViewModel, int fieldId) {
        // Field id _all means all properties changed. It is mapped to bit 0 so everything refreshes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.containerVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.topTextResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.textResId) {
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
        // Locals start at 0, so with a null view model each text gets resource id 0 and each view
        // gets visibility 0, which is View.VISIBLE.
        int viewModelTopTextVisibility = 0;
        int viewModelContainerVisibility = 0;
        int viewModelTextResId = 0;
        int viewModelIconResId = 0;
        int viewModelTopTextResId = 0;
        int viewModelTextVisibility = 0;
        // The mask is copied and zeroed under the lock. A field change that arrives during this
        // pass sets fresh bits and gets its own rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPageVM viewModel = mViewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is bits 0, 3 and 4. Example: a textResId change gives 0x8; 0x8 & 0x19 =
                // 0x8, so the bottom text is read, while 0x8 & 0x15 = 0 leaves the top text alone.
                if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                    // read viewModel.textResId
                    viewModelTextResId = viewModel.getTextResId();
                    // read viewModel.textVisibility, which follows textResId
                    viewModelTextVisibility = viewModel.getTextVisibility();
                }
                // 0x13 is bits 0, 1 and 4: a new view model, a containerVisibility change or the
                // first pass.
                if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
                    // read viewModel.containerVisibility
                    viewModelContainerVisibility = viewModel.getContainerVisibility();
                }
                // The icon has no field bit of its own. It refreshes only for a new view model, an
                // all-fields change or the first pass. Example: a change to field
                // containerVisibility gives flags 0x2, and 0x2 & 0x11 = 0, so the icon is left alone.
                if ((dirtyFlags & 0x11L) != 0 && viewModel != null) {
                    // read viewModel.iconResId
                    viewModelIconResId = viewModel.getIconResId();
                }
                // 0x15 is bits 0, 2 and 4, so the top text and its visibility are read together.
                if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
                    // read viewModel.topTextResId
                    viewModelTopTextResId = viewModel.getTopTextResId();
                    // read viewModel.topTextVisibility, which follows topTextResId
                    viewModelTopTextVisibility = viewModel.getTopTextVisibility();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The icon is set from its resource id along with a color read from
            // R.color.black_32_opaque; the other arguments are fixed at 0 and null.
            BindingUtils.setImageDrawableResource(this.mboundView2, viewModelIconResId, getColorFromResource(this.mboundView2, R.color.black_32_opaque), 0, (Bitmap) null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the first pass or invalidateAll attaches the listener. A new view model needs
            // no new listener, because the callback reads mViewModel at click time.
            this.mboundView2.setOnClickListener(mCallback68);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            BindingUtils.setText(this.mboundView1, viewModelTopTextResId, (String) null, (Object[]) null, (int[]) null);
            this.mboundView1.setVisibility(viewModelTopTextVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingUtils.setText(this.mboundView3, viewModelTextResId, (String) null, (Object[]) null, (int[]) null);
            this.mboundView3.setVisibility(viewModelTextVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.noTaggedPeopleYetContainer.setVisibility(viewModelContainerVisibility);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the click happens, so the click reaches whichever one is
        // current; with none set, the click is ignored. sourceId is not checked, because only one
        // callback exists.
        EmptyPageVM viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onIconClick();
        }
    }

    @NonNull
    public static EmptyPageBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the empty_page layout and builds this binding for its
        // root, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EmptyPageBinder)DataBindingUtil.<EmptyPageBinder>inflate(inflater, com.lanlalor.infi.R.layout.empty_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EmptyPageBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.empty_page, null, false), bindingComponent);
    }
    @NonNull
    public static EmptyPageBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag "layout/empty_page_0"; any other tag, including
        // none, throws a RuntimeException that shows the actual tag.
        if (!"layout/empty_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyPageBinder(bindingComponent, view);
    }
}
