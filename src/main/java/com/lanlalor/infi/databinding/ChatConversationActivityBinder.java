/*
 * Binds the chat conversation screen's views to a ChatConversationActivityVM and an EmptyPageVM,
 * and routes the screen's clicks and text edits back to the view model. Setters and
 * property-change notifications OR bits into mDirtyFlags under the object lock; executeBindings
 * later takes and clears those bits, calls only the view-model getters whose masks they hit, and
 * pushes the values into the toolbar, message input, progress bar and send button. An included
 * empty-page binding is invalidated, checked for pending work and executed together with this one.
 * View events arrive through numbered callbacks and each is forwarded to the current view model
 * only when one is set.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTextChanged;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivityVM;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

@SuppressWarnings("unchecked")
public class ChatConversationActivityBinder extends ViewDataBinding implements OnTextChanged.Listener, OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 2, the FrameLayout, holds an include tagged empty_page whose child binding is
        // placed in slot 7 using the empty_page layout.
        sIncludes.setIncludes(2, new String[]{"empty_page"}, new int[]{7}, new int[]{R.layout.empty_page});
        // Only views without binding expressions need an id lookup; slots 1 and 3 to 6 are found
        // by their layout tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.bottomBarContainer, 9);
    }

    @NonNull
    public final ImageButton attachmentButton;
    @NonNull
    public final TopElevationContainer bottomBarContainer;
    @Nullable
    public final EmptyPageBinder emptyPage;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private EmptyPageVM mEmptyPageVM;
    /**
     * Observed as local field 2; its property notifications set bits 0x4 to 0x100 in
     * onChangeViewModel.
     */
    @Nullable
    private ChatConversationActivityVM mViewModel;

    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;

    public ChatConversationActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares three observable local fields: 0 for the included emptyPage binding, 1 for the
        // EmptyPageVM and 2 for the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.attachmentButton = (ImageButton) bindings[4];
        this.attachmentButton.setTag(null);
        this.bottomBarContainer = (TopElevationContainer) bindings[9];
        this.emptyPage = (EmptyPageBinder) bindings[7];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // passed up to this binding.
        setContainedBinding(this.emptyPage);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.messageInput = (EditText) bindings[5];
        this.messageInput.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.sendButton = (ImageButton) bindings[6];
        this.sendButton.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnTextChanged(this, 3);
        mCallback8 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 5);
        mCallback10 = new OnClickListener(this, 4);
        // Must come after the callbacks are created, because the 0x200 pass it schedules attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 9, but every mask in executeBindings includes 0x200, so a full
            // invalidation calls every getter and reattaches the listeners.
            mDirtyFlags = 0x200L;
        }
        // Forwards the invalidation so the included empty page refreshes in the same pass.
        emptyPage.invalidateAll();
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
        if (emptyPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on BR ids; any other id leaves all state unchanged and returns false.
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((EmptyPageVM) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ChatConversationActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Moves the change listener for local field 1 from the previous EmptyPageVM to the new
        // one.
        updateRegistration(1, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized (this) {
            // Bit 0x2 selects the 0x202 block that hands the value to the included binding; it is
            // outside the 0x3fc read block, so no view-model getter runs for it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }

    @Nullable
    public EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    public void setViewModel(@Nullable ChatConversationActivityVM ViewModel) {
        // Moves the change listener for local field 2 to the new view model, so its property
        // notifications reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is part of all six view-model masks, so a new view model refreshes the
            // title, logo, message, progress bar, send tint and send click state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the view updates; they are applied when executeBindings runs.
        super.requestRebind();
    }

    @Nullable
    public ChatConversationActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the local field numbers given to updateRegistration; a true result asks the
        // base class to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyPage((EmptyPageBinder) object, fieldId);
            case 1:
                return onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
            case 2:
                return onChangeViewModel((ChatConversationActivityVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyPage(EmptyPageBinder EmptyPage, int fieldId) {
        // A whole-object change of the included binding marks bit 0x1 so this binding reports
        // pending work.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
        // A whole-object change of the EmptyPageVM re-runs the 0x202 block that passes it to the
        // included binding.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * A fieldId of _all means the whole object changed. Any other id marks only its own property bit:
     * imageUrl, title, progressBarVisiblity, message, sendButtonTintResId and
     * sendButtonEnabled. An unknown id returns false, which triggers no rebind.
     */
    private boolean onChangeViewModel(ChatConversationActivityVM viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.progressBarVisiblity) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.sendButtonTintResId) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.sendButtonEnabled) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: tint id 0, null strings, send not enabled
        // and visibility 0, which is View.VISIBLE.
        int viewModelSendButtonTintResId = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelMessage = null;
        boolean viewModelSendButtonEnabled = false;
        int viewModelProgressBarVisiblity = 0;
        // Reads each field once so the whole pass works with one pair of models even if a setter
        // runs meanwhile.
        EmptyPageVM emptyPageVM = mEmptyPageVM;
        java.lang.String viewModelImageUrl = null;
        ChatConversationActivityVM viewModel = mViewModel;

        // 0x3fc covers bits 2 to 9, the view model, its six properties and full invalidation; bits
        // 0 and 1 need no getter call.
        if ((dirtyFlags & 0x3fcL) != 0) {


            // Each read mask is a property bit plus 0x4 and 0x200, so a getter runs for its own
            // notification, a new view model or a full invalidation; 0x304 is 0x100 for
            // sendButtonEnabled with 0x4 and 0x200.
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendButtonEnabled
                    viewModelSendButtonEnabled = viewModel.getSendButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x214L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendButtonTintResId
                    viewModelSendButtonTintResId = viewModel.getSendButtonTintResId();
                }
            }
            if ((dirtyFlags & 0x244L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
            }
            if ((dirtyFlags & 0x224L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressBarVisiblity
                    viewModelProgressBarVisiblity = viewModel.getProgressBarVisiblity();
                }
            }
            if ((dirtyFlags & 0x20cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
        }
        // Runs only on full invalidation, since the listeners and the toolbar icon colour never
        // depend on either model.
        if ((dirtyFlags & 0x200L) != 0) {

            this.attachmentButton.setOnClickListener(mCallback8);
            this.messageInput.setOnClickListener(mCallback10);
            // Installs only the on-text-changed hook; the before and after hooks and the inverse
            // listener are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback9, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.toolbar.setOnClickListener(mCallback7);
            BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(this.toolbar, R.color.black_54), (int) 0);
        }
        // Runs for a new EmptyPageVM or a full invalidation.
        if ((dirtyFlags & 0x202L) != 0) {

            this.emptyPage.setViewModel(emptyPageVM);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            // Writes viewModel.message into the input when the message, the view model or
            // everything is dirty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageInput, viewModelMessage);
        }
        if ((dirtyFlags & 0x224L) != 0) {

            // The getter's int goes straight to setVisibility, so it must be one of the View
            // visibility constants.
            this.progressBar.setVisibility(viewModelProgressBarVisiblity);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // Re-tints the fixed send icon with the resource id from the view model; with no view
            // model that id is 0.
            BindingUtils.setDrawableTintImageView(this.sendButton, getDrawableFromResource(this.sendButton, R.drawable.ic_send_black_24px), viewModelSendButtonTintResId);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Attaches the send callback and sets the button's clickability from
            // sendButtonEnabled, so with a null view model the button is not clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.sendButton, mCallback11, viewModelSendButtonEnabled);
        }
        if ((dirtyFlags & 0x214L) != 0) {

            this.toolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

            // Reloads the toolbar logo from imageUrl with the square logo background in both
            // drawable positions; the other literal arguments are the same on every call.
            BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, getDrawableFromResource(this.toolbar, R.drawable.bg_toolbar_logo_square), (int) 0, getDrawableFromResource(this.toolbar, R.drawable.bg_toolbar_logo_square), (int) 0, (boolean) true, (boolean) false, (int) 0, (boolean) false, (boolean) false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, (boolean) false);
        }
        // Runs the included binding's pending updates after this pass has handed it the current
        // EmptyPageVM.
        executeBindingsOn(emptyPage);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        ChatConversationActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only the new text is forwarded; sourceId and the three int arguments are ignored, and
        // without a view model the edit is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onTextChanged(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor's callbacks; 3 is absent because it belongs to the
        // text-change callback, and any other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ChatConversationActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set is dropped.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onToolbarClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                ChatConversationActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAttachmentClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                ChatConversationActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The message input reports clicks here as well as text edits through the
                    // text-change callback.
                    viewModel.onMessageEditTextClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                ChatConversationActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Send clicks arrive only while the button is clickable, which executeBindings
                    // sets from sendButtonEnabled.
                    viewModel.onSendClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The callback objects are created once in the constructor and attached to views only during a
     * full invalidation.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback10;

    /* flag mapping
        flag 0 (0x1L): emptyPage
        flag 1 (0x2L): emptyPageVM
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.imageUrl
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.progressBarVisiblity
        flag 6 (0x40L): viewModel.message
        flag 7 (0x80L): viewModel.sendButtonTintResId
        flag 8 (0x100L): viewModel.sendButtonEnabled
        flag 9 (0x200L): null
    flag mapping end*/

    /**
     * Inflates the view contained in this binding. Inflate a new view hierarchy from the
     * specified xml resource.
     */
    @NonNull
    public static ChatConversationActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatConversationActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_chat_conversation into the optional parent and builds
        // this binding from the inflated root.
        return DataBindingUtil.<ChatConversationActivityBinder>inflate(inflater, R.layout.activity_chat_conversation, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates a view by existing inflater
     */
    @NonNull
    public static ChatConversationActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatConversationActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_chat_conversation, null, false), bindingComponent);
    }

    @NonNull
    public static ChatConversationActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind a view that already was inflated
     */
    @NonNull
    public static ChatConversationActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one this class has already bound, fails here with a
        // RuntimeException.
        if (!"layout/activity_chat_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatConversationActivityBinder(bindingComponent, view);
    }
}
