/*
 * Binds a CommentVM to the comment_item layout: a root RelativeLayout holding an image view and
 * title, subtitle and date text views. Setters and change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, reads
 * only the affected properties and pushes them into the views. Bit 0x1 stands for the comment
 * object itself, 0x2 to 0x20 for its paddingStartResId, image, title, subtitle and dateFormat
 * properties, and 0x40 for a full invalidation, so each view's mask combines its own bit with 0x1
 * and 0x40.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.thirdparty.comments.CommentVM;

/**
 * The four child views are public for direct use by callers; the root is private and only receives
 * start padding.
 */
public class CommentItemBinder extends ViewDataBinding {

    /**
     * Both statics are null, so mapBindings in the constructor is given no included layouts and no
     * extra id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull

    private final RelativeLayout mboundView0;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView imageIv;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    /**
     * May be null; executeBindings then leaves every value at its default: null text, null image
     * URL and padding 0.
     */
    @Nullable

    private CommentVM mComment;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change flagged while this pass runs
        // stays set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String commentTitle = null;
        java.lang.String commentImage = null;
        int commentPaddingStartResId = 0;
        java.lang.String commentDateFormat = null;
        java.lang.String commentSubtitle = null;

        // Read once into a local so the whole pass works on one view model even if setComment runs
        // meanwhile.
        CommentVM comment = mComment;

        // 0x7f covers bits 0x1 through 0x40; if none is set, nothing needs reading.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x49 = 0x40 | 0x8 | 0x1. A title-only change sets 0x8, so this branch runs, while
            // 0x8 & 0x45 is 0 and the image is skipped.
            if ((dirtyFlags & 0x49L) != 0) {

                if (comment != null) {
                    // read comment.title
                    commentTitle = comment.getTitle();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (comment != null) {
                    // read comment.image
                    commentImage = comment.getImage();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                if (comment != null) {
                    // read comment.paddingStartResId
                    commentPaddingStartResId = comment.getPaddingStartResId();
                }
            }
            // 0x61 = 0x40 | 0x20 | 0x1, so dateFormat is re-read on full invalidation, a new
            // comment or a dateFormat change.
            if ((dirtyFlags & 0x61L) != 0) {

                if (comment != null) {
                    // read comment.dateFormat
                    commentDateFormat = comment.getDateFormat();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (comment != null) {
                    // read comment.subtitle
                    commentSubtitle = comment.getSubtitle();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was just read.
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.dateTv, commentDateFormat);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Only the image URL varies; every other loadImage argument is fixed for each bind.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.imageIv, commentImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The resource id goes to the root's start padding with the other three paddings at 0;
            // with no comment the id is 0.
            com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(this.mboundView0, commentPaddingStartResId, 0, 0, 0);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleTv, commentSubtitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.titleTv, commentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public CommentItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 is the one setComment registers and
        // onFieldChange dispatches.
        super(bindingComponent, root, 1);
        // mapBindings collects 5 views indexed by binding tag: root 0, image 1, title 2, subtitle
        // 3, date 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dateTv = (TextView) bindings[4];
        this.dateTv.setTag(null);
        this.imageIv = (ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        setRootTag(root);
        // Called last so the first pass after construction writes all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits; 0x40 is in every mask, so
                // the next pass refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, including right after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only comment is handled; any other id returns false and changes nothing.
        if (BR.comment == variableId) {
            setComment((CommentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComment(@Nullable CommentVM Comment) {
        // Registering in slot 0 routes later property notifications from this object to
        // onFieldChange with local id 0.
        updateRegistration(0, Comment);
        this.mComment = Comment;
        synchronized(this) {
            // 0x1 is in all five masks, so a new comment re-reads and rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }
    @Nullable
    public CommentVM getComment() {
        return mComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeComment((CommentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComment(CommentVM Comment, int fieldId) {
        // fieldId _all means the whole object changed. It sets the same bit as a new comment, which
        // re-reads all five properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.paddingStartResId) {
            // paddingStartResId
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            // image
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            // title
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            // subtitle
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.dateFormat) {
            // dateFormat
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown field ids return false and leave mDirtyFlags unchanged.
        return false;
    }

    /**
     * The overloads without a component fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static CommentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommentItemBinder)DataBindingUtil.<CommentItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.comment_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommentItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then goes through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.comment_item, null, false), bindingComponent);
    }
    @NonNull
    public static CommentItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/comment_item_0; any other view, including an
        // untagged one, throws.
        if (!"layout/comment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemBinder(bindingComponent, view);
    }
}
