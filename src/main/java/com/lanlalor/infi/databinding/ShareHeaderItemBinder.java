/*
 * Keeps the image, name and overlay views of one contact row and pushes three variables into them:
 * the entity's profile image URL, the title text, and the darkened state as image alpha. Each
 * setter stores its value, sets one bit in mDirtyFlags under the lock and requests a rebind.
 * executeBindings later takes the bits and updates only the views whose inputs changed.
 * invalidateAll sets a separate bit that every mask includes, so the first pass after construction
 * writes all three views. Nothing observes the variables, so changes inside an entity reach the
 * image only through another setEntity or invalidateAll.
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
 * Binds share_header_item: the image and name of a contact to share with. The image is dimmed
 * while the contact is darkened; the overlay over it is shown by the view that holds the row.
 */
public class ShareHeaderItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the overlay is reached by id alone; slots 1 and 2 hold the image and name, which
        // carry bound values.
        sViewsWithIds.put(R.id.overlayTv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView overlayTv;
    // variables
    @Nullable
    private com.lanlalor.infi.database.models.BaseEntity mEntity;
    @Nullable
    private java.lang.String mTitle;
    private boolean mIsDarken;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShareHeaderItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns four slots: the root, the image, the name, then the overlay from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.overlayTv = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask in executeBindings, so it forces the image, alpha
                // and text to refresh.
                mDirtyFlags = 0x8L;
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
        // A value of the wrong type throws ClassCastException, and a null for isDarken throws
        // NullPointerException when unboxed. Unknown ids return false.
        if (BR.entity == variableId) {
            setEntity((com.lanlalor.infi.database.models.BaseEntity) variable);
        }
        else if (BR.isDarken == variableId) {
            setIsDarken((boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntity(@Nullable com.lanlalor.infi.database.models.BaseEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // Marks only the image for refresh. There is no comparison with the old value, so
            // setting the same entity again reloads the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.database.models.BaseEntity getEntity() {
        return mEntity;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Marks only the name text for refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    public void setIsDarken(boolean IsDarken) {
        this.mIsDarken = IsDarken;
        synchronized(this) {
            // Marks only the image alpha for refresh.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDarken);
        super.requestRebind();
    }
    public boolean getIsDarken() {
        return mIsDarken;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock before the variables are read. A setter
            // that runs during this pass still leaves its bit set, so another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.database.models.BaseEntity entity = mEntity;
        java.lang.String title = mTitle;
        boolean isDarken = mIsDarken;
        java.lang.String entityProfileImageUrl = null;
        float isDarkenFloat05fFloat10f = 0f;

        // 0x9 means the entity changed or a full refresh is due. With a null entity the URL stays
        // null and is still passed to loadImage.
        if ((dirtyFlags & 0x9L) != 0) {
                if (entity != null) {
                    // read entity.getProfileImageUrl()
                    entityProfileImageUrl = entity.getProfileImageUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Example: isDarken true gives alpha 0.5, and false gives fully opaque 1.0.
                isDarkenFloat05fFloat10f = isDarken ? 0.5f : 1.0f;
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, entityProfileImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1
            this.mboundView1.setAlpha(isDarkenFloat05fFloat10f);
        }
        // 0xa means the title changed or a full refresh is due. After only setTitle the flags are
        // 0x2, so the image and alpha steps are skipped and only the text is set.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): title
        flag 2 (0x4L): isDarken
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static ShareHeaderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeaderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, layout params come from it, and attachToRoot decides whether the row is
        // added.
        return DataBindingUtil.<ShareHeaderItemBinder>inflate(inflater, R.layout.share_header_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShareHeaderItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeaderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds straight away.
        return bind(inflater.inflate(R.layout.share_header_item, null, false), bindingComponent);
    }
    @NonNull
    public static ShareHeaderItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeaderItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears this tag, so binding the same view twice throws here.
        if (!"layout/share_header_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareHeaderItemBinder(bindingComponent, view);
    }
}
