/*
 * Binds an AboutItem.AboutEntry to the timeline_about_edit_family_entry layout, filling first and
 * last name EditTexts and a title TextView, and handing the entry's image URL to
 * BindingUtils.loadImage for the profile image. Instances come from the static inflate and bind
 * methods, which require the layout's root tag. The constructor maps ten view slots into fields
 * and calls invalidateAll. Later, setViewModel marks work in mDirtyFlags and executeBindings
 * applies it. The spinner, edit layout and three buttons are only exposed as fields; this class
 * writes no data to them.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;

public class AboutEditEntryFamilyBinder extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_layout, 5);
        sViewsWithIds.put(R.id.spinner, 6);
        sViewsWithIds.put(R.id.delete_button, 7);
        sViewsWithIds.put(R.id.ok_button, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
    }

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final EditText etFirstName;
    @NonNull
    public final EditText etLastName;
    @NonNull
    public final Button okButton;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView titleTv;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Holds pending-work bits: 0x1 is set by setViewModel and 0x2 by invalidateAll.
     * executeBindings acts when either bit in 0x3 is set.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private AboutItem.AboutEntry mViewModel;

    public AboutEditEntryFamilyBinder(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The count of 10 must match the highest slot index, 9, plus one, or the casts below would
        // read past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[9];
        this.deleteButton = (ImageView) bindings[7];
        this.editLayout = (LinearLayout) bindings[5];
        this.etFirstName = (EditText) bindings[3];
        // Only the views bound to data have their tags cleared; the spinner, buttons and edit
        // layout keep theirs.
        this.etFirstName.setTag(null);
        this.etLastName = (EditText) bindings[4];
        this.etLastName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okButton = (Button) bindings[8];
        this.profileImage = (ImageView) bindings[1];
        this.profileImage.setTag(null);
        this.spinner = (Spinner) bindings[6];
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate replaces any pending bits, since 0x2 alone triggers every write in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the next executeBindings has reset the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only viewModel is accepted. Other ids return false, and a value of another type throws on
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AboutItem.AboutEntry) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final AboutItem.AboutEntry ViewModel) {
        // A null entry is allowed; on the next pass the names and title receive null, and
        // loadImage receives a null URL.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding are told that viewModel changed, then a rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AboutItem.AboutEntry getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change made during the view
        // writes leaves a new bit set for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        String viewModelLastName = null;
        String viewModelFirstName = null;
        String viewModelImageUrl = null;
        final AboutItem.AboutEntry viewModel = mViewModel;

        // Either bit passes the 0x3 test. For example, the constructor leaves 0x2, and 0x2 & 0x3 =
        // 2, so the first pass reads all four getters.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelLastName = viewModel.getLastName();
                viewModelFirstName = viewModel.getFirstName();
                viewModelImageUrl = viewModel.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.etFirstName, viewModelFirstName);
            TextViewBindingAdapter.setText(this.etLastName, viewModelLastName);
            // The profile_image_placeholder drawable is passed in two argument positions along
            // with a null DiskCacheStrategy. The URL is null whenever no entry is set.
            BindingUtils.loadImage(this.profileImage, viewModelImageUrl, getDrawableFromResource(profileImage, R.drawable.profile_image_placeholder), 0, getDrawableFromResource(profileImage, R.drawable.profile_image_placeholder), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }
    }

    @NonNull
    public static AboutEditEntryFamilyBinder inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryFamilyBinder inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup root, final boolean attachToRoot,
                                                     @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate chooses the binder class for this layout, so the cast depends on
        // that layout mapping to this class.
        return (AboutEditEntryFamilyBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_about_edit_family_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AboutEditEntryFamilyBinder inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryFamilyBinder inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.timeline_about_edit_family_entry, null, false), bindingComponent);
    }

    @NonNull
    public static AboutEditEntryFamilyBinder bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryFamilyBinder bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Views from other layouts, or views with no
        // tag, throw with the tag they actually have.
        if (!"layout/timeline_about_edit_family_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutEditEntryFamilyBinder(bindingComponent, view);
    }
}
