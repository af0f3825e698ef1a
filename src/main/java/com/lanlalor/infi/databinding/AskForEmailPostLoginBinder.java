/*
 * Binds the ask-for-email layout to a PostLoginUserModel and pushes the model's email into the
 * etUserEmail field. The constructor maps five views from the inflated tree. The user is set
 * through setUser or setVariable, and bits in mDirtyFlags record what changed: setUser marks the
 * user slot, model events mark either the whole user or its email, and invalidateAll marks
 * everything. When a rebind is requested, the base class calls executeBindings, which takes and
 * clears the bits under the lock and writes the text when any bit is set. The static inflate and
 * bind methods create instances, and bind rejects any root whose tag belongs to another layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.login.postlogin.PostLoginUserModel;

public class AskForEmailPostLoginBinder extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression are found through this map. Indexes 0
        // and 1 are left for the root and the email field, whose tags the constructor clears after
        // mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.email_wrapper, 3);
        sViewsWithIds.put(R.id.imContinue, 4);
    }

    // views
    @NonNull
    public final TextInputLayout emailWrapper;
    @NonNull
    public final EditText etUserEmail;
    @NonNull
    public final ImageView imContinue;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private PostLoginUserModel mUser;

    /**
     * Bit 0x1 marks a new or wholly changed user, 0x2 a change of its email, and 0x4 a full
     * invalidation. Starting at -1 sets every bit until the constructor's invalidateAll replaces
     * the value with 0x4.
     */
    private long mDirtyFlags = -1;

    public AskForEmailPostLoginBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument 1 reserves one observable slot, slot 0, into which setUser registers
        // the model.
        super(bindingComponent, root, 1);
        // There are five slots: the root, the email field and the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emailWrapper = (TextInputLayout) bindings[3];
        this.etUserEmail = (EditText) bindings[1];
        // The email field's lookup tag is not needed once the field is mapped, so it is cleared.
        this.etUserEmail.setTag(null);
        this.imContinue = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        // This makes the first executeBindings write the email field even before any user is set;
        // with no user, the field gets null text.
        invalidateAll();
    }

    /**
     * Returning true tells the base class the event affects this binding, so it schedules a
     * rebind. Any other property id of the model returns false and is ignored.
     */
    private boolean onChangeUser(PostLoginUserModel User, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.email) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the given value.
     * <p>
     * The variable might not be set if binding does not have such a variable. You can check
     * if the variable was set by checking the return value.
     *
     * @param variableId The BR id of the variable in the expression.
     * @param variable   The new value.
     * @return true if the variable is set, false otherwise.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // user is the same id that setUser announces. Any other id leaves the binding unchanged and
        // returns false.
        if (BR.user == variableId) {
            // An object of the wrong type throws ClassCastException here, while null is accepted
            // and clears the user.
            setUser((PostLoginUserModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, and setUser registers the model into it.
        switch (localFieldId) {
            case 0:
                return onChangeUser((PostLoginUserModel) object, fieldId);
        }
        return false;
    }

    @NonNull
    public static AskForEmailPostLoginBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AskForEmailPostLoginBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AskForEmailPostLoginBinder>inflate(inflater, R.layout.fragment_login_ask_for_email_v2, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static AskForEmailPostLoginBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AskForEmailPostLoginBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root is inflated detached, then checked
        // and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_login_ask_for_email_v2, null, false), bindingComponent);
    }

    @NonNull
    public static AskForEmailPostLoginBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AskForEmailPostLoginBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so calling bind a second time on the same view
        // fails this check and throws.
        if (!"layout/fragment_login_ask_for_email_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AskForEmailPostLoginBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than ORing them in. 0x4 alone falls within the 0x7
            // mask in executeBindings, so the email is read and written again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is also true right after construction, because invalidateAll leaves 0x4 set
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public PostLoginUserModel getUser() {
        return mUser;
    }

    public void setUser(@Nullable PostLoginUserModel User) {
        // Moves the change listener from the previous model to this one, so events from the old
        // model stop marking this binding dirty. With null, the old listener is removed and no new
        // one is added.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding itself, not on the model, that its user property
        // changed.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during the
        // rest of this method sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PostLoginUserModel javaLangObjectUser = null;
        String javaLangObjectUserEmail = null;
        javaLangObjectUser = mUser;

        // Any of the three bits qualifies. For example, setUser leaves 0x1, and 0x1 & 0x7 = 1, so
        // the email is read again. With a null user the email stays null, and the field is given
        // null text.
        if ((dirtyFlags & 0x7L) != 0) {
            if (javaLangObjectUser != null) {
                // read user.getEmail()
                javaLangObjectUserEmail = javaLangObjectUser.getEmail();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.etUserEmail, javaLangObjectUserEmail);
        }
    }

}
