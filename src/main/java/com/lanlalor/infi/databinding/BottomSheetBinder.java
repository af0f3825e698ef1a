/*
 * Wraps a dialog layout holding an icon, a title, a body text and negative and positive buttons.
 * The constructor looks each of these up by id and exposes it as a public field for callers to
 * fill and wire. No variables are declared and nothing is observed, so setVariable, onFieldChange
 * and executeBindings do no binding; the dirty bits only mark the initial pass as pending until
 * executeBindings clears them. Callers obtain an instance through the static inflate or bind
 * methods, and bind refuses a root whose tag belongs to another layout.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;

public class BottomSheetBinder extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to array slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.body_tv, 3);
        sViewsWithIds.put(R.id.negative_btn, 4);
        sViewsWithIds.put(R.id.positive_btn, 5);
    }

    // views
    @NonNull
    public final TextView bodyTv;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Button negativeBtn;
    @NonNull
    public final Button positiveBtn;
    @NonNull
    public final TextView titleTv;

    /**
     * -1 keeps the binding pending until invalidateAll in the constructor sets the value to 0x1.
     */
    private long mDirtyFlags = -1;

    public BottomSheetBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable slots, because nothing here registers a model.
        super(bindingComponent, root, 0);
        // There are six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bodyTv = (TextView) bindings[3];
        this.iconIv = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag makes the tag check in bind fail for this view from now on, so
        // each root is wrapped only once.
        this.mboundView0.setTag(null);
        this.negativeBtn = (Button) bindings[4];
        this.positiveBtn = (Button) bindings[5];
        this.titleTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This layout declares no variables; the call is accepted and ignored.
     *
     * @return always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every field change is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static BottomSheetBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BottomSheetBinder>inflate(inflater, R.layout.timeline_moment_sync_bottom_dialog, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static BottomSheetBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root, which bind then checks and
        // wraps.
        return bind(inflater.inflate(R.layout.timeline_moment_sync_bottom_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static BottomSheetBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root must carry this layout's tag. Otherwise a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/timeline_moment_sync_bottom_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomSheetBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with the single one this binding uses, then asks for a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between construction or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits under the lock is all this pass does, as no views are
        // bound to data.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
