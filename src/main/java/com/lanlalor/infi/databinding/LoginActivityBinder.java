/*
 * Collects the views of activity_login: the root FrameLayout, kept private, plus two ImageViews
 * and a LinearLayout exposed as public fields for the activity to drive. No data is bound. The
 * constructor maps the views once and queues a rebind whose executeBindings only clears the dirty
 * flag. All inflate and bind factories reach the constructor, with bind checking the root tag
 * first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;

/**
 * Binds activity_login: two stacked background images that the activity scrolls, and the
 * container the login fragments are placed in. No variables.
 */
public class LoginActivityBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1, 2 and 3 in this order, with the root at slot 0. The
        // constructor's casts read these same indexes, so any change here must be matched there.
        sViewsWithIds.put(R.id.loginBgIv1, 1);
        sViewsWithIds.put(R.id.loginBgIv2, 2);
        sViewsWithIds.put(R.id.ll_container, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final android.widget.ImageView loginBgIv1;
    @NonNull
    public final android.widget.ImageView loginBgIv2;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoginActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three views found by id. The 0 passed to super means
        // nothing is observed.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llContainer = (android.widget.LinearLayout) bindings[3];
        this.loginBgIv1 = (android.widget.ImageView) bindings[1];
        this.loginBgIv2 = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's marker tag is cleared, after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the one invalidate bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the queued executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id returns true without the value being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock means an invalidate arriving during the pass keeps
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static LoginActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only if attachToRoot is true, and returns
        // this binding.
        return DataBindingUtil.<LoginActivityBinder>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result must pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static LoginActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LoginActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout throws, so the casts in the constructor always
        // see this layout's views.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinder(bindingComponent, view);
    }
}
