/*
 * Drives the timeline privacy and vendor bar from a TimelinePrivacyAndVendorBarView.ViewModel. The
 * bar has a FloatingActionButton platform icon, a clickable privacy area with a title and
 * subtitle, and a right icon with text. The constructor takes the layout's top-level views as an
 * array and maps seven views by slot. setViewModel observes the model as field 0, and
 * onChangeViewModel turns each property change into its own dirty bit. executeBindings reads and
 * applies only the properties whose bit, the whole-model bit 0x1 or the invalidate bit 0x800 is
 * set. Clicks on the privacy area come back through _internalCallbackOnClick and go to the model's
 * onPrivacyClick.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class PrivacyAndVendorBarBinder extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, mapBindings finds all seven views through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout privacyLayout;
    @NonNull
    public final android.support.design.widget.FloatingActionButton platformIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.widget.TextView rightText;
    @NonNull
    public final android.widget.TextView subtitleTv;
    @NonNull
    public final android.widget.TextView titleTv;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback147;

    public PrivacyAndVendorBarBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The first top-level view serves as the binding's root, and the 1 is the number of
        // observed objects, the single view model.
        super(bindingComponent, roots[0], 1);
        // Slot order is 0 platformIcon, 1 rootLayout, 2 titleTv, 3 subtitleTv, 4 privacyLayout, 5
        // rightIcon, 6 rightText, and the casts below rely on it.
        final Object[] bindings = mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.privacyLayout = (android.widget.LinearLayout) bindings[4];
        this.privacyLayout.setTag(null);
        this.platformIcon = (android.support.design.widget.FloatingActionButton) bindings[0];
        this.platformIcon.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[5];
        this.rightIcon.setTag(null);
        this.rightText = (android.widget.TextView) bindings[6];
        this.rightText.setTag(null);
        this.subtitleTv = (android.widget.TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (android.widget.TextView) bindings[2];
        this.titleTv.setTag(null);
        // Tags every top-level view with this binding, not only the first one.
        setRootTag(roots);
        // listeners
        mCallback147 = new OnClickListener(this, 1);
        // The click callback is created just above, so it already exists when the first pass hands
        // it to setOnClick; id 1 is its source id, and there is only one callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings, so after invalidation every view
                // property is read and applied again.
                mDirtyFlags = 0x800L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel) variable);
        }
        else {
            // Ids other than viewModel return false, so the caller knows this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel ViewModel) {
        // Swaps the observed object for field 0, so change events from the old model stop marking
        // this binding dirty and events from the new one start doing so.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Setting the model only marks bit 0x1, but every mask includes 0x1, so a new model
        // refreshes all the views.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel ViewModel, int fieldId) {
        // Field id _all (the whole object) sets 0x1L, which every mask also tests. Each other
        // property id sets its own bit, for example platformVisibility sets 0x2L. Unknown ids
        // return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.platformVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.platformColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.platformIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.centerTopText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.centerBottomText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.isPrivacyClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.rotateIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.rightColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps changes that arrive during the
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        // These defaults are what get applied when no model is set: visibility 0, which is
        // View.VISIBLE, colour 0, which is transparent, null text and drawables, and false flags.
        int viewModelPlatformVisibility = 0;
        boolean viewModelIsPrivacyClickable = false;
        java.lang.String viewModelCenterBottomText = null;
        int viewModelPlatformColor = 0;
        android.graphics.drawable.Drawable viewModelRightDrawable = null;
        java.lang.String viewModelRightText = null;
        boolean viewModelRotateIcon = false;
        java.lang.String viewModelCenterTopText = null;
        android.graphics.drawable.Drawable viewModelPlatformIcon = null;
        int viewModelRightColor = 0;
        com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel viewModel = mViewModel;

        // 0xfff is the union of all twelve bits, so the reads are skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask is the property's own bit plus 0x1 and 0x800; here 0x803 = 0x800 | 0x2 |
            // 0x1. A platformColor change sets only 0x4, and 0x4 & 0x803 is 0, so visibility is
            // not read again, while 0x4 & 0x805 is nonzero, so the colour is.
            if ((dirtyFlags & 0x803L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.platformVisibility
                        viewModelPlatformVisibility = viewModel.getPlatformVisibility();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPrivacyClickable
                        viewModelIsPrivacyClickable = viewModel.getIsPrivacyClickable();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.centerBottomText
                        viewModelCenterBottomText = viewModel.getCenterBottomText();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.platformColor
                        viewModelPlatformColor = viewModel.getPlatformColor();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rightDrawable
                        viewModelRightDrawable = viewModel.getRightDrawable();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rightText
                        viewModelRightText = viewModel.getRightText();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rotateIcon
                        viewModelRotateIcon = viewModel.getRotateIcon();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.centerTopText
                        viewModelCenterTopText = viewModel.getCenterTopText();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.platformIcon
                        viewModelPlatformIcon = viewModel.getPlatformIcon();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rightColor
                        viewModelRightColor = viewModel.getRightColor();
                    }
            }
        }
        // The apply phase repeats the read masks, so a view is touched only when its property, the
        // whole model or invalidation is dirty. setOnClick attaches the callback and sets
        // clickable from the model's flag.
        if ((dirtyFlags & 0x841L) != 0) {
            ViewBindingAdapter.setOnClick(this.privacyLayout, mCallback147, viewModelIsPrivacyClickable);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            this.platformIcon.setVisibility(viewModelPlatformVisibility);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // background tint needs API 21
            if(getBuildSdkInt() >= 21) {
                // Wraps the single colour int in a ColorStateList so it can be used as a
                // background tint; a null model gives colour 0.
                this.platformIcon.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelPlatformColor));
            }
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // FloatingActionButton is an ImageView, so the image adapter applies, and a null
            // drawable clears the icon.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.platformIcon, viewModelPlatformIcon);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, viewModelRightDrawable);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            com.lanlalor.infi.base.binding.BindingUtils.rotateAnimation(this.rightIcon, viewModelRotateIcon, false);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            // Title, subtitle and right text each pass through the text adapter, and a null model
            // sets null text on each.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, viewModelRightText);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The colour is applied as is, so with no model the right text gets colour 0.
            this.rightText.setTextColor(viewModelRightColor);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, viewModelCenterBottomText);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, viewModelCenterTopText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView.ViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // With no model set, the click is dropped without a call.
            viewModel.onPrivacyClick(callbackArg_0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.platformVisibility
        flag 2 (0x4L): viewModel.platformColor
        flag 3 (0x8L): viewModel.platformIcon
        flag 4 (0x10L): viewModel.centerTopText
        flag 5 (0x20L): viewModel.centerBottomText
        flag 6 (0x40L): viewModel.isPrivacyClickable
        flag 7 (0x80L): viewModel.rotateIcon
        flag 8 (0x100L): viewModel.rightDrawable
        flag 9 (0x200L): viewModel.rightText
        flag 10 (0x400L): viewModel.rightColor
        flag 11 (0x800L): null
    flag mapping end*/

    @NonNull
    public static PrivacyAndVendorBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; this class offers only inflate methods that take a
        // parent and no bind methods.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyAndVendorBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PrivacyAndVendorBarBinder)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.timeline_privacy_vendor_bar, root, attachToRoot, bindingComponent);
    }
}
