/*
 * Binds the story tags fragment layout: a root linear layout, a content frame that holds an
 * included empty page layout, a progress bar and a recycler view. Its one variable is an
 * EmptyPageVM, which is handed down to the included empty page binding when it is set or when its
 * observable reports a full change. Setters and change callbacks set bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits, pushes the
 * view model to the child binding, and then runs the child's pending bindings. Instances come from
 * the static inflate and bind methods, which check the root view's tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class StoryTagsFragmentBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five bound views in all. The view at index 1 (the content frame) contains the include
        // tagged empty_page, and that include's binding goes into slot 2 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"empty_page"},
                new int[]{2},
                new int[]{R.layout.empty_page});
        // Views with an id but no expressions still get fixed slots: the progress bar at 3 and the
        // recycler view at 4, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout contentFrame;
    @Nullable
    private final EmptyPageBinder emptyPageBinding;
    @Nullable
    private EmptyPageVM mEmptyPageVM;

    public StoryTagsFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable slots this binding listens on; slot 0
        // holds the EmptyPageVM registered in setEmptyPageVM.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        // Bound views carry a tag from inflation, which is cleared here; setRootTag below stores
        // this binding on the root view instead.
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.emptyPageBinding = (EmptyPageBinder) bindings[2];
        // Marks the included binding as contained in this one, so the two rebind together.
        setContainedBinding(this.emptyPageBinding);
        this.progressBar = (ProgressBar) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        // Starts fully dirty, so the first executeBindings pushes the current view model (still
        // null at this point) into the empty page.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (0x2) is the full-refresh bit. It is assigned rather than OR-ed, and because
            // executeBindings tests mask 0x3, it still forces the view model onto the child.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, since this binding's bits only cover handing the view
        // model down.
        emptyPageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included empty page also counts as pending here.
        if (emptyPageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the emptyPageVM id is accepted; any other id returns false to show that the
        // variable was not applied.
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((EmptyPageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Moves the slot 0 listener from the previous observable to the new one; its events arrive
        // in onFieldChange with localFieldId 0.
        updateRegistration(0, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }
    @Nullable
    public EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; there is only slot 0, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
        // Only field id _all sets flag 0. Any other field id returns false and causes no rebind here.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyPageVM
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and reset in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPageVM emptyPageVM = mEmptyPageVM;

        // Mask 0x3 covers the view model bit and the full-refresh bit, so after setEmptyPageVM
        // (0x1) or invalidateAll (0x2) the child receives the view model, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.emptyPageBinding.setViewModel(emptyPageVM);
        }
        // Runs the child's pending bindings right away, so the included page is updated in this
        // same pass.
        executeBindingsOn(emptyPageBinding);
    }

    @NonNull
    public static StoryTagsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding that belongs to this layout; the cast relies on that
        // layout mapping to this class.
        return ((StoryTagsFragmentBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.story_tags_frament, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static StoryTagsFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply; bind then checks the tag.
        return bind(inflater.inflate(R.layout.story_tags_frament, null, false), bindingComponent);
    }
    @NonNull
    public static StoryTagsFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's variant 0 tag. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/story_tags_frament_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoryTagsFragmentBinder(bindingComponent, view);
    }
}
