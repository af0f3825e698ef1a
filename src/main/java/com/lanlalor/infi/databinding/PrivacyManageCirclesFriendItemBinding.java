/*
 * Connects a ManageCirclesFriendItemVM to a row with an image, a name and a container whose start
 * and end padding come from the model. Each observed property has its own bit in mDirtyFlags, and
 * executeBindings re-reads and re-applies only what those bits select. The row's click goes to the
 * model through mCallback1, which is attached once on the first pass. A new model or an
 * all-properties notice sets 0x1, which refreshes everything. The inflate and bind overloads are
 * the ways in.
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
 * Binds privacy_manage_circles_friend_item: the image and name of a friend in the circles grid,
 * padded at the start and end by the view model.
 */
public class PrivacyManageCirclesFriendItemBinding extends ViewDataBinding implements OnClickListener.Listener {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyManageCirclesFriendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, filled by setViewModel as local field 0.
        super(bindingComponent, root, 1);
        // Three slots by binding tag: 0 is the container, 1 the image, 2 the name.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId, which the click method ignores.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the initial-bind bit. Every read mask below includes it, so the first
                // pass reads and applies everything and also attaches the click listener.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false so callers know nothing was stored.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM ViewModel) {
        // Observes the new model in slot 0, so its property notices arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of binding now, so changes before the next frame merge into one
        // pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM ViewModel, int fieldId) {
        // All-properties notices and a new model share 0x1, which is in every read mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.paddingStartResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.paddingEndResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unlisted properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a change during the pass sets fresh bits for
            // another pass.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM viewModel = mViewModel;
        // Used when the model is null: no image source, no text and padding resource ids of 0.
        java.lang.Object viewModelImageUrl = null;
        java.lang.String viewModelName = null;
        int viewModelPaddingStartResId = 0;
        int viewModelPaddingEndResId = 0;

        // Each read mask is that property's bit plus 0x1 and 0x20. For example 0x23 = 0x20 | 0x2 |
        // 0x1, so a name-only change (0x4) gives 0x4 & 0x23 = 0 and skips this read, while 0x4 &
        // 0x25 = 0x4 runs the name read.
        if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPaddingStartResId()
                    viewModelPaddingStartResId = viewModel.getPaddingStartResId();
                }
        }
        // The padding call below tests 0x39 = 0x20 | 0x10 | 0x8 | 0x1, so a change to either
        // padding property makes it run, passing both start and end values with 0 fixed in the
        // second and fourth arguments.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPaddingEndResId()
                    viewModelPaddingEndResId = viewModel.getPaddingEndResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x39L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(this.mboundView0, viewModelPaddingStartResId, 0, viewModelPaddingEndResId, 0);
        }
        // Only the image source varies. All other loadImage arguments are constants, so the row's
        // image options never follow the model.
        if ((dirtyFlags & 0x23L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Rewritten only when the name, the model or the initial pass is flagged.
        if ((dirtyFlags & 0x25L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
        }
        // Attached once, on the whole row, because the callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM ViewModel = mViewModel;
        // Reading the model into a local once keeps the null check and the call on the same
        // object.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            // Called with no arguments, and dropped when no model is set.
            ViewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.paddingStartResId
        flag 4 (0x10L): viewModel.paddingEndResId
        flag 5 (0x20L): null
    flag mapping end*/

    @NonNull
    public static PrivacyManageCirclesFriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesFriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns this binding.
        return DataBindingUtil.<PrivacyManageCirclesFriendItemBinding>inflate(inflater, R.layout.privacy_manage_circles_friend_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyManageCirclesFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesFriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then goes through the
        // tag check.
        return bind(inflater.inflate(R.layout.privacy_manage_circles_friend_item, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyManageCirclesFriendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCirclesFriendItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here with a RuntimeException instead of being cast into
        // these fields.
        if (!"layout/privacy_manage_circles_friend_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyManageCirclesFriendItemBinding(bindingComponent, view);
    }
}
