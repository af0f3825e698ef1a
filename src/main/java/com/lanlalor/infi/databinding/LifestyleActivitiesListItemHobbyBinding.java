/*
 * Binds a hobby list row to a LifeStyleHobbiesListHobbyVM: the row's text view shows the view
 * model's hobby title, and its remove button calls the view model's onRemoveClick. setViewModel
 * registers the view model as observable slot 0. A whole-object or hobbyTitle notification then
 * sets a dirty bit that makes executeBindings reread the title. The three view fields are private
 * and no getter exposes them; only the view model has one. Static inflate and bind methods create
 * the binding from the row layout or from an existing view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM;

public class LifestyleActivitiesListItemHobbyBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final TextView mHobbyTitle;
    @NonNull
    private final ImageButton mRemoveButton;
    // variables
    @Nullable
    private LifeStyleHobbiesListHobbyVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mRemoveClickCallback;
    // runtime
    private long mDirtyFlags = -1L;

    public LifestyleActivitiesListItemHobbyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable slot, used for the view model.
        super(bindingComponent, root, 1);
        // Three slots, all found by binding tag: the row, the title and the remove button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mHobbyTitle = (TextView) bindings[1];
        this.mHobbyTitle.setTag(null);
        this.mRemoveButton = (ImageButton) bindings[2];
        this.mRemoveButton.setTag(null);
        setRootTag(root);
        // listeners
        mRemoveClickCallback = new OnClickListener(this, 1);
        // Runs after the remove callback is built, because the first pass, flagged by 0x4,
        // attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit: it passes the 0x7 title test and is the only bit that
            // attaches the remove listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleHobbiesListHobbyVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleHobbiesListHobbyVM ViewModel) {
        // Moves the observer to the new view model; with null, the old one is only unregistered.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 falls in the 0x7 title mask but not in 0x4, so a swap refreshes the title
            // without reattaching the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LifeStyleHobbiesListHobbyVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable; a true result makes the base class
                // schedule a rebind.
                return onChangeViewModel((LifeStyleHobbiesListHobbyVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(LifeStyleHobbiesListHobbyVM ViewModel, int fieldId) {
        // Field id _all (whole object) sets 0x1, and id hobbyTitle sets 0x2. Both fall inside the 0x7 mask,
        // so either one rebinds the title. Other ids return false and change nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.hobbyTitle) {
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
            // Taking and clearing the bits in one locked step keeps a notification that arrives
            // during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHobbyTitle = null;
        com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM viewModel = mViewModel;
        // 0x7 covers the view model swap, field hobbyTitle and rebind all. With a null view model the
        // title is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getHobbyTitle()
                viewModelHobbyTitle = viewModel.getHobbyTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.getHobbyTitle()
            TextViewBindingAdapter.setText(this.mHobbyTitle, viewModelHobbyTitle);
        }
        // The listener is attached only on a full rebind and is never removed; it reads mViewModel
        // each time it is clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRemoveButton.setOnClickListener(mRemoveClickCallback);
        }
    }

    /**
     * With one listener, sourceId is not checked; a click with no view model set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onRemoveClick();
        }
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout, optionally attaching it to root, and returns it
        // as this binding type.
        return DataBindingUtil.<LifestyleActivitiesListItemHobbyBinding>inflate(inflater, R.layout.lifestyle_activities_list_item_hobby, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.lifestyle_activities_list_item_hobby, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleActivitiesListItemHobbyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry this row layout's tag; any other tag, including null, throws with
        // the tag in the message.
        if (!"layout/lifestyle_activities_list_item_hobby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleActivitiesListItemHobbyBinding(bindingComponent, view);
    }
}
