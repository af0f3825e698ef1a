/*
 * Holds the views of moment_tag_peoples_activity and keeps the toolbar image in step with one
 * observable MomentTagPeoplesVM. setViewModel and the model's property callbacks OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings then takes the bits and reloads the toolbar
 * image whenever any of them is set. The SearchView and RecyclerView are only exposed as fields
 * for the caller to set up.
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
 * Binds moment_tag_peoples_activity: the toolbar showing the moment image, the search field and
 * the list of tagged people.
 */
public class MomentTagPeoplesActivityBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The search field and the list are found by id, into slots 2 and 3, and the
        // toolbar comes in through its binding tag into slot 1.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.SearchView searchView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MomentTagPeoplesActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One watched local field, id 0, which is the view model.
        super(bindingComponent, root, 1);
        // Four slots: root, toolbar, search field and list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clear the binding tags on the root and the toolbar now that both are mapped.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.searchView = (android.support.v7.widget.SearchView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x4, which falls inside mask 0x7, so the toolbar image loads on
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM ViewModel) {
        // Registers the listener under id 0, which onFieldChange routes to onChangeViewModel; null
        // only drops the listener from the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks a new model; it lies inside mask 0x7, so the next pass rereads the image
            // URL.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result from the branch makes the base class schedule a rebind; unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM ViewModel, int fieldId) {
        // A whole-model change sets the same bit as a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while this pass runs are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the URL comes from the model that was current when the flags were taken.
        com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM viewModel = mViewModel;
        // Stays null when there is no model, and that null is then handed to the toolbar loader.
        java.lang.Object viewModelImageUrl = null;

        // 0x7 is 0x1 | 0x2 | 0x4 and covers every bit this class sets, so any change leads to a
        // reload. Example: an image change alone leaves 0x2, and 0x2 & 0x7 is 0x2.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static MomentTagPeoplesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates moment_tag_peoples_activity into root and returns this binder
        // for it.
        return DataBindingUtil.<MomentTagPeoplesActivityBinder>inflate(inflater, R.layout.moment_tag_peoples_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.moment_tag_peoples_activity, null, false), bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of moment_tag_peoples_activity passes; any other view throws before the
        // constructor tries its slot casts.
        if (!"layout/moment_tag_peoples_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MomentTagPeoplesActivityBinder(bindingComponent, view);
    }
}
