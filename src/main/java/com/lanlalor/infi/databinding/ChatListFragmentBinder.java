/*
 * Binds the chat list fragment layout's views to fields and passes an EmptyPageVM into an included
 * empty-page binding. The constructor maps the inflated view tree into a seven-slot array using
 * static tables for two included layouts and two id-only views, then calls invalidateAll so the
 * first executeBindings runs in full. setEmptyPageVM and change callbacks set bits in mDirtyFlags
 * under the object's lock. executeBindings takes and clears those bits in one locked step, applies
 * the view model and the toolbar tint, then runs the pending bindings of both included layouts,
 * which hasPendingBindings and invalidateAll also cover.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class ChatListFragmentBinder extends ViewDataBinding{
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @Nullable
    private final EmptyPageBinder emptyPage;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final SearchToolbarBinding searchToolbar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private EmptyPageVM mEmptyPageVM;
    /**
     * Starts as -1, every bit set, until the constructor's invalidateAll narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots: indices 0 to 2 are tagged views, 3 and 4 the included bindings, 5 and 6
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both layouts are included inside slot 1, the coordinator layout, and their bindings land
        // at indices 3 and 4 of the mapped array.
        sIncludes.setIncludes(1, new String[]{"search_toolbar", "empty_page"}, new int[]{3, 4}, new int[]{R.layout.search_toolbar, R.layout.empty_page});
        // Views with an id but no binding expression are located by id and stored at the index
        // given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    public ChatListFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of local field ids for observed objects: 0 is the view model and 1
        // the search toolbar, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[5];
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        // Clears the binding tag that was only needed to locate this view during mapping.
        this.coordinatorLayout.setTag(null);
        this.emptyPage = (EmptyPageBinder) bindings[4];
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        this.setContainedBinding(this.emptyPage);
        this.recyclerView = (RecyclerView) bindings[6];
        this.searchToolbar = (SearchToolbarBinding) bindings[3];
        this.setContainedBinding(this.searchToolbar);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbar.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        this.setRootTag(root);
        // Must run last, because invalidateAll calls into searchToolbar and emptyPage, which are
        // only assigned above.
        invalidateAll();
    }

    public void invalidateAll() {
        // Bit 4 marks a full rebind; bit 1 tracks the view model, bit 2 the search toolbar.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Included bindings keep their own dirty flags, so a full invalidation has to reach them
        // too.
        this.searchToolbar.invalidateAll();
        this.emptyPage.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent's own flags are checked first; only if they are clear do the two included
            // bindings decide the result.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.searchToolbar.hasPendingBindings()) {
            return true;
        } else if (this.emptyPage.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only emptyPageVM is accepted. Any other id returns false so the caller knows it was not
     * set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.emptyPageVM == variableId) {
            this.setEmptyPageVM((EmptyPageVM) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Registers the new model under local field id 0 so its change events reach onFieldChange
        // case 0; the previous model's registration is replaced.
        this.updateRegistration(0, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }

    @Nullable
    public EmptyPageVM getEmptyPageVM() {
        return this.mEmptyPageVM;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeEmptyPageVM;
        // localFieldId is the slot the changed object was registered under, not a property id.
        switch(localFieldId) {
            case 0:
                onChangeEmptyPageVM = this.onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
                break;
            case 1:
                onChangeEmptyPageVM = this.onChangeSearchToolbar((SearchToolbarBinding) object, fieldId);
                break;
            default:
                onChangeEmptyPageVM = false;
        }

        return onChangeEmptyPageVM;
    }

    private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
        boolean z;
        // Field id _all is the library's whole-object change. Other property ids are ignored because
        // this layout only hands the whole model to the empty page.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                z = true;
            }
        } else {
            z = false;
        }
        return z;
    }

    private boolean onChangeSearchToolbar(SearchToolbarBinding SearchToolbar, int fieldId) {
        boolean z;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                z = true;
            }
        } else {
            z = false;
        }
        return z;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a change that arrives while bindings
            // run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EmptyPageVM emptyPageVM = this.mEmptyPageVM;
        // Mask 5 is the view model bit plus the full-rebind bit. After setEmptyPageVM flags are 1,
        // and 1 & 5 = 1, so the model is pushed; flags of 2 alone give 2 & 5 = 0 and skip it.
        if ((dirtyFlags & 5L) != 0) {
            this.emptyPage.setViewModel(emptyPageVM);
        }

        if ((4L & dirtyFlags) != 0) {
            // The tint comes from a fixed color resource, so it is applied only on a full rebind.
            BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(this.toolbar, R.color.black_54), 0);
        }

        // Children run after the parent has pushed the view model into emptyPage, so they bind the
        // current value.
        executeBindingsOn(this.searchToolbar);
        executeBindingsOn(this.emptyPage);
    }

    @NonNull
    public static ChatListFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which picks this class from the layout id and can attach
        // to root.
        return (ChatListFragmentBinder) DataBindingUtil.inflate(inflater, R.layout.fragment_chat_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatListFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.fragment_chat_list, null, false), bindingComponent);
    }

    @NonNull
    public static ChatListFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's root view carries this tag; any other view, such as a child or a view
        // from another layout, throws.
        if (!"layout/fragment_chat_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatListFragmentBinder(bindingComponent, view);
    }

}
