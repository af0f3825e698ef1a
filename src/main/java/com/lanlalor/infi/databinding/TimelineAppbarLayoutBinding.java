/*
 * Binds a TimelineViewModel to an app bar layout: it keeps nine mapped views, observes the model,
 * and pushes the model's title, subtitle, cover image, profile image and subtitle visibility into
 * them. Model notifications set bits in mDirtyFlags. requestRebind later runs executeBindings,
 * which takes a snapshot of the bits, clears them, and updates only the views whose masks match.
 * The model is installed through setTimelineViewModel or setVariable. invalidateAll, called from
 * the constructor, forces a full pass that also attaches the profile view's click listener and
 * padding flag. Clicks on the profile view reach the model through _internalCallbackOnClick.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.CollapsingToolbarImageView;
import com.lanlalor.infi.base.ui.components.MaskImageView;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.timeline.mvp.TimelineViewModel;

public class TimelineAppbarLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to binding slots 5 to 8; it
     * is filled in the static block at the end.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;
    @NonNull
    public final MaskImageView coverImageView;
    @NonNull
    public final ImageButton expandButton;
    @NonNull
    public final RotatableViewContainer expandContainer;
    @NonNull
    public final CollapsingToolbarImageView ivProfile;
    /**
     * Guarded by this. Bit 0x1 means the model was replaced or changed as a whole, 0x2 title, 0x4
     * subtitle, 0x8 cover image, 0x10 profile image, 0x20 subtitle visibility and 0x40 full
     * invalidation. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private TimelineViewModel mTimelineViewModel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout toolbarBg;
    @NonNull
    public final TextView tvAbout;

    @Nullable
    public TimelineViewModel getTimelineViewModel() { return this.mTimelineViewModel; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model registered by updateRegistration in setTimelineViewModel. Any
        // other id returns false, so nothing is marked dirty.
        switch(localFieldId) {
            case 0:
                return onChangeTimelineViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field id _all means the whole model notified, so only bit 0x1 is set. Every mask in
     * executeBindings includes 0x1, so that one bit refreshes everything. Each other id sets a bit
     * read by exactly one mask; for example, title sets 0x2, which only the title mask 0x43 reads.
     */
    private boolean onChangeTimelineViewModel(TimelineViewModel timelineViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        } else if (fieldId == BR.subtitle) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        } else if (fieldId == BR.coverImage) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == BR.profileImage) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == BR.subtitleVisibility) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags_ = 0;
        // The bits are read and reset in one locked step. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags_ = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        int vmTitleMarginBottom = 0;
        String vmTitle = null;
        @Nullable
        TimelineViewModel timelineViewModel = this.mTimelineViewModel;
        String vmSubtitle = null;
        Object vmCoverImage = null;
        int vmSubtitleVisibility = 0;
        Object vmProfileImage = null;
        // 0x7f covers all seven bits. The model is read only inside this block. With a null model,
        // the strings and images become null, the visibility becomes 0 and the margin stays 0.
        if ((mDirtyFlags_ & 0x7f) != 0x0) {
            // Example: a title notification sets 0x2. 0x43 matches, but 0x45, 0x49, 0x51 and 0x61
            // do not, so only the title is reread and only collapsingLayout.setTitle runs below.
            if ((mDirtyFlags_ & 0x43) != 0x0) {
                if (timelineViewModel != null) {
                    vmTitle = timelineViewModel.getTitle();
                } else {
                    vmTitle = null;
                }
            }
            if ((mDirtyFlags_ & 0x49) != 0x0) {
                if (timelineViewModel != null) {
                    vmCoverImage = timelineViewModel.getCoverImage();
                } else {
                    vmCoverImage = null;
                }
            }
            if ((mDirtyFlags_ & 0x45) != 0x0) {
                if (timelineViewModel != null) {
                    vmSubtitle = timelineViewModel.getSubtitle();
                } else {
                    vmSubtitle = null;
                }
                if (timelineViewModel != null) {
                    // The margin is derived from the subtitle just read, which is why it shares
                    // the subtitle mask 0x45 rather than having a bit of its own.
                    vmTitleMarginBottom = timelineViewModel.titleMarginBottom(getRoot().getContext(), vmSubtitle);
                }
            }
            if ((mDirtyFlags_ & 0x61) != 0x0) {
                if (timelineViewModel != null) {
                    vmSubtitleVisibility = timelineViewModel.getSubtitleVisibility();
                } else {
                    // 0 is View.VISIBLE, so a null model leaves tvAbout shown.
                    vmSubtitleVisibility = 0;
                }
            }
            if ((mDirtyFlags_ & 0x51) != 0x0) {
                if (timelineViewModel != null) {
                    vmProfileImage = timelineViewModel.getProfileImage();
                } else {
                    vmProfileImage = null;
                }
            }
        }
        // Every write uses the same mask as its matching read, so a view is touched only when its
        // input was refreshed in this pass.
        if ((mDirtyFlags_ & 0x43) != 0x0) {
            this.collapsingLayout.setTitle(vmTitle);
        }
        if ((mDirtyFlags_ & 0x45) != 0x0) {
            this.collapsingLayout.setExpandedTitleMarginBottom(vmTitleMarginBottom);
            TextViewBindingAdapter.setText(this.tvAbout, vmSubtitle);
        }
        if ((mDirtyFlags_ & 0x49) != 0x0) {
            // The teal colour is converted to a drawable and passed in two argument slots. The
            // remaining arguments are fixed constants.
            BindingUtils.loadImage(this.coverImageView, vmCoverImage, Converters.convertColorToDrawable(getColorFromResource(this.coverImageView, R.color.teal)), 0, Converters.convertColorToDrawable(getColorFromResource(this.coverImageView, R.color.teal)), 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        // Only invalidateAll sets 0x40, so the padding flag and click listener are reapplied on
        // full invalidations and never on ordinary model notifications.
        if ((mDirtyFlags_ & 0x40) != 0x0) {
            this.ivProfile.setRemoveCollapsedPadding(true);
            this.ivProfile.setOnClickListener(this.mCallback2);
        }
        if ((mDirtyFlags_ & 0x51) != 0x0) {
            BindingUtils.loadImage(this.ivProfile, vmProfileImage, getDrawableFromResource(this.ivProfile, R.drawable.ic_account_circle_orange_45px), 0, (Drawable) null, 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((mDirtyFlags_ & 0x61) != 0x0) {
            this.tvAbout.setVisibility(vmSubtitleVisibility);
        }
    }

    public void setTimelineViewModel(@Nullable TimelineViewModel timelineViewModel) {
        // Moves observation of local field 0 to the new model, so its notifications arrive through
        // onFieldChange.
        updateRegistration(0, timelineViewModel);
        this.mTimelineViewModel = timelineViewModel;
        synchronized(this) {
            // 0x1 is part of every model-reading mask, so all model-driven views refresh. The
            // 0x40-only setup is not rerun.
            this.mDirtyFlags |= 0x1;
        }
        // timelineViewModel is the same variable id that setVariable accepts for this model.
        notifyPropertyChanged(BR.timelineViewModel);
        // This schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public TimelineAppbarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields; only the model is observed.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // mapBindings fills nine slots: tagged views take slots 0 to 4, and the views listed in
        // sViewsWithIds take slots 5 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[0];
        // Binding tags are cleared only on the tagged views in slots 0 to 4. setTag is never
        // called on the views in slots 5 to 8.
        this.appBar.setTag((Object) null);
        this.collapsingLayout = (CollapsingToolbarLayout) bindings[1];
        this.collapsingLayout.setTag((Object) null);
        this.coverImageView = (MaskImageView) bindings[2];
        this.coverImageView.setTag((Object) null);
        this.expandButton = (ImageButton) bindings[8];
        this.expandContainer = (RotatableViewContainer) bindings[7];
        this.ivProfile = (CollapsingToolbarImageView) bindings[3];
        this.ivProfile.setTag((Object) null);
        this.toolbar = (Toolbar) bindings[5];
        this.toolbarBg = (RelativeLayout) bindings[6];
        this.tvAbout = (TextView) bindings[4];
        this.tvAbout.setTag((Object) null);
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick receives for profile clicks.
        this.mCallback2 = new OnClickListener(this, 1);
        // This replaces the -1 with 0x40, which every write mask contains. The first pass
        // therefore runs with a null model: the title is null, tvAbout is empty and visible, and
        // both images receive a null source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because 0x40 alone already selects every write in
            // executeBindings.
            this.mDirtyFlags = 0x40;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only the timelineViewModel id is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.timelineViewModel == variableId) {
            setTimelineViewModel((TimelineViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because this binding has a single callback. A click is dropped
        // while no model is set.
        boolean z = true;
        TimelineViewModel timelineViewModel = this.mTimelineViewModel;
        if (timelineViewModel == null) {
            z = false;
        }
        if (z) {
            timelineViewModel.onProfileImageClicked(callbackArg_0);
        }
    }

    @NonNull
    public static TimelineAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimelineAppbarLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.timeline_appbar_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root tag of the
        // result.
        return bind(inflater.inflate(R.layout.timeline_appbar_layout, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static TimelineAppbarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineAppbarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag. Any other tag, including null, throws a
        // RuntimeException that reports the tag it found.
        if ("layout/timeline_appbar_layout_0".equals(view.getTag())) {
            return new TimelineAppbarLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_bg, 6);
        sViewsWithIds.put(R.id.expand_container, 7);
        sViewsWithIds.put(R.id.expand_button, 8);
    }
}
