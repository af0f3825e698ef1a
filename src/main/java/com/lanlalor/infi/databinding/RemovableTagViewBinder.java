/*
 * Binds one RemovableTag model to a tag row made of a root LinearLayout, an image, a text label
 * and a remove icon. Setting the tag, or a property-change notice from it, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes those bits, reads only the
 * properties whose bits are set and writes them into the views. Both click listeners route through
 * _internalCallbackOnClick, which looks up the current tag at click time. The static inflate and
 * bind methods build the binder from the timeline_removable_tag_item layout, and bind rejects a
 * view without that layout's root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class RemovableTagViewBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.ImageView imageIv;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    public final android.widget.ImageView removeIv;

    @NonNull
    public final android.widget.TextView tvTag;

    @Nullable
    private final android.view.View.OnClickListener removeCallback;

    @Nullable
    private final android.view.View.OnClickListener tagCallback;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows it to 0x40, the bit that forces every view to be
     * written.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.tags.RemovableTag mTag;
    /**
     * The 1 passed to super is the number of observed objects, and the tag uses local field id 0
     * for it. mapBindings fills four slots: 0 is the root, 1 the image, 2 the text and 3 the
     * remove icon.
     */
    public RemovableTagViewBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageIv = (android.widget.ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeIv = (android.widget.ImageView) bindings[3];
        this.removeIv.setTag(null);
        this.tvTag = (android.widget.TextView) bindings[2];
        this.tvTag.setTag(null);
        // After each found view's tag is cleared, the root is tagged with this binder.
        setRootTag(root);
        // listeners
        removeCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        tagCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them: 0x40 is in every mask in
                // executeBindings, so one pass rewrites all views and attaches the click
                // listeners.
                mDirtyFlags = 0x40L;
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
        // Only tag is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (BR.tag == variableId) {
            setTag((com.lanlalor.infi.timeline.agv.model.tags.RemovableTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(@Nullable com.lanlalor.infi.timeline.agv.model.tags.RemovableTag Tag) {
        // Moves the change-notice registration to the new tag, so later notices from it reach
        // onFieldChange with local id 0.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tag);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.tags.RemovableTag getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0, registered by setTag, is the only one handled; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.lanlalor.infi.timeline.agv.model.tags.RemovableTag) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id the tag reports to its dirty bit. fieldId _all marks the whole tag dirty,
     * as setTag does. An unknown id returns false and requests no rebind.
     */
    private boolean onChangeTag(com.lanlalor.infi.timeline.agv.model.tags.RemovableTag Tag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.imageVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes them under the lock, so a change that arrives while
        // views are being written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int TagImageVisibility = 0;
        java.lang.String TagTag = null;
        java.lang.String TagImage = null;
        // mTag is read once, so every property in this pass comes from the same object even if
        // setTag runs meanwhile.
        com.lanlalor.infi.timeline.agv.model.tags.RemovableTag Tag = mTag;
        int TagBackground = 0;
        int TagTextColor = 0;

        // Each mask joins the property's own bit with 0x1 (new tag object) and 0x40 (full rebind).
        // For example, a textColor notice sets only 0x10: 0x10 & 0x51 is nonzero while 0x10 &
        // 0x61, 0x45, 0x43 and 0x49 are zero, so only the text colour is read and applied.
        if ((dirtyFlags & 0x61L) != 0) {

                // With a null tag the getter is skipped and the default stays: null text here and
                // zero for the int values below, so clearing the tag writes those defaults into
                // the views.
                if (Tag != null) {
                    // read Tag.tag
                    TagTag = Tag.getTag();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {

                if (Tag != null) {
                    // read Tag.imageVisibility
                    TagImageVisibility = Tag.getImageVisibility();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

                if (Tag != null) {
                    // read Tag.background
                    TagBackground = Tag.getBackground();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {

                if (Tag != null) {
                    // read Tag.textColor
                    TagTextColor = Tag.getTextColor();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {

                if (Tag != null) {
                    // read Tag.image
                    TagImage = Tag.getImage();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // 0x45 covers a new tag, an imageVisibility notice or a full rebind.
            this.imageIv.setVisibility(TagImageVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.imageIv, TagImage, null, 0, null, 0, true, false, 0, false, false, null, false);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setBackground(this.mboundView0, TagBackground, 0, 0);
        }
        // Only a full rebind attaches the listeners. They read mTag when clicked, so a later tag
        // change does not need them attached again.
        if ((dirtyFlags & 0x40L) != 0) {

            this.removeIv.setOnClickListener(removeCallback);
            this.tvTag.setOnClickListener(tagCallback);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextColor(this.tvTag, TagTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, TagTag);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from tagCallback on the text view. mTag is copied into a local so that
        // the null check and the call use the same object.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // tag != null
                boolean tagJavaLangObjectNull = false;
                // tag
                com.lanlalor.infi.timeline.agv.model.tags.RemovableTag tag = mTag;


                tagJavaLangObjectNull = (tag) != (null);
                if (tagJavaLangObjectNull) {


                    tag.onTagClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // tag != null
                boolean tagJavaLangObjectNull = false;
                // tag
                com.lanlalor.infi.timeline.agv.model.tags.RemovableTag tag = mTag;


                tagJavaLangObjectNull = (tag) != (null);
                if (tagJavaLangObjectNull) {
                    tag.onTagClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static RemovableTagViewBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RemovableTagViewBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil under the given parent, attaching to it only if
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<RemovableTagViewBinder>inflate(inflater, com.lanlalor.infi.R.layout.timeline_removable_tag_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RemovableTagViewBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RemovableTagViewBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind for the tag
        // check.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.timeline_removable_tag_item, null, false), bindingComponent);
    }
    @NonNull
    public static RemovableTagViewBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RemovableTagViewBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's root tag, or that has no tag, throws instead
        // of being bound.
        if (!"layout/timeline_removable_tag_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RemovableTagViewBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): tag.background
        flag 2 (0x4L): tag.imageVisibility
        flag 3 (0x8L): tag.image
        flag 4 (0x10L): tag.textColor
        flag 5 (0x20L): tag.tag
        flag 6 (0x40L): null
    flag mapping end*/
}
