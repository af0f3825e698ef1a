/*
 * Keeps a two-column timeline row in step with a LifestyleItem. The item's secondItemVisibility
 * shows or hides view 2 and the right frame, and getLifestyleVM(0) and getLifestyleVM(1) go to the
 * two included lifestyle_interest_item_base bindings in the left and right frames. Setters and
 * change callbacks only set bits in mDirtyFlags under the object's lock and ask for a rebind.
 * executeBindings later takes and clears those bits, and its bit masks limit which reads and view
 * updates it repeats. The included bindings are invalidated, checked for pending work and run from
 * this binding.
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
import android.widget.FrameLayout;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.timeline.agv.model.LifestyleItem;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;

public class LifestyleItemBinder extends ViewDataBinding {
    /**
     * Maps root-layout slots 1 and 3 to the included layout whose binding fills slots 4 and 5;
     * filled in by the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout leftFrame;
    /**
     * Binding of the layout included in leftFrame (slot 4); it gets the left side model and is run
     * from executeBindings.
     */
    @Nullable
    public final LifestyleInterestItemBaseBinding leftContent;
    @NonNull
    public final FrameLayout rightFrame;
    @Nullable
    public final LifestyleInterestItemBaseBinding rightContent;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Middle view of the row; it always takes the same visibility value as rightFrame.
     */
    @NonNull
    private final View mboundView2;
    @Nullable
    private LifestyleItem mViewModel;
    /**
     * Bit map: 0x1 left content, 0x2 left model, 0x4 right content, 0x8 right model, 0x10 item or
     * full change, 0x20 secondItemVisibility, 0x40 invalidateAll.
     */
    private long mDirtyFlags;

    public LifestyleItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observed local field ids, 0 to 4, that onFieldChange switches on.
        super(bindingComponent, root, 5);
        this.mDirtyFlags = -1L;
        // Six slots: 0 root, 1 left frame, 2 middle view, 3 right frame, 4 and 5 the included
        // bindings.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        leftContent = (com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) bindings[4];
        // Registers the included binding as a child of this one.
        setContainedBinding(leftContent);
        leftFrame = (FrameLayout) bindings[1];
        leftFrame.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (View) bindings[2];
        mboundView2.setTag(null);
        rightContent = (com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) bindings[5];
        setContainedBinding(rightContent);
        rightFrame = (FrameLayout) bindings[3];
        rightFrame.setTag(null);
        setRootTag(root);
        // Called last so that every field is assigned before the first pass marks all bindings
        // dirty.
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 3, the right frame, holds the include whose binding is slot 5; slot 1 holds slot 4.
        sIncludes.setIncludes(3, new String[]{"lifestyle_interest_item_base"}, new int[]{5}, new int[]{R.layout.lifestyle_interest_item_base});
        sIncludes.setIncludes(1, new String[]{"lifestyle_interest_item_base"}, new int[]{4}, new int[]{R.layout.lifestyle_interest_item_base});
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x40 alone is in all of the
            // masks 122, 112, 82 and 88.
            this.mDirtyFlags = 64L;
        }
        // The children are invalidated too, or their own views would keep stale values after a
        // full refresh.
        leftContent.invalidateAll();
        rightContent.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in either included binding counts as pending for this row.
        return leftContent.hasPendingBindings() || rightContent.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the only id accepted. Any other id returns false, so the caller knows it was not
        // applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.agv.model.LifestyleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.agv.model.LifestyleItem viewModel) {
        // Observes the new item under local id 4, so its change notifications reach
        // onChangeViewModel.
        updateRegistration(4, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.lanlalor.infi.timeline.agv.model.LifestyleItem getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 1 and 3 for the side models, 4 for the
        // item.
        switch (localFieldId) {
            case 0:
                return onChangeLeftContent((com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) object, fieldId);
            case 1:
                return onChangeLeftViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
            case 2:
                return onChangeRightContent((com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) object, fieldId);
            case 3:
                return onChangeRightViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
            case 4:
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.model.LifestyleItem) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 0x1, like 0x4 for the right content, is in no mask of executeBindings, so it only marks
     * work as pending.
     */
    private boolean onChangeLeftContent(com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding leftContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is in masks 82 and 122, so the left model is fetched again and handed back to
     * leftContent.
     */
    private boolean onChangeLeftViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM leftViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRightContent(com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding rightContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRightViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM rightViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.model.LifestyleItem viewModel, int fieldId) {
        // fieldId _all means every property changed, so it sets 0x10, the same bit as a new item.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Field secondItemVisibility sets only 0x20, which is in mask 112 alone, so visibility is refreshed without
        // fetching either side model again.
        if (fieldId == BR.secondItemVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under one lock means a change made during the pass sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        com.lanlalor.infi.timeline.agv.model.LifestyleItem viewModel = mViewModel;
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM leftViewModel = null;
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM rightViewModel = null;
        int viewModelSecondItemVisibility = 0;

        // 122 is the union of the read masks 112, 82 and 88.
        if ((122L & dirtyFlags) != 0L) {

            // 112 = 0x40 | 0x20 | 0x10: visibility is re-read on a full invalidate, on a new item,
            // or when the item reports field secondItemVisibility.
            if ((112L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.secondItemVisibility
                    viewModelSecondItemVisibility = viewModel.getSecondItemVisibility();
                }
            }


            // Example: setViewModel sets 0x10, so 16 & 82 and 16 & 88 are both nonzero and both
            // side models are read again.
            if ((82L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.lifestyleVM
                    leftViewModel = viewModel.getLifestyleVM(0);
                }
                // Registration follows each fetch, so the side model observed under id 1 is the
                // one now shown; with a null item, null is registered.
                updateRegistration(1, leftViewModel);
            }
            if ((88L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.lifestyleVM
                    rightViewModel = viewModel.getLifestyleVM(1);
                }
                updateRegistration(3, rightViewModel);
            }
        }
        if ((82L & dirtyFlags) != 0L) {

            this.leftContent.setViewModel(leftViewModel);
        }
        // With a null item, the value stays 0, which is View.VISIBLE, so the middle view and right
        // frame show.
        if ((112L & dirtyFlags) != 0L) {

            this.mboundView2.setVisibility(viewModelSecondItemVisibility);
            this.rightFrame.setVisibility(viewModelSecondItemVisibility);
        }
        if ((88L & dirtyFlags) != 0L) {

            this.rightContent.setViewModel(rightViewModel);
        }
        // The children run on every pass, whatever bits were set, so their own pending changes are
        // applied with the row.
        executeBindingsOn(leftContent);
        executeBindingsOn(rightContent);
    }

    @NonNull
    public static LifestyleItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil with the default component, which builds this binding
        // via the layout's tag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LifestyleItemBinder) DataBindingUtil.<com.lanlalor.infi.databinding.LifestyleItemBinder>inflate(inflater, R.layout.timeline_lifestyle_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.timeline_lifestyle_item, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted; any other tag, null included,
        // throws.
        if (!"layout/timeline_lifestyle_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleItemBinder(bindingComponent, view);
    }

}
