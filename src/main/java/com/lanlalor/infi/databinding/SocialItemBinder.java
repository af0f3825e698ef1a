/*
 * Binds the base_entity_list_entry layout to a SocialItemVM. The model's name goes into both title
 * and subtitle, and its profile image URL is loaded into the image through BindingUtils.loadImage.
 * The model is observed as local field 0, so a whole-object change notification sets the same
 * dirty bit as setEntityViewModel. executeBindings then clears the bits under the lock and applies
 * all three views again. The checkbox and the two image buttons are exposed as fields for callers,
 * and nothing here binds them.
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
import com.lanlalor.infi.social.mvp.vm.SocialItemVM;

public class SocialItemBinder extends ViewDataBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // The bound views use slots 0 to 3 (root, image, title, subtitle), so the id-only views
        // take 4 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_action_button, 4);
        sViewsWithIds.put(R.id.more_actions_button, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }
    // views
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton mainActionButton;
    @NonNull
    public final ImageButton moreActionsButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private SocialItemVM mEntityViewModel;
    /**
     * Bit 0x1 means the model changed and 0x2 means everything is invalid. It starts at -1 so that
     * work is pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public SocialItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, the entity view model under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Views found by id (slots 4 to 6) keep their tags. Only views found through binding tags
        // have them cleared below.
        this.checkbox = (CheckBox) bindings[6];
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mainActionButton = (ImageButton) bindings[4];
        this.moreActionsButton = (ImageButton) bindings[5];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.entityViewModel == variableId) {
            setEntityViewModel((SocialItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntityViewModel(@Nullable SocialItemVM EntityViewModel) {
        // Registering under local id 0 makes the model's notifications arrive at case 0 of
        // onFieldChange, which leads to onChangeEntityViewModel.
        updateRegistration(0, EntityViewModel);
        this.mEntityViewModel = EntityViewModel;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, such as 0x2 before the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entityViewModel);
        super.requestRebind();
    }
    @Nullable
    public SocialItemVM getEntityViewModel() {
        return mEntityViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true from a case tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEntityViewModel((SocialItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntityViewModel(SocialItemVM EntityViewModel, int fieldId) {
        // Only a whole-object change (fieldId _all) triggers a rebind. Notifications for single
        // properties return false and are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change made during this pass
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay null when the model is null, so the texts and the image URL are then applied
        // as null.
        java.lang.String entityViewModelName = null;
        String entityViewModelProfileImageUrl = null;
        SocialItemVM entityViewModel = mEntityViewModel;

        // 0x3 covers a model change (0x1) and full invalidation (0x2). For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the values are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (entityViewModel != null) {
                    // read entityViewModel.name
                    entityViewModelName = entityViewModel.getName();
                    // read entityViewModel.profileImageUrl
                    entityViewModelProfileImageUrl = entityViewModel.getProfileImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the URL varies with the model. Every other argument is fixed at null, 0, true
            // or false.
            BindingUtils.loadImage(this.image, entityViewModelProfileImageUrl, (Drawable) null, 0, (Drawable) null, 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
            // The subtitle is given the same name as the title, and no other model value reaches
            // the text views.
            TextViewBindingAdapter.setText(this.subtitle, entityViewModelName);
            TextViewBindingAdapter.setText(this.title, entityViewModelName);
        }
    }

    public static SocialItemBinder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the entry layout and returns this binding for it.
        return (SocialItemBinder)DataBindingUtil.<SocialItemBinder>inflate(inflater, R.layout.base_entity_list_entry, root, attachToRoot, bindingComponent);
    }
    public static SocialItemBinder inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.base_entity_list_entry, null, false), bindingComponent);
    }
    public static SocialItemBinder bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag of variant 0 of base_entity_list_entry. Any other tag, including
    // null, throws a RuntimeException.
    if (!"layout/base_entity_list_entry_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SocialItemBinder(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): entityViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
