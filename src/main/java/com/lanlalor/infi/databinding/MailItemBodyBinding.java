/*
 * Wraps the views of the mail_item_body layout: the root RelativeLayout, two separator Views and a
 * WebView are exposed as public fields for callers to drive directly. A MailBodyVM reference is
 * held through setViewModel/getViewModel. The only shared state is mDirtyFlags, guarded by
 * synchronized blocks. invalidateAll and onChangeViewModel set its bits, and executeBindings
 * clears them, which decides what hasPendingBindings reports.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailBodyVM;

public class MailItemBodyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout llContainer;
    @Nullable
    private MailBodyVM mViewModel;
    private long mDirtyFlags = -1L;
    @NonNull
    public final View separator1;
    @NonNull
    public final View separator2;
    @NonNull
    public final WebView webView;

    static {

        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is left for the root,
        // so the ids take slots 1 to 3, and the constructor reads the fields back from the same
        // indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator1, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.separator2, 3);
    }

    public MailItemBodyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, which onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1);
        // Four slots: the root plus the three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llContainer = (RelativeLayout)bindings[0];
        // The root's tag held the layout marker that bind checks, so after this line a root that
        // has been bound once no longer passes that check.
        this.llContainer.setTag(null);
        this.separator1 = (View)bindings[1];
        this.separator2 = (View)bindings[3];
        this.webView = (WebView)bindings[2];
        this.setRootTag(root);
        // Replaces the -1 start value with the full-refresh bit and schedules a binding pass, so
        // hasPendingBindings is true until that pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the full refresh here. Bit 1 comes only from onChangeViewModel.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than BR.viewModel, so callers can tell the value
        // was not applied.
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel:
                this.setViewModel((MailBodyVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MailBodyVM viewModel) {
        // Only stores the reference: no observer registration, no flag bit and no rebind request
        // follow.
        this.mViewModel = viewModel;
    }

    @Nullable
    public MailBodyVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((MailBodyVM)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(MailBodyVM viewModel, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 1 and returns true. Any specific field id
        // returns false, so no rebind follows.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;

            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reading and zeroing the flags in one locked step is what makes hasPendingBindings
            // return false after a pass. No view is written here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;

        }
    }

    @NonNull
    public static MailItemBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MailItemBodyBinding)DataBindingUtil.inflate(inflater, R.layout.mail_item_body, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MailItemBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout marker is still checked.
        return bind(inflater.inflate(R.layout.mail_item_body, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static MailItemBodyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemBodyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is exactly "layout/mail_item_body_0". A view from another
        // layout, or one whose tag was already cleared by a binding, throws RuntimeException.
        if(!"layout/mail_item_body_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MailItemBodyBinding(bindingComponent, view);
        }
    }

}
