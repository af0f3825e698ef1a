/*
 * Binds one moment row in the story tags list: an icon, a title and a clickable root row, all
 * driven by a StoryTagsMomentVM. The view model is observed through registration slot 0. Each
 * property change it reports (image URL, placeholder resource id, title, or all) sets its own bit
 * in mDirtyFlags. executeBindings takes those bits, reads only the view model properties whose
 * bits are set, and then updates only the matching views: the icon through BindingUtils.loadImage,
 * the title text, and the root's click listener, which forwards clicks to the view model's
 * onItemClick. The static inflate and bind methods create instances after checking the root's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsMomentVM;

public class StoryTagsItemMomentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no id-only views, so every slot in the bindings array is
        // a bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final ImageView storyTagsItemMomentIcon;
    @NonNull
    public final LinearLayout storyTagsItemMomentRoot;
    @NonNull
    public final TextView storyTagsItemMomentTitle;
    @Nullable
    private StoryTagsMomentVM mViewModel;
    /**
     * Holds the reused click listener. It is created on the first bind that has a view model and
     * is only retargeted after that, so rebinding allocates no new listener.
     */
    private OnClickListenerImpl mViewModelOnClickListener;

    public StoryTagsItemMomentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the view model.
        super(bindingComponent, root, 1);
        // Three bound views: the root at slot 0, the icon at 1 and the title at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.storyTagsItemMomentIcon = (ImageView) bindings[1];
        this.storyTagsItemMomentIcon.setTag(null);
        this.storyTagsItemMomentRoot = (LinearLayout) bindings[0];
        this.storyTagsItemMomentRoot.setTag(null);
        this.storyTagsItemMomentTitle = (TextView) bindings[2];
        this.storyTagsItemMomentTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 (0x10) is the full-refresh bit. It is part of every update mask in
            // executeBindings (0x19, 0x17, 0x11), so all three views are refreshed on the next
            // pass.
            mDirtyFlags = 0x10L;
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
        // Only the viewModel id is accepted here; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((StoryTagsMomentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StoryTagsMomentVM ViewModel) {
        // Moves the slot 0 listener to the new view model, so its later property changes reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0 (0x1) is in every mask, so binding a different view model refreshes all three
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public StoryTagsMomentVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change events by slot; the view model's slot 0 is the only one.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StoryTagsMomentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StoryTagsMomentVM ViewModel, int fieldId) {
        // Each known field id sets its own bit, so only the views reading that property rebind.
        // For example, title sets 0x8, which only mask 0x19 (the title) contains. Unknown ids return
        // false.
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
        else if (fieldId == BR.placeHolderResId) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StoryTagsMomentVM value;
        /**
         * Returns null for a null view model, so the caller installs no listener instead of one
         * holding null.
         */
        public OnClickListenerImpl setValue(StoryTagsMomentVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onItemClick of whichever view model was bound last.
            this.value.onItemClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.placeHolderResId
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed together under the lock, so changes that arrive while views
        // are being updated land in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null view model: no title, no URL, resource id 0 and no listener. When
        // their bits are set they are still pushed to the views, which clears the old values.
        int viewModelPlaceHolderResId = 0;
        String viewModelImageUrl = null;
        java.lang.String viewModelTitle = null;
        android.view.View.OnClickListener viewModelOnClickListener = null;
        StoryTagsMomentVM viewModel = mViewModel;

        // 0x1f is all five bits; when none is set, no properties are read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = view model (0x1) + title (0x8) + full refresh (0x10).
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0x17 = view model (0x1) + image URL (0x2) + placeholder (0x4) + full refresh (0x10).
            // Both values feed a single loadImage call, so a change to either one rereads both.
            if (((dirtyFlags & 0x17L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.placeHolderResId
                        viewModelPlaceHolderResId = viewModel.getPlaceHolderResId();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            // 0x11 = view model + full refresh. The listener depends only on which view model is
            // bound, not on any of its properties.
            if (((dirtyFlags & 0x11L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel::onItemClick
                        viewModelOnClickListener = (((mViewModelOnClickListener == null) ? (mViewModelOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickListener).setValue(viewModel));
                    }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Only the URL and the placeholder resource id vary; the other arguments are fixed.
            // Example: a placeholder change sets 0x4, and 0x4 & 0x17 is nonzero, so the icon is
            // reloaded with the current URL as well.
            BindingUtils.loadImage(this.storyTagsItemMomentIcon, viewModelImageUrl, (Drawable) null, 0, (Drawable) null, viewModelPlaceHolderResId, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // With a null view model this sets a null listener, which removes the previous one.
            this.storyTagsItemMomentRoot.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null view model leaves the title empty, because the title local stays null.
            TextViewBindingAdapter.setText(this.storyTagsItemMomentTitle, viewModelTitle);
        }
    }

    @NonNull
    public static StoryTagsItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps the story_tags_item_moment layout to this class.
        return ((StoryTagsItemMomentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.story_tags_item_moment, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static StoryTagsItemMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.story_tags_item_moment, null, false), bindingComponent);
    }
    @NonNull
    public static StoryTagsItemMomentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsItemMomentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's variant 0 tag, a null tag included, with
        // a RuntimeException.
        if (!"layout/story_tags_item_moment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoryTagsItemMomentBinding(bindingComponent, view);
    }
}
