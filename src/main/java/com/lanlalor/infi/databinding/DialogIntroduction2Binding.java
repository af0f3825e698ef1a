/*
 * Binds the second introduction dialog layout and gives typed access to its root RelativeLayout
 * and five child views, but sets nothing on them. It has no variables and observes no fields, so
 * mDirtyFlags only ever holds the full-refresh bit 0x1, and executeBindings just clears it.
 * Callers get an instance from inflate or bind and then use the public view fields directly.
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

public class DialogIntroduction2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each child is found by its id and put in the given slot; the constructor reads slots 1
        // to 5 by these numbers, so a change here must be matched by the casts there.
        sViewsWithIds.put(R.id.about_tv, 1);
        sViewsWithIds.put(R.id.expand_button_iv, 2);
        sViewsWithIds.put(R.id.create_story_tv, 3);
        sViewsWithIds.put(R.id.chat_tv, 4);
        sViewsWithIds.put(R.id.nav_tv, 5);
    }

    @NonNull
    public final TextView aboutTv;
    @NonNull
    public final TextView chatTv;
    @NonNull
    public final TextView createStoryTv;
    @NonNull
    public final ImageView expandButtonIv;
    @NonNull
    public final RelativeLayout intro2Rl;
    @NonNull
    public final TextView navTv;

    // Invalidate flag to understand whether the UI has some changes to be updated.
    private long mDirtyFlags = -1L;

    public DialogIntroduction2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root and 1 to 5 are the children mapped in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aboutTv = (TextView) bindings[1];
        this.chatTv = (TextView) bindings[4];
        this.createStoryTv = (TextView) bindings[3];
        this.expandButtonIv = (ImageView) bindings[2];
        this.intro2Rl = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, so binding the same root again fails the tag check in
        // bind().
        this.intro2Rl.setTag(null);
        this.navTv = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding has.
            this.mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // unused
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: with no registered fields every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the pending refresh; with no bound expressions there is nothing else to
            // update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static DialogIntroduction2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogIntroduction2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogIntroduction2Binding) DataBindingUtil.inflate(inflater, R.layout.dialog_introduction_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogIntroduction2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogIntroduction2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and not attached, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.dialog_introduction_2, null, false), bindingComponent);
    }

    @NonNull
    public static DialogIntroduction2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogIntroduction2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound by this class, throws here.
        if (!"layout/dialog_introduction_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogIntroduction2Binding(bindingComponent, view);
    }

}
