/*
 * Binds a dialog title layout whose icon view is loaded from three settable values: an image
 * source, a placeholder drawable and a round flag. Each setter stores its value, sets its own
 * dirty bit under the object lock and asks for a rebind. executeBindings then takes and clears the
 * bits and, if any is set, passes all three values to BindingUtils.loadImage for the icon. The
 * title text, background image and template views are only looked up and exposed as fields, with
 * nothing bound to them. Static inflate and bind methods build the binding from the layout or from
 * an existing view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DialogTitle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class InfiDialogCustomTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots 2 to 4 of the array from mapBindings, so these three views are
        // found by id; slots 0 and 1 are found by binding tag.
        sViewsWithIds.put(R.id.titleImageBackground, 2);
        sViewsWithIds.put(R.id.infi_title_template, 3);
        sViewsWithIds.put(R.id.alertTitle, 4);
    }

    // views
    @NonNull
    public final DialogTitle alertTitle;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout infiCustomTitleRoot;
    @NonNull
    public final LinearLayout infiTitleTemplate;
    @NonNull
    public final ImageView titleImageBackground;
    // variables
    @Nullable
    private boolean mIsRound;
    @Nullable
    private Drawable mPlaceHolder;
    @Nullable
    private Object mImage;
    // runtime
    private long mDirtyFlags = -1L;

    public InfiDialogCustomTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 gives this binding no local observable slots, so nothing is registered and
        // onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root and 1 is the icon, both found by binding tag, and 2 to 4 are
        // filled through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.alertTitle = (DialogTitle) bindings[4];
        this.icon = (ImageView) bindings[1];
        // Only the two views found by tag have their tag cleared once mapped; the views found by
        // id keep theirs.
        this.icon.setTag(null);
        this.infiCustomTitleRoot = (RelativeLayout) bindings[0];
        this.infiCustomTitleRoot.setTag(null);
        this.infiTitleTemplate = (LinearLayout) bindings[3];
        this.titleImageBackground = (ImageView) bindings[2];
        // Links the root view to this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings loads the icon even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier pending bits are dropped, but bit 0x8 alone
            // still passes the 0xf test in executeBindings and reloads the icon.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the 0x8 left by the constructor until the first
            // binding pass runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.placeHolder == variableId) {
            setPlaceHolder((Drawable) variable);
        } else if (BR.isRound == variableId) {
            // The value is unboxed to boolean, so a null variable for this id throws
            // NullPointerException.
            setIsRound((Boolean) variable);
        } else if (BR.image == variableId) {
            setImage((Object) variable);
        } else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlaceHolder(@Nullable Drawable PlaceHolder) {
        // Bits 0x1, 0x2 and 0x4 belong to placeHolder, isRound and image; each value is stored
        // before its bit is set.
        this.mPlaceHolder = PlaceHolder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }

    @Nullable
    public Drawable getPlaceHolder() {
        return mPlaceHolder;
    }

    public void setIsRound(boolean IsRound) {
        this.mIsRound = IsRound;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isRound);
        super.requestRebind();
    }

    public boolean getIsRound() {
        return mIsRound;
    }

    public void setImage(@Nullable Object Image) {
        this.mImage = Image;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Nullable
    public Object getImage() {
        return mImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observables are registered, so every slot reports no change.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable placeHolder = mPlaceHolder;
        boolean isRound = mIsRound;
        Object image = mImage;
        // Any of the four bits reloads the whole icon, because all three values go into one call;
        // for example setIsRound(true) sets 0x2, and 0x2 & 0xf is nonzero.
        if ((dirtyFlags & 0xfL) != 0) {
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.icon, image, (android.graphics.drawable.Drawable) null, 0, placeHolder, 0, isRound, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }

    @NonNull
    public static InfiDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns it as
        // this binding type.
        return DataBindingUtil.<InfiDialogCustomTitleBinding>inflate(inflater, R.layout.infi_dialog_custom_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InfiDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiDialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.infi_dialog_custom_title, null, false), bindingComponent);
    }

    @NonNull
    public static InfiDialogCustomTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiDialogCustomTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry this layout's tag; a view from another layout, or a view with a null
        // tag, throws here with the tag shown in the message.
        if (!"layout/infi_dialog_custom_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InfiDialogCustomTitleBinding(bindingComponent, view);
    }
}
