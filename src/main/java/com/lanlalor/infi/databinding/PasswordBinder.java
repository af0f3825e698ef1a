/*
 * Holds typed references to the views of the password sign-up layout,
 * fragment_password_sign_up_v2. The layout declares no variables or expressions. The constructor
 * maps the root and five id-marked views by slot index. The dirty-flag cycle still runs, but
 * executeBindings only clears the flag and writes nothing to any view. The static inflate and bind
 * methods create instances, and bind checks the root's tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;

public class PasswordBinder extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 through 5; slot 0 is the root RelativeLayout, which is found without
        // an id.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.password_wrapper, 2);
        sViewsWithIds.put(R.id.etPassword, 3);
        sViewsWithIds.put(R.id.tvForgotPassword, 4);
        sViewsWithIds.put(R.id.imContinue, 5);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatEditText etPassword;
    @NonNull
    public final android.widget.ImageView imContinue;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.design.widget.TextInputLayout passwordWrapper;
    @NonNull
    public final android.widget.TextView tvForgotPassword;
    @NonNull
    public final android.widget.TextView tvTitle;

    public PasswordBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is 0 because no observable objects are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // The 6 is the root plus the five views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPassword = (android.support.v7.widget.AppCompatEditText) bindings[3];
        this.imContinue = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared here; the other views are located by id, and their tags
        // are left as they are.
        this.rootLayout.setTag(null);
        this.passwordWrapper = (android.support.design.widget.TextInputLayout) bindings[2];
        this.tvForgotPassword = (android.widget.TextView) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single invalidate bit, so
                // hasPendingBindings reports true until the next pass.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing anything, since the layout has no variable to
        // receive a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is ever registered for observation, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole effect of a pass; afterwards hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static PasswordBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PasswordBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource is fragment_password_sign_up_v2, not a name derived from the class
        // name; the bind check below uses the same name.
        return (PasswordBinder) DataBindingUtil.inflate(inflater, R.layout.fragment_password_sign_up_v2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PasswordBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PasswordBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_password_sign_up_v2, null, false), bindingComponent);
    }
    @NonNull
    public static PasswordBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PasswordBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views whose tag does not match the first variant of this layout, so a wrong view
        // fails here instead of at a cast.
        if (!"layout/fragment_password_sign_up_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PasswordBinder(bindingComponent, view);
    }
}
