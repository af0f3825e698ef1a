/*
 * Wires a single text view as a load-more button for a ManagerLoadMoreVM. The first rebind pass,
 * scheduled from the constructor, attaches one click listener and sets the medium sans-serif font.
 * On each click the listener reads the current view model and calls its more action, or does
 * nothing when none is set. The model is observed only for full changes and no view takes values
 * from it, so setting or changing it has an effect only through the click path.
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
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerLoadMoreVM;

/**
 * Dirty bits: 0x1 is the view model replaced or fully changed, and 0x2 is a full invalidation.
 */
public class ManagerMainViewMoreItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private ManagerLoadMoreVM mViewModel;

    /**
     * Listener for the text view, source id 1. It is attached only during a full invalidation
     * pass.
     */
    @Nullable
    private final View.OnClickListener mCallback12;

    @NonNull
    public final TextView textView;

    public ManagerMainViewMoreItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The layout has one tagged view, the root text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        // Schedules the first pass, which attaches the listener and sets the font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel is the only variable id accepted. Any other id returns false and leaves the
            // binding unchanged.
            case BR.viewModel :
                setViewModel((ManagerLoadMoreVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerLoadMoreVM viewModel) {
        // Observes the model in slot 0, though only its _all notifications are acted on.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets 0x1, which executeBindings does not test, so the pass this triggers changes no
            // view. The listener sees the new model when it reads the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ManagerLoadMoreVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ManagerLoadMoreVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ManagerLoadMoreVM viewModel, int fieldId) {
        // A specific field id returns false and requests no rebind; only _all marks the binding
        // dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the mask under the lock, so bits set during the pass trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerLoadMoreVM viewModel = mViewModel;
        // The listener and font are applied only on a full invalidation, so replacing the model
        // neither re-attaches the listener nor restyles the text.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textView.setOnClickListener(mCallback12);
            FontUtils.setFont(this.textView,"sans-serif-medium", null);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.manager.timeline.base.mvp.model.ManagerLoadMoreVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is not checked because only one listener exists here. A click with no
        // model set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMoreClick();
        }
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root with the given component, attaching it
        // only if attachToRoot is true.
        return (ManagerMainViewMoreItemBinding)DataBindingUtil.<ManagerMainViewMoreItemBinding>inflate(inflater, R.layout.manager_main_view_more_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.manager_main_view_more_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainViewMoreItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Because equals is called on the constant, a null tag throws just as any other tag does.
        if (!"layout/manager_main_view_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainViewMoreItemBinding(bindingComponent, view);
    }
}
