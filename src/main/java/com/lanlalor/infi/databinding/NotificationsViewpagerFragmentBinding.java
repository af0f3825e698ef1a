/*
 * Wraps the root of the notifications_viewpager_fragment layout and exposes its tab strip and view
 * pager as public fields. The layout declares no variables or expressions, so nothing is ever
 * pushed into the views. The static inflate methods either hand the layout to DataBindingUtil or
 * inflate it without a parent and pass the result to bind, which checks the root tag before
 * building an instance. The constructor maps the view tree once, keeps the views it found and
 * marks itself dirty, and executeBindings only clears that mark.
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
 * Binds notifications_viewpager_fragment: the tab strip with badges and the pager of notification
 * lists. No variables.
 */
public class NotificationsViewpagerFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array so that mapBindings can find views that
        // carry only an id: tabLayout lands in slot 1, viewPager in slot 2, and slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.BottomTabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NotificationsViewpagerFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 is the array size: the root plus the two views with ids. The casts below depend on
        // those slots holding the types named, so changing a view's type in the layout without
        // changing this class throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, so a second static
        // bind on this same view throws.
        this.mboundView0.setTag(null);
        this.tabLayout = (com.lanlalor.infi.base.ui.components.BottomTabLayout) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for the whole layout; it keeps
                // hasPendingBindings true until executeBindings clears it.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a flag set by another thread during this
            // pass is kept for the next pass; nothing here reads the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static NotificationsViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NotificationsViewpagerFragmentBinding>inflate(inflater, R.layout.notifications_viewpager_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationsViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach gives an unattached root, which then goes
        // through the same tag check as a view the caller supplies.
        return bind(inflater.inflate(R.layout.notifications_viewpager_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationsViewpagerFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsViewpagerFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal the marker for this layout's first variant exactly; any other tag,
        // including null, ends in a RuntimeException that names the tag it found.
        if (!"layout/notifications_viewpager_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationsViewpagerFragmentBinding(bindingComponent, view);
    }
}
