/*
 * Connects one account-settings row layout to an AccountSettingsActivityItemVM. The constructor
 * locates six views. setViewModel, or a property change on the model, marks bits in mDirtyFlags.
 * executeBindings later takes and clears those bits and copies only the affected model properties
 * into the icon, title, value and secondary text views. One listener slot (id 0) follows the
 * current model, so its notifications arrive through onFieldChange and onChangeViewModel, and a
 * click on the root layout goes back to the model through _internalCallbackOnClick.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.base.binding.BindingUtils;

/**
 * Implements OnClickListener.Listener so the single OnClickListener made in the constructor calls
 * back into _internalCallbackOnClick with source id 1.
 */
public class AccountSettingsItemBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only edit_button is listed, mapped to index 5 of the bindings array; there are no
        // included layouts, so sIncludes stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_button, 5);
    }
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView value;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final View.OnClickListener mOnClickCallback;
    @Nullable
    private AccountSettingsActivityItemVM mViewModel;
    @NonNull
    public final TextView valueAdditional;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x100. Every read and write is under synchronized(this), so a bit set while executeBindings
     * takes its snapshot is either in that snapshot or left for the next pass.
     */
    private long mDirtyFlags = -1L;

    public AccountSettingsItemBinder(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // The 1 is the number of observable slots, and setViewModel uses slot 0.
        super(bindingComponent, root, 1);
        // Returns one entry per view index 0 to 5, which the casts below assign; a layout whose
        // views don't match these types fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editButton = (ImageView) bindings[5];
        this.icon = (ImageView) bindings[1];
        // Each view found through mapBindings has its tag reset to null; editButton is left
        // untouched.
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.value = (TextView) bindings[3];
        this.value.setTag(null);
        this.valueAdditional = (TextView) bindings[4];
        this.valueAdditional.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickCallback = new OnClickListener(this, 1);
        // Schedules the first full bind, and until it runs hasPendingBindings reports true.
        invalidateAll();
    }

    @NonNull
    public static AccountSettingsItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSettingsItemBinder inflate(
            @NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so bind must then confirm the root carries this layout's tag.
        final View root = inflater.inflate(R.layout.account_settings_activity_item, null, false);
        return bind(root, bindingComponent);
    }

    @NonNull
    public static AccountSettingsItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSettingsItemBinder inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToInfiGroup) {
        return inflate(inflater, root, attachToInfiGroup, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountSettingsItemBinder inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToInfiGroup,
                                                    @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AccountSettingsItemBinder>inflate(inflater, R.layout.account_settings_activity_item,
                root, attachToInfiGroup, bindingComponent);
    }

    @NonNull
    public static AccountSettingsItemBinder bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from account_settings_activity_item, including one with no tag at
        // all, throws here instead of being cast and bound wrongly.
        if (!"layout/account_settings_activity_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountSettingsItemBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than OR-ing, because bit 0x100 is part of every mask in
            // executeBindings: on its own it re-reads all properties and also reattaches the click
            // listener.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountSettingsActivityItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AccountSettingsActivityItemVM viewModel) {
        // Moves slot 0's listener from the previous model to this one, or drops it when viewModel
        // is null, so later notifications come only from the current model.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every read mask, so a new model re-reads all seven properties, but it
            // does not reattach the click listener, which needs 0x100.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AccountSettingsActivityItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only one registered; any other slot id returns false and requests
                // no rebind.
                return onChangeViewModel((AccountSettingsActivityItemVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AccountSettingsActivityItemVM ViewModel, int fieldId) {
        // Field id _all means all properties changed, so it sets bit 0x1 just like a new model does.
        // Each other known id sets one property bit. Returning false for an unknown id tells the
        // caller no rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.value) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.valueAdditionalVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.valueAdditionalResId) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.valueAdditionalArgs) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: bits set by a change that arrives during this pass
        // survive for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when viewModel is null: texts null, visibility 0 (View.VISIBLE),
        // resource id 0, no args and no image. They are still written to the views, because the
        // write masks below match the same bits.
        int viewModelValueAdditionalResId = 0;
        String viewModelValue = null;
        String viewModelTitle = null;
        Object[] viewModelValueAdditionalArgs = null;
        Drawable viewModelIcon = null;
        int viewModelValueAdditionalVisibility = 0;
        String viewModelImageUrl = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM viewModel = mViewModel;

        // 0x1ff is the union of all nine bits, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1c1 is full rebind 0x100, args 0x80, resId 0x40 and model 0x1; resId and args are
            // read together because one BindingUtils.setText call takes both. For example, a
            // valueAdditionalArgs change sets 0x80, which matches only this mask and the last
            // write below.
            if (((dirtyFlags & 0x1c1L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.valueAdditionalResId
                        viewModelValueAdditionalResId = viewModel.getValueAdditionalResId();
                        // read viewModel.valueAdditionalArgs
                        viewModelValueAdditionalArgs = viewModel.getValueAdditionalArgs();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.value
                        viewModelValue = viewModel.getValue();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0x107 covers image url 0x2 and icon 0x4 together: a change in either re-reads both,
            // since loadImage takes the url and the icon drawable in one call.
            if (((dirtyFlags & 0x107L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.valueAdditionalVisibility
                        viewModelValueAdditionalVisibility = viewModel.getValueAdditionalVisibility();
                    }
            }

        }
        if ((dirtyFlags & 0x107L) != 0) {

            // All other arguments are constants, so only the url and the icon drawable vary from
            // one call to the next.
            BindingUtils.loadImage(this.icon, viewModelImageUrl, (Drawable) null, 0, viewModelIcon, 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The listener object never changes, so it is attached only on a full rebind and not
            // when the model changes.
            this.rootLayout.setOnClickListener(mOnClickCallback);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.value, viewModelValue);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // Mask 0x121 adds only the visibility bit 0x20, so a visibility change alone leaves
            // the text untouched.
            this.valueAdditional.setVisibility(viewModelValueAdditionalVisibility);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {

            // A null model leaves resource id 0 and null args here.
            BindingUtils.setText(this.valueAdditional, viewModelValueAdditionalResId, (String) null, viewModelValueAdditionalArgs, (int[]) null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM viewModel = mViewModel;


        // With no model bound, the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // viewModel.type
            int viewModelType = viewModel.getType();
            viewModel.notifyEditButtonClicked(viewModelType);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.icon
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.value
        flag 5 (0x20L): viewModel.valueAdditionalVisibility
        flag 6 (0x40L): viewModel.valueAdditionalResId
        flag 7 (0x80L): viewModel.valueAdditionalArgs
        flag 8 (0x100L): null
    flag mapping end*/
}
