/*
 * Exposes the views of the splash screen so the activity can show the logo and wire the permission
 * row itself. The constructor finds the logo, the permission row and its two text actions by id in
 * one mapBindings walk and stores them in public fields. No data is bound: executeBindings only
 * clears the dirty flag set by invalidateAll, which hasPendingBindings reads.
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
 * Binds splash_activity: the logo, and the hidden row that asks for the permissions again or
 * opens the app settings. No variables.
 */
public class SplashActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivInfiLogo, 1);
        sViewsWithIds.put(R.id.permission_ll, 2);
        sViewsWithIds.put(R.id.settings_tv, 3);
        // Slots 1 to 4 follow this order: logo, permission row, settings text, retry text. The
        // casts below depend on it.
        sViewsWithIds.put(R.id.retry_tv, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivInfiLogo;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout permissionLl;
    @NonNull
    public final android.widget.TextView retryTv;
    @NonNull
    public final android.widget.TextView settingsTv;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SplashActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root frame plus the four views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivInfiLogo = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once found; bind on this view would throw afterwards.
        this.mboundView0.setTag(null);
        this.permissionLl = (android.widget.LinearLayout) bindings[2];
        // The retry text sits in slot 4 and settings in slot 3, matching the id map rather than
        // the field order.
        this.retryTv = (android.widget.TextView) bindings[4];
        this.settingsTv = (android.widget.TextView) bindings[3];
        // Attaches this binding to the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; the pass it requests has nothing to write.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable is stored for any id, but true is returned.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered in the constructor, this is never asked to act.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapped under the lock for consistency with hasPendingBindings; nothing else
            // follows.
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the parent for layout params; attachToRoot controls whether the screen is added to
        // it.
        return DataBindingUtil.<SplashActivityBinding>inflate(inflater, R.layout.splash_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation followed by the same tag check as bind.
        return bind(inflater.inflate(R.layout.splash_activity, null, false), bindingComponent);
    }
    @NonNull
    public static SplashActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SplashActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view inflated from another layout, or for one whose tag the constructor
        // already cleared.
        if (!"layout/splash_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashActivityBinding(bindingComponent, view);
    }
}
