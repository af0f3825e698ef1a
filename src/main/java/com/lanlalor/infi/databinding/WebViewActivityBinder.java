/*
 * Binds the web page screen layout to a WebViewActivityVM. The toolbar shows the model's title,
 * and the progress bar shows its progress and visibility. setViewModel registers the model, so
 * changes to title, progress or progressVisibility come back through onChangeViewModel as separate
 * dirty bits. executeBindings then rereads and applies only the values those bits cover. The
 * WebView gets no bound values; it is only looked up and exposed as a field. Static inflate and
 * bind methods create the binder from the activity_web_view layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.help.WebViewActivityVM;

public class WebViewActivityBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The WebView has no binding expression, so it is found by id and placed at slot 3 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 3);
    }

    @Nullable
    private WebViewActivityVM mViewModel;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    /**
     * Pending-work bits, set by the change handlers and invalidateAll and cleared by
     * executeBindings. The bit 0x10 marks a full refresh.
     */
    private long mDirtyFlags = -1L;

    public WebViewActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root, toolbar and progress bar come from their binding tags, and the
        // WebView comes from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // The WebView was found by id rather than by tag, so it has no binding tag to clear.
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask in executeBindings, so the first pass after construction sets
            // progress, visibility and title.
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
        // Any other variable id is left unset and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((WebViewActivityVM)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WebViewActivityVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is also in every mask, so a new model refreshes all three values at once.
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
            case 0 :
                // Slot 0 holds the model; any other slot returns false.
                return onChangeViewModel((WebViewActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WebViewActivityVM ViewModel, int fieldId) {
        // Bit meanings: 0x1 is the whole view model, 0x2 is field title, 0x4 is field
        // progress, and 0x8 is field progressVisibility. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.progressVisibility) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock, so a change reported mid-pass sets bits for the
            // next pass rather than being dropped.
            mDirtyFlags = 0;
        }
        int viewModelProgressVisibility = 0;
        String viewModelTitle = null;
        int viewModelProgress = 0;
        // With a null model nothing is read, so the views get progress 0, visibility 0
        // (View.VISIBLE) and a null title.
        WebViewActivityVM viewModel = mViewModel;

        // 0x1f is the union of all three read masks, and each read below narrows to its own bits.
        // Example: a field progress change (0x4) matches only 0x15, so just the progress value is
        // reread and applied.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 = 0x1 | 0x8 | 0x10, meaning a new model, a progressVisibility change or a
                // full refresh.
                if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
                // 0x13 = 0x1 | 0x2 | 0x10. Example: a title change (0x2) rereads only the title.
                if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // 0x15 = 0x1 | 0x4 | 0x10.
                if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
        }
        // Each setter uses the same mask as its read, so a title change never touches the progress
        // bar.
        if ((dirtyFlags & 0x15L) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.toolbar.setTitle(viewModelTitle);
        }
    }
    @NonNull
    public static WebViewActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WebViewActivityBinder)DataBindingUtil.<WebViewActivityBinder>inflate(inflater, com.lanlalor.infi.R.layout.activity_web_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WebViewActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then hands the new root to bind for the tag check.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.activity_web_view, null, false), bindingComponent);
    }
    @NonNull
    public static WebViewActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WebViewActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's binding tag, or with another layout's tag, raises a
        // RuntimeException.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewActivityBinder(bindingComponent, view);
    }
}
