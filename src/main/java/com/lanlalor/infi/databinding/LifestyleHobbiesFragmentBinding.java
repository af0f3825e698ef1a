/*
 * Connects the lifestyle_hobbies_fragment layout to a public recycler view field and sets a font
 * on the text view in slot 1. The constructor maps three slots (root 0, text view 1 and recycler
 * view 2), then calls invalidateAll, which sets bit 2 and asks for a rebind. executeBindings acts
 * only on bit 2 and sets the text view font. The view model is stored and returned, but no binding
 * step reads its value. The static inflate and bind overloads check the root tag and build the
 * binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.lifestyle.hobbies.mvp.model.LifeStyleHobbiesFragmentVM;

public class LifestyleHobbiesFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private LifeStyleHobbiesFragmentVM mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The value -1 marks everything pending until invalidateAll sets it to 2; bit 1 comes only
     * from a whole-object change notice for the view model.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by id in slot 2; the root and the text view in slot 1 are
        // found through their binding tags.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public LifestyleHobbiesFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves observed slot 0, which onFieldChange maps to the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The tag is cleared once the text view is mapped, the same as for the root.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleHobbiesFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleHobbiesFragmentVM ViewModel) {
        // Only stores the reference; it neither registers slot 0 nor sets a dirty bit, and
        // executeBindings reads no view-model value.
        this.mViewModel = ViewModel;
    }

    @Nullable
    public LifeStyleHobbiesFragmentVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((LifeStyleHobbiesFragmentVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(LifeStyleHobbiesFragmentVM viewModel, int fieldId) {
        // A whole-object change sets bit 1, while executeBindings acts only on bit 2.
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
            // Flags are taken and cleared together under the lock, so a notice that arrives
            // mid-pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((2L & dirtyFlags) != 0) {
            // The cast to Integer selects the setFont overload whose third argument is an Integer
            // and passes null there; this runs only on a full invalidation.
            FontUtils.setFont(this.mboundView1, "sans-serif-medium", (Integer) null);
        }
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LifestyleHobbiesFragmentBinding>inflate(inflater, R.layout.lifestyle_hobbies_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.lifestyle_hobbies_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; any other view throws a
        // RuntimeException.
        if (!"layout/lifestyle_hobbies_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleHobbiesFragmentBinding(bindingComponent, view);
    }
}
