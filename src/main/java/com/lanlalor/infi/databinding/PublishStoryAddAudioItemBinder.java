/*
 * Keeps one publish_story_add_audio_recycler_item row in step with a
 * PublishStoryAddMediaItemBaseVM: the root's enabled state, a title TextView, a duration TextView,
 * and a View whose visibility comes from the model. Notifications from the observed model each
 * raise one bit in mDirtyFlags. setViewModel raises 0x1 and invalidateAll raises 0x10.
 * executeBindings then re-reads and writes only what the raised bits cover. Clicks on the root go
 * through mCallback1 into _internalCallbackOnClick, which forwards them to onItemClick on whatever
 * model is current at that moment.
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
 * Binds publish_story_add_audio_recycler_item: the title and duration of a recording and the
 * selection overlay. A click goes to the view model.
 */
public class PublishStoryAddAudioItemBinder extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both tables are null and passed unchanged to mapBindings, which fills the four slots the
     * constructor reads.
     */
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
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slots 1 and 2 of the binding array. executeBindings writes the title into the first and the
     * duration string into the second.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * A plain View in slot 3. Only its visibility is bound, from getSelectedForegroundVisibility.
     */
    @NonNull
    private final android.view.View mboundView3;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PublishStoryAddAudioItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array is sized 4, one slot for each bound view from 0 to 3. Each view's binding tag
        // is cleared after it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // One listener object with source id 1 routes root clicks into _internalCallbackOnClick.
        // It is built once here and attached to the root only on a pass with bit 0x10.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The field starts as all ones, and invalidateAll narrows it to exactly 0x10. That bit is
        // part of every mask (0x11, 0x13, 0x15, 0x19, 0x10), so the first pass reads every getter
        // and writes every view and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raising 0x10 alone refreshes everything, because each test in executeBindings
                // includes that bit.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM ViewModel) {
        // Moves observation at local id 0 to the new model. The 0x1 bit raised next is part of all
        // four value masks, so a new model, or null, refreshes the title, duration, overlay and
        // enabled state together. The listener is not reattached, since it reads mViewModel at
        // click time.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the view model. Other ids return false and queue no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM ViewModel, int fieldId) {
        // Maps each notified property to its bit: _all to 0x1, durationString to 0x2,
        // selectedForegroundVisibility to 0x4 and containedInStory to 0x8. Any other id, title
        // included, returns false. The shown title therefore changes only on a new model, an _all
        // notification or invalidateAll.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.durationString) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.selectedForegroundVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.containedInStory) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: a lone durationString notification leaves dirtyFlags at 0x2. 0x2 & 0x13 is
        // nonzero, so only the duration is read and set. The masks 0x11, 0x15 and 0x19 give zero,
        // so the title, overlay and enabled state stay as they were.
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed inside one lock, so a notification that arrives while
            // the views are written raises bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM viewModel = mViewModel;
        // These defaults stand when the model is null: null texts, visibility 0 (View.VISIBLE) and
        // enabled false.
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDurationString = null;
        int viewModelSelectedForegroundVisibility = 0;
        boolean viewModelEnabled = false;

        // Each getter runs only when a bit in its mask is raised and the model is non-null.
        if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDurationString()
                    viewModelDurationString = viewModel.getDurationString();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSelectedForegroundVisibility()
                    viewModelSelectedForegroundVisibility = viewModel.getSelectedForegroundVisibility();
                }
        }
        // isEnabled is re-read under 0x19: on a new model, invalidateAll or a containedInStory
        // notification (0x8).
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEnabled()
                    viewModelEnabled = viewModel.isEnabled();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            this.mboundView0.setEnabled(viewModelEnabled);
        }
        // Each write uses the same mask as the read that feeds it, so a default left by a skipped
        // read is never written over a view whose value has not changed.
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDurationString);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            this.mboundView3.setVisibility(viewModelSelectedForegroundVisibility);
        }
        // The listener is attached only on a 0x10 pass. setViewModel and property notifications
        // never touch it.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM ViewModel = mViewModel;
        // The model is read at click time, so a click reaches the model that setViewModel last
        // stored. With no model, the click does nothing.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onItemClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.durationString
        flag 2 (0x4L): viewModel.selectedForegroundVisibility
        flag 3 (0x8L): viewModel.containedInStory
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static PublishStoryAddAudioItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddAudioItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the recycler item layout, attaching it to root only when
        // attachToRoot is true, and returns its binding.
        return DataBindingUtil.<PublishStoryAddAudioItemBinder>inflate(inflater, R.layout.publish_story_add_audio_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryAddAudioItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddAudioItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes the new root through bind and its tag
        // check.
        return bind(inflater.inflate(R.layout.publish_story_add_audio_recycler_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryAddAudioItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddAudioItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/publish_story_add_audio_recycler_item_0. Any
        // other tag, or none, throws a RuntimeException and no binding is built.
        if (!"layout/publish_story_add_audio_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddAudioItemBinder(bindingComponent, view);
    }
}
