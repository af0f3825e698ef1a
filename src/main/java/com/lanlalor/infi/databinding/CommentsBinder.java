/*
 * Gives typed access to the comment EditText and send ImageButton of a layout whose top level is a
 * merge. For that reason the binding is built over an array of top-level views, with the first one
 * as its root. Nothing is bound, so a pass only clears the flag. Only the two inflate methods
 * exist, and both go through DataBindingUtil.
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

import com.lanlalor.infi.R;

/**
 * Binds comments_layout, a merge layout inflated into CommentsHeaderView: the comment field and
 * its send button. No variables.
 */
public class CommentsBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two view ids to slots 1 and 2. This lets mapBindings find these views by id,
        // since they carry no binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_et, 1);
        sViewsWithIds.put(R.id.send_ib, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageButton sendIb;
    @NonNull
    public final android.widget.EditText typeEt;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * root[0] becomes the binding's root, so the array must hold at least one view.
     */
    public CommentsBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        super(bindingComponent, root[0], 0);
        // The array of top-level views is searched, filling 3 slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // No setTag(null) here, because these two views were found by id and not by a binding tag.
        this.sendIb = (android.widget.ImageButton) bindings[2];
        this.typeEt = (android.widget.EditText) bindings[1];
        // Tags all the top-level views with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; the pass that follows only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId reports true, though there is no variable to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static CommentsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // LayoutInflater accepts a merge layout only with a non-null root and attachToRoot true;
        // other arguments make the inflation fail.
        return DataBindingUtil.<CommentsBinder>inflate(inflater, R.layout.comments_layout, root, attachToRoot, bindingComponent);
    }
}
