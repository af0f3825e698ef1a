/*
 * Binds a search-result row of the tag-people screen to its view model. An image view gets the
 * model's image URL, a text view gets its title, and a click anywhere on the root layout calls the
 * model's onClick. Setting a view model or receiving a property-change notification only sets bits
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes just the views whose bits are set. Bit 0x1 marks a new or wholly changed view model,
 * 0x2 the image URL, 0x4 the title, and 0x8 a full invalidation, which is the only case that
 * attaches the click listener.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM;

/**
 * Implementing the callback listener means clicks on the root layout arrive in
 * _internalCallbackOnClick, carrying the source id the listener was created with.
 */
public class MomentTagPeoplesSearchItemBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private MomentTagPeoplesSearchItemVM mViewModel;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback113;

    // State
    private long mDirtyFlags = -1L;

    /**
     * Passing 1 to the superclass reserves one observed-object slot, which setViewModel fills as
     * local field id 0. mapBindings collects the three tagged views into an array indexed in
     * layout order, with the root at index 0. Each view's tag is then cleared because it served
     * only to locate the view.
     */
    public MomentTagPeoplesSearchItemBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback113 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit so the first pass binds image and title and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits. 0x8 is part of every mask
            // tested in executeBindings, so the next pass still refreshes image, title and
            // listener.
            mDirtyFlags = 0x8L;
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
        // Only the viewModel id is accepted. Any other id returns false without touching state,
        // and a value of another type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MomentTagPeoplesSearchItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MomentTagPeoplesSearchItemVM ViewModel) {
        // Moves the property-change listener from the previous view model to this one, so later
        // notifications from it reach onFieldChange with local id 0. A null value only drops the
        // old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in both the image and the title mask, so a new view model refreshes both
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it, so several changes made in a row are
        // applied in one pass.
        super.requestRebind();
    }

    @Nullable
    public MomentTagPeoplesSearchItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MomentTagPeoplesSearchItemVM) object, fieldId);
        }
        return false;
    }
    // flag 0x2 refreshes the image binding, flag 0x4 the title binding
    private boolean onChangeViewModel(MomentTagPeoplesSearchItemVM ViewModel, int fieldId) {
        // Field id _all means every property may have changed, so it is handled like a new view model
        // and rebinds both views.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a change arriving while views are
            // being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImageUrl = null;
        com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM viewModel = mViewModel;

        // 0xf covers every bit, so this guard only skips the reads when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is 0x1|0x4|0x8, so the title is read for a new model, a title change or a
            // full invalidation. For example, dirtyFlags 0x2 gives 0x2 & 0xd = 0, so the title is
            // neither read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            // Mask 0xb is 0x1|0x2|0x8, the image counterpart of the title mask. A title-only
            // change of 0x4 gives 0x4 & 0xb = 0 and leaves the image alone.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
        }
        // With a null view model the URL stays null and loadImage is still called with it,
        // together with a drawable taken from the round profile background resource.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingUtils.loadImage(this.image, viewModelImageUrl, (android.graphics.drawable.Drawable)null, 0, getDrawableFromResource(image, R.drawable.bg_round_profile_image_bg), 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Only a full invalidation attaches the listener. One listener object serves every later
        // view model because the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback113);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The field is read once into a local, so the null check and the call use the same object.
        // With no view model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }

    @NonNull
    public static MomentTagPeoplesSearchItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesSearchItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (MomentTagPeoplesSearchItemBinder)DataBindingUtil.<MomentTagPeoplesSearchItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.moment_tag_peoples_search_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesSearchItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesSearchItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates and wraps the view
        // through bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.moment_tag_peoples_search_item, null, false), bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesSearchItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesSearchItemBinder bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root must carry this tag. Any other view, including one from a different
        // layout, is rejected with a RuntimeException before a binding is built.
        if (!"layout/moment_tag_peoples_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MomentTagPeoplesSearchItemBinder(bindingComponent, view);
    }
}
