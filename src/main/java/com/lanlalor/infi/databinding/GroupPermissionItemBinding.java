/*
 * Keeps a permission row's radio button, title and subtitle in step with a GroupPermissionItemVM
 * and sends taps back to it. Each observed field of the view model has its own dirty bit, so a
 * change to one field rewrites only that field's view. A new view model, or a report that all
 * fields changed, rewrites all three views, and a full invalidation also attaches the click
 * listeners. Bits are set under the object's lock and taken all at once in executeBindings. Taps
 * on the row and on the radio button share _internalCallbackOnClick, and both end in the same view
 * model method.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionItemVM;

/**
 * Binds one permission row made of a radio button, a title and a subtitle. Dirty bits: 1 means the
 * view model was replaced or all properties changed, 2 means field checked, 4 means field title, 8 means
 * field subtitle, and 16 means a full invalidation.
 */
public class GroupPermissionItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private GroupPermissionItemVM mViewModel;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 16
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and attached only when bit 16 is set.
     */
    @Nullable
    private final View.OnClickListener mRootClickListener;
    @Nullable
    private final View.OnClickListener mRadioButtonClickListener;

    public GroupPermissionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 is the row root, 1 the radio button, 2 the title and 3 the subtitle.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton = (RadioButton) bindings[1];
        this.radioButton.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the row and 2 is the radio button; the switch in _internalCallbackOnClick
        // uses these numbers.
        this.mRootClickListener = new OnClickListener(this, 1);
        this.mRadioButtonClickListener = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone is enough, because every mask in executeBindings (31, 21, 19 and 25)
            // includes it.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if(this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.viewModel == variableId) {
            this.setViewModel((GroupPermissionItemVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable GroupPermissionItemVM viewModel) {
        // Moves the observation in slot 0 to the new view model, so the old one's notifications
        // stop reaching onFieldChange; passing null only drops the observation.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public GroupPermissionItemVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
            case 0:
                // Slot 0 is the only registered slot, so any other id returns false.
                onChangeViewModel = this.onChangeViewModel((GroupPermissionItemVM)object, fieldId);
                break;
            default:
                onChangeViewModel = false;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(GroupPermissionItemVM viewModel, int fieldId) {
        boolean handled = true;
        // Field id _all means all properties changed, so it uses the same bit as a new view model and
        // refreshes every view.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else if(fieldId == BR.checked) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
        } else if(fieldId == BR.title) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
        } else if(fieldId == BR.subtitle) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
        } else {
            // Returning false for other fields means no bit is set and no rebind follows, since
            // those fields feed no view here.
            handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String viewModelTitle = null;
        boolean viewModelChecked = false;
        String viewModelSubtitle = null;
        GroupPermissionItemVM viewModel = this.mViewModel;
        // Mask 31 covers all five bits, so any dirty bit enters this block.
        if((31L & dirtyFlags) != 0L) {
            // Mask 21 is bits 16, 4 and 1. For example, a title change sets 4: 21 & 4 is nonzero,
            // but 19 & 4 and 25 & 4 are both 0, so only the title is read.
            if((21L & dirtyFlags) != 0L && viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            }

            // Mask 19 is bits 16, 2 and 1, covering the checked field, a new view model and a full
            // invalidation.
            if((19L & dirtyFlags) != 0L && viewModel != null) {
                viewModelChecked = viewModel.isChecked();
            }

            // Mask 25 is bits 16, 8 and 1, covering the subtitle field, a new view model and a
            // full invalidation.
            if((25L & dirtyFlags) != 0L && viewModel != null) {
                viewModelSubtitle = viewModel.getSubtitle();
            }
        }

        // The listeners are attached only on a full invalidation; each tap reads mViewModel at
        // that moment, so replacing the view model needs no reattachment.
        if((16L & dirtyFlags) != 0L) {
            this.mboundView0.setOnClickListener(this.mRootClickListener);
            this.radioButton.setOnClickListener(this.mRadioButtonClickListener);
        }

        if((19L & dirtyFlags) != 0L) {
            // With a null view model the default false is applied, so the button shows unchecked.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelChecked);
        }

        if((25L & dirtyFlags) != 0L) {
            // With a null view model both texts are set to null.
            TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
        }

        if((21L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull;
        GroupPermissionItemVM viewModel;
        // Both ids call onRadioButtonClick, so a tap anywhere on the row acts like a tap on the
        // radio button. The tapped view is not used, and a tap with no view model set does
        // nothing.
        switch(sourceId) {
            case 1:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if(viewModelNotNull) {
                    viewModel.onRadioButtonClick();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if(viewModelNotNull) {
                    viewModel.onRadioButtonClick();
                }
        }

    }

    @NonNull
    public static GroupPermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupPermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupPermissionItemBinding)DataBindingUtil.inflate(inflater, R.layout.group_permission_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GroupPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupPermissionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind before building the
        // binding.
        return bind(inflater.inflate(R.layout.group_permission_item, null, false), bindingComponent);
    }

    @NonNull
    public static GroupPermissionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupPermissionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws a RuntimeException that shows the
        // tag it found.
        if(!"layout/group_permission_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new GroupPermissionItemBinding(bindingComponent, view);
        }
    }
}
