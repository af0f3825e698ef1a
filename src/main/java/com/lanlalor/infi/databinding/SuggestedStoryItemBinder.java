/*
 * Holds typed references to the views of the suggested_story_second_list_entry row: root, image,
 * title, delete and publish buttons, and checkbox. It has no variables to bind. Views other than
 * the root are found through the id table sViewsWithIds. setVariable, onFieldChange and
 * executeBindings do no view work; only the dirty-flag cycle runs. Static factories inflate the
 * layout or wrap an existing view after a tag check.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;

public class SuggestedStoryItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to the slot in the bindings array that the constructor reads. Slot 0 is
        // left for the root, which is not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.delete_button, 3);
        sViewsWithIds.put(R.id.publish_button, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
    }

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton publishButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView title;
    private long mDirtyFlags = -1L;

    public SuggestedStoryItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observed fields because no variable or observable is bound.
        super(bindingComponent, root, 0);
        // The array has 6 slots: the root at 0 plus the five ids from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[5];
        this.deleteButton = (ImageButton) bindings[3];
        this.image = (ImageView) bindings[1];
        this.publishButton = (ImageButton) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found by id, not by tag.
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used. It merely marks that a pass is pending.
            mDirtyFlags = 0x1L;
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
        // Reports any variable id as set, though no value is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is all this pass does. Afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SuggestedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SuggestedStoryItemBinder)DataBindingUtil.<SuggestedStoryItemBinder>inflate(inflater, R.layout.suggested_story_second_list_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SuggestedStoryItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggestedStoryItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.suggested_story_second_list_entry, null, false), bindingComponent);
    }

    @NonNull
    public static SuggestedStoryItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggestedStoryItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag string, otherwise a RuntimeException is
        // thrown.
        if (!"layout/suggested_story_second_list_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SuggestedStoryItemBinder(bindingComponent, view);
    }

}
