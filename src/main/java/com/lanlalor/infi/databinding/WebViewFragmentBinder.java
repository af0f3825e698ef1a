/*
 * Binds a WebViewActivityVM to a layout whose root RelativeLayout holds a ProgressBar and a
 * WebView, and drives the bar's progress and visibility from the model. Model property changes
 * arrive through onFieldChange, which sets bits in mDirtyFlags under the object lock and asks for
 * a rebind. executeBindings later takes and clears those bits and pushes only the affected values
 * to the bar. The WebView gets no bound values and is exposed by id so the caller can drive it
 * directly. Instances come from the static inflate and bind factories.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.help.WebViewActivityVM;

public class WebViewFragmentBinder extends ViewDataBinding {
    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id but no binding expression are found by id; this puts the WebView in
        // slot 2 of the bindings array.
        sViewsWithIds.put(R.id.webView, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // variables
    @Nullable
    private WebViewActivityVM mViewModel;
    // Dirty Flag
    private  long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.webkit.WebView webView;

    public WebViewFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields tracked; the view model is registered as local
        // field 0 in setViewModel.
        super(bindingComponent, root, 1);
        // There are three slots: 0 is the root and 1 the progress bar, both tagged by the layout's
        // binding expressions, and 2 is the WebView from sViewsWithIds. The bound views' tags are
        // cleared below, while the WebView's tag is left as is.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.webView = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        // Queues a first pass so the bar is set even before a model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x8 is part of every mask in
                // executeBindings and so forces a full rebind by itself.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidation bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known and any other id returns false; a value of the
        // wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((WebViewActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WebViewActivityVM viewModel) {
        // Moves the property-change listener to the new model, or drops it when null, under local
        // field 0, which onFieldChange maps back to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new model rereads both progress and visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public WebViewActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the view model registered in setViewModel.
            case 0 :
                return onChangeViewModel((WebViewActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Field id _all covers any property change and marks the whole model dirty. Each other listed id
     * marks one property. Unlisted ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(WebViewActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.progressVisibility) {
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
        // Taking and clearing the flags under the lock means changes that arrive during binding
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelProgressVisibility = 0;
        int viewModelProgress = 0;
        com.lanlalor.infi.help.WebViewActivityVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                // The mask 0xd is 0x8|0x4|0x1, meaning a full rebind, a new model or a
                // progressVisibility change. With a null model the value stays 0, which is
                // View.VISIBLE.
                if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
                // The mask 0xb is 0x8|0x2|0x1. For example, a progress change alone sets 0x2; 0x2
                // & 0xb is nonzero but 0x2 & 0xd is 0, so only setProgress runs. A null model
                // leaves progress at 0.
                if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
    }
    @NonNull
    public static WebViewFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WebViewFragmentBinder>inflate(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WebViewFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_web_view, null, false), bindingComponent);
    }
    @NonNull
    public static WebViewFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not mark it as this layout, such as a view inflated
        // from a different layout.
        if (!"layout/fragment_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewFragmentBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.progressVisibility
        flag 3 (0x8L): null
    flag mapping end*/
}
