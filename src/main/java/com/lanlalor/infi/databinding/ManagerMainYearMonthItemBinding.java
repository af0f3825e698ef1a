/*
 * Binds a year-month list item's views to a ManagerYearMonthVM and sends two kinds of click back
 * to it. Setting the view model, or a property notification from it, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits, reads only the getters
 * whose masks match, and pushes the values into the title, subtitle, icon frame, icon text, image
 * and rotatable expand container. Clicks arrive through two numbered OnClickListener stubs at
 * _internalCallbackOnClick, which forwards them to whatever view model is set at that moment.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM;

/**
 * Implements OnClickListener.Listener so that both click stubs call back into this one object,
 * told apart by the source id each was built with.
 */
public class ManagerMainYearMonthItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_expand, 7);
    }

    @NonNull
    public final ImageView btnExpand;
    @NonNull
    public final RotatableViewContainer expandContainer;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @Nullable
    private ManagerYearMonthVM mViewModel;
    /**
     * Built with source id 1 and attached to the root layout, so a click on the row reaches case 1
     * of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback169;
    /**
     * Built with source id 2 and attached to expandContainer, so a click there reaches case 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback170;
    /**
     * Bits are 0x1 for a replaced view model or whole-object change, 0x2 iconVisibility, 0x4
     * iconText, 0x8 titleTextColor, 0x10 titleFontName, 0x20 subtitle, 0x40 arrowDirection and
     * 0x80 full invalidation; the starting all-ones value is overwritten with 0x80 by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ManagerMainYearMonthItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed locals: index 0 is the view model, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Eight slots: tagged views land at the index in their binding tag, and btn_expand lands
        // at 7 through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnExpand = (ImageView) bindings[7];
        this.expandContainer = (RotatableViewContainer) bindings[6];
        // Each mapped view's binding tag is cleared once the view is captured; btnExpand was found
        // by id, so its tag is left untouched.
        this.expandContainer.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);

        mCallback169 = new OnClickListener(this, 1);
        mCallback170 = new OnClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, which is also the pass that wires
        // the click listeners and the icon text font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set, but every mask in executeBindings includes it, so all getters are
            // re-read and the one-time listener and font setup runs again.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ManagerYearMonthVM) variable);
        } else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerYearMonthVM ViewModel) {
        // Moves the observer from the previous view model, if any, to the new one under local id
        // 0, so later notifications arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is part of every property mask, so a new or null view model refreshes every
            // bound view.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next pass are applied together.
        super.requestRebind();
    }

    @Nullable
    public ManagerYearMonthVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerYearMonthVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ManagerYearMonthVM ViewModel, int fieldId) {
        // Field _all means the whole object changed. Otherwise each field id sets one bit:
        // iconVisibility, iconText, titleTextColor, titleFontName, subtitle and arrowDirection.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.iconVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.iconText) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.titleTextColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.titleFontName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.subtitle) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.arrowDirection) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other field id, including title and imageUrl, is ignored here and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means that a notification arriving while
        // views are being updated sets fresh bits and triggers another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelTitleTextColor = 0;
        java.lang.String viewModelIconText = null;
        int viewModelArrowDirection = 0;
        int viewModelIconVisibility = 0;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitleFontName = null;
        java.lang.String viewModelSubtitle = null;
        // The local copy keeps one pass on one view model, even if the field is replaced during
        // the pass.
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM viewModel = mViewModel;

        // 0xff covers all eight bits, so any pending change reads at least one getter.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is 0x80 | 0x1 | the property's own bit; 0x81 has no own bit, which is why
            // title and image refresh only on whole-object changes.
            if (((dirtyFlags & 0x81L) != 0)) {


                // With no view model the locals keep their defaults: null for texts and 0 for
                // ints.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
            // Example: titleTextColor notifies and sets only 0x8; 0x8 & 0x89 is nonzero but every
            // other mask gives zero, so only this getter is read and only setTextColor runs below.
            if (((dirtyFlags & 0x89L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.titleTextColor
                    viewModelTitleTextColor = viewModel.getTitleTextColor();
                }
            }
            if (((dirtyFlags & 0x85L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.iconText
                    viewModelIconText = viewModel.getIconText();
                }
            }
            if (((dirtyFlags & 0xc1L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.arrowDirection
                    viewModelArrowDirection = viewModel.getArrowDirection();
                }
            }
            if (((dirtyFlags & 0x83L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.iconVisibility
                    viewModelIconVisibility = viewModel.getIconVisibility();
                }
            }
            if (((dirtyFlags & 0x91L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.titleFontName
                    viewModelTitleFontName = viewModel.getTitleFontName();
                }
            }
            if (((dirtyFlags & 0xa1L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
        }
        // The listeners and the fixed font for the icon text are applied only on full
        // invalidation, not on each property change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.expandContainer.setOnClickListener(mCallback170);
            this.mboundView0.setOnClickListener(mCallback169);
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.mboundView2, "sans-serif-medium", (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // With no view model, direction 0 is passed.
            this.expandContainer.setViewDirection(viewModelArrowDirection);
        }
        // Title and image have no bit of their own. They refresh only when the whole view model
        // notifies (field _all), is replaced, or everything is invalidated.
        if ((dirtyFlags & 0x81L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.icon, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, true, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // With no view model this passes 0, which is View.VISIBLE, so the icon frame stays shown.
        if ((dirtyFlags & 0x83L) != 0) {

            this.mboundView1.setVisibility(viewModelIconVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelIconText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // With no view model this passes 0, a fully transparent color value.
            this.title.setTextColor(viewModelTitleTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.title, viewModelTitleFontName, (java.lang.Integer) null);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // An unknown source id does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM viewModel = mViewModel;


                // mViewModel is read when the click happens, not when the views were bound, so the
                // current view model receives the click; with none set, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // A row click hands the expand container view to the view model along with the
                    // click.
                    viewModel.onItemClick(expandContainer);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerYearMonthVM viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onExpandOrCollapseClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it.
        return DataBindingUtil.<ManagerMainYearMonthItemBinding>inflate(inflater, R.layout.manager_main_year_month_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller decides where the view is attached, then binds
        // the result directly.
        return bind(inflater.inflate(R.layout.manager_main_year_month_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerMainYearMonthItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails this tag check and throws, with the tag it actually
        // had in the message.
        if (!"layout/manager_main_year_month_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainYearMonthItemBinding(bindingComponent, view);
    }
}
