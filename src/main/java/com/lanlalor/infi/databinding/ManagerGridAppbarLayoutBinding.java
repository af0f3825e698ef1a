/*
 * Binds a ManagerGridHeaderVM to an app bar layout: cover and profile images, toolbar title and
 * subtitle, date and description text, and the description's visibility. The constructor pulls the
 * inflated views out of an index-mapped array and then calls invalidateAll. After that,
 * setViewModel and the view model's property-change callbacks set bits in mDirtyFlags. Each later
 * executeBindings pass takes and clears those bits under the instance lock, then reads and writes
 * only the values whose bits are set. Every read and write of mDirtyFlags is synchronized on this
 * instance.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class ManagerGridAppbarLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Views that have an id but no bound expression are placed in array slots 6 and 7 by this
     * table; collapsingLayout and toolbarContent come from here and keep their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_layout, 6);
        sViewsWithIds.put(R.id.toolbar_content, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingLayout;
    @android.support.annotation.NonNull
    public final com.lanlalor.infi.base.ui.components.MaskImageView coverImageView;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivProfile;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout toolbarContent;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvDate;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvDesc;
    // variables
    @android.support.annotation.Nullable
    private com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM mViewModel;

    public ManagerGridAppbarLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 is the number of observable slots this binding can register; slot 0 is the view
        // model, matching updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings fills an 8-slot array, slots 0 to 5 from binding-tagged views and 6 and 7
        // from sViewsWithIds; each cast below must match the view type found at that slot or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[0];
        // Views located through binding tags have the tag cleared once mapped, so the tag no
        // longer holds the layout's binding marker.
        this.appBar.setTag(null);
        this.collapsingLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[6];
        this.coverImageView = (com.lanlalor.infi.base.ui.components.MaskImageView) bindings[1];
        this.coverImageView.setTag(null);
        this.ivProfile = (android.widget.ImageView) bindings[3];
        this.ivProfile.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbar.setTag(null);
        this.toolbarContent = (android.widget.RelativeLayout) bindings[7];
        this.tvDate = (android.widget.TextView) bindings[4];
        this.tvDate.setTag(null);
        this.tvDesc = (android.widget.TextView) bindings[5];
        this.tvDesc.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // The first pass runs with only flag 8 set, and 0x100 is part of every mask in
        // executeBindings, so every view is written even if no view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending bits are dropped, but nothing is lost
                // because 0x100 already selects every update.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included child bindings, so pending work means only a non-zero dirty
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this binding accepts. Any other id returns false and nothing
        // is stored.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM ViewModel) {
        // Moves the slot-0 property listener from the previous view model to this one, so that
        // later property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 alone is enough because every read mask includes 0x1. For example, 0x1 &
            // 0x105 is not zero, so the title is reread along with the other six values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules an executeBindings pass instead of writing views here, so several setter calls
        // in a row lead to one update.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 exists, since the constructor passed 1, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property-change notification into one dirty bit. Field id _all means the whole object
     * changed, so it sets flag 0 and every view refreshes. Returning false for any other id tells
     * the caller no rebind is needed.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.coverImageUrl) {
            // Each named property sets its own bit, from 0x2 to 0x80 in flag-mapping order, so
            // only the view whose mask contains that bit is refreshed.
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
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when viewModel is null: null text and image
        // values, and visibility 0, which is View.VISIBLE.
        java.lang.String viewModelTitle = null;
        int viewModelDescriptionVisibility = 0;
        java.lang.String viewModelProfileImageUrl = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelDescription = null;
        java.lang.Object viewModelCoverImageUrl = null;
        com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM viewModel = mViewModel;
        java.lang.String viewModelSubtitle = null;

        // 0x1ff covers all nine flags. Each getter below runs only when its own bit, flag 0 or
        // flag 8 is set. For example, a date change sets 0x20: 0x20 & 0x121 is not zero, so
        // getDate runs, while 0x20 & 0x105 is zero, so the title is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x105L) != 0) && (viewModel != null)) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            if (((dirtyFlags & 0x181L) != 0) && (viewModel != null)) {
                // read viewModel.descriptionVisibility
                viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
            }
            if (((dirtyFlags & 0x111L) != 0) && (viewModel != null)) {
                // read viewModel.profileImageUrl
                viewModelProfileImageUrl = viewModel.getProfileImageUrl();
            }
            if (((dirtyFlags & 0x121L) != 0) && (viewModel != null)) {
                // read viewModel.date
                viewModelDate = viewModel.getDate();
            }
            if (((dirtyFlags & 0x141L) != 0) && (viewModel != null)) {
                // read viewModel.description
                viewModelDescription = viewModel.getDescription();
            }
            if (((dirtyFlags & 0x103L) != 0) && (viewModel != null)) {
                // read viewModel.coverImageUrl
                viewModelCoverImageUrl = viewModel.getCoverImageUrl();
            }
            if (((dirtyFlags & 0x109L) != 0) && (viewModel != null)) {
                // read viewModel.subtitle
                viewModelSubtitle = viewModel.getSubtitle();
            }
        }
        // The teal color, converted to a drawable, is passed in both drawable positions. The
        // remaining values follow BindingUtils.loadImage's positional parameter order, so that
        // order must be kept when editing.
        if ((dirtyFlags & 0x103L) != 0) {
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.coverImageView, viewModelCoverImageUrl, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.coverImageView, R.color.teal)), 0, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.coverImageView, R.color.teal)), 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // The profile image passes a drawable resource in the first drawable position and null
            // in the second, and true where the cover call passes false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.ivProfile, viewModelProfileImageUrl, getDrawableFromResource(this.ivProfile, R.drawable.ic_account_circle_orange_45px), 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The title and subtitle go straight onto the Toolbar's own title fields; no TextView
            // in this layout shows them.
            this.toolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.toolbar.setSubtitle(viewModelSubtitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelDate);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, viewModelDescription);
        }
        // Visibility has its own mask, 0x181. A descriptionVisibility change (0x80) does not
        // rewrite tvDesc's text, and a description change (0x40) does not touch its visibility.
        if ((dirtyFlags & 0x181L) != 0) {

            this.tvDesc.setVisibility(viewModelDescriptionVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.coverImageUrl
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.subtitle
        flag 4 (0x10L): viewModel.profileImageUrl
        flag 5 (0x20L): viewModel.date
        flag 6 (0x40L): viewModel.description
        flag 7 (0x80L): viewModel.descriptionVisibility
        flag 8 (0x100L): null
    flag mapping end*/
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller does not supply one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates manager_grid_appbar_layout, with root and attachToRoot meaning the same as for
        // LayoutInflater, and returns the binding created for it.
        return (ManagerGridAppbarLayoutBinding)android.databinding.DataBindingUtil.<ManagerGridAppbarLayoutBinding>inflate(inflater, R.layout.manager_grid_appbar_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the result to bind, which checks the root tag before
        // constructing the binding.
        return bind(inflater.inflate(R.layout.manager_grid_appbar_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridAppbarLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root marker is accepted. Any other tag,
        // including null, throws a RuntimeException that shows the tag found.
        if (!"layout/manager_grid_appbar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerGridAppbarLayoutBinding(bindingComponent, view);
    }
}
