/*
 * Binds the chat screen layout to typed view references: the constructor finds the root
 * LinearLayout, toolbar, fragment container, pager, elevation container and bottom tab layout
 * once, and exposes them as final fields. No variables or observed fields are handled, so the
 * dirty-flag cycle only marks one bit in invalidateAll and clears it in executeBindings. The
 * static factories either let DataBindingUtil inflate the layout or wrap an already inflated view,
 * and bind rejects any view whose tag doesn't name this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;

@SuppressWarnings("unchecked")
public class ChatActivityBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is always the
     * root, so the ids take slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.one_fragment_container, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.tabLayoutElevation, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }

    @NonNull
    public final FrameLayout oneFragmentContainer;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final BottomTabLayout tabLayout;
    @NonNull
    public final TopElevationContainer tabLayoutElevation;
    @NonNull
    public final Toolbar toolbar;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once into a six-slot array; the casts below depend on the slot
        // numbers set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that identified the root, so a later bind call on this same view
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.oneFragmentContainer = (FrameLayout) bindings[2];
        this.pager = (ViewPager) bindings[3];
        this.tabLayout = (BottomTabLayout) bindings[5];
        this.tabLayoutElevation = (TopElevationContainer) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Replaces the all-ones initial flag value with the single bit 0x1 and schedules the first
        // pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings has zeroed the
        // flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is read or stored here, whatever the id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only takes and clears the dirty bits under the lock; no view here depends on a bound
        // value.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates the view contained in this binding. Inflate a new view hierarchy from the
     * specified xml resource.
     */
    @NonNull
    public static ChatActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_chat into the optional parent and builds this binding
        // from the inflated root.
        return DataBindingUtil.<ChatActivityBinder>inflate(inflater, R.layout.activity_chat, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates a view by existing inflater
     */
    @NonNull
    public static ChatActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_chat, null, false), bindingComponent);
    }

    @NonNull
    public static ChatActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind a view that already was inflated
     */
    @NonNull
    public static ChatActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one this class has already bound, fails here with a
        // RuntimeException.
        if (!"layout/activity_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatActivityBinder(bindingComponent, view);
    }
}
