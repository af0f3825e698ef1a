/*
 * Wraps the timeline_moment_content layout, whose only bound view is a RecyclerView at the root. A
 * MomentViewModel can be stored through setVariable or setMomentViewModel, and onFieldChange turns
 * its BR._all notification into a dirty bit. executeBindings reads and clears the flags but writes
 * nothing to the view. The static inflate and bind methods build instances, and bind applies the
 * layout-tag check.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.moment.MomentViewModel;

public class TimelineMomentContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Exposed publicly; nothing in this class sets its adapter or layout manager, so callers
     * configure it directly.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Set only by setMomentViewModel and returned unchanged by the getter; it may be null.
     */
    @Nullable
    private MomentViewModel mMomentViewModel;
    /**
     * Bits: 0x1 means the model fired fieldId _all, and 0x2 means invalidateAll. Starting at -1 marks
     * everything dirty.
     */
    private long mDirtyFlags = -1l;

    public TimelineMomentContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, which onFieldChange maps as localFieldId 0 to
        // onChangeMomentViewModel.
        super(bindingComponent, root, 1);
        // The root RecyclerView is the only bound view, so the array has a single slot.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        recyclerView = (RecyclerView) bindings[0];
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone marks a full invalidation, separate from the 0x1 bit set by a model
            // notification.
            mDirtyFlags = 0x2l;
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
        switch (variableId) {
            // Unknown ids return false so the caller
            // can tell they were not consumed.
            case BR.momentViewModel: {
                // The cast throws ClassCastException for a value of the wrong type; null is
                // accepted.
                setMomentViewModel((MomentViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setMomentViewModel(@Nullable MomentViewModel momentViewModel) {
        // Only stores the reference; it sets no dirty bit and schedules no rebind.
        this.mMomentViewModel = momentViewModel;
    }

    @Nullable
    public MomentViewModel getMomentViewModel() {
        return mMomentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMomentViewModel((MomentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMomentViewModel(MomentViewModel momentViewModel, int fieldId) {
        // fieldId _all signals that every property changed. Other field ids are not tracked.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock leaves hasPendingBindings false until invalidateAll
        // or a notification sets a bit again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TimelineMomentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil checks the inflated layout and returns this binding for its root.
        return DataBindingUtil.<TimelineMomentContentBinding>inflate(inflater, R.layout.timeline_moment_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineMomentContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.timeline_moment_content, null, false), bindingComponent);
    }

    @NonNull
    public static TimelineMomentContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including a null tag, throws a
        // RuntimeException.
        if (!"layout/timeline_moment_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineMomentContentBinding(bindingComponent, view);
    }
}
