/*
 * Binds a login layout to a UserViewModel. The constructor finds each view of the inflated tree,
 * keeps a reference to it, and creates one text-changed callback. Setting the user stores it,
 * marks a dirty bit and schedules a rebind. executeBindings then takes the bits under the lock,
 * writes the user's email into the email field, and installs the text watcher on full passes only.
 * Each edit in that field goes back through the callback to whichever user is current at that
 * moment. The static inflate and bind methods create instances, and bind first checks the root
 * view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.login.mvp.UserViewModel;

/**
 * Implementing the OnTextChanged listener lets the callback object made in the constructor, with
 * source id 1, route field edits into _internalCallbackOnTextChanged.
 */
public class LoginActivityEmailBinder extends ViewDataBinding implements android.databinding.generated.callback.OnTextChanged.Listener {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array so mapBindings can place views that carry
     * no binding expression. Slots 0 and 1 are not listed; they are the root and the email field,
     * the two views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each index here must match the cast the constructor applies to the same slot, for
        // example slot 8 is cast to LoginButton and slot 2 to FloatingActionButton.
        sViewsWithIds.put(R.id.ivInfiLogo, 2);
        sViewsWithIds.put(R.id.textlogo, 3);
        sViewsWithIds.put(R.id.lst_name_wrapper, 4);
        sViewsWithIds.put(R.id.imContinue, 5);
        sViewsWithIds.put(R.id.textView1, 6);
        sViewsWithIds.put(R.id.vendor_container, 7);
        sViewsWithIds.put(R.id.bFacebookLogin, 8);
        sViewsWithIds.put(R.id.ivFakeFacebookLogin, 9);
        sViewsWithIds.put(R.id.bGoogleLogin, 10);
        sViewsWithIds.put(R.id.fabTwitterLogin, 11);
        sViewsWithIds.put(R.id.tvTerms, 12);
        sViewsWithIds.put(R.id.textView3, 13);
        sViewsWithIds.put(R.id.ivLockImage, 14);
    }
    // views
    @android.support.annotation.NonNull
    public final com.facebook.login.widget.LoginButton bFacebookLogin;
    @android.support.annotation.NonNull
    public final android.widget.ImageView bGoogleLogin;
    @android.support.annotation.NonNull
    public final android.widget.EditText etUserEmail;
    @android.support.annotation.NonNull
    public final android.widget.ImageView fabTwitterLogin;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imContinue;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivFakeFacebookLogin;
    @android.support.annotation.NonNull
    public final android.support.design.widget.FloatingActionButton ivInfiLogo;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLockImage;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout lstNameWrapper;
    /**
     * The root ScrollView sits in slot 0 and stays private because nothing outside needs it.
     */
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView1;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView3;
    @android.support.annotation.NonNull
    public final android.widget.TextView textlogo;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTerms;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout vendorContainer;
    // variables
    @Nullable
    private UserViewModel mUser;
    // listeners
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback115;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

    public LoginActivityEmailBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument is the number of observed local fields. It is zero here, which fits
        // setUser never calling updateRegistration and onFieldChange returning false: the email
        // field refreshes only on a new setUser or invalidateAll, not when the model changes
        // inside.
        super(bindingComponent, root, 0);
        // Walks the root's tree and fills a 15-slot array, indices 0 to 14, from the view tags and
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bFacebookLogin = (com.facebook.login.widget.LoginButton) bindings[8];
        this.bGoogleLogin = (android.widget.ImageView) bindings[10];
        this.etUserEmail = (android.widget.EditText) bindings[1];
        // The tag was needed only to locate this view during mapBindings and is cleared once the
        // reference is held.
        this.etUserEmail.setTag(null);
        this.fabTwitterLogin = (android.widget.ImageView) bindings[11];
        this.imContinue = (android.widget.ImageView) bindings[5];
        this.ivFakeFacebookLogin = (android.widget.ImageView) bindings[9];
        this.ivInfiLogo = (android.support.design.widget.FloatingActionButton) bindings[2];
        this.ivLockImage = (android.widget.ImageView) bindings[14];
        this.lstNameWrapper = (android.support.design.widget.TextInputLayout) bindings[4];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[6];
        this.textView3 = (android.widget.TextView) bindings[13];
        this.textlogo = (android.widget.TextView) bindings[3];
        this.tvTerms = (android.widget.TextView) bindings[12];
        this.vendorContainer = (android.widget.RelativeLayout) bindings[7];
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback115 = new android.databinding.generated.callback.OnTextChanged(this, 1);
        // Runs after mCallback115 exists, because the first pass installs that callback as the
        // field's text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones start value. 0x2 is the
                // bit that only a full pass sets, and the email mask 0x3 also contains it, so one
                // pass both writes the email and installs the watcher.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value held before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only user is accepted, the same id setUser announces. Any other id returns false so
        // the caller knows this layout has no such variable.
        if (BR.user == variableId) {
            // A null user passes the cast and clears the field on the next pass. An object of
            // another type throws ClassCastException before anything is stored.
            setUser((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserViewModel User) {
        this.mUser = User;
        synchronized(this) {
            // ORs rather than assigns, so a pending full pass (0x2) still installs the watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Nullable
    public UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change inside the model reaches this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A setUser that arrives during
            // the pass sets a fresh bit and earns another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userEmail = null;
        // Reading mUser once keeps the same object for the whole pass even if setUser runs
        // meanwhile.
        com.lanlalor.infi.login.mvp.UserViewModel user = mUser;

        // 0x3 covers the user bit and the full-pass bit. After a plain setUser, dirtyFlags is 0x1,
        // so the email is reread and written, but the watcher block below (0x2) is skipped.
        if (((dirtyFlags & 0x3L) != 0)) {


            // With no user, userEmail stays null and the field is set to empty text.
            if (user != null) {
                // read user.email
                userEmail = user.getEmail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserEmail, userEmail);
        }
        // 0x2 comes only from invalidateAll, so the watcher is set on the first pass and on each
        // later invalidateAll, never on setUser alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the on-changed hook is supplied. The before, after and inverse listeners are
            // null, so typed text reaches user.onTextChanged but is never written back into the
            // email property by this binding.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback115, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // user
        com.lanlalor.infi.login.mvp.UserViewModel user = mUser;
        // user != null
        boolean userJavaLangObjectNull = false;



        // Checked when the event fires, so edits made while no user is set are dropped.
        userJavaLangObjectNull = (user) != (null);
        if (userJavaLangObjectNull) {



            // Only the new text is forwarded; the start, before and count arguments are not used.
            user.onTextChanged(callbackArg_0);
        }
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_login_email_v2 and returns the binding of this type
        // for it.
        return android.databinding.DataBindingUtil.<LoginActivityEmailBinder>inflate(inflater, R.layout.fragment_login_email_v2, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_login_email_v2, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginActivityEmailBinder bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is anything else, null included, is rejected with the tag shown in the
        // message.
        if (!"layout/fragment_login_email_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityEmailBinder(bindingComponent, view);
    }
}
