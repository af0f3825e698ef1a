/*
 * Binds a layout made of a profile image, a text and an arrow image to a FeedVM, showing its
 * invokerPicture in triggerProfileImage and its invokerInfo in triggerTv. setFeedViewModel stores
 * the model and registers for its property changes. onChangeFeedViewModel and invalidateAll set
 * bits in mDirtyFlags, and executeBindings takes and clears those bits under the lock and updates
 * only the views they cover. The arrow image is captured but never bound. The static inflate and
 * bind methods build an instance after checking the root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.feed.mvp.model.FeedVM;

public class TriggerLayoutBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.trigger_arrow_iv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final ImageView triggerArrowIv;
    @NonNull
    public final ImageView triggerProfileImage;
    @NonNull
    public final TextView triggerTv;
    // variables
    @Nullable
    private FeedVM mFeedViewModel;
    /**
     * Bits: 0x1 is model replaced or all properties changed, 0x2 is invokerPicture, 0x4 is
     * invokerInfo, and 0x8 is a full refresh. The constructor's invalidateAll replaces the
     * all-ones start value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TriggerLayoutBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root, profile image and text are found by tag at 0 to 2, and the arrow
        // by id at 3. That is why only the arrow's tag is left alone below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.triggerArrowIv = (ImageView) bindings[3];
        this.triggerProfileImage = (ImageView) bindings[1];
        this.triggerProfileImage.setTag(null);
        this.triggerTv = (TextView) bindings[2];
        this.triggerTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit alone reaches both apply branches, since 0xb and 0xd each include
                // it.
                mDirtyFlags = 0x8L;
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
        // Only feedViewModel is accepted. Any other id returns false.
        if (BR.feedViewModel == variableId) {
            setFeedViewModel((FeedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeedViewModel(@Nullable FeedVM FeedViewModel) {
        // Registering in slot 0 routes this model's property notifications to onFieldChange. Bit
        // 0x1 then makes the next pass re-read both properties.
        updateRegistration(0, FeedViewModel);
        this.mFeedViewModel = FeedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedViewModel);
        super.requestRebind();
    }
    @Nullable
    public FeedVM getFeedViewModel() {
        return mFeedViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFeedViewModel((FeedVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for the three handled ids so the change schedules a rebind. Any other id
     * returns false and leaves the flags unchanged.
     */
    private boolean onChangeFeedViewModel(FeedVM FeedViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.invokerPicture) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.invokerInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so changes made during the pass
        // trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object feedViewModelInvokerPicture = null;
        com.lanlalor.infi.feed.mvp.model.FeedVM feedViewModel = mFeedViewModel;
        java.lang.String feedViewModelInvokerInfo = null;

        // Worked case: an invokerInfo change sets 0x4. Because 0x4 & 0xd is nonzero, invokerInfo
        // is read and set on triggerTv. Because 0x4 & 0xb is zero, the image is not reloaded. With
        // a null model, both values stay null.
        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {

                    if (feedViewModel != null) {
                        // read feedViewModel.invokerPicture
                        feedViewModelInvokerPicture = feedViewModel.getInvokerPicture();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (feedViewModel != null) {
                        // read feedViewModel.invokerInfo
                        feedViewModelInvokerInfo = feedViewModel.getInvokerInfo();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes null in the argument position where the story row passes a color drawable.
            // The other arguments are fixed constants.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.triggerProfileImage, feedViewModelInvokerPicture, null, 0, null, 0, true, false, 0, false, false, null, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.triggerTv, feedViewModelInvokerInfo);
        }
    }
    @NonNull
    public static TriggerLayoutBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TriggerLayoutBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TriggerLayoutBinder)android.databinding.DataBindingUtil.<TriggerLayoutBinder>inflate(inflater, com.lanlalor.infi.R.layout.trigger_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TriggerLayoutBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TriggerLayoutBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.trigger_layout, null, false), bindingComponent);
    }
    @NonNull
    public static TriggerLayoutBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TriggerLayoutBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that includes the actual tag unless the view carries this
        // layout's tag string. This keeps the constructor's index casts from running on another
        // layout.
        if (!"layout/trigger_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TriggerLayoutBinder(bindingComponent, view);
    }
}
