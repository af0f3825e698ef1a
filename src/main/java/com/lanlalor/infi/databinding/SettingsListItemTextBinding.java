/*
 * Connects a settings row that has a trailing text view to a SettingsEndTextListItemVM, and hands
 * the same view model to the included row binding. Each observed view-model field has its own
 * dirty bit, so a change to one field makes executeBindings re-read and re-apply only the text
 * properties that depend on it. executeBindings takes the bits under the lock, calls the needed
 * getters, then applies the values through the app's binding and font helpers. Row clicks and
 * end-text clicks share one callback method and are told apart by sourceId.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * Binds a settings row with an end TextView and an included settings_list_item to a
 * SettingsEndTextListItemVM. Bits: 0x1 included row, 0x2 new view model, 0x4 field endTextClickable, 0x8 field
 * endTextBackground, 0x10 field endTextResId, 0x20 field endText, 0x40 field endTextColorResId, 0x80 field endTextAllCaps, 0x100 field endTextFontFamily, 0x200 full
 * rebind.
 */
public class SettingsListItemTextBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * One include in the root layout, stored in binding slot 2 (listItem) out of the three slots
     * that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"settings_list_item"},
            new int[] {2},
            new int[] {R.layout.settings_list_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mLinearLayout;
    @NonNull
    private final android.widget.TextView mTextView;
    /**
     * Included row binding. It gets this binding's view model on 0x202 and runs its own pending
     * work at the end of executeBindings.
     */
    @Nullable
    public final com.lanlalor.infi.databinding.SettingsListItemBinding listItem;
    // variables
    @Nullable
    private com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mEndTextClickListener;
    /**
     * Built with id 1, which routes to onClick. It is attached to the root row on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsListItemTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Observed slot 0 is the included row and slot 1 is the view model, matching
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listItem = (com.lanlalor.infi.databinding.SettingsListItemBinding) bindings[2];
        setContainedBinding(this.listItem);
        this.mLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.mLinearLayout.setTag(null);
        this.mTextView = (android.widget.TextView) bindings[1];
        this.mTextView.setTag(null);
        setRootTag(root);
        // listeners
        mEndTextClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        mClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts with only 0x200, and every mask in executeBindings contains that bit, so the
        // first pass reads and applies everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone is enough to reach every block in executeBindings, from the 0x3fe
                // read gate to the listener bit.
                mDirtyFlags = 0x200L;
        }
        // The included row keeps separate dirty flags, so it is invalidated too.
        listItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding has any bit set or the included binding reports pending
        // work.
        if (listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted, and it is routed to setViewModel; other ids return false.
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM ViewModel) {
        // Moves the slot-1 observation to the new view model, so that field notices such as
        // endText arrive in onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((com.lanlalor.infi.databinding.SettingsListItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(com.lanlalor.infi.databinding.SettingsListItemBinding ListItem, int fieldId) {
        // Only an all-fields change of the included binding sets 0x1. No getter is re-read for it,
        // because 0x3fe leaves out 0x1.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM ViewModel, int fieldId) {
        // 0x2 is in every per-field mask, so an all-fields change refreshes every text property
        // and the included row.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextClickable) {
            synchronized(this) {
                    // Field endTextClickable sets 0xc, which is both 0x4 and 0x8. It refreshes clickability and
                    // also the background that field endTextBackground drives.
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextBackground) {
            // From here each field id sets only its own bit, which executeBindings tests in the
            // matching mask.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextAllCaps) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.endTextFontFamily) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // A field id not listed above marks nothing and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so changes that arrive during the
        // view updates set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (false, 0 and null) are what the views receive whenever the view model is
        // null.
        boolean viewModelEndTextAllCaps = false;
        int viewModelEndTextColorResId = 0;
        int viewModelEndTextResId = 0;
        java.lang.String viewModelEndText = null;
        com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM viewModel = mViewModel;
        boolean viewModelEndTextClickable = false;
        java.lang.String viewModelEndTextFontFamily = null;
        int viewModelEndTextBackground = 0;

        // 0x3fe covers every bit except the included-row bit 0x1, so when only the included row
        // changed, all reads are skipped.
        if ((dirtyFlags & 0x3feL) != 0) {


                // 0x282 = 0x200|0x80|0x2, so allCaps reloads on a full rebind, field endTextAllCaps or a new
                // view model. Each later mask adds its own field bit to 0x202 the same way.
                if ((dirtyFlags & 0x282L) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextAllCaps = viewModel.isEndTextAllCaps();
                        }
                }
                // 0x242 = 0x200|0x40|0x2, so the color resource id reloads on a full rebind, a new
                // view model or field endTextColorResId.
                if ((dirtyFlags & 0x242L) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextColorResId = viewModel.getEndTextColorResId();
                        }
                }
                // 0x232 carries both 0x20 and 0x10. Fields endText and endTextResId each reload the resource id
                // and the string together, because setText takes both.
                if ((dirtyFlags & 0x232L) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextResId = viewModel.getEndTextResId();
                            viewModelEndText = viewModel.getEndText();
                        }
            }
                // 0x206 adds 0x4, so field endTextClickable reloads the clickable flag.
                if ((dirtyFlags & 0x206L) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextClickable = viewModel.isEndTextClickable();
                        }
            }
                // 0x302 adds 0x100, so field endTextFontFamily reloads the font family.
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextFontFamily = viewModel.getEndTextFontFamily();
                        }
            }
                // Example: field endTextClickable sets 0xc. Then 0xc & 0x206 = 0x4 and 0xc & 0x20a
                // = 0x8, so both clickable and background are read, while 0x282, 0x242, 0x232 and
                // 0x302 give 0 and are skipped.
                if ((dirtyFlags & 0x20aL) != 0) {

                        if (viewModel != null) {
                            viewModelEndTextBackground = viewModel.getEndTextBackground();
                        }
            }
        }
        // 0x202 = full rebind or new view model, so the included row is not reassigned when a
        // single text field changes.
        if ((dirtyFlags & 0x202L) != 0) {

            this.listItem.setViewModel(viewModel);
        }
        // Only the row listener is set here. The end-text listener is attached below together with
        // its clickable flag.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mLinearLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextColor(this.mTextView, viewModelEndTextColorResId);
        }
        if ((dirtyFlags & 0x282L) != 0) {

                // setAllCaps is applied only when getBuildSdkInt reports 14 or higher. Below that,
                // the value is read but not applied.
                if (getBuildSdkInt() >= 14) {
                    this.mTextView.setAllCaps(viewModelEndTextAllCaps);
                }
        }
        if ((dirtyFlags & 0x232L) != 0) {

            // The resource id and the string go to setText together, with null format arguments
            // and null int array.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mTextView, viewModelEndTextResId, viewModelEndText, (java.lang.Object[]) null, (int[]) null);
        }
        if ((dirtyFlags & 0x206L) != 0) {

            // ViewBindingAdapter.setOnClick sets the end-text listener and makes the text view
            // clickable or not according to endTextClickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mTextView, mEndTextClickListener, viewModelEndTextClickable);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            // Only the last argument comes from the view model. The two leading zeros are fixed.
            com.lanlalor.infi.base.binding.BindingUtils.setBackground(this.mTextView, 0, 0, viewModelEndTextBackground);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The font family string is passed with a null Integer.
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.mTextView, viewModelEndTextFontFamily, (java.lang.Integer) null);
        }
        // The included binding runs last, after it has been handed the view model above.
        executeBindingsOn(listItem);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with: 2 for the end text and 1 for the row.
        // Any other id does nothing.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM viewModel = mViewModel;
                // viewModelNull
                boolean viewModelNull = false;

                // mViewModel is read once into a local, so the null check and the call see the
                // same object. With no view model the end-text click is dropped.
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {



                    viewModel.onEndTextClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM viewModel = mViewModel;
                // viewModelNull
                boolean viewModelNull = false;

                // The same single read applies to the row click, and with no view model onClick is
                // not called.
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {



                    viewModel.onClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The overloads that take a component pass it on to
        // the constructor.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SettingsListItemTextBinding>inflate(inflater, R.layout.settings_list_item_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.settings_list_item_text, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemTextBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string, and any other tag, including
        // null, throws a RuntimeException.
        if (!"layout/settings_list_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.SettingsListItemTextBinding(bindingComponent, view);
    }
   
}
