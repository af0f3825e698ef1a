/*
 * Binds the image screen layout to one String variable, the image URL, and loads it into the
 * PhotoView through BindingUtils.loadImage. setImageUrl stores the URL, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears both bits
 * under the object lock and reloads the image when either was set. The toolbar, bottom bar and
 * icon views are only exposed as fields. The static inflate and bind methods create the binder,
 * and bind checks the root tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;

import uk.co.senab.photoview.PhotoView;

public class ImageActivityBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.bottom_ll, 3);
        sViewsWithIds.put(R.id.iv_camera, 4);
        sViewsWithIds.put(R.id.iv_gallery, 5);
        sViewsWithIds.put(R.id.iv_edit, 6);
    }

    /**
     * Bit 0x1 means the URL changed and bit 0x2 means a full rebind is pending. The field starts
     * at -1, and the constructor's invalidateAll then sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout bottomLl;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivGallery;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private String mImageUrl;

    public ImageActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered. The URL is a plain String, so a change
        // is seen only when setImageUrl is called again.
        super(bindingComponent, root, 0);
        // The array has seven slots: the root, the photo view and the five views looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomLl = (LinearLayout) bindings[3];
        this.ivCamera = (ImageView) bindings[4];
        this.ivEdit = (ImageView) bindings[6];
        this.ivGallery = (ImageView) bindings[5];
        // Only the root and the photo view have their tags cleared; the views looked up by id keep
        // theirs.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoView = (PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // imageUrl matches the id setImageUrl notifies with; other ids return false. A value that is
        // not a String throws ClassCastException.
        if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        // The URL is stored before the dirty bit is set, so the next executeBindings reads the new
        // value.
        this.mImageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared together under the lock, so a URL set during the
            // load schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;

        // 0x3 covers both the URL-changed bit (0x1) and the full-rebind bit (0x2). For example,
        // right after construction dirtyFlags is 0x2, so loadImage runs with whatever mImageUrl
        // holds, null if setImageUrl has not been called yet.
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the view and the URL vary. Every other argument is a fixed null, 0 or false,
            // except the final true.
            BindingUtils.loadImage(this.photoView, imageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, true);
        }
    }

    @NonNull
    public static ImageActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the activity_image layout and returns its binding, cast to this
        // type.
        return (ImageActivityBinder) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.activity_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImageActivityBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageActivityBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.activity_image, null, false), bindingComponent);
    }

    @NonNull
    public static ImageActivityBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageActivityBinder bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/activity_image_0". Any other tag, including null, throws
        // RuntimeException.
        if (!"layout/activity_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageActivityBinder(bindingComponent, view);
    }
}
