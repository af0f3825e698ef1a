/*
 * Connects the timeline_hover_buttons layout to a TimelineHoverButtonsVM. setViewModel stores and
 * observes the model and raises a dirty bit, and each property notification the model sends
 * arrives through onFieldChange as its own bit. executeBindings takes all bits collected so far
 * and sets only the button visibilities they cover, while click listeners are attached on passes
 * that follow invalidateAll. Both listeners route into _internalCallbackOnClick, which reads the
 * current model at click time, so replacing the model needs no new listeners.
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

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds timeline_hover_buttons: the add and chat buttons over the timeline. The view model sets
 * their visibility and receives their clicks.
 */
public class TimelineHoverButtonsBinder extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabAdd;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabChat;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineHoverButtonsBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observable slot 0, which setViewModel uses to watch the view model.
        super(bindingComponent, root, 1);
        // Three slots: 0 the root layout, 1 fabChat, 2 fabAdd.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fabAdd = (android.support.design.widget.FloatingActionButton) bindings[2];
        this.fabAdd.setTag(null);
        this.fabChat = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.fabChat.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on: 1 routes fabAdd
        // clicks, 2 fabChat clicks.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone attaches the click listeners, and it lies in both visibility masks, so
                // a full pass writes every view.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM ViewModel) {
        // Watches the new model in slot 0, so its property notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 lies in both visibility masks, so a new model, or null, refreshes both buttons
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it raises 0x1 like a model swap.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.addFabVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.chatFabVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties of the model need no rebind here, so false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works from one model even if setViewModel runs meanwhile.
        com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM viewModel = mViewModel;
        // With a null model both stay 0, which is View.VISIBLE, so both buttons show.
        int viewModelAddFabVisibility = 0;
        int viewModelChatFabVisibility = 0;

        // 0xb is 0x8|0x2|0x1 and 0xd is 0x8|0x4|0x1. A chatFabVisibility notification raises only
        // 0x4: 0x4 & 0xb is 0, so the add button's visibility is neither read nor set, while 0x4 &
        // 0xd is 4, so the chat button's is.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAddFabVisibility()
                    viewModelAddFabVisibility = viewModel.getAddFabVisibility();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getChatFabVisibility()
                    viewModelChatFabVisibility = viewModel.getChatFabVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1
            this.fabAdd.setVisibility(viewModelAddFabVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1
            this.fabChat.setVisibility(viewModelChatFabVisibility);
        }
        // Listeners depend on no variable, so they are set only on a full pass; each callback
        // looks up mViewModel when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1
            this.fabAdd.setOnClickListener(mCallback1);
            this.fabChat.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                // A click while no model is set is dropped.
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onAddFabClick();
                }
                break;
            }
            // Same null guard for the chat button.
            case 2: {
                // viewModel != null
                com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onChatFabClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.addFabVisibility
        flag 2 (0x4L): viewModel.chatFabVisibility
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static TimelineHoverButtonsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineHoverButtonsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates timeline_hover_buttons under root, attaching only when
        // attachToRoot is true.
        return DataBindingUtil.<TimelineHoverButtonsBinder>inflate(inflater, R.layout.timeline_hover_buttons, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineHoverButtonsBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineHoverButtonsBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated parentless and unattached, then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.timeline_hover_buttons, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineHoverButtonsBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineHoverButtonsBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An untagged view fails here with a message ending in null instead of a
        // NullPointerException.
        if (!"layout/timeline_hover_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineHoverButtonsBinder(bindingComponent, view);
    }
}
