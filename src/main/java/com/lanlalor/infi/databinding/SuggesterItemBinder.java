/*
 * Binds a list-row layout to a BaseEntity, putting the entity's name into the title and loading
 * its profile image URL into the image. setEntityViewModel stores the entity, sets bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2, and executeBindings acts on either bit. The
 * entity is not observed, so later changes to its properties appear only after it is set again or
 * the binding is invalidated. The subtitle, option and expand buttons, and checkbox are exposed
 * for callers but never written here.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.database.models.BaseEntity;

public class SuggesterItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the unbound views are listed by id. The root, image and title are found by their
        // tags, which is why the constructor clears exactly those three tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.option_button, 4);
        sViewsWithIds.put(R.id.expand_button, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageButton expandButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton optionButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    /**
     * Stays null until setEntityViewModel or setVariable supplies a value. While null, the title
     * and image are bound with null.
     */
    @Nullable
    private BaseEntity mEntityViewModel;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SuggesterItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observed fields: setEntityViewModel registers nothing, and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // The array has 7 slots, 0 to 6. Slots 1 and 2 (image, title) come from tags; 3 to 6 come
        // from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[6];
        this.expandButton = (ImageButton) bindings[5];
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.optionButton = (ImageButton) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 marks a new entity. The single mask 0x3 in
            // executeBindings covers both.
            mDirtyFlags = 0x2L;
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
        // Only entityViewModel is handled. Any other id returns false.
        if (BR.entityViewModel == variableId) {
            // Casts without a type check, so an object that is not a BaseEntity throws
            // ClassCastException here.
            setEntityViewModel((BaseEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntityViewModel(@Nullable BaseEntity entityViewModel) {
        // The entity is stored without observation, so property changes on it do not schedule a
        // rebind.
        this.mEntityViewModel = entityViewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so both bits can be set when the pass
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entityViewModel);
        super.requestRebind();
    }

    @Nullable
    public BaseEntity getEntityViewModel() {
        return mEntityViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed in one locked step, so bits set during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that are bound when the entity is null: both strings stay null.
        String entityViewModelGetName = null;
        String entityViewModelProfileImageUrl = null;
        BaseEntity entityViewModel = mEntityViewModel;
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 != 0, so both
        // getters run if an entity is set. If none is set, null goes to the image and the title.
        if ((dirtyFlags & 0x3L) != 0) {
                if (entityViewModel != null) {
                    // read entityViewModel.name
                    entityViewModelGetName = entityViewModel.getName();
                    // read entityViewModel.profileImageUrl
                    entityViewModelProfileImageUrl = entityViewModel.getProfileImageUrl();
                }
        }

        // Both views are written together whenever either bit is set. There are no per-property
        // bits, so a name change alone still reloads the image.
        if ((dirtyFlags & 0x3L) != 0) {
                BindingUtils.loadImage(this.image, entityViewModelProfileImageUrl, (Drawable)null, 0, (Drawable)null, 0, true, false, 0, false, false, (DiskCacheStrategy)null, false);
            TextViewBindingAdapter.setText(this.title, entityViewModelGetName);
        }
    }
    @NonNull
    public static SuggesterItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggesterItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Same inflate path as the other factories, tied to the suggested_story_main_list_entry
        // layout.
        return (SuggesterItemBinder)DataBindingUtil.<SuggesterItemBinder>inflate(inflater, R.layout.suggested_story_main_list_entry, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SuggesterItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggesterItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.suggested_story_main_list_entry, null, false), bindingComponent);
    }

    @NonNull
    public static SuggesterItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggesterItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must match this layout's tag string, otherwise a RuntimeException is
        // thrown with the actual tag.
        if (!"layout/suggested_story_main_list_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SuggesterItemBinder(bindingComponent, view);
    }

}
