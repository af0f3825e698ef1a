/*
 * Connects the tagged-person item layout to a TaggedPeopleItemVM. setTagVM stores the model,
 * registers it for change callbacks under local id 0 and marks it dirty, and onChangeTagVM turns
 * later field changes into more dirty bits. executeBindings then reads and clears the bits under
 * the lock and passes the model's profile image string to BindingUtils.loadImage for profileIv.
 * The bits in mDirtyFlags are the state these paths share: 0x1 for a new model, 0x2 for a
 * profileImage change and 0x4 for invalidateAll. The static inflate and bind methods build an
 * instance from the layout or from a view that is already inflated.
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

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds timeline_tagged_people_item: the profile image of a tagged person, and the text shown over
 * the last item.
 */
public class TaggedBarItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only textView is found by id, into slot 2; the container and profileIv fill slots 0 and
        // 1 without an id entry.
        sViewsWithIds.put(R.id.textView, 2);
    }
    // views
    @NonNull
    public final android.widget.ImageView profileIv;
    @NonNull
    public final android.widget.FrameLayout taggedPeopleContainer;
    @NonNull
    public final android.widget.TextView textView;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM mTagVM;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TaggedBarItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects this binding can register, matching the single
        // local field id 0 used by setTagVM.
        super(bindingComponent, root, 1);
        // Three slots: the container at 0, profileIv at 1 and textView at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.profileIv = (android.widget.ImageView) bindings[1];
        // Clearing the tag frees the view's tag slot once mapping has used it; textView keeps its
        // tag.
        this.profileIv.setTag(null);
        this.taggedPeopleContainer = (android.widget.FrameLayout) bindings[0];
        this.taggedPeopleContainer.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones start value with 0x4 and schedules the first pass, so profileIv is
        // bound even before any model is set, with a null image string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every test in executeBindings uses the mask 0x7,
                // which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this layout holds no such variable; a
        // value of the wrong type for tagVM throws ClassCastException.
        if (BR.tagVM == variableId) {
            setTagVM((com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTagVM(@Nullable com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM TagVM) {
        // Moves the change listener from the previous model to this one before storing it, or only
        // removes it when the new value is null, so onFieldChange reports only the current model.
        updateRegistration(0, TagVM);
        this.mTagVM = TagVM;
        synchronized(this) {
            // OR rather than assignment keeps bits that earlier calls left pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tagVM);
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM getTagVM() {
        return mTagVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only registered object, the tag model.
                return onChangeTagVM((com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagVM(com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM TagVM, int fieldId) {
        // BR._all means every property changed and is treated like a new model (0x1); a
        // profileImage change sets 0x2; any other field returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.profileImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen in one locked step, so a bit set after the copy stays in
        // mDirtyFlags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM tagVM = mTagVM;
        java.lang.String tagVMProfileImage = null;

        // 0x7 covers the new-model, profileImage and invalidate bits, so any of them reloads the
        // image. Example: a profileImage change leaves dirtyFlags at 0x2, 0x2 & 0x7 = 0x2, so
        // getProfileImage is read and passed on.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no model the string stays null and loadImage still runs with it, so
                // clearing the model also rebinds the image view.
                if (tagVM != null) {
                    // read tagVM.getProfileImage()
                    tagVMProfileImage = tagVM.getProfileImage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.profileIv, tagVMProfileImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): tagVM
        flag 1 (0x2L): tagVM.profileImage
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static TaggedBarItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TaggedBarItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the parent only supplies layout parameters and the views are not
        // added to it.
        return DataBindingUtil.<TaggedBarItemBinder>inflate(inflater, R.layout.timeline_tagged_people_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TaggedBarItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TaggedBarItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the tag check applies.
        return bind(inflater.inflate(R.layout.timeline_tagged_people_item, null, false), bindingComponent);
    }
    @NonNull
    public static TaggedBarItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TaggedBarItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string; any other tag, including none, throws
        // before the constructor runs.
        if (!"layout/timeline_tagged_people_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TaggedBarItemBinder(bindingComponent, view);
    }
}
