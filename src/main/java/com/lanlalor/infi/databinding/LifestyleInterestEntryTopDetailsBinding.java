/*
 * Connects a seven-view layout to a LifeStyleInterestEntryTopDetailsVM: a container, two image
 * views that load the same image source, a title, a preview image button, a subtitle and a buy
 * view. The view model's property changes set bits in mDirtyFlags through onChangeViewModel.
 * executeBindings then copies and clears the bits, reads only the getters whose masks match and
 * updates the matching views. Two click adapters with source ids 1 and 2 route clicks through
 * _internalCallbackOnClick to onPreviewLinkClick and onBuyClick. The static inflate and bind
 * factories create instances after the root tag check in bind.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM;

public class LifestyleInterestEntryTopDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null when passed to mapBindings, so only the tagged views are looked up, with no
     * includes or id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Views at binding indices 0 to 6. Index 1 is the top image, 2 the side image, 3 the title, 4
     * the preview button, 5 the subtitle and 6 the buy view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Source id 1, attached to the preview button mboundView4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback165;
    /**
     * Source id 2, attached to the buy view mboundView6. Both adapters are attached only when bit
     * 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback166;
    @Nullable
    private LifeStyleInterestEntryTopDetailsVM mViewModel;

    /**
     * Holds the bits of pending view updates and is always accessed under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public LifestyleInterestEntryTopDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the 7 tagged views by index. The casts below require those view types at each
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback165 = new OnClickListener(this, 1);
        mCallback166 = new OnClickListener(this, 2);
        // Sets only 0x100, which every mask in executeBindings includes, so the first pass fills
        // every view, sets the title font and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is handled; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // viewModel
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleInterestEntryTopDetailsVM ViewModel) {
        // Moves observation in slot 0 to the new view model; a null one leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Every read mask contains 0x1, so a new or null view model rereads all seven values,
            // but the font and listeners, gated only by 0x100, are not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LifeStyleInterestEntryTopDetailsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so other local field ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each property id to one bit, for example BR.title to 0x10. BR._all maps to 0x1, so a
     * whole-object change rereads everything. Unknown ids return false and no rebind is requested.
     */
    private boolean onChangeViewModel(LifeStyleInterestEntryTopDetailsVM ViewModel, int fieldId) {
        // _all
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        // topImageVisibility
        } else if (fieldId == BR.topImageVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        // imageSource
        } else if (fieldId == BR.imageSource) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        // sideImageVisibility
        } else if (fieldId == BR.sideImageVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        // title
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        // previewLinkVisibility
        } else if (fieldId == BR.previewLinkVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        // subtitle
        } else if (fieldId == BR.subtitle) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        // buyButtonVisibility
        } else if (fieldId == BR.buyButtonVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits in one locked step keeps changes that arrive during the
        // writes for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        // Held as Object, so whatever getImageSource returns goes to loadImage unchanged. With a
        // null view model it stays null, and the visibilities stay 0.
        java.lang.Object viewModelImage = null;
        int viewModelBuyButtonVisibility = 0;
        int viewModelSideImageVisibility = 0;
        int viewModelPreviewLinkVisibility = 0;
        java.lang.String viewModelSubtitle = null;
        int viewModelTopImageVisibility = 0;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM viewModel = mViewModel;

        // 0x1ff covers all nine bits. A title change sets 0x10: 0x10 & 0x111 is non-zero, so
        // getTitle runs, while masks such as 0x105 give zero and skip their getters.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x111L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            if (((dirtyFlags & 0x105L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.imageSource
                    viewModelImage = viewModel.getImageSource();
                }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.buyButtonVisibility
                    viewModelBuyButtonVisibility = viewModel.getBuyButtonVisibility();
                }
            }
            if (((dirtyFlags & 0x109L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.sideImageVisibility
                    viewModelSideImageVisibility = viewModel.getSideImageVisibility();
                }
            }
            if (((dirtyFlags & 0x121L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.previewLinkVisibility
                    viewModelPreviewLinkVisibility = viewModel.getPreviewLinkVisibility();
                }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            if (((dirtyFlags & 0x103L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.topImageVisibility
                    viewModelTopImageVisibility = viewModel.getTopImageVisibility();
                }
            }
        }
        // The write masks mirror the read masks, so only views whose values were just read are
        // touched.
        if ((dirtyFlags & 0x103L) != 0) {

            this.mboundView1.setVisibility(viewModelTopImageVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // Both images load the same source, so bit 0x4 reloads both. Their visibility is set
            // separately by bits 0x2 and 0x8, and every other loadImage option is passed as null,
            // 0 or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.mboundView2.setVisibility(viewModelSideImageVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The font name is a constant, so it is applied only on invalidate all, together with
            // the two listeners that do not depend on the view model.
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.mboundView3,  "sans-serif-medium", (java.lang.Integer) null);
            this.mboundView4.setOnClickListener(mCallback165);
            this.mboundView6.setOnClickListener(mCallback166);
        }
        // The preview button's visibility follows previewLinkVisibility (bit 0x20), independently
        // of its listener.
        if ((dirtyFlags & 0x121L) != 0) {

            this.mboundView4.setVisibility(viewModelPreviewLinkVisibility);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSubtitle);
        }
        // The buy view's visibility follows buyButtonVisibility (bit 0x80).
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView6.setVisibility(viewModelBuyButtonVisibility);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId tells the two adapters made in the constructor apart. Any other id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onPreviewLinkClick()
                com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM viewModel = mViewModel;
                // mViewModel is read when the click happens, so a null view model makes the click
                // a no-op.
                boolean viewModelJavaLangObjectNull = false;

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPreviewLinkClick();
                }
                break;
            }
            case 2: {
                // viewModel.onBuyClick(callbackArg_0)
                com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Unlike the preview case, onBuyClick receives the clicked view.
                    viewModel.onBuyClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout into root, attaching only when attachToRoot is
        // true, and returns the binding typed by the explicit type argument.
        return DataBindingUtil.<LifestyleInterestEntryTopDetailsBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_entry_top_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached root, so bind's
        // tag check still applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_entry_top_details, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntryTopDetailsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/lifestyle_interest_entry_top_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestEntryTopDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.topImageVisibility
        flag 2 (0x4L): viewModel.imageSource
        flag 3 (0x8L): viewModel.sideImageVisibility
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.previewLinkVisibility
        flag 6 (0x40L): viewModel.subtitle
        flag 7 (0x80L): viewModel.buyButtonVisibility
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
