/*
 * Binds one search-result row (checkbox, image, two image buttons, title and subtitle inside a
 * LinearLayout) to a SearchItemVM. Setting the view model or getting a property-change callback
 * from it ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot
 * of the flags, clears them, calls only the getters whose masks match and writes only the matching
 * views. The constructor picks the seven views out of the inflated tree by index and calls
 * invalidateAll, so the first pass fills every view. The static inflate and bind factories are the
 * ways to get an instance.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.search.SearchBaseRecyclerViewAdapter;

public class SearchItemBinder extends ViewDataBinding {
    
    /**
     * Both fields go to mapBindings in the constructor; null means the layout has no included
     * layouts and no views found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton mainActionButton;
    @NonNull
    public final ImageButton moreActionsButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @Nullable
    private SearchBaseRecyclerViewAdapter.SearchItemVM mStoryViewModel;
    
    /**
     * Bits 0x1 to 0x100 follow the ids in onChangeStoryViewModel, and 0x200 means refresh
     * everything. The starting value -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    
    public SearchItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 sets aside one observable slot; only slot 0, the view model, is used, through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Seven views are mapped, and the array index of each view matches the cast that follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[6];
        this.checkbox.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mainActionButton = (ImageButton) bindings[4];
        this.mainActionButton.setTag(null);
        this.moreActionsButton = (ImageButton) bindings[5];
        this.moreActionsButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        // The root view is tagged so this binding can be found from it again after its own binding
        // tag was cleared above.
        setRootTag(root);
        // Without this first invalidation the views would stay empty until some view-model
        // property changed.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing loses nothing, because 0x200 is in every mask that
                // executeBindings checks.
                mDirtyFlags = 0x200L;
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
        // storyViewModel is the only variable this layout accepts; returning false tells the caller the
        // variable was not taken.
        if (BR.storyViewModel == variableId) {
            setStoryViewModel((SearchBaseRecyclerViewAdapter.SearchItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setStoryViewModel(@Nullable SearchBaseRecyclerViewAdapter.SearchItemVM storyViewModel) {
        // Moves the property listener to the new view model in slot 0, so later changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, storyViewModel);
        this.mStoryViewModel = storyViewModel;
        synchronized(this) {
            // Bit 0x1 is in every per-view mask, so swapping the view model rewrites all seven
            // views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storyViewModel);
        super.requestRebind();
    }
    @Nullable
    public SearchBaseRecyclerViewAdapter.SearchItemVM getStoryViewModel() {
        return mStoryViewModel;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only slot registered, in setStoryViewModel.
            case 0 :
                return onChangeStoryViewModel((SearchBaseRecyclerViewAdapter.SearchItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStoryViewModel(SearchBaseRecyclerViewAdapter.SearchItemVM storyViewModel, int fieldId) {
        // Field _all means the whole object changed; the other ids each mark only the views that read
        // one property. For example mainIcon sets 0x10, which reruns only the main icon tint (mask
        // 0x211).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.mainIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isHasMainIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.isHasMoreActions) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.isChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.isMultiSelect) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unknown property id returns false, so no rebind is scheduled for it.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, false, null) are what the views get whenever the view model is null.
        int mainIconColor = 0;
        java.lang.String subtitleSubtitle = null;
        int isHasSubtitle = 0;
        boolean isChecked = false;
        int isHasMoreActions = 0;
        boolean isImageRounded = false;
        // Reading the field once keeps the whole pass on one view model even if setStoryViewModel
        // runs meanwhile.
        com.lanlalor.infi.search.SearchBaseRecyclerViewAdapter.SearchItemVM viewModel = mStoryViewModel;
        int mainIcon = 0;
        int isHasMainIcon = 0;
        java.lang.String image = null;
        int isMultiSelect = 0;
        java.lang.String titleTitle = null;
        
        // 0x3ff is the OR of all ten bits. For example, a subtitle change sets 0x8, passes this
        // check and the 0x209 checks, and only the subtitle text and its visibility are refreshed.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x211L) != 0) {
                    // The icon color has no bit of its own and is read again only together with
                    // mainIcon, or when the whole model changes.
                    mainIconColor = ((viewModel) != (null)) ? viewModel.getMainIconColor() : 0;
                    mainIcon = ((viewModel) != (null)) ? viewModel.getMainIcon() : 0;
            }
            if ((dirtyFlags & 0x203L) != 0) {
                    image = ((viewModel) != (null)) ? viewModel.getImage() : null;
                    // The rounded flag shares bit 0x2 with the image URL, so both are reloaded
                    // together.
                    isImageRounded = ((viewModel) != (null)) ? viewModel.isImageRounded() : false;
            }
            if ((dirtyFlags & 0x281L) != 0) {
                    isChecked = ((viewModel) != (null)) ? viewModel.getIsChecked() : false;
            }
            if ((dirtyFlags & 0x241L) != 0) {
                    isHasMoreActions = ((viewModel) != (null)) ? viewModel.getIsHasMoreActions() : 0;
            }
            if ((dirtyFlags & 0x221L) != 0) {
                    isHasMainIcon = ((viewModel) != (null)) ? viewModel.getIsHasMainIcon() : 0;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    subtitleSubtitle = ((viewModel) != (null)) ? viewModel.getSubtitle() : null;
            }
            if ((dirtyFlags & 0x301L) != 0) {
                    isMultiSelect = ((viewModel) != (null)) ? viewModel.getIsMultiSelect() : 0;
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    titleTitle = ((viewModel) != (null)) ? viewModel.getTitle() : null;
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    // Subtitle visibility shares bit 0x8 with the subtitle text.
                    isHasSubtitle = ((viewModel) != (null)) ? viewModel.getIsHasSubtitle() : 0;
            }
        }
        if ((dirtyFlags & 0x281L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, isChecked);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The int from the view model goes straight to setVisibility, so it must be one of the
            // View visibility constants.
            this.checkbox.setVisibility(isMultiSelect);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            // Only the image string and isImageRounded change from pass to pass. The
            // account-circle drawable is passed in from resources, and the other arguments are
            // fixed at null, 0 or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, image, (android.graphics.drawable.Drawable)null, 0, getDrawableFromResource(this.image, R.drawable.ic_account_circle_orange_45px), 0, isImageRounded, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // Like the checkbox, this button's visibility is the raw int from the view model.
            this.mainActionButton.setVisibility(isHasMainIcon);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // The icon resource and its tint color are always applied together, because both come
            // from mask 0x211.
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.mainActionButton, mainIcon, mainIconColor);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.moreActionsButton.setVisibility(isHasMoreActions);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleSubtitle);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.subtitle.setVisibility(isHasSubtitle);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleTitle);
        }
    }
    @NonNull
    public static SearchItemBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks the root's tag before
        // building the binding.
        return bind(inflater.inflate(R.layout.search_item, null, false), bindingComponent);
    }
    @NonNull
    public static SearchItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from R.layout.search_item, and the cast
        // assumes that class is this one.
        return (SearchItemBinder)DataBindingUtil.<SearchItemBinder>inflate(inflater, R.layout.search_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchItemBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBinder bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout lacks this tag, and binding it throws instead of
        // casting views at the wrong indices.
        if (!"layout/search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchItemBinder(bindingComponent, view);
    }
}
