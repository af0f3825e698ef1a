/*
 * Binds an AboutItem.AboutEntry to the timeline_about_edit_entry layout by copying its title,
 * subtitle and years into two EditTexts and a TextView. The static inflate and bind methods build
 * an instance from a view that carries the expected root tag. The constructor maps the views into
 * fields and marks everything dirty. setViewModel and invalidateAll record pending work in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those flags under the
 * instance lock and writes the values. Changes made inside the entry itself are not observed, so
 * new values appear only after setViewModel or invalidateAll.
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
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;

public class AboutEditEntryBinder extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives the four views that have ids slots 4 to 7 of the bindings array. Slots 0 to 3 hold the
     * root and the three data-bound views, which mapBindings locates by their binding tags
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_layout, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
        sViewsWithIds.put(R.id.ok_button, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
    }

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final LinearLayout editLayout;
    @NonNull
    public final Button okButton;
    @NonNull
    public final EditText subtitleTv;
    @NonNull
    public final EditText titleTv;
    @NonNull
    public final TextView yearsTextview;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 means the view model was replaced and 0x2 means a full rebind was requested. The
     * initial -1 is replaced with 0x2 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private AboutItem.AboutEntry mViewModel;

    public AboutEditEntryBinder(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: 0 is the root, 1 to 3 are the years, title and subtitle views,
        // and 4 to 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[7];
        this.deleteButton = (ImageView) bindings[5];
        this.editLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and the three bound views get a null tag once they are mapped; the id-mapped
        // views are left as they are.
        this.mboundView0.setTag(null);
        this.okButton = (Button) bindings[6];
        this.subtitleTv = (EditText) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (EditText) bindings[2];
        this.titleTv.setTag(null);
        this.yearsTextview = (TextView) bindings[1];
        this.yearsTextview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the flag rather than OR-ing it, because 0x2 alone already covers every
            // binding.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setViewModel or invalidateAll call until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any other id is ignored and reported as not set. A value of the wrong type for viewModel fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AboutItem.AboutEntry) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final AboutItem.AboutEntry ViewModel) {
        // The entry is stored and bit 0x1 is set before the rebind request, so the scheduled pass
        // sees the new entry. Null is accepted, and on that pass it writes null text to all three
        // views.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        // The flags are read and reset under the lock, so a setViewModel call that arrives while
        // views are updating sets a fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        String viewModelYears = null;
        String viewModelSubtitle = null;
        final AboutItem.AboutEntry viewModel = mViewModel;

        // The 0x3 mask accepts either flag. After setViewModel alone, 0x1 & 0x3 = 1, so the
        // getters run; with no flags set, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelYears = viewModel.getYears();
                viewModelSubtitle = viewModel.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
            TextViewBindingAdapter.setText(this.yearsTextview, viewModelYears);
        }
    }

    @NonNull
    public static AboutEditEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup root, final boolean attachToRoot,
                                               @Nullable final DataBindingComponent bindingComponent) {
        return (AboutEditEntryBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_about_edit_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AboutEditEntryBinder inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then validates and wraps the view
        // through bind.
        return bind(inflater.inflate(R.layout.timeline_about_edit_entry, null, false), bindingComponent);
    }

    @NonNull
    public static AboutEditEntryBinder bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEditEntryBinder bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including an untagged view, throws
        // here with the actual tag in the message.
        if (!"layout/timeline_about_edit_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutEditEntryBinder(bindingComponent, view);
    }
}
