/*
 * Binds the add_members_fragment layout to an AddMembersVM, but only to hold it: views are exposed
 * as fields for the caller to wire up, and no view value is ever read from the model. Construction
 * maps the view tree into a five-slot array, keeps the four id-tagged views and the root, then
 * marks a full rebind. Every static inflate and bind method ends in the constructor, either
 * through DataBindingUtil or through bind, which checks the root's layout tag first. Bindings
 * passes only clear the dirty flags.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class AddMembersBinder extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array filled by mapBindings. Slot 0 is the root,
     * so the four ids take slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.SearchView searchView;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @android.support.annotation.Nullable
    private com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AddMembersBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Five is one more than the highest slot index in sViewsWithIds, which leaves room for the
        // root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind matched on this root view.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchView = (android.support.v7.widget.SearchView) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them, so any earlier bits give way to the
            // single full-rebind bit.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is handled. Any other id returns false, so a caller can tell the variable
        // does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersVM ViewModel) {
            // Only stores the reference. It registers no change listener, sets no dirty bit and
            // schedules no rebind, so the views do not react to the assignment.
            this.mViewModel = ViewModel;
    }
    @android.support.annotation.Nullable
    public com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so the switch has no cases and every change report returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A later invalidateAll sets them again and
            // requests another pass. After that, nothing is written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AddMembersBinder>inflate(inflater, com.lanlalor.infi.R.layout.add_members_fragment, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and with attachToRoot false, then goes through bind so the
        // layout tag is checked before construction.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.add_members_fragment, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AddMembersBinder bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from add_members_fragment lacks this tag, and so does a view whose
        // tag is null. Either is refused with a RuntimeException.
        if (!"layout/add_members_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddMembersBinder(bindingComponent, view);
    }
}
