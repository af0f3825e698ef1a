/*
 * Binds a layout of a description bar, a separator and a details bar to two view models, handing a
 * DescriptionVM to the description bar and a DetailsVM to the details bar. Each setter registers
 * its model for change notices under its own local field id, sets its own dirty bit and schedules
 * a rebind. executeBindings then re-sets only the bars whose bits are set. mDirtyFlags is guarded
 * by synchronizing on the binding and uses 0x1 for detailsVM, 0x2 for descriptionVM and 0x4 for a
 * full refresh, so one model can change without the other bar being re-set.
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
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.model.header.DescriptionVM;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;
import com.lanlalor.infi.timeline.agv.view.TimelineDescriptionView;
import com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView;

public class DescriptionDetailsBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The separator has an id but no binding expression, so it is found through this
        // id-to-slot map; slot 3 is where the constructor reads it.
        sViewsWithIds.put(R.id.description_separator, 3);
    }

    @NonNull
    public final TimelineDescriptionView descriptionBar;
    @NonNull
    public final View descriptionSeparator;
    @NonNull
    public final TimelineDetailsBarView detailsBar;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private DetailsVM mDetailsVM;
    @Nullable
    private DescriptionVM mDescriptionVM;

    // Invalidate flag to understand whether the UI has some changes to be updated.
    private long mDirtyFlags = -1L;

    public DescriptionDetailsBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: id 0 for detailsVM and id 1 for descriptionVM, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Four slots: 0 is the root LinearLayout, 1 and 2 are the bars, and 3 is the separator
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descriptionBar = (TimelineDescriptionView) bindings[1];
        // The bars and the root have their layout tags cleared; the separator's tag is left as it
        // is.
        this.descriptionBar.setTag(null);
        this.descriptionSeparator = (View) bindings[3];
        this.detailsBar = (TimelineDetailsBarView) bindings[2];
        this.detailsBar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so the first pass re-sets both bars, even when no model has been
        // set.
        invalidateAll();
    }

    @NonNull
    public static DescriptionDetailsBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DescriptionDetailsBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.description_details_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DescriptionDetailsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DescriptionDetailsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DescriptionDetailsBinder) DataBindingUtil.inflate(inflater, R.layout.description_details_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DescriptionDetailsBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DescriptionDetailsBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A view from another layout, or a root whose tag this class already cleared, throws here.
        if (!"layout/description_details_layout_0".equals(tag))
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        return new DescriptionDetailsBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks in executeBindings (0x6 and 0x5), so a full refresh
            // re-sets both bars.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.detailsVM == variableId) {
            setDetailsVM((DetailsVM) variable);
        } else if (BR.descriptionVM == variableId) {
            setDescriptionVM((DescriptionVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetailsVM(@Nullable DetailsVM ViewModel) {
        // Registering before the field is stored moves the change listener from the previous
        // DetailsVM to this one.
        updateRegistration(0, ViewModel);
        this.mDetailsVM = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailsVM);
        super.requestRebind();
    }

    @Nullable
    public DetailsVM getDetailsVM() {
        return mDetailsVM;
    }

    public void setDescriptionVM(@Nullable DescriptionVM ViewModel) {
        // Uses local field id 1, apart from detailsVM's 0, so a change notice from this model
        // dirties only the description bar.
        updateRegistration(1, ViewModel);
        this.mDescriptionVM = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.descriptionVM);
        super.requestRebind();
    }

    @Nullable
    public DescriptionVM getDescriptionVM() {
        return mDescriptionVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type registered under that id by the setters; any other id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDetailsVM((DetailsVM) object, fieldId);
            case 1:
                return onChangeDescriptionVM((DescriptionVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetailsVM(DetailsVM ViewModel, int fieldId) {
        // Only the whole-object change (field id _all) re-sets the details bar.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescriptionVM(DescriptionVM ViewModel, int fieldId) {
        // Only the whole-object change (field id _all) re-sets the description bar.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change during this pass marks the
            // binding dirty again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailsVM detailsVM = mDetailsVM;
        DescriptionVM descriptionVM = mDescriptionVM;
        // Mask 0x6 is descriptionVM plus full refresh; after only setDetailsVM the flags are 0x1,
        // and 0x1 & 0x6 is 0, so this bar is skipped while 0x1 & 0x5 is 1 and the details bar is
        // set.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null descriptionVM is handed to the bar unchanged.
            this.descriptionBar.setDescription(descriptionVM);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null detailsVM is passed straight to setDetails as well.
            this.detailsBar.setDetails(detailsVM);
        }
    }
    /* flag mapping
        flag 0 (0x1L): detailsVM
        flag 1 (0x2L): descriptionVM
        flag 2 (0x4L): null
    flag mapping end*/
}
