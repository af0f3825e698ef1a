/*
 * Connects an audio-recording screen's views to a PublishStoryRecordAudioActivityVM. It pulls the
 * toolbar, fab, duration text, title field and save button out of the inflated layout and copies
 * view-model values into them when the model reports a change. setViewModel and onChangeViewModel
 * only record what changed, as bits in mDirtyFlags. executeBindings later reads and clears those
 * bits under a lock and updates only the views tied to set bits. Toolbar navigation, fab and save
 * clicks return through _internalCallbackOnClick, which forwards each click to whichever model is
 * set at that moment.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.publish.add.media.audio.record.PublishStoryRecordAudioActivityVM;

public class PublishStoryRecordAudioActivityBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots in the bindings array to views that have an id but no binding tag.
     * titleInputLayout goes to slot 6, which is why the constructor never resets its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextView durationTextView;
    @NonNull
    public final FloatingActionButton fab;
    /**
     * Bit meanings: 0x1 is a new model or all properties, 0x2 the fab icon, 0x4 the duration, 0x8
     * the title, 0x10 save visibility, and 0x20 a full refresh that also installs listeners. The
     * field starts at -1, and invalidateAll in the constructor then replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Callback ids: mCallback34 is 1 (navigation), mCallback35 is 2 (fab) and mCallback36 is 3
     * (save). They must match the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private PublishStoryRecordAudioActivityVM mViewModel;
    /**
     * Holds the watcher currently attached to title so that the next rebind can detach it. Without
     * it, a replaced model's watcher would stay attached and keep receiving edits alongside the
     * new one.
     */
    @Nullable
    private TextWatcher mOldViewModelTitleWatcher;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final TextInputEditText title;
    @NonNull
    public final TextInputLayout titleInputLayout;
    @NonNull
    public final Toolbar toolbar;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleInputLayout, 6);
    }

    public PublishStoryRecordAudioActivityBinder(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count of 1 matches the single observed object, local field 0, which setViewModel
        // registers.
        super(bindingComponent, root, 1);
        // Seven slots: indexes 0 to 5 are found through view tags and index 6 through
        // sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, PublishStoryRecordAudioActivityBinder.sIncludes, PublishStoryRecordAudioActivityBinder.sViewsWithIds);
        this.btnSave = (Button)bindings[5];
        this.btnSave.setTag((Object)null);
        this.durationTextView = (TextView)bindings[3];
        this.durationTextView.setTag((Object)null);
        this.fab = (FloatingActionButton)bindings[2];
        this.fab.setTag((Object)null);
        (this.mboundView0 = (CoordinatorLayout)bindings[0]).setTag((Object)null);
        this.title = (TextInputEditText) bindings[4];
        this.title.setTag((Object)null);
        this.titleInputLayout = (TextInputLayout)bindings[6];
        (this.toolbar = (Toolbar)bindings[1]).setTag((Object)null);
        this.setRootTag(root);
        this.mCallback35 = new OnClickListener(this, 2);
        this.mCallback36 = new OnClickListener(this, 3);
        this.mCallback34 = new OnClickListener(this, 1);
        // Only bit 0x20 is set here, but every mask in executeBindings includes it. The first pass
        // therefore reads each property and attaches the listeners.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, which appears in 0x21, 0x23, 0x25, 0x29, 0x31 and 0x3F, so every view is
            // rewritten.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable id this binding accepts. Any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            this.setViewModel((PublishStoryRecordAudioActivityVM)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final PublishStoryRecordAudioActivityVM viewModel) {
        // Drops observation of the previous model and observes the new one, so that its property
        // changes reach onFieldChange as local field 0. Bit 0x1 is in every getter mask, so the
        // next pass rereads all properties.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        super.requestRebind();
    }
    
    @Nullable
    public PublishStoryRecordAudioActivityVM getViewModel() {
        return this.mViewModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeViewModel;
        switch (localFieldId) {
            case 0: {
                onChangeViewModel = this.onChangeViewModel((PublishStoryRecordAudioActivityVM)object, fieldId);
                break;
            }
            default: {
                onChangeViewModel = false;
                break;
            }
        }
        return onChangeViewModel;
    }
    
    private boolean onChangeViewModel(final PublishStoryRecordAudioActivityVM viewModel, final int fieldId) {
        boolean changed = true;
        // Field id _all means every property changed. Each other known id sets one bit. For example,
        // fabIconResId sets 0x2, and the 0x23 mask turns that into a new fab icon. Unknown ids return
        // false, so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == BR.fabIconResId) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        }
        else if (fieldId == BR.durationString) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == BR.saveButtonVisibility) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
        }
        else {
            changed = false;
        }
        return changed;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TextWatcher viewModelTitleWatcher = null;
        int viewModelFabIconResId = 0;
        String viewModelTitle = null;
        String viewModelDurationString = null;
        int viewModelSaveButtonVisibility = 0;
        final PublishStoryRecordAudioActivityVM viewModel = this.mViewModel;
        // 0x3F is the union of all bits. When the model is null, values keep their defaults: the
        // title and duration get null text and the save button gets visibility 0.
        if ((0x3FL & dirtyFlags) != 0x0L) {
            if ((0x21L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelTitleWatcher = viewModel.titleWatcher;
            }
            if ((0x23L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelFabIconResId = viewModel.getFabIconResId();
            }
            if ((0x29L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            }
            if ((0x25L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelDurationString = viewModel.getDurationString();
            }
            if ((0x31L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelSaveButtonVisibility = viewModel.getSaveButtonVisibility();
            }
        }
        // Listeners are set only on a full refresh. They read mViewModel when clicked, so swapping
        // the model does not require setting them again.
        if ((0x20L & dirtyFlags) != 0x0L) {
            this.btnSave.setOnClickListener(this.mCallback36);
            this.fab.setOnClickListener(this.mCallback35);
            this.toolbar.setNavigationOnClickListener(this.mCallback34);
        }
        if ((0x31L & dirtyFlags) != 0x0L) {
            this.btnSave.setVisibility(viewModelSaveButtonVisibility);
        }
        if ((0x25L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationTextView, viewModelDurationString);
        }
        if ((0x23L & dirtyFlags) != 0x0L) {
            BindingUtils.setFabIcon(this.fab, viewModelFabIconResId);
        }
        if ((0x29L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((0x21L & dirtyFlags) != 0x0L) {
            // Removes the old watcher before adding the new one. With a null model, the old
            // watcher is removed and none is added.
            if (this.mOldViewModelTitleWatcher != null) {
                this.title.removeTextChangedListener(this.mOldViewModelTitleWatcher);
            }
            if (viewModelTitleWatcher != null) {
                this.title.addTextChangedListener((TextWatcher)viewModelTitleWatcher);
            }
            this.mOldViewModelTitleWatcher = viewModelTitleWatcher;
        }
    }
    
    /**
     * Reads mViewModel at click time and ignores the click when it is null. Source ids other than
     * 1, 2 and 3 do nothing.
     */
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                final PublishStoryRecordAudioActivityVM viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.onNavigationButtonClick();
                    break;
                }
                break;
            }
            case 2: {
                final PublishStoryRecordAudioActivityVM viewModel2 = this.mViewModel;
                boolean viewModelJavaLangObjectNull2 = false;
                if (viewModel2 != null) {
                    viewModelJavaLangObjectNull2 = true;
                }
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.onFabClick();
                    break;
                }
                break;
            }
            case 3: {
                final PublishStoryRecordAudioActivityVM viewModel3 = this.mViewModel;
                boolean viewModelJavaLangObjectNull3 = false;
                if (viewModel3 != null) {
                    viewModelJavaLangObjectNull3 = true;
                }
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.onSaveClick();
                    break;
                }
                break;
            }
        }
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (PublishStoryRecordAudioActivityBinder)DataBindingUtil.inflate(inflater, R.layout.activity_publish_story_record_audio, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, never attaches, and binds the result through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_publish_story_record_audio, (ViewGroup)null, false), bindingComponent);
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryRecordAudioActivityBinder bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's tag. Any other tag, including null, throws a
        // RuntimeException before a binding is built.
        if (!"layout/activity_publish_story_record_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryRecordAudioActivityBinder(bindingComponent, view);
    }
}
