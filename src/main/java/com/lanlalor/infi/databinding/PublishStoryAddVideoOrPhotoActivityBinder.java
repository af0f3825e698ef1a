/*
 * Binds the add-photo-or-video activity layout. It exposes the toolbar, its spinner and the
 * recycler view as public fields, and forwards a PublishStoryAddMediaMultiSelectBarVM into the
 * included multi-select bar binding. The included bar is a child binding whose invalidation,
 * pending state and execution are driven from this class. Dirty bit 0x4 means a full rebind, 0x2 a
 * new or wholly changed model, and 0x1 a change reported by the bar. Each executeBindings pass
 * hands the model to the bar only when bit 0x4 or 0x2 is set, then runs the bar's own bindings.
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

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM;

public class PublishStoryAddVideoOrPhotoActivityBinder extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: 0 is the root, 1 is the included bar, and 2 to 4 are the id'd views
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under the root at index 0, fills slot 1 and uses the bar layout, so
        // mapBindings builds the bar's binding in that slot.
        sIncludes.setIncludes(0,
            new String[] {"publish_story_add_media_multi_select_bar"},
            new int[] {1},
            new int[] {R.layout.publish_story_add_media_multi_select_bar});
        // Views with ids but no binding expression still get slots, so the constructor can expose
        // them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbarSpinner, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    public final android.support.design.widget.CoordinatorLayout root;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @Nullable
    public final PublishStoryAddMediaMultiSelectBarBinder multiSelectLayout;
    @NonNull
    public final android.widget.Spinner toolbarSpinner;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private PublishStoryAddMediaMultiSelectBarVM mMultiSelectVM;
    /**
     * Overwritten with 0x4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PublishStoryAddVideoOrPhotoActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the included bar and 1 is the model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.multiSelectLayout = (PublishStoryAddMediaMultiSelectBarBinder) bindings[1];
        // Attaches the bar binding as contained in this one. invalidateAll, hasPendingBindings and
        // executeBindings below all reach into it.
        setContainedBinding(this.multiSelectLayout);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbarSpinner = (android.widget.Spinner) bindings[3];
        setRootTag(root);
        // Must come after multiSelectLayout is assigned, because invalidateAll also invalidates
        // the bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with the full-rebind bit. The bar is invalidated separately
                // because its flags are not held here.
                mDirtyFlags = 0x4L;
        }
        multiSelectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bar counts as pending here, so callers see one combined state.
        if (multiSelectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // multiSelectVM is the only variable id accepted. setMultiSelectVM announces the same id.
        if (BR.multiSelectVM == variableId) {
            setMultiSelectVM((PublishStoryAddMediaMultiSelectBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMultiSelectVM(@Nullable PublishStoryAddMediaMultiSelectBarVM MultiSelectVM) {
        // Slot 1 observes the model, and its changes reach onChangeMultiSelectVM through
        // onFieldChange case 1.
        updateRegistration(1, MultiSelectVM);
        this.mMultiSelectVM = MultiSelectVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.multiSelectVM);
        super.requestRebind();
    }
    @Nullable
    public PublishStoryAddMediaMultiSelectBarVM getMultiSelectVM() {
        return mMultiSelectVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the constructor's count of 2: 0 is the bar binding and 1 is the model.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMultiSelectLayout((PublishStoryAddMediaMultiSelectBarBinder) object, fieldId);
            case 1 :
                return onChangeMultiSelectVM((PublishStoryAddMediaMultiSelectBarVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMultiSelectLayout(PublishStoryAddMediaMultiSelectBarBinder MultiSelectLayout, int fieldId) {
        // Only field id _all marks the include dirty. executeBindings never reads bit 0x1 on its own,
        // but it runs the bar's bindings on every pass anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMultiSelectVM(PublishStoryAddMediaMultiSelectBarVM MultiSelectVM, int fieldId) {
        // Only _all counts here. Individual field changes of the model are not tracked by this
        // binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // field MultiSelectVM
        com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM multiSelectVM = mMultiSelectVM;

        // 0x6 = 0x4 | 0x2. Example: after setMultiSelectVM the flags are 0x2, so the bar gets the
        // model. A change from the bar alone gives 0x1, and the model is not passed again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.multiSelectLayout.setViewModel(multiSelectVM);
        }
        // Comes after setViewModel, so the bar binds with the model passed in this same pass.
        executeBindingsOn(multiSelectLayout);
    }

    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PublishStoryAddVideoOrPhotoActivityBinder)DataBindingUtil.<PublishStoryAddVideoOrPhotoActivityBinder>inflate(inflater, R.layout.activity_publish_story_add_media_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and binds the new root, and bind then checks its layout tag.
        return bind(inflater.inflate(R.layout.activity_publish_story_add_media_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoOrPhotoActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag passes. The constructor clears that tag, so
        // binding the same view twice through this method throws.
        if (!"layout/activity_publish_story_add_media_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddVideoOrPhotoActivityBinder(bindingComponent, view);
    }
}
