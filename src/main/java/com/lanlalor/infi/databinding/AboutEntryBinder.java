/*
 * Shows an AboutItem.AboutEntry in the timeline_about_entry layout by writing its title, subtitle
 * and years into three TextViews and passing its image URL to BindingUtils.loadImage for the
 * profile image. The static inflate and bind methods create instances after checking the layout's
 * root tag. The constructor maps seven view slots and requests an initial bind. setViewModel and
 * invalidateAll set bits in mDirtyFlags that executeBindings consumes under the instance lock. The
 * left panel and edit button are looked up but never written to.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;

public class AboutEntryBinder extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_panel, 5);
        sViewsWithIds.put(R.id.edit_button, 6);
    }

    @NonNull
    public final ImageView editButton;
    @NonNull
    public final FrameLayout leftPanel;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView yearsTextview;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * 0x1 marks a new view model and 0x2 marks a full rebind. The -1 start value is overwritten
     * with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private AboutItem.AboutEntry mViewModel;

    public AboutEntryBinder(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexed 0 to 6. Raising a slot index in sViewsWithIds without raising this
        // count would break the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editButton = (ImageView) bindings[6];
        this.leftPanel = (FrameLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and the four bound views are reset to a null tag after mapping.
        this.mboundView0.setTag(null);
        this.profileImage = (ImageView) bindings[1];
        this.profileImage.setTag(null);
        this.subtitleTv = (TextView) bindings[4];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[3];
        this.titleTv.setTag(null);
        this.yearsTextview = (TextView) bindings[2];
        this.yearsTextview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2, which on its own makes executeBindings refresh
            // every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any bit is set, meaning a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A non-AboutEntry value for viewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AboutItem.AboutEntry) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final AboutItem.AboutEntry ViewModel) {
        // Storing the entry before setting 0x1 and requesting the rebind ensures the scheduled
        // pass reads this entry. Null is allowed and makes that pass write null text and a null
        // image URL.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AboutItem.AboutEntry getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the same lock that setViewModel and invalidateAll
        // use, so a bit set during the writes below survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        String viewModelYears = null;
        String viewModelImageUrl = null;
        String viewModelSubtitle = null;
        final AboutItem.AboutEntry viewModel = mViewModel;

        // Example: after setViewModel only, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the four
        // getters run. If viewModel is null, all four strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelYears = viewModel.getYears();
                viewModelImageUrl = viewModel.getImageUrl();
                viewModelSubtitle = viewModel.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same placeholder drawable is supplied in two argument positions and the
            // DiskCacheStrategy is null. The image is loaded before the three texts are set.
            BindingUtils.loadImage(this.profileImage, viewModelImageUrl, getDrawableFromResource(profileImage, R.drawable.profile_image_placeholder), 0, getDrawableFromResource(profileImage, R.drawable.profile_image_placeholder), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
            TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
            TextViewBindingAdapter.setText(this.yearsTextview, viewModelYears);
        }
    }

    @NonNull
    public static AboutEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final ViewGroup root, final boolean attachToRoot,
                                           @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binder registered for this layout, so the cast
        // depends on that mapping.
        return (AboutEntryBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_about_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AboutEntryBinder inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEntryBinder inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the result in bind.
        return bind(inflater.inflate(R.layout.timeline_about_entry, null, false), bindingComponent);
    }

    @NonNull
    public static AboutEntryBinder bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutEntryBinder bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from other layouts, and untagged views, by throwing
        // with the tag found.
        if (!"layout/timeline_about_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutEntryBinder(bindingComponent, view);
    }
}
