/*
 * Binds one moment-bar item, a FrameLayout holding an image and a selection overlay, to a
 * MomentsBarItemVM. setViewModel registers the model in observable slot 0, so its property
 * notifications reach onFieldChange, which sets dirty bits and asks for a rebind. executeBindings
 * then calls only the getters whose bits are set and updates the image, the frame's click handling
 * and the overlay's visibility. A click on the frame goes through one shared OnClickListener into
 * _internalCallbackOnClick, which calls onItemClick on whatever model is current at that moment.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.moment.momentsbar.mvp.MomentsBarItemVM;

public class TimelineMomentBarItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Neither is needed: all three bound views are tagged in the layout, and nothing is
        // included.
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Created once in the constructor; setOnClick in executeBindings attaches it to the frame on
     * each pass that touches clickable.
     */
    @Nullable
    private final View.OnClickListener callback;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView selectionView;
    /**
     * May be null; executeBindings and the click handler each copy it into a local once and use
     * that copy throughout.
     */
    @Nullable
    private MomentsBarItemVM mViewModel;
    /**
     * Bits: 0x1 means the view model was replaced or fired fieldId _all; 0x2 means field clickable changed;
     * 0x4 means field selectionVisibility changed; 0x8 means invalidateAll. Starting at -1 marks everything dirty.
     */
    private long mDirtyFlags = -1l;

    public TimelineMomentBarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument reserves one observable slot, which setViewModel fills as slot 0.
        super(bindingComponent, root, 1);
        // Slot 0 is the root frame, slot 1 the image and slot 2 the selection overlay.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        imageView = (ImageView) bindings[1];
        imageView.setTag(null);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        selectionView = (ImageView) bindings[2];
        selectionView.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the listener already exists when the first pass attaches
        // it; source id 1 is what _internalCallbackOnClick receives.
        callback = new OnClickListener(TimelineMomentBarItemBinding.this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is set, but every mask in executeBindings includes 0x8, so all three
            // views refresh; for example, 0x8 & 0xb is nonzero, so clickable is applied again.
            mDirtyFlags = 0x8l;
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
        // Only BR.viewModel is consumed; a value of the wrong type throws ClassCastException in
        // the cast, and null is passed through as a valid value.
        switch (variableId) {
            case BR.viewModel: {
                setViewModel((MomentsBarItemVM) variable);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void setViewModel(@Nullable MomentsBarItemVM viewModel) {
        // Moves observation from the previous model to the new one; passing null leaves slot 0
        // with nothing to observe.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        // viewModel is the same variable id that setVariable dispatches on.
        notifyPropertyChanged(BR.viewModel);
        // Bit 0x1 is set before this call, so the pass it schedules refreshes all three views.
        super.requestRebind();
    }

    @Nullable
    public MomentsBarItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; returning true makes the base class schedule a rebind, and any
        // other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MomentsBarItemVM) object, fieldId);
        }
        return false;
    }

    /**
     * Any other fieldId returns false, so changes to properties not listed here trigger no rebind.
     */
    private boolean onChangeViewModel(MomentsBarItemVM viewModel, int fieldId) {
        // fieldId _all signals that every property changed, so it is treated like a model
        // replacement.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == BR.clickable) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        } else if (fieldId == BR.selectionVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: visibility 0 (View.VISIBLE), not clickable,
        // and a null image passed to loadImage.
        int viewModelSelectionVisibility = 0;
        boolean viewModelClickable = false;
        java.lang.Object viewModelImage = null;

        // A local copy, so a setViewModel call during the pass cannot switch models partway
        // through.
        MomentsBarItemVM viewModel = mViewModel;

        // 0xf covers all four bits, so the getters are skipped entirely when nothing is dirty.
        if ((dirtyFlags & 0xfl) != 0) {

            // Each mask picks the bits that affect one value. 0xd (0x1|0x4|0x8) is selection
            // visibility, 0xb (0x1|0x2|0x8) is clickable, and 0x9 (0x1|0x8) is the image. A change
            // to field selectionVisibility therefore touches only the selection view.
            if (((dirtyFlags & 0xdl) != 0) && (viewModel != null)) {
                viewModelSelectionVisibility = viewModel.getSelectionVisibility();
            }
            if (((dirtyFlags & 0xbl) != 0) && (viewModel != null)) {
                viewModelClickable = viewModel.getClickable();
            }
            if (((dirtyFlags & 0x9l) != 0) && (viewModel != null)) {
                viewModelImage = viewModel.getImage();
            }
        }
        if ((dirtyFlags & 0x9l) != 0) {
            // The image has no flag of its own, so it reloads only when the model is replaced,
            // fires fieldId _all, or everything is invalidated.
            BindingUtils.loadImage(this.imageView, viewModelImage, (Drawable) null, 0, Converters.convertColorToDrawable(getColorFromResource(this.imageView, R.color.black_32_opaque)), 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        // Attaches the callback and sets the frame's clickable state from the model; with a null
        // model the frame becomes not clickable.
        if ((dirtyFlags & 0xbl) != 0) {
            ViewBindingAdapter.setOnClick(this.frameLayout, callback, viewModelClickable);
        }
        if ((dirtyFlags & 0xdl) != 0) {
            // The getter's integer is applied as is, so it must be one of the View visibility
            // constants.
            this.selectionView.setVisibility(viewModelSelectionVisibility);
        }
    }

    /**
     * sourceId is always 1 here because only one listener exists, so it is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MomentsBarItemVM viewModel = mViewModel;


        // The model is read at click time, so a click after the model is replaced goes to the new
        // model, and a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClick();
        }
    }

    @NonNull
    public static TimelineMomentBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which checks the layout and creates this binding for
        // the root view.
        return DataBindingUtil.<TimelineMomentBarItemBinding>inflate(inflater, R.layout.timeline_moment_bar_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineMomentBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the tag check runs on this path too.
        return bind(inflater.inflate(R.layout.timeline_moment_bar_item, null, false), bindingComponent);
    }

    @NonNull
    public static TimelineMomentBarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineMomentBarItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from timeline_moment_bar_item, or with a null tag, throws a
        // RuntimeException.
        if (!"layout/timeline_moment_bar_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineMomentBarItemBinding(bindingComponent, view);
    }
}
