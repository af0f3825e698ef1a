/*
 * Binds one list row for a hobby category. The constructor maps the row's views out of the
 * inflated layout, and the class holds a LifeStyleHobbiesListCategoryVM whose image, arrow
 * direction and title it pushes into those views. Changes travel through a long of dirty bits:
 * setViewModel, onChangeViewModel and invalidateAll set bits under the object's lock, and
 * executeBindings reads and clears them in one step, then updates only the views whose bits were
 * set. Clicks on the row and on the add button come back through _internalCallbackOnClick and are
 * passed to the view model. The static inflate and bind methods create an instance; bind(View,
 * DataBindingComponent) accepts only a view tagged for this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListCategoryVM;

/**
 * Implementing the callback Listener lets both click listeners report back to this object with
 * their own source id.
 */
public class LifestyleHobbiesListItemCategoryBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button addBtn;
    @NonNull
    public final ImageButton btnExpand;
    @NonNull
    public final ImageView categoryImageView;
    @NonNull
    public final RotatableViewContainer expandContainer;
    /**
     * Built with source id 2, so a click on addBtn reaches case 2 of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mAddClickListener;
    /**
     * Read and written only inside synchronized(this). Zero means nothing is pending, which is
     * what hasPendingBindings reports.
     */
    private long mDirtyFlags;
    /**
     * Built with source id 1 and set on rootLayout, so a click anywhere on the row reaches case 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mItemClickListener;
    @Nullable
    private LifeStyleHobbiesListCategoryVM mViewModel;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        // Only btnExpand is registered by id, at slot 5. The slots 0 to 4 read in the constructor
        // hold the views bound to expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnExpand, 5);
    }

    public LifestyleHobbiesListItemCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed fields. The view model is local field 0, matching
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Six slots, indexes 0 to 5, each cast to its view type below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addBtn = (Button) bindings[4];
        this.addBtn.setTag(null);
        this.btnExpand = (ImageButton) bindings[5];
        this.categoryImageView = (ImageView) bindings[1];
        this.categoryImageView.setTag(null);
        this.expandContainer = (RotatableViewContainer) bindings[2];
        this.expandContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding so that later lookups on the root find it.
        setRootTag(root);
        this.mAddClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mItemClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 16 and schedules the first pass, so listeners, tint and font are applied before
        // any view model arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending bits. Bit 16 is inside all three
            // masks 19, 21 and 25, so every view still updates.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only viewModel is accepted. Any other id returns false so the caller knows it
            // was not set.
            case BR.viewModel:
                setViewModel((LifeStyleHobbiesListCategoryVM) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable LifeStyleHobbiesListCategoryVM ViewModel) {
        // Moves the change listener from the old view model to the new one. Property changes then
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is inside masks 19, 21 and 25, so a new or null view model refreshes the
            // image, arrow and title.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LifeStyleHobbiesListCategoryVM getViewModel() {
        return this.mViewModel;
    }

    /**
     * Only local field 0 is registered, so any other id returns false and causes no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LifeStyleHobbiesListCategoryVM) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(LifeStyleHobbiesListCategoryVM ViewModel, int fieldId) {
        // Field id _all sets the same bit as replacing the view model, so all three getters are read
        // again.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.categoryImage) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.arrowDirection) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != BR.categoryTitle) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        int viewModelArrowDirection = 0;
        Object viewModelCategoryImageJavaLangObject = null;
        String viewModelCategoryTitleJavaLangString = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LifeStyleHobbiesListCategoryVM viewModel = this.mViewModel;
        // Dirty bits: 1 is a new view model or field _all, 2 is field categoryImage, 4 is field arrowDirection, 8 is field
        // categoryTitle and 16 is a full invalidate. Each mask adds 16 and 1 to its own bit: 21 = 16|4|1 for
        // the arrow direction, 19 = 16|2|1 for the image and 25 = 16|8|1 for the title.
        if ((31 & dirtyFlags) != 0) {
            // A getter runs only when its mask hits and the view model is non-null. Example: with
            // dirtyFlags 4, 4&21 is 4 while 4&19 and 4&25 are 0, so only getArrowDirection is
            // called. If the view model is null, the defaults 0 and null are pushed, which clears
            // the image and title.
            if (!((21 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelArrowDirection = viewModel.getArrowDirection();
            }
            if (!((19 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelCategoryImageJavaLangObject = viewModel.getCategoryImage();
            }
            if (!((25 & dirtyFlags) == 0 || viewModel == null)) {
                viewModelCategoryTitleJavaLangString = viewModel.getCategoryTitle();
            }
        }
        // Only a full invalidate sets bit 16, so listeners, tint color and font are applied once
        // rather than on every property change.
        if ((16 & dirtyFlags) != 0) {
            this.addBtn.setOnClickListener(this.mAddClickListener);
            BindingUtils.setDrawableTint(this.categoryImageView, 0, getColorFromResource(this.categoryImageView, R.color.black_32));
            this.rootLayout.setOnClickListener(this.mItemClickListener);
            FontUtils.setFont(this.mboundView3, "sans-serif-medium", (Integer) null);
        }
        if ((19 & dirtyFlags) != 0) {
            // The image object is passed as it stands. Every other option is left at null, 0 or
            // false.
            BindingUtils.loadImage(this.categoryImageView, viewModelCategoryImageJavaLangObject, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((21 & dirtyFlags) != 0) {
            // Receives 0 when the view model is null and the bit is set.
            this.expandContainer.setViewDirection(viewModelArrowDirection);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelCategoryTitleJavaLangString);
        }
    }

    /**
     * The clicked view, callbackArg_0, is not used. Each case hands a fixed view of this row to
     * the view model.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LifeStyleHobbiesListCategoryVM viewModel;
        boolean viewModelJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                viewModel = this.mViewModel;
                // With no view model bound, the click is ignored.
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                } else {
                    viewModelJavaLangObjectNull = false;
                }
                if (viewModelJavaLangObjectNull) {
                    // A row click passes the rotating container rather than the row that was
                    // clicked.
                    viewModel.onItemClick(this.expandContainer);
                    return;
                }
                return;
            case 2:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                } else {
                    viewModelJavaLangObjectNull = false;
                }
                if (viewModelJavaLangObjectNull) {
                    // An add click passes the category image view rather than the button.
                    viewModel.onAddClick(this.categoryImageView);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LifestyleHobbiesListItemCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.lifestyle_hobbies_list_item_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent. The tag check in bind then decides whether the view belongs to
        // this layout.
        return bind(inflater.inflate(R.layout.lifestyle_hobbies_list_item_category, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleHobbiesListItemCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails this check and throws, with the tag it
        // actually carries in the message.
        if ("layout/lifestyle_hobbies_list_item_category_0".equals(view.getTag())) {
            return new LifestyleHobbiesListItemCategoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
