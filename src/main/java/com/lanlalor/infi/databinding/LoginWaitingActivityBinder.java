/*
 * Binds a waiting-screen layout to an observable LoginWaitingVM that supplies a progress value, a
 * progress message and a percentage text. setViewModel registers this binding as a listener on the
 * model. A property change on the model arrives through onFieldChange, and onChangeViewModel marks
 * one dirty bit per property. executeBindings then reads and pushes only the values whose masks
 * match those bits. All shared state is the view-model reference and the dirty-flag word, and the
 * flag word is changed only under the object's lock.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.login.waiting.LoginWaitingVM;

/**
 * The flags use five bits: 0x1 for a new model, 0x2 for the percentage text, 0x4 for progress, 0x8
 * for the message, and 0x10 for a full pass.
 */
public class LoginWaitingActivityBinder extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only views without binding expressions are listed. Slots 1 to 3 are found by tag and are
        // the three views executeBindings writes to.
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.title2, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.videoView, 7);
        sViewsWithIds.put(R.id.ivLockImage, 8);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.FloatingActionButton ivLockImage;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView progressMessage;
    @android.support.annotation.NonNull
    public final android.widget.TextView progressNumberText;
    @android.support.annotation.NonNull
    public final android.widget.TextView subtitle;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    @android.support.annotation.NonNull
    public final android.widget.TextView title2;
    @android.support.annotation.NonNull
    public final android.widget.VideoView videoView;
    // variables
    @Nullable
    private LoginWaitingVM mViewModel;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.progressPercentageText
        flag 2 (0x4L): viewModel.progress
        flag 3 (0x8L): viewModel.progressMessage
        flag 4 (0x10L): null
    flag mapping end*/

    public LoginWaitingActivityBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observed local field, slot 0, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        // Nine slots, 0 to 8, matching the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivLockImage = (android.support.design.widget.FloatingActionButton) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These tags located the bound views during mapBindings and are cleared once the
        // references are held.
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.progressMessage = (android.widget.TextView) bindings[3];
        this.progressMessage.setTag(null);
        this.progressNumberText = (android.widget.TextView) bindings[1];
        this.progressNumberText.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[6];
        this.title = (android.widget.TextView) bindings[4];
        this.title2 = (android.widget.TextView) bindings[5];
        this.videoView = (android.widget.VideoView) bindings[7];
        setRootTag(root);
        // The first pass sets all three views from whatever model is present, or from defaults if
        // none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask in executeBindings, so a full pass refreshes every
                // view.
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
        // Any id other than viewModel returns false, so the caller knows this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((LoginWaitingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LoginWaitingVM ViewModel) {
        // Registers in slot 0 and drops any earlier model registered there, so changes on a
        // replaced model no longer reach this binding. A null model only unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model sets 0x1, which every mask contains, so all three views refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LoginWaitingVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field. Events from any other slot return false and
                // cause no rebind.
                return onChangeViewModel((LoginWaitingVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LoginWaitingVM ViewModel, int fieldId) {
        // Field id _all sets 0x1, which every mask in executeBindings contains, so all three views
        // refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.progressPercentageText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.progressMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other property ids return false and leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change that arrives during
            // the pass sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null. The message is an int
        // passed to TextView.setText(int), which reads it as a string resource id.
        int viewModelProgressMessage = 0;
        int viewModelProgress = 0;
        java.lang.String viewModelProgressPercentageText = null;
        com.lanlalor.infi.login.waiting.LoginWaitingVM viewModel = mViewModel;

        // 0x1f is the union of all bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is the model, percentage-text and full-pass bits. A progress-only change (0x4)
            // gives 0x4 & 0x13 = 0, so the text is not reread.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressPercentageText
                        viewModelProgressPercentageText = viewModel.getProgressPercentageText();
                    }
            }
            // 0x19 is the model, message and full-pass bits.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressMessage
                        viewModelProgressMessage = viewModel.getProgressMessage();
                    }
            }
            // 0x15 is the model, progress and full-pass bits. A progress change of 0x4 matches
            // here and nowhere else, so only the progress bar updates.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
            }
        }
        // The write masks repeat the read masks, so each view receives the value read for it in
        // this same pass.
        if ((dirtyFlags & 0x15L) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressMessage.setText(viewModelProgressMessage);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // A null percentage text, when the model is absent, leaves this field empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.progressNumberText, viewModelProgressPercentageText);
        }
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_login_waiting and returns the binding of this type.
        return android.databinding.DataBindingUtil.<LoginWaitingActivityBinder>inflate(inflater, R.layout.activity_login_waiting, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_login_waiting, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static LoginWaitingActivityBinder bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is anything else, null included, is rejected with the tag shown in the
        // message.
        if (!"layout/activity_login_waiting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginWaitingActivityBinder(bindingComponent, view);
    }
}
