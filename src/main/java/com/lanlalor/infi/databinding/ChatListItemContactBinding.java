/*
 * Binds one contact row of a chat list to a ChatListItemFriendVM. The title and highlight string
 * go into the name text, the image URL goes into the avatar, and taps on the avatar and the invite
 * button are passed back to the view model. The static inflate and bind methods build an instance
 * only after checking the root view's layout tag, and the constructor maps four views and forces a
 * full first pass. setViewModel and the view model's property changes only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits under the object lock and updates
 * only the views they select.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.chat.ui.lists.people.ChatListItemFriendVM;

public class ChatListItemContactBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Both are null: there are no included layouts and no views found by id alone, so mapBindings
     * collects only the four tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView chatName;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout root;
    @NonNull
    private final Button inviteButton;
    /**
     * Built once in the constructor with source ids 1 and 2. Both route to
     * _internalCallbackOnClick, which reads the current view model when the tap happens.
     */
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback27;
    /**
     * Dirty bits: 0x1 means the view model was replaced or _all changed, 0x2 is imageUrl, 0x4 is
     * title, 0x8 is highlightString and 0x10 is a full rebind. The constructor's call to
     * invalidateAll replaces the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ChatListItemFriendVM mViewModel;

    public ChatListItemContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1);
        // Four views are mapped by tag index: 0 is the root layout, 1 the image, 2 the name text
        // and 3 the invite button.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.chatName = ((TextView) bindings[2]);
        this.chatName.setTag(null);
        this.image = ((ImageView) bindings[1]);
        this.image.setTag(null);
        this.inviteButton = ((Button) bindings[3]);
        this.inviteButton.setTag(null);
        this.root = ((LinearLayout) bindings[0]);
        this.root.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        this.mCallback26 = new OnClickListener(this, 1);
        this.mCallback27 = new OnClickListener(this, 2);
        // Sets bit 0x10, so the first executeBindings fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @NonNull
    public static ChatListItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row gets no layout params from a container; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.chat_list_item_contact, null, false), bindingComponent);
    }

    @NonNull
    public static ChatListItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatListItemContactBinding) DataBindingUtil.inflate(inflater, R.layout.chat_list_item_contact, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatListItemContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // If the tag is anything but this exact string, including null, a RuntimeException naming
        // the tag found is thrown and no binding is built.
        if (!"layout/chat_list_item_contact_0".equals(view.getTag())) {
            throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
        }
        return new ChatListItemContactBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so any pending bits collapse into 0x10, which on its own
            // selects every update in executeBindings.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only viewModel is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ChatListItemFriendVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatListItemFriendVM ViewModel) {
        // Ties slot 0 to the new object, so its property changes arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 refreshes the title, highlight and image but not the click listeners, which
            // need no reset because they read mViewModel at tap time.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ChatListItemFriendVM getViewModel() {
        return mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered slot; any other id falls through to false.
                return onChangeViewModel((ChatListItemFriendVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ChatListItemFriendVM ViewModel, int fieldId) {
        // Field _all is treated like a new view model. The others map to single bits: imageUrl to 0x2,
        // title to 0x4 and highlightString to 0x8. Unknown ids return false so
        // no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == BR.highlightString) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else {
            return false;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A change made while the views are
            // being updated then sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String viewModelTitle = null;
        String viewModelHighlightString = null;
        String viewModelImageUrl = null;
        // With a null view model, all three strings stay null and are still passed to the views
        // below.
        ChatListItemFriendVM viewModel = mViewModel;
        // Example: a title change alone gives 0x4. 0x4 & 0x15 is nonzero, so the title is read,
        // while 0x4 & 0x19 and 0x4 & 0x13 are zero, so the highlight and image are left alone.
        // Bits 0x1 and 0x10 fall inside all three masks.
        if ((0x1FL & dirtyFlags) != 0L) {
            if (((dirtyFlags & 0x15L) != 0L) && (viewModel != null)){
                viewModelTitle = viewModel.getTitle();
            }
            if (((dirtyFlags & 0x19L) != 0L) && (viewModel != null)) {
                viewModelHighlightString = viewModel.getHighlightString();
            }
            if (((dirtyFlags & 0x13L) != 0L) && (viewModel != null)) {
                viewModelImageUrl = viewModel.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(this.chatName, viewModelTitle);
        }
        // Runs after setText on the same view, but only for bits 0x1, 0x8 or 0x10. A title-only
        // change sets the text without calling highlightText again.
        if ((dirtyFlags & 0x19L) != 0L) {
            BindingUtils.highlightText(this.chatName, viewModelHighlightString);
        }
        // Listeners are attached only on a full rebind such as the first pass.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.image.setOnClickListener(mCallback26);
            this.inviteButton.setOnClickListener(mCallback27);
        }
        if ((0x13L & dirtyFlags) != 0L) {
            // The URL, which may be null, is passed with ic_account_circle_orange_45px as the
            // drawable argument. The other literals go to BindingUtils.loadImage unchanged.
            BindingUtils.loadImage(this.image, viewModelImageUrl, (Drawable) null,
                    0, getDrawableFromResource(this.image, R.drawable.ic_account_circle_orange_45px),
                    0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
    }

    /**
     * Source id 1 (image) calls onProfileImageClick with the tapped view, and id 2 (invite button)
     * calls onInviteClick. The view model is read at tap time, and a tap with no view model set
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ChatListItemFriendVM viewModel;
        boolean viewModelNotNull;
        switch (sourceId) {
            case 1:
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                } else {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    viewModel.onProfileImageClick(callbackArg_0);
                }
                break;
            case 2:
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModelNotNull = true;
                } else {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    viewModel.onInviteClick();
                }
                break;
        }
    }
}
