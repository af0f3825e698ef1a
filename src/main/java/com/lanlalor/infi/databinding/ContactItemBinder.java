/*
 * Binds a contact view model to the contact_item layout, showing an image, a title and an invite
 * button whose visibility comes from the model. The model exposes an ObservableInt and two
 * ObservableField<String>. executeBindings registers each one it reads in its own slot, so a later
 * set on that field calls back through onFieldChange. Every change path only ORs a bit into
 * mDirtyFlags and requests a rebind. The next pass clears the bits under the lock and refreshes
 * only the parts whose mask is hit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter;

/**
 * Holds four views found by mapBindings, and tracks the view model plus its three observable
 * fields in four slots.
 */
public class ContactItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView inviteActionButton;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    /**
     * Slot 1 observes this object itself; its fields use slots 0, 2 and 3.
     */
    @Nullable
    private SearchPeopleRecyclerViewAdapter.ContactItemVM mContactViewModel;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change flagged during this pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactViewModelImageGet = null;
        java.lang.String contactViewModelTitleGet = null;
        android.databinding.ObservableInt contactViewModelIsInvitedVisiblity = null;
        com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM contactViewModel = mContactViewModel;
        int contactViewModelIsInvitedVisiblityGet = 0;
        android.databinding.ObservableField<java.lang.String> contactViewModelImage = null;
        android.databinding.ObservableField<java.lang.String> contactViewModelTitle = null;

        // 0x1f covers flags 0x1 through 0x10; 0x10 is the bit invalidateAll sets.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 = 0x10 | 0x2 | 0x1: visibility is re-read on full invalidation, on a new model,
            // or when the ObservableInt changes.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (contactViewModel != null) {
                        // read contactViewModel.isInvitedVisiblity
                        contactViewModelIsInvitedVisiblity = contactViewModel.isInvitedVisiblity;
                    }
                    // Runs whether or not the field was found, so slot 0 is re-pointed at the
                    // current model's field each time this branch runs.
                    updateRegistration(0, contactViewModelIsInvitedVisiblity);


                    // With no model or field the value stays 0, which setVisibility treats as
                    // View.VISIBLE, so the invite button then shows.
                    if (contactViewModelIsInvitedVisiblity != null) {
                        // read contactViewModel.isInvitedVisiblity.get()
                        contactViewModelIsInvitedVisiblityGet = contactViewModelIsInvitedVisiblity.get();
                    }
            }
            // 0x16 = 0x10 | 0x4 | 0x2: the image is re-read on full invalidation, a new model or
            // an image field change.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (contactViewModel != null) {
                        // read contactViewModel.image
                        contactViewModelImage = contactViewModel.image;
                    }
                    updateRegistration(2, contactViewModelImage);


                    if (contactViewModelImage != null) {
                        // read contactViewModel.image.get()
                        contactViewModelImageGet = contactViewModelImage.get();
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2: the title is re-read on full invalidation, a new model or a
            // title field change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (contactViewModel != null) {
                        // read contactViewModel.title
                        contactViewModelTitle = contactViewModel.title;
                    }
                    updateRegistration(3, contactViewModelTitle);


                    if (contactViewModelTitle != null) {
                        // read contactViewModel.title.get()
                        contactViewModelTitleGet = contactViewModelTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Besides the URL, the ic_account_circle_orange_45px drawable is passed as one of
            // loadImage's drawable arguments; all other arguments are fixed.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, contactViewModelImageGet, (android.graphics.drawable.Drawable) null, 0, getDrawableFromResource(image, R.drawable.ic_account_circle_orange_45px), 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The raw int goes straight to setVisibility, so the model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.inviteActionButton.setVisibility(contactViewModelIsInvitedVisiblityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A missing model or title field leaves the text set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, contactViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactViewModel.isInvitedVisiblity
        flag 1 (0x2L): contactViewModel
        flag 2 (0x4L): contactViewModel.image
        flag 3 (0x8L): contactViewModel.title
        flag 4 (0x10L): null
    flag mapping end*/

    public ContactItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, matching the updateRegistration ids 0 to 3 used in this class.
        super(bindingComponent, root, 4);
        // mapBindings collects 4 views indexed by binding tag: root 0, image 1, title 2, invite
        // button 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.inviteActionButton = (TextView) bindings[3];
        this.inviteActionButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first pass reads, registers and writes all three fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10, which is in all three masks, so everything
                // is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set, including just after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only contactViewModel is handled; any other id returns false.
        if (BR.contactViewModel == variableId) {
            setContactViewModel((com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContactViewModel(@Nullable com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM ContactViewModel) {
        // Slot 1 follows the new model; its 0x2 bit is in all three masks, so every field is
        // re-read and re-registered against the new model.
        updateRegistration(1, ContactViewModel);
        this.mContactViewModel = ContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.contactViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM getContactViewModel() {
        return mContactViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContactViewModelIsInvitedVisiblity((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeContactViewModel((com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM) object, fieldId);
            case 2 :
                return onChangeContactViewModelImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeContactViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only _all is handled, since a set on these observables reports the whole value as changed;
     * any other id returns false.
     */
    private boolean onChangeContactViewModelIsInvitedVisiblity(android.databinding.ObservableInt ContactViewModelIsInvitedVisiblity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property-level notifications from the model are ignored; only _all sets 0x2, which re-reads
     * all three fields.
     */
    private boolean onChangeContactViewModel(com.lanlalor.infi.search.SearchPeopleRecyclerViewAdapter.ContactItemVM ContactViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting 0x4 hits only the 0x16 mask. For example, image.set(x) leads here and only the image
     * is reloaded.
     */
    private boolean onChangeContactViewModelImage(android.databinding.ObservableField<java.lang.String> ContactViewModelImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting 0x8 hits only the 0x1a mask, so a title.set(x) rewrites only the title text.
     */
    private boolean onChangeContactViewModelTitle(android.databinding.ObservableField<java.lang.String> ContactViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @NonNull
    public static ContactItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ContactItemBinder)DataBindingUtil.<ContactItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.contact_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContactItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.contact_item, null, false), bindingComponent);
    }
    @NonNull
    public static ContactItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/contact_item_0; any other view, including an
        // untagged one, throws.
        if (!"layout/contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactItemBinder(bindingComponent, view);
    }
}
