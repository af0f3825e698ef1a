/*
 * Wraps the birthday sign-up layout. The constructor looks up the root and six views by id and
 * exposes the date picker, the continue image, the lock image and three text views as fields for
 * callers to use directly. The layout declares no variables and observes nothing, so the dirty
 * bits only track whether the initial pass has run; executeBindings clears them and writes
 * nothing. The static inflate and bind methods create instances, and bind accepts only a root
 * tagged for this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.CustomDatePicker;

public class BirthdayBinder extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id is given its slot, 1 to 6, in the array that mapBindings returns; slot 0
        // stays for the root.
        sViewsWithIds.put(R.id.tvBirthdayTitle, 1);
        sViewsWithIds.put(R.id.imContinue, 2);
        sViewsWithIds.put(R.id.dpBirthday, 3);
        sViewsWithIds.put(R.id.tvTerms, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.ivLockImage, 6);
    }

    // views
    @NonNull
    public final CustomDatePicker dpBirthday;
    @NonNull
    public final ImageView imContinue;
    @NonNull
    public final ImageView ivLockImage;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView tvBirthdayTitle;
    @NonNull
    public final TextView tvTerms;

    /**
     * Starting with all bits set keeps the binding pending until the constructor's invalidateAll
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = -1;

    public BirthdayBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observable slots, since no variable or model is bound.
        super(bindingComponent, root, 0);
        // There are seven slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dpBirthday = (CustomDatePicker) bindings[3];
        this.imContinue = (ImageView) bindings[2];
        this.ivLockImage = (ImageView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, so a second bind call on this same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.textView3 = (TextView) bindings[5];
        this.tvBirthdayTitle = (TextView) bindings[1];
        this.tvTerms = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This layout declares no variables; the call is accepted and ignored.
     *
     * @return always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots there is no case to match, so every field change is reported as
        // irrelevant.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static BirthdayBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BirthdayBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                         @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BirthdayBinder>inflate(inflater, R.layout.fragment_birthday_sign_up_v2, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static BirthdayBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BirthdayBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and then passed through bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.fragment_birthday_sign_up_v2, null, false), bindingComponent);
    }

    @NonNull
    public static BirthdayBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BirthdayBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one whose tag was already cleared, throws a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_birthday_sign_up_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BirthdayBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings clears the bits.
            // After that it stays false, because only invalidateAll sets them again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits is the whole pass; with nothing bound, this is what lets
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
