/*
 * Keeps a story row's views in step with a ManagerStoryVM. The view model reports changes per
 * field, those set bits in a shared dirty mask, and a later rebind pass copies only the affected
 * values into the title text and the image. Bits are set under a lock on the binding and cleared
 * in one step when the pass begins, so a change that arrives mid-pass schedules another pass. The
 * two click listeners are created once and attached on the first pass. On click they read the
 * current view model and forward to it, doing nothing when none is set. The static inflate and
 * bind methods are the ways to obtain an instance.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM;

/**
 * Binds a ManagerStoryVM to the story row: title text, image URL, and two click targets. Dirty
 * bits: 0x1 is the view model replaced or fully changed, 0x2 is field imageUrl, 0x4 is field title, and
 * 0x8 is a full invalidation.
 */
public class ManagerMainStoryItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x8, which
     * every mask in executeBindings includes, so the first pass fills all views and attaches the
     * listeners.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private ManagerStoryVM mViewModel;

    /**
     * Listener for the more button, source id 2. It is built once in the constructor and attached
     * only when bit 0x8 is set.
     */
    @Nullable
    private final View.OnClickListener mCallback10;

    /**
     * Listener for the whole row, source id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback11;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageButton ivMore;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    public final TextView title;

    public ManagerMainStoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field 0, which setViewModel fills with the
        // view model.
        super(bindingComponent, root, 1);
        // Collects the layout's four tagged views into an array by index: 0 is the root, 1 the
        // image, 2 the title and 3 the more button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.ivMore = (ImageButton) bindings[3];
        this.ivMore.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 1);
        // Schedules the first pass with 0x8, which is what fills the views and attaches the
        // listeners assigned just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, because 0x8 alone already selects every update in
                // executeBindings, so earlier pending bits need not be kept.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after any invalidateAll, setViewModel or accepted field change, until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel is the only variable id accepted. Any other id returns false and leaves the
            // binding unchanged.
            case BR.viewModel :
                setViewModel((ManagerStoryVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerStoryVM viewModel) {
        // Registers the new model as local field 0 so its property changes arrive through
        // onFieldChange, replacing whatever was observed in that slot.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in both the title mask and the image mask, so a new model refreshes both
            // views, and a null one passes null to both. The listeners are left alone because they
            // read the model at click time.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ManagerStoryVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed slot; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ManagerStoryVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ManagerStoryVM viewModel, int fieldId) {
        // Field id _all means the whole model changed, so it sets the same bit as a replacement and
        // both title and image are re-read. Returning true requests a rebind; unknown ids return
        // false and request none.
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
        else if (fieldId == BR.title) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the mask inside one lock, so a bit set during this pass survives
            // for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitle = null;
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {



            // 0xd is 0x1|0x4|0x8. Example: a title change sets 0x4, and 0x4&0xd=0x4, so the title
            // is re-read, while 0x4&0xb=0, so the image is not reloaded.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0xb is 0x1|0x2|0x8, meaning model replacement, an imageUrl change or a full
            // invalidation.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes the URL, which is null when there is no view model, together with a drawable
            // resource; every other argument is a fixed constant.
            BindingUtils.loadImage(this.image, viewModelImageUrl, null, 0, getDrawableFromResource(this.image, R.drawable.ic_priority_high_grey_24px), 0, false, false, 0, false, true, null, false);
        }
        // Only 0x8 attaches the listeners, so replacing the view model does not attach them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivMore.setOnClickListener(mCallback10);
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null title, from a missing view model or a null getter result, is passed through
            // as is.
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Each branch tests its own local copy of the model and then calls through that same copy.
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerStoryVM viewModel1 = mViewModel;



        switch(sourceId) {
            // Source 2 is the more button, and the clicked view is passed to the model.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onStoryMoreClick(callbackArg_0);
                }
                break;
            }
            // Source 1 is the row; it hands the model the image view instead of the clicked view.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel1.onStoryClick(ManagerMainStoryItemBinding.this.image);
                }
                break;
            }
        }
    }
    @NonNull
    public static ManagerMainStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true.
        return (ManagerMainStoryItemBinding)DataBindingUtil.<ManagerMainStoryItemBinding>inflate(inflater, R.layout.manager_main_story_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerMainStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then checks the root through bind.
        return bind(inflater.inflate(R.layout.manager_main_story_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerMainStoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainStoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be exactly this layout key. Because equals is called on the
        // constant, a null tag also throws, as does any other tag.
        if (!"layout/manager_main_story_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainStoryItemBinding(bindingComponent, view);
    }
}
