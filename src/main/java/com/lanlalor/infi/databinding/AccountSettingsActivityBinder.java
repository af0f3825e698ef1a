/*
 * Connects the account settings layout to its view model: the constructor maps the inflated views,
 * observers record which sources changed as bits, and executeBindings later reads only the
 * affected values and pushes them into the views and four included item bindings. Observed objects
 * reach onFieldChange through local field slots 0 to 10, and each slot sets its own dirty bits.
 * The view model hands out per-row item view models through getVmByType, and each one is read
 * again and re-registered whenever the view model or that item is flagged. Clicks on two views go
 * back to the view model with the matching type number. Instances come from the static inflate and
 * bind factories.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM;
import com.lanlalor.infi.base.binding.BindingUtils;

/**
 * Binds the account settings screen to an AccountSettingsActivityVM and forwards two click
 * callbacks to it. Each bit in mDirtyFlags marks one source as stale. 0x1 to 0x8 are the email,
 * birthday, gender and name item VMs. 0x20 and 0x800 are the password VM (0x800 for its field
 * title). 0x100 and 0x1000 are the delete-account VM (0x1000 for its field title). 0x400 is the view
 * model itself, 0x2000 is its field walletAmount, and 0x4000 requests a full rebind.
 */
public class AccountSettingsActivityBinder extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in all. The view in slot 2 hosts four includes of the same item
        // layout in slots 7 to 10, which the constructor reads as name, birthday, gender and
        // email, in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2,
            new String[] {"account_settings_activity_item", "account_settings_activity_item", "account_settings_activity_item", "account_settings_activity_item"},
            new int[] {7, 8, 9, 10},
            new int[] {R.layout.account_settings_activity_item, R.layout.account_settings_activity_item, R.layout.account_settings_activity_item, R.layout.account_settings_activity_item});
        sViewsWithIds = new SparseIntArray();
        // Slot 11 holds the change-password button, found by its id rather than by a binding tag,
        // so it gets a field but no expression is bound to it.
        sViewsWithIds.put(R.id.account_settings_content_change_password_button, 11);
    }
    @NonNull
    public final ImageView accountSettingsContentChangePasswordButton;
    @NonNull
    public final TextView accountSettingsContentDeleteAccount;
    @NonNull
    public final TextView accountSettingsContentPasswordTitle;
    @NonNull
    public final LinearLayout accountSettingsContentRoot;
    @Nullable
    public final AccountSettingsItemBinder birthdayItem;
    @Nullable
    public final AccountSettingsItemBinder emailItem;
    @Nullable
    public final AccountSettingsItemBinder genderItem;
    @Nullable
    public final AccountSettingsItemBinder nameItem;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView walletTv;
    // variables
    @Nullable
    private AccountSettingsActivityVM mViewModel;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView4;
    /**
     * These listeners call _internalCallbackOnClick with source ids 1 and 2. Listener 5 goes on
     * the frame in slot 4 and listener 6 on the delete-account text, both set during a full
     * rebind.
     */
    private final View.OnClickListener mEditClickListener5;
    private final View.OnClickListener mEditClickListener6;
    /**
     * Starts with every bit set, but the invalidateAll call in the constructor replaces it with
     * 0x4000 before any binding runs.
     */
    private long mDirtyFlags = -1;
    public AccountSettingsActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of local observable slots, matching the ids 0 to 10 handled in
        // onFieldChange.
        super(bindingComponent, root, 11);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.accountSettingsContentChangePasswordButton = (ImageView) bindings[11];
        this.accountSettingsContentDeleteAccount = (TextView) bindings[6];
        // Clearing the tag removes the layout's binding marker from views that are now held as
        // fields.
        this.accountSettingsContentDeleteAccount.setTag(null);
        this.accountSettingsContentPasswordTitle = (TextView) bindings[5];
        this.accountSettingsContentPasswordTitle.setTag(null);
        this.accountSettingsContentRoot = (LinearLayout) bindings[2];
        this.accountSettingsContentRoot.setTag(null);
        this.birthdayItem = (AccountSettingsItemBinder) bindings[8];
        // Each included row binding is registered as contained in this one, just after it is read
        // from its slot.
        setContainedBinding(this.birthdayItem);
        this.emailItem = (AccountSettingsItemBinder) bindings[10];
        setContainedBinding(this.emailItem);
        this.genderItem = (AccountSettingsItemBinder) bindings[9];
        setContainedBinding(this.genderItem);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.nameItem = (AccountSettingsItemBinder) bindings[7];
        setContainedBinding(this.nameItem);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.walletTv = (TextView) bindings[3];
        this.walletTv.setTag(null);
        setRootTag(root);
        // listeners
        mEditClickListener5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mEditClickListener6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Marks a full rebind, so the first executeBindings pass sets the listeners, the toolbar
        // colour and every text and row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The assignment replaces any pending bits rather than adding to them, since 0x4000 is
        // part of every mask tested in executeBindings.
        synchronized(this) {
                // 0x4000L requests a full rebind
                mDirtyFlags = 0x4000L;
        }
        // The included bindings are invalidated too, because their content comes from item view
        // models that this binding passes down.
        nameItem.invalidateAll();
        birthdayItem.invalidateAll();
        genderItem.invalidateAll();
        emailItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own dirty bits are checked first, then each included binding in turn,
        // returning on the first that still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (birthdayItem.hasPendingBindings()) {
            return true;
        }
        if (genderItem.hasPendingBindings()) {
            return true;
        }
        if (emailItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id accepted; any other id returns false and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((AccountSettingsActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AccountSettingsActivityVM ViewModel) {
        // Moves the observer in slot 10 to the new view model, so its later changes arrive through
        // onChangeViewModel.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every executeBindings mask except the listener and toolbar one, so a new
            // view model re-reads all six item view models and the wallet text.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AccountSettingsActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result signals that a rebind is needed. Slots 0 to 3, 5 and 8 hold item view
        // models registered in executeBindings, slots 4, 6, 7 and 9 the included bindings, and
        // slot 10 the view model; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmailVm((AccountSettingsActivityItemVM) object, fieldId);
            case 1 :
                return onChangeBirthdayVm((AccountSettingsActivityItemVM) object, fieldId);
            case 2 :
                return onChangeGenderVm((AccountSettingsActivityItemVM) object, fieldId);
            case 3 :
                return onChangeNameVm((AccountSettingsActivityItemVM) object, fieldId);
            case 4 :
                return onChangeGenderItem((AccountSettingsItemBinder) object, fieldId);
            case 5 :
                return onChangePasswordVm((AccountSettingsActivityItemVM) object, fieldId);
            case 6 :
                return onChangeNameItem((AccountSettingsItemBinder) object, fieldId);
            case 7 :
                return onChangeEmailItem((AccountSettingsItemBinder) object, fieldId);
            case 8 :
                return onChangeDeleteAccountVm((AccountSettingsActivityItemVM) object, fieldId);
            case 9 :
                return onChangeBirthdayItem((AccountSettingsItemBinder) object, fieldId);
            case 10 :
                return onChangeViewModel((AccountSettingsActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmailVm(AccountSettingsActivityItemVM EmailVm, int fieldId) {
        // Only a whole-object change counts here. A change to a single property of the email item
        // view model returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirthdayVm(AccountSettingsActivityItemVM BirthdayVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenderVm(AccountSettingsActivityItemVM GenderVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameVm(AccountSettingsActivityItemVM NameVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Records a change reported by the included gender row binding as bit 0x10. The name, email
     * and birthday rows use 0x40, 0x80 and 0x200 below.
     */
    private boolean onChangeGenderItem(AccountSettingsItemBinder GenderItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordVm(AccountSettingsActivityItemVM PasswordVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // A title change sets a separate bit, 0x800, that only the password mask 0x4c20 tests, so
        // the title text is rewritten without touching other rows.
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameItem(AccountSettingsItemBinder NameItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailItem(AccountSettingsItemBinder EmailItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleteAccountVm(AccountSettingsActivityItemVM DeleteAccountVm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // A title change sets 0x1000, which only the delete-account mask 0x5500 contains, so just
        // that text is refreshed.
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirthdayItem(AccountSettingsItemBinder BirthdayItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AccountSettingsActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // A walletAmount change sets 0x2000, which only mask 0x6400 contains, so the rows are left
        // alone and only the wallet text is updated.
        if (fieldId == BR.walletAmount) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while the views are
        // being written then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String passwordVmTitle = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM emailVmVm = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM birthdayVmVm = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM genderVmVm = null;
        java.lang.String viewModelWalletAmount = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM nameVmVm = null;
        java.lang.String deleteAccountVmTitle = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM passwordVmVm = null;
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM deleteAccountVmVm = null;

        // The view model is read once into a local. With a null view model, every item view model
        // and text below stays null, so the rows and texts are cleared.
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM ViewModel = mViewModel;
        // Mask 0x4401 combines the full-rebind, view-model and email bits. Example: after
        // setViewModel the flags are 0x400, and 0x400 & 0x4401 is non-zero, so the email item view
        // model is fetched again with type 3.
        if ((dirtyFlags & 0x4401L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(3)
                    emailVmVm = ViewModel.getVmByType(3);
                }
            // Re-registering slot 0 moves observation to whatever object getVmByType returned, so
            // a replaced item view model reports into onChangeEmailVm from now on.
            updateRegistration(0, emailVmVm);
        }
        if ((dirtyFlags & 0x4402L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(1)
                    birthdayVmVm = ViewModel.getVmByType(1);
                }
            updateRegistration(1, birthdayVmVm);
        }
        if ((dirtyFlags & 0x4404L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(2)
                    genderVmVm = ViewModel.getVmByType(2);
                }
            updateRegistration(2, genderVmVm);
        }
        // No registration is needed here, because walletAmount is a field of the view model that
        // slot 10 already observes.
        if ((dirtyFlags & 0x6400L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.walletAmount
                    viewModelWalletAmount = ViewModel.getWalletAmount();
                }
        }
        if ((dirtyFlags & 0x4408L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(0)
                    nameVmVm = ViewModel.getVmByType(0);
                }
            updateRegistration(3, nameVmVm);
        }
        // Example: a password title change leaves 0x800. Since 0x800 & 0x4c20 is non-zero, the
        // password view model and its title are read here, while 0x800 & 0x5500 is zero and the
        // delete-account branch is skipped.
        if ((dirtyFlags & 0x4c20L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(5)
                    passwordVmVm = ViewModel.getVmByType(5);
                }
            updateRegistration(5, passwordVmVm);

                // A null password item view model leaves the title null, which clears the text.
                if (passwordVmVm != null) {
                    // read passwordVm.title
                    passwordVmTitle = passwordVmVm.getTitle();
                }
        }
        if ((dirtyFlags & 0x5500L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.getVmByType(6)
                    deleteAccountVmVm = ViewModel.getVmByType(6);
                }
            updateRegistration(8, deleteAccountVmVm);

                if (deleteAccountVmVm != null) {
                    // read deleteAccountVm.title
                    deleteAccountVmTitle = deleteAccountVmVm.getTitle();
                }
        }
        // The listeners and the toolbar icon colour depend on no observed value, so they are
        // applied only on a full rebind.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.accountSettingsContentDeleteAccount.setOnClickListener(mEditClickListener6);
            this.mboundView4.setOnClickListener(mEditClickListener5);
            BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(this.toolbar, R.color.black_54), 0);
        }
        if ((dirtyFlags & 0x5500L) != 0) {
            TextViewBindingAdapter.setText(this.accountSettingsContentDeleteAccount, deleteAccountVmTitle);
        }
        if ((dirtyFlags & 0x4c20L) != 0) {
            TextViewBindingAdapter.setText(this.accountSettingsContentPasswordTitle, passwordVmTitle);
        }
        // Each row gets its item view model before the included bindings run below, so the new
        // item view model is bound in the same pass.
        if ((dirtyFlags & 0x4402L) != 0) {
            this.birthdayItem.setViewModel(birthdayVmVm);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.emailItem.setViewModel(emailVmVm);
        }
        if ((dirtyFlags & 0x4404L) != 0) {
            this.genderItem.setViewModel(genderVmVm);
        }
        if ((dirtyFlags & 0x4408L) != 0) {
            this.nameItem.setViewModel(nameVmVm);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.walletTv, viewModelWalletAmount);
        }
        // The included bindings run last, which flushes whatever their setViewModel calls or their
        // own invalidation left pending.
        executeBindingsOn(nameItem);
        executeBindingsOn(birthdayItem);
        executeBindingsOn(genderItem);
        executeBindingsOn(emailItem);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the frame from slot 4 and source 2 is the delete-account text. Each passes
        // the type number that getVmByType uses for that row: 5 for password and 6 for delete
        // account.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM ViewModel = mViewModel;

                // mViewModel is read once into a local, and with no view model set the click is
                // dropped.
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.notifyEditButtonClicked(5);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM viewModel = mViewModel;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    viewModel.notifyEditButtonClicked(6);
                }
                break;
            }
        }
    }
    @NonNull
    public static AccountSettingsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for it, optionally attaching
        // the result to root.
        return (AccountSettingsActivityBinder)DataBindingUtil.<AccountSettingsActivityBinder>inflate(inflater, R.layout.activity_account_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AccountSettingsActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root and wraps it
        // through bind.
        return bind(inflater.inflate(R.layout.activity_account_settings, null, false), bindingComponent);
    }
    @NonNull
    public static AccountSettingsActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one with no tag,
        // fails here with a RuntimeException before a binding is built.
        if (!"layout/activity_account_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountSettingsActivityBinder(bindingComponent, view);
    }
}
