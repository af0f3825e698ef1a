/*
 * Binds the create-group screen layout to a CreateGroupVM. It finds the layout's views, puts the
 * view model's date text and its three CheckItemVM objects into the screen and into three included
 * item bindings, and sends clicks and name-field text changes back to the view model. Each
 * observed change sets bits in mDirtyFlags under a lock; executeBindings later takes and clears
 * those bits and updates only the views whose masks they match. Listeners are attached only on a
 * full pass, which invalidateAll requests and the constructor triggers. Instances come from the
 * static inflate and bind methods, which require the layout's root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.timeline.mvp.group.create.CreateGroupVM;

public class CreateGroupBinder extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, one per view index that mapBindings fills; index 1, the LinearLayout,
        // holds three includes of the same item layout at indexes 6, 7 and 8, which become
        // mboundView11, mboundView12 and mboundView13.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"group_type_item", "group_type_item", "group_type_item"},
            new int[] {6, 7, 8},
            new int[] {com.lanlalor.infi.R.layout.group_type_item, com.lanlalor.infi.R.layout.group_type_item, com.lanlalor.infi.R.layout.group_type_item});
        // Views found by resource id rather than by binding get indexes 9 to 16; they are exposed
        // as fields, but no binding logic below reads or writes them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlalor.infi.R.id.appBarLayout, 9);
        sViewsWithIds.put(com.lanlalor.infi.R.id.toolbar, 10);
        sViewsWithIds.put(com.lanlalor.infi.R.id.nested_scroll_view, 11);
        sViewsWithIds.put(com.lanlalor.infi.R.id.group_name_til, 12);
        sViewsWithIds.put(com.lanlalor.infi.R.id.group_description_til, 13);
        sViewsWithIds.put(com.lanlalor.infi.R.id.group_description_et, 14);
        sViewsWithIds.put(com.lanlalor.infi.R.id.date_iv, 15);
        sViewsWithIds.put(com.lanlalor.infi.R.id.date_title_tv, 16);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.Button createButton;
    @NonNull
    public final android.widget.ImageView dateIv;
    @NonNull
    public final android.widget.TextView dateSubtitleTv;
    @NonNull
    public final android.widget.TextView dateTitleTv;
    @NonNull
    public final android.widget.EditText groupDescriptionEt;
    @NonNull
    public final android.support.design.widget.TextInputLayout groupDescriptionTil;
    @NonNull
    public final android.widget.EditText groupNameEt;
    @NonNull
    public final android.support.design.widget.TextInputLayout groupNameTil;
    /**
     * Click callback with source id 3, attached to createButton; it routes to onCreateGroupClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click callback with source id 2, attached to mboundView3; it routes to onChangeDateClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Text callback with source id 1, attached to groupNameEt.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback0;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding of the first included item, which receives the secret CheckItemVM; the next two
     * receive the closed and public items, in that order.
     */
    @Nullable
    private final GroupTypeItemBinding mboundView11;
    @Nullable
    private final GroupTypeItemBinding mboundView12;
    @Nullable
    private final GroupTypeItemBinding mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private CreateGroupVM mViewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CreateGroupBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching the local field ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Returns the views and include bindings indexed as in sIncludes and sViewsWithIds; every
        // cast below depends on those indexes matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[9];
        this.createButton = (android.widget.Button) bindings[5];
        // Views that carry bound data have their tag cleared once they are mapped.
        this.createButton.setTag(null);
        this.dateIv = (android.widget.ImageView) bindings[15];
        this.dateSubtitleTv = (android.widget.TextView) bindings[4];
        this.dateSubtitleTv.setTag(null);
        this.dateTitleTv = (android.widget.TextView) bindings[16];
        this.groupDescriptionEt = (android.widget.EditText) bindings[14];
        this.groupDescriptionTil = (android.support.design.widget.TextInputLayout) bindings[13];
        this.groupNameEt = (android.widget.EditText) bindings[2];
        this.groupNameEt.setTag(null);
        this.groupNameTil = (android.support.design.widget.TextInputLayout) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (GroupTypeItemBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (GroupTypeItemBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (GroupTypeItemBinding) bindings[8];
        setContainedBinding(this.mboundView13);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.nestedScrollView = (android.support.v4.widget.NestedScrollView) bindings[11];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[10];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // The integer given to each callback is the source id that comes back in the switch of the
        // _internalCallback methods.
        mCallback0 = new android.databinding.generated.callback.OnTextChanged(this, 1);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind, which attaches the listeners and reads every view-model
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x20 alone is enough because every mask in
                // executeBindings includes it, so the next pass redoes everything; it also
                // replaces the initial -1.
                mDirtyFlags = 0x20l;
        }
        // Included bindings keep their own dirty state, so each one must be invalidated
        // separately.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work counts as pending if this binding or any of the three included ones has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CreateGroupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CreateGroupVM ViewModel) {
        // Registers the new view model under slot 3, so its property changes reach onFieldChange
        // case 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every item mask and in the date mask, so a new view model re-reads the
            // three items and the date text.
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public CreateGroupVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return tells the base class the change needs a rebind; any unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSecretCheckItemVM((com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM) object, fieldId);
            case 1 :
                return onChangeViewModelClosedCheckItemVM((com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM) object, fieldId);
            case 2 :
                return onChangeViewModelPublicCheckItemVM((com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM) object, fieldId);
            case 3 :
                return onChangeViewModel((CreateGroupVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSecretCheckItemVM(com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM ViewModelSecretCheckItemVM, int fieldId) {
        // Only a whole-object change (field _all) re-reads this item. Changes to its individual
        // properties are handled by the nested binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClosedCheckItemVM(com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM ViewModelClosedCheckItemVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPublicCheckItemVM(com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM ViewModelPublicCheckItemVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view-model property to its own bit. For example, a dateWithFormat change sets only
     * 0x10, so the next pass updates just the date subtitle and leaves the item bindings
     * untouched.
     */
    private boolean onChangeViewModel(CreateGroupVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        else if (fieldId == BR.secretCheckItemVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == BR.closedCheckItemVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        else if (fieldId == BR.publicCheckItemVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        else if (fieldId == BR.dateWithFormat) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes that arrive while views are
            // updating set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM secretCheckItemVM = null;
        java.lang.String dateWithFormat = null;
        com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM closedCheckItemVM = null;
        com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM publicCheckItemVM = null;
        // Reads the field once, so the whole pass works on a single view-model reference.
        com.lanlalor.infi.timeline.mvp.group.create.CreateGroupVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3fl) != 0) {


            // 0x29 combines the full-pass, view-model and secret-item bits. Example: a
            // secretCheckItemVM change sets 0x1, matches here, re-reads the item, moves slot 0 to
            // it and later hands it to mboundView11.
            if ((dirtyFlags & 0x29l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secretCheckItemVM
                        secretCheckItemVM = viewModel.getSecretCheckItemVM();
                    }
                    // Runs even when viewModel is null, so slot 0 follows the item now shown,
                    // which is null when there is no view model.
                    updateRegistration(0, secretCheckItemVM);
            }
            // 0x38 combines the full-pass, view-model and date bits; a change to an item alone
            // never reaches this block.
            if ((dirtyFlags & 0x38l) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDateWithFormat()
                        dateWithFormat = viewModel.getDateWithFormat();
                    }
            }
            // Same pattern for the closed item with bit 0x2 and slot 1; the public item below uses
            // bit 0x4 and slot 2.
            if ((dirtyFlags & 0x2al) != 0) {

                    if (viewModel != null) {
                        // read viewModel.closedCheckItemVM
                        closedCheckItemVM = viewModel.getClosedCheckItemVM();
                    }
                    updateRegistration(1, closedCheckItemVM);
            }
            if ((dirtyFlags & 0x2cl) != 0) {

                    if (viewModel != null) {
                        // read viewModel.publicCheckItemVM
                        publicCheckItemVM = viewModel.getPublicCheckItemVM();
                    }
                    updateRegistration(2, publicCheckItemVM);
            }
        }
        // Listeners are attached only on a full pass; they need no re-attaching when the view
        // model changes, because each callback reads mViewModel at the moment it fires.
        if ((dirtyFlags & 0x20l) != 0) {

            this.createButton.setOnClickListener(mCallback2);
            // Only the on-text-changed hook is set; the before and after hooks and the inverse
            // listener stay null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.groupNameEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback0, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x38l) != 0) {

            // Passes dateWithFormat as is, so it is null when there is no view model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateSubtitleTv, dateWithFormat);
        }
        if ((dirtyFlags & 0x29l) != 0) {

            this.mboundView11.setViewModel(secretCheckItemVM);
        }
        if ((dirtyFlags & 0x2al) != 0) {

            this.mboundView12.setViewModel(closedCheckItemVM);
        }
        if ((dirtyFlags & 0x2cl) != 0) {

            this.mboundView13.setViewModel(publicCheckItemVM);
        }
        // Included bindings run last, so they apply the items set just above in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 is mboundView3 and source 3 is createButton; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.timeline.mvp.group.create.CreateGroupVM viewModel = mViewModel;



                // A click while no view model is set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onChangeDateClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.timeline.mvp.group.create.CreateGroupVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCreateGroupClick();
                }
                break;
            }
        }
    }
    /**
     * Called through mCallback0 on each text change in groupNameEt; only the new text reaches the
     * view model, while the source id and the start, before and count values are dropped.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.group.create.CreateGroupVM viewModel = mViewModel;
        // viewModel.onTextChanged(callbackArg_0)
        java.lang.CharSequence viewModelOnTextChangedCallbackArg0 = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnTextChangedCallbackArg0 = callbackArg_0;

            viewModel.onTextChanged(viewModelOnTextChangedCallbackArg0);
        }
    }
    @NonNull
    public static CreateGroupBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form inflates activity_create_group
        // through DataBindingUtil, attaching it to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateGroupBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CreateGroupBinder)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.activity_create_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CreateGroupBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateGroupBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag is checked.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.activity_create_group, null, false), bindingComponent);
    }
    @NonNull
    public static CreateGroupBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CreateGroupBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other view, including one with no tag, fails
        // with a RuntimeException that names the tag it found.
        if (!"layout/activity_create_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreateGroupBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1l): viewModel.secretCheckItemVM
        flag 1 (0x2l): viewModel.closedCheckItemVM
        flag 2 (0x4l): viewModel.publicCheckItemVM
        flag 3 (0x8l): viewModel
        flag 4 (0x10l): viewModel.dateWithFormat
        flag 5 (0x20l): null
    flag mapping end*/
}
