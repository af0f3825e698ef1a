/*
 * Holds the views of activity_moment_infis and keeps three of them in step with two observable
 * models: the toolbar image and the SwipeRefreshLayout state follow the MomentInfisVM, and the
 * included empty page receives the EmptyPageVM. Setters and property-change callbacks only OR bits
 * into mDirtyFlags and ask for a rebind. executeBindings later takes those bits and writes only
 * the views whose mask they hit. The included EmptyPageBinder is invalidated, checked for pending
 * work and executed together with this binder, so one pass covers both.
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

/**
 * Binds activity_moment_infis: the toolbar showing the moment image, the list of infis inside a
 * SwipeRefreshLayout driven by the view model, and the included empty page.
 */
public class MomentInfisActivityBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: root, toolbar, FrameLayout, SwipeRefreshLayout, the included binding and the
        // RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The FrameLayout in slot 2 holds one include of empty_page, whose binding object is
        // stored in slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"empty_page"},
            new int[] {4},
            new int[] {R.layout.empty_page});
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is located by id, into slot 5; the root, toolbar, frame and
        // refresh layout come in through binding tags that the constructor then clears.
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.EmptyPageBinder emptyPage;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.emptypages.EmptyPageVM mEmptyPageVM;
    @Nullable
    private com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MomentInfisActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local field ids are watched: 0 is the included page binding, 1 the EmptyPageVM and
        // 2 the MomentInfisVM, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyPage = (com.lanlalor.infi.databinding.EmptyPageBinder) bindings[4];
        // Marks this binder as the container, so a rebind the included page requests is forwarded
        // here and run through executeBindingsOn.
        setContainedBinding(this.emptyPage);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.swipeRefreshLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Bit 0x20 is part of all three masks in executeBindings (0x2c, 0x34, 0x22), so the first
        // pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included page is invalidated as well, so its own first pass happens alongside this
        // one.
        emptyPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included page counts as pending work here.
        if (emptyPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the id from BR; an unknown id returns false without storing anything, and
        // a value of the wrong type throws ClassCastException.
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM) {
        // Moves the change listener from the previous model to this one under id 1; with null it
        // only removes the old listener.
        updateRegistration(1, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized(this) {
            // Bit 0x2 is inside mask 0x22, so the next pass passes the new model on to the empty
            // page.
            mDirtyFlags |= 0x2L;
        }
        // As a BaseObservable, this binder tells its own observers that the variable changed.
        notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.emptypages.EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM ViewModel) {
        // Listener id 2 must match the case 2 branch in onFieldChange, or changes from the model
        // would be routed to the wrong handler.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0x2c and 0x34, so replacing the model rereads both the image
            // URL and the refresh state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind; ids outside 0 to 2 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPage((com.lanlalor.infi.databinding.EmptyPageBinder) object, fieldId);
            case 1 :
                return onChangeEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) object, fieldId);
            case 2 :
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyPage(com.lanlalor.infi.databinding.EmptyPageBinder EmptyPage, int fieldId) {
        // BR._all is the id an observable reports when all of its properties changed at once.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyPageVM(com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM ViewModel, int fieldId) {
        // A whole-model change sets 0x4, the same bit as a new model, so both bound views are
        // reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.refreshing) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock, so changes that arrive while this pass runs stay
        // set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so a setter called mid-pass cannot mix an old and a new
        // model in one pass.
        com.lanlalor.infi.timeline.emptypages.EmptyPageVM emptyPageVM = mEmptyPageVM;
        com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM viewModel = mViewModel;
        // These defaults are what the views receive when the model is null: no image and not
        // refreshing.
        java.lang.Object viewModelImageUrl = null;
        boolean viewModelRefreshing = false;

        // 0x2c is 0x20 | 0x8 | 0x4: invalidate all, an image change or a new model. Example: after
        // setViewModel the flags hold 0x4, 0x4 & 0x2c is 0x4, so the URL is read.
        if ((dirtyFlags & 0x2cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        // 0x34 is 0x20 | 0x10 | 0x4. With only the image bit set, 0x8 & 0x34 is zero and
        // isRefreshing is not called.
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing()
                    viewModelRefreshing = viewModel.isRefreshing();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1
            this.emptyPage.setViewModel(emptyPageVM);
        }
        // This uses the same mask as the read above, so the view gets the value just read, or
        // false when the model is null.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1
            this.swipeRefreshLayout.setRefreshing(viewModelRefreshing);
        }
        // Passes the URL together with null drawables, zero values, a null disk cache strategy and
        // fixed flags; a null URL is passed on unchanged.
        if ((dirtyFlags & 0x2cL) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Runs the included page's pending bindings only after setViewModel above, so the page
        // binds the new model in this same pass.
        executeBindingsOn(emptyPage);
    }
    /* flag mapping
        flag 0 (0x1L): emptyPage
        flag 1 (0x2L): emptyPageVM
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.imageUrl
        flag 4 (0x10L): viewModel.refreshing
        flag 5 (0x20L): null
    flag mapping end*/

    @NonNull
    public static MomentInfisActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentInfisActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_moment_infis into root and returns this binder for the
        // new tree.
        return DataBindingUtil.<MomentInfisActivityBinder>inflate(inflater, R.layout.activity_moment_infis, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MomentInfisActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentInfisActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_moment_infis, null, false), bindingComponent);
    }
    @NonNull
    public static MomentInfisActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentInfisActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of activity_moment_infis, because the
        // constructor's slot casts depend on that layout.
        if (!"layout/activity_moment_infis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MomentInfisActivityBinder(bindingComponent, view);
    }
}
