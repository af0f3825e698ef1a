/*
 * Holds the views of the group members screen, namely a toolbar, a pager, a tab bar with its
 * elevation wrapper and a frame for a single fragment, and applies its one fixed binding, which
 * tints the toolbar icons. There is no variable and nothing is observed, so the only dirty bit
 * comes from invalidateAll. executeBindings therefore runs the tint once after construction and
 * again after each later invalidateAll. The static inflate and bind methods all end in the
 * constructor.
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
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;

public class GroupMembersActivityBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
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
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Slots 2 to 5 are found by view id rather than by binding tag, which is why the
        // constructor clears no tags on them; the root (slot 0) and the toolbar (slot 1) come from
        // tags.
        sViewsWithIds.put(R.id.one_fragment_container, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.tabLayoutElevation, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }

    public GroupMembersActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, so no observable can ever call onFieldChange.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.oneFragmentContainer = (FrameLayout) bindings[2];
        this.pager = (ViewPager) bindings[3];
        this.tabLayout = (BottomTabLayout) bindings[5];
        this.tabLayoutElevation = (TopElevationContainer) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only dirty bit this class uses.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if(this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, although nothing is stored, since this layout declares
        // no variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever handled and no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if((1L & dirtyFlags) != 0L) {
            // The colour is resolved from the resources on each full invalidation, not cached.
            BindingUtils.setToolbarIconsColor(this.toolbar, this.getColorFromResource(this.toolbar, R.color.black_54), 0);
        }

    }

    @NonNull
    public static GroupMembersActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMembersActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupMembersActivityBinder)DataBindingUtil.inflate(inflater, R.layout.activity_group_members, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GroupMembersActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMembersActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind before building the
        // binding.
        return bind(inflater.inflate(R.layout.activity_group_members, null, false), bindingComponent);
    }

    @NonNull
    public static GroupMembersActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMembersActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws a RuntimeException that shows the
        // tag it found.
        if(!"layout/activity_group_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new GroupMembersActivityBinder(bindingComponent, view);
        }
    }
}
