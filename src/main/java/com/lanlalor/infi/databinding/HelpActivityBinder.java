/*
 * Holds references to the help screen's views and, whenever a full bind runs, tints the toolbar
 * icons with the black_54 colour. No variables or observed fields exist, so the only dirty bit is
 * the one invalidateAll sets, and executeBindings clears it. The static inflate and bind methods
 * create the binder, and bind checks the root tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;

public class HelpActivityBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.one_fragment_container, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.tabLayoutElevation, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }

    /**
     * Bit 0x1 means a full rebind is pending. The field starts at -1, and the constructor's
     * invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;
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

    public HelpActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered.
        super(bindingComponent, root, 0);
        // The array has six slots: the root, the toolbar and the four views looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Only the root and the toolbar have their tags cleared; the four views looked up by id
        // keep their tags.
        this.mboundView0.setTag(null);
        this.oneFragmentContainer = (FrameLayout) bindings[2];
        this.pager = (ViewPager) bindings[3];
        this.tabLayout = (BottomTabLayout) bindings[5];
        this.tabLayoutElevation = (TopElevationContainer) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, since 0x1 is the only bit this binder uses.
            mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a later invalidateAll
            // schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs after construction and after each invalidateAll. The colour is resolved from
        // the toolbar's resources on every pass.
        if ((dirtyFlags & 0x1L) != 0) {

            BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(this.toolbar, R.color.black_54), 0);
        }
    }

    @NonNull
    public static HelpActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the activity_help layout and returns its binding, cast to this
        // type.
        return (HelpActivityBinder) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.activity_help, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HelpActivityBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.activity_help, null, false), bindingComponent);
    }

    @NonNull
    public static HelpActivityBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HelpActivityBinder bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/activity_help_0". Any other tag, including null, throws
        // RuntimeException.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpActivityBinder(bindingComponent, view);
    }
}
