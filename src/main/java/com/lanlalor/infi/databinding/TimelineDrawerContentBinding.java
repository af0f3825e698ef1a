/*
 * Wires the timeline_drawer_content view tree to two view models and forwards them into three
 * included child bindings. The constructor resolves nine view slots in one mapping pass, using the
 * slot layout fixed by the static tables. Setters and change callbacks record work as bits in one
 * shared dirty-flag word, guarded by the binding's own monitor, and then ask for a rebind.
 * executeBindings later takes and clears that word. It pushes the timeline view model into the app
 * bar and nested content bindings and the hover view model into the hover buttons binding, then
 * runs each child's pending bindings.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;

public class TimelineDrawerContentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: 0 is the SwipeRefreshLayout root, 1 the CoordinatorLayout, 2 the
        // inner LinearLayout, 3 to 5 the included layouts, and 6 to 8 views found by id. Each
        // include group below is keyed by its parent slot, so the app bar and nested content sit
        // under slot 1 and the hover buttons under slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[] {"timeline_appbar_layout", "timeline_nested_content"},
                new int[] {3, 4},
                new int[] {com.lanlalor.infi.R.layout.timeline_appbar_layout, com.lanlalor.infi.R.layout.timeline_nested_content});
        sIncludes.setIncludes(2,
                new String[] {"timeline_hover_buttons"},
                new int[] {5},
                new int[] {com.lanlalor.infi.R.layout.timeline_hover_buttons});
        // These three views carry no binding expressions and are located by resource id into slots
        // 6 to 8 rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlalor.infi.R.id.arcmenu_fragment, 6);
        sViewsWithIds.put(com.lanlalor.infi.R.id.time_bar_view, 7);
        sViewsWithIds.put(com.lanlalor.infi.R.id.bottom_toolbar, 8);
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.TimelineAppbarLayoutBinding appbarContent;
    @NonNull
    public final android.widget.FrameLayout arcmenuFragment;
    @NonNull
    public final TimelineMultiSelectToolbar bottomToolbar;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @Nullable
    public final com.lanlalor.infi.databinding.TimelineHoverButtonsBinder hoverButtonsLayout;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    public final com.lanlalor.infi.databinding.TimelineNestedContentBinding nestedContent;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final com.lanlalor.infi.timeline.timebar.TimeBarView timeBarView;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM mHoverButtonsViewModel;
    @Nullable
    private com.lanlalor.infi.timeline.mvp.TimelineViewModel mTimelineViewModel;

    public TimelineDrawerContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the count of local observable field ids, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbarContent = (com.lanlalor.infi.databinding.TimelineAppbarLayoutBinding) bindings[3];
        setContainedBinding(this.appbarContent);
        this.arcmenuFragment = (android.widget.FrameLayout) bindings[6];
        this.bottomToolbar = (TimelineMultiSelectToolbar) bindings[8];
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        // The tag only marked this view for mapBindings and is cleared once the view is found; the
        // views found by id in slots 6 to 8 keep their tags.
        this.coordinatorLayout.setTag(null);
        this.hoverButtonsLayout = (com.lanlalor.infi.databinding.TimelineHoverButtonsBinder) bindings[5];
        setContainedBinding(this.hoverButtonsLayout);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.nestedContent = (com.lanlalor.infi.databinding.TimelineNestedContentBinding) bindings[4];
        setContainedBinding(this.nestedContent);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.timeBarView = (com.lanlalor.infi.timeline.timebar.TimeBarView) bindings[7];
        setRootTag(root);
        // Starting with a full invalidation makes the first pass push both view models, still null
        // at this point, into the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies in both masks that executeBindings tests (0x30 and 0x24), so a
                // full invalidate re-pushes both view models. Assigning rather than OR-ing
                // replaces the initial all-ones value and any older bits.
                mDirtyFlags = 0x20L;
        }
        // Each included binding is invalidated too, so its whole subtree is rebound on the next
        // pass.
        appbarContent.invalidateAll();
        nestedContent.invalidateAll();
        hoverButtonsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks run in this order and stop at the first true, so pending work in any of the
        // three children counts as pending here.
        if (appbarContent.hasPendingBindings()) {
            return true;
        }
        if (nestedContent.hasPendingBindings()) {
            return true;
        }
        if (hoverButtonsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the two view-model ids are accepted; for any other id, returning false tells the
        // caller the variable was not applied.
        boolean variableSet = true;
            if (com.lanlalor.infi.BR.hoverButtonsViewModel == variableId) {
                setHoverButtonsViewModel((com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM) variable);
            }
            else if (com.lanlalor.infi.BR.timelineViewModel == variableId) {
                setTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHoverButtonsViewModel(@Nullable com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM HoverButtonsViewModel) {
        // Registers the new view model under local field id 2, replacing any earlier registration
        // on that id. Its later whole-object change events then come back through onFieldChange
        // case 2 and set the same 0x4 bit as this setter.
        updateRegistration(2, HoverButtonsViewModel);
        this.mHoverButtonsViewModel = HoverButtonsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.hoverButtonsViewModel);
        // This only schedules executeBindings; the hover buttons child receives the new value on
        // that pass, not here.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM getHoverButtonsViewModel() {
        return mHoverButtonsViewModel;
    }
    public void setTimelineViewModel(@Nullable com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel) {
        // Follows the same pattern on field id 4 and bit 0x10, which executeBindings reads through
        // mask 0x30.
        updateRegistration(4, TimelineViewModel);
        this.mTimelineViewModel = TimelineViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.timelineViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.TimelineViewModel getTimelineViewModel() {
        return mTimelineViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration numbers: 0 nestedContent, 1 hoverButtonsLayout, 2
        // hover view model, 3 appbarContent, 4 timeline view model. An unknown id returns false
        // and sets nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeNestedContent((com.lanlalor.infi.databinding.TimelineNestedContentBinding) object, fieldId);
            case 1 :
                return onChangeHoverButtonsLayout((com.lanlalor.infi.databinding.TimelineHoverButtonsBinder) object, fieldId);
            case 2 :
                return onChangeHoverButtonsViewModel((com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM) object, fieldId);
            case 3 :
                return onChangeAppbarContent((com.lanlalor.infi.databinding.TimelineAppbarLayoutBinding) object, fieldId);
            case 4 :
                return onChangeTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNestedContent(com.lanlalor.infi.databinding.TimelineNestedContentBinding NestedContent, int fieldId) {
        // Only a BR._all change, meaning the whole object changed, marks the bit; a change to any
        // single property returns false and is ignored. Bits 0x1, 0x2 and 0x8 are tested by
        // neither mask in executeBindings, so setting them only makes hasPendingBindings true and
        // lets a pass run.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHoverButtonsLayout(com.lanlalor.infi.databinding.TimelineHoverButtonsBinder HoverButtonsLayout, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHoverButtonsViewModel(com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM HoverButtonsViewModel, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppbarContent(com.lanlalor.infi.databinding.TimelineAppbarLayoutBinding AppbarContent, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimelineViewModel(com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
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
        // Reading and clearing the word under the lock means a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM hoverButtonsViewModel = mHoverButtonsViewModel;
        com.lanlalor.infi.timeline.mvp.TimelineViewModel timelineViewModel = mTimelineViewModel;
        // Example: after setTimelineViewModel only bit 0x10 is set. 0x10 & 0x30 is nonzero, so the
        // app bar and nested content both get the view model, while 0x10 & 0x24 is zero, so the
        // hover buttons are left alone.
        if ((dirtyFlags & 0x30L) != 0) {

                appbarContent.setTimelineViewModel(timelineViewModel);
                nestedContent.setTimelineViewModel(timelineViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {

                hoverButtonsLayout.setViewModel(hoverButtonsViewModel);
        }
        // These calls run unconditionally, so each child flushes its own pending work on every
        // pass, including bits set only on that child.
        executeBindingsOn(appbarContent);
        executeBindingsOn(nestedContent);
        executeBindingsOn(hoverButtonsLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nestedContent
        flag 1 (0x2L): hoverButtonsLayout
        flag 2 (0x4L): hoverButtonsViewModel
        flag 3 (0x8L): appbarContent
        flag 4 (0x10L): timelineViewModel
        flag 5 (0x20L): null
    flag mapping end*/

    @NonNull
    public static TimelineDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and defers to DataBindingUtil, which inflates
        // timeline_drawer_content into root and returns the binding for the new tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimelineDrawerContentBinding) DataBindingUtil.inflate(inflater, R.layout.timeline_drawer_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineDrawerContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineDrawerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.timeline_drawer_content, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineDrawerContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineDrawerContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root is expected to carry this tag. Any other view, including an untagged
        // one, makes bind throw a RuntimeException rather than map the wrong slots.
        if (!"layout/timeline_drawer_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineDrawerContentBinding(bindingComponent, view);
    }
}
