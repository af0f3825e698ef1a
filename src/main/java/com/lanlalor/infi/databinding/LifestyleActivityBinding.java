/*
 * Connects the views of the lifestyle_activity layout to typed fields and keeps one included
 * search-toolbar binding in step with this one. The static tables tell mapBindings where each view
 * sits in an eight-slot array. The constructor casts those slots into fields, then calls
 * invalidateAll so the first executeBindings pass applies the toolbar icon color. Dirty state
 * lives in mDirtyFlags under this object's lock: bit 2 means a full refresh, and bit 1 means the
 * included binding changed as a whole. The static inflate and bind overloads are the entry points,
 * and each one ends in the constructor.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;

public class LifestyleActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FloatingActionButton btnSearch;
    @NonNull
    public final View mask;
    @Nullable
    public final LifestyleSearchToolbarBinding searchToolbar;
    @NonNull
    public final BottomTabLayout tabLayout;
    @NonNull
    public final TopElevationContainer tabLayoutElevation;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    /**
     * The value -1 sets every bit, so nothing counts as clean before the constructor's
     * invalidateAll sets the flags to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;

    static {
        // There are eight slots: 0 is the root, 1 the toolbar, 2 the included search toolbar, and
        // 3 to 7 the views listed below; the include sits inside slot 0 and its binding lands in
        // slot 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"lifestyle_search_toolbar"}, new int[]{2}, new int[]{R.layout.lifestyle_search_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.tabLayoutElevation, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.btnSearch, 6);
        sViewsWithIds.put(R.id.mask, 7);
    }

    public LifestyleActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed slot, local field id 0, which onFieldChange routes to
        // the search toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnSearch = (FloatingActionButton) bindings[6];
        this.mask = (View) bindings[7];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 holds the binding of the include rather than a view, which is why it is cast to
        // LifestyleSearchToolbarBinding.
        this.searchToolbar = (LifestyleSearchToolbarBinding) bindings[2];
        // Registers the included binding as a child of this one, so it follows this binding's
        // rebinds.
        this.setContainedBinding(this.searchToolbar);
        this.tabLayout = (BottomTabLayout) bindings[5];
        this.tabLayoutElevation = (TopElevationContainer) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (ViewPager) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so a full refresh also redraws the search toolbar.
        this.searchToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (this.searchToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeSearchToolbar((LifestyleSearchToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSearchToolbar(LifestyleSearchToolbarBinding SearchToolbar, int fieldId) {
        // fieldId _all means the included binding changed as a whole. This only marks bit 1.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 2, a full invalidation, re-applies the icon color; bit 1 alone skips this step.
        if ((2L & dirtyFlags) != 0) {
            BindingUtils.setToolbarIconsColor(toolbar, getColorFromResource(toolbar, R.color.black_54), 0);
        }

        // Runs the child's pending bindings on every pass, whatever flags were set here.
        executeBindingsOn(searchToolbar);
    }

    @NonNull
    public static LifestyleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LifestyleActivityBinding>inflate(inflater, R.layout.lifestyle_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag and binds it.
        return bind(inflater.inflate(R.layout.lifestyle_activity, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker; any other view fails here with a
        // RuntimeException before any field is cast.
        if (!"layout/lifestyle_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleActivityBinding(bindingComponent, view);
    }
}
