/*
 * Holds the fragment_arc_menu views and the binding of the timeline_arc_menu layout included
 * inside its container. It has no variables of its own. Its work is to keep the included binding
 * in step, so invalidation, pending checks and bindings passes are each forwarded to it. The
 * included binding is observed in slot 0, and an all-fields change it reports sets this binding's
 * own dirty bit. bind refuses a root view that lacks the expected layout tag.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.CustomOverlay;

public class ArcMenuFragmentBinder extends android.databinding.ViewDataBinding {
    /**
     * Four slots: the root at 0, the container at 1, the included binding at 2 and the overlay at
     * 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits inside slot 1, the container, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"timeline_arc_menu"},
            new int[] {2},
            new int[] {com.lanlalor.infi.R.layout.timeline_arc_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        // The overlay is reached through its id and placed in slot 3.
        sViewsWithIds.put(R.id.dimmed_background, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout arcContainer;
    @android.support.annotation.Nullable
    public final TimelineArcMenuBinding arcLayout;
    @android.support.annotation.NonNull
    public final CustomOverlay dimmedBackground;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ArcMenuFragmentBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observer slot, used for the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arcContainer = (android.widget.FrameLayout) bindings[1];
        this.arcContainer.setTag(null);
        this.arcLayout = (TimelineArcMenuBinding) bindings[2];
        // Registers the included binding as a child of this one. onFieldChange treats slot 0 as
        // that binding.
        setContainedBinding(this.arcLayout);
        this.dimmedBackground = (CustomOverlay) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets this binding's full-rebind bit, then invalidates the child as well, so both are
            // bound on the next pass.
            mDirtyFlags = 0x2L;
        }
        arcLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When its own bits are clear, the answer depends on whether the included binding still
        // has work.
        if (arcLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // This layout has no variables, yet every id, with any value, is accepted with true and
        // nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArcLayout((TimelineArcMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArcLayout(TimelineArcMenuBinding ArcLayout, int fieldId) {
        // Only _all from the child sets bit 0x1. Any other field id returns false.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are cleared and not otherwise used. The only work is running the included
        // binding's pending bindings.
        executeBindingsOn(arcLayout);
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ArcMenuFragmentBinder>inflate(inflater, com.lanlalor.infi.R.layout.fragment_arc_menu, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.fragment_arc_menu, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ArcMenuFragmentBinder bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from any other layout, or an untagged one, is refused with a
        // RuntimeException.
        if (!"layout/fragment_arc_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArcMenuFragmentBinder(bindingComponent, view);
    }
}
