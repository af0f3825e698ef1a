/*
 * Binds one active-chat row of the chat list to a ChatListItemActiveChatVM: the name's text,
 * highlight and style, the avatar image, the last-message text with a content-type icon, the time,
 * the mute and block flags, and three click targets. Each observed property of the view model has
 * its own bit in mDirtyFlags. Bit 1 stands for a new or wholly changed model and bit 0x100 for a
 * full rebind, and both are part of every mask. executeBindings calls only the getters whose masks
 * match the taken flags and writes only the matching views. Click listeners are created once and
 * forward by source id to whichever model is current when the click happens, so switching models
 * needs no new listeners.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.chat.ui.lists.activechats.ChatListItemActiveChatVM;

public class ChatListItemActiveChatBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView blockFlag;
    @NonNull
    public final TextView chatName;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView lastMessage;
    @NonNull
    private final ImageButton popupIcon;
    @NonNull
    public final ImageView muteFlag;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView time;
    @Nullable
    private final View.OnClickListener profileImageClickListener;
    @Nullable
    private final View.OnClickListener popupIconClickListener;
    @Nullable
    private final View.OnClickListener itemClickListener;
    @Nullable
    private ChatListItemActiveChatVM mViewModel;
    /**
     * All bits set until the constructor's invalidateAll sets only the full-rebind bit.
     */
    private long mDirtyFlags = -1;

    public ChatListItemActiveChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, 0, for the observed view model.
        super(bindingComponent, root, 1);
        // Eight tagged views and no includes or id-only views, since both static tables are null.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.blockFlag = (ImageView) bindings[6];
        this.blockFlag.setTag(null);
        this.chatName = (TextView) bindings[2];
        this.chatName.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.lastMessage = (TextView) bindings[4];
        this.lastMessage.setTag(null);
        this.popupIcon = (ImageButton) bindings[7];
        this.popupIcon.setTag(null);
        this.muteFlag = (ImageView) bindings[5];
        this.muteFlag.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 the
        // row, 2 the profile image, 3 the popup icon.
        profileImageClickListener = new OnClickListener(this, 2);
        popupIconClickListener = new OnClickListener(this, 3);
        itemClickListener = new OnClickListener(this, 1);

        // Placed after the listeners are built, since the first executeBindings attaches them
        // under bit 0x100.
        invalidateAll();
    }

    public void invalidateAll() {
        // Bit 0x100 marks a full rebind; the lower bits track single view model properties.
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This layout has no included bindings, so its own flags alone decide.
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Only viewModel is accepted. Other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChatListItemActiveChatVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatListItemActiveChatVM ViewModel) {
        // Registers the model under local field id 0 so its property changes reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in every mask below, so a new model, or null, refreshes every view.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ChatListItemActiveChatVM getViewModel() {
        return mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
            case 0:
                onChangeViewModel = onChangeViewModel((ChatListItemActiveChatVM) object, fieldId);
                break;
            default:
                onChangeViewModel = false;
        }
        return onChangeViewModel;
    }

    /**
     * Maps a property id to its own bit. For example, id title sets 0x4, which only the 0x105 title
     * mask tests. Returning false for unlisted ids means those changes trigger no rebind.
     */
    private boolean onChangeViewModel(ChatListItemActiveChatVM ViewModel, int fieldId) {
        boolean z = true;
        // Id _all is the whole-object change, so it sets bit 1, the same bit as replacing the model.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
        } else if (fieldId == BR.highlightString) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
        } else if (fieldId == BR.titleTextStyle) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
        } else if (fieldId == BR.time) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
        } else if (fieldId == BR.muteFlagVisibility) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
        } else if (fieldId == BR.blockFlagVisibility) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
        } else {
            // Content-type icon and subtitle have no bit of their own; they refresh only with bit
            // 1 or 0x100.
            z = false;
        }
        return z;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // These defaults are what the views receive when the model is null, for example visibility
        // 0, which is View.VISIBLE, and null texts.
        int viewModelTitleTextStyle = 0;
        int viewModelBlockFlagVisibility = 0;
        String viewModelTitle = null;
        String viewModelHighlightString = null;
        int viewModelContentTypeIcon = 0;
        String viewModelTime = null;
        int viewModelMuteFlagVisibility = 0;
        String viewModelImageUrl = null;
        Object viewModelSubtitle = null;
        ChatListItemActiveChatVM ViewModel = mViewModel;

        // 0x1ff covers all nine bits. For flags 0x8 only the 0x109 test passes, so
        // getHighlightString is the only getter called.
        if ((0x1ff & dirtyFlags) != 0) {
            // 0x111 is the titleTextStyle bit 0x10 plus the model bit and the full-rebind bit.
            if ((0x111 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelTitleTextStyle = ViewModel.getTitleTextStyle();
            }
            if ((0x181 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelBlockFlagVisibility = ViewModel.getBlockFlagVisibility();
            }
            if ((0x105 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelTitle = ViewModel.getTitle();
            }
            if ((0x109 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelHighlightString = ViewModel.getHighlightString();
            }
            if ((0x101 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelContentTypeIcon = ViewModel.getContentTypeIcon();
                viewModelSubtitle = ViewModel.getSubtitle();
            }
            if ((0x121 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelTime = ViewModel.getTime();
            }
            if ((0x141 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelMuteFlagVisibility = ViewModel.getMuteFlagVisibility();
            }
            // 0x103 adds bit 2, set by an imageUrl change.
            if ((0x103 & dirtyFlags) != 0
                    && ViewModel != null) {
                viewModelImageUrl = ViewModel.getImageUrl();
            }
        }
        // The view writes do not check for a null model, so a null model leaves the defaults above
        // in place on the views.
        if ((0x181 & dirtyFlags) != 0) {
            this.blockFlag.setVisibility(viewModelBlockFlagVisibility);
        }
        if ((0x105 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.chatName, viewModelTitle);
        }
        if ((0x109 & dirtyFlags) != 0) {
            BindingUtils.highlightText(this.chatName, viewModelHighlightString);
        }
        if ((0x111 & dirtyFlags) != 0) {
            BindingUtils.setTextStyle(this.chatName, viewModelTitleTextStyle);
        }
        // Listeners do not change with the model, so they are attached only on a full rebind.
        if ((0x100 & dirtyFlags) != 0) {
            this.image.setOnClickListener(profileImageClickListener);
            this.popupIcon.setOnClickListener(popupIconClickListener);
            this.root.setOnClickListener(itemClickListener);
        }
        if ((0x103 & dirtyFlags) != 0) {
            // Loads the URL into the avatar, with the account-circle drawable passed as a fallback
            // image.
            BindingUtils.loadImage(this.image, viewModelImageUrl, (Drawable) null, 0, getDrawableFromResource(this.image, R.drawable.ic_account_circle_orange_45px), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((0x101 & dirtyFlags) != 0) {
            // The icon is tinted with a fixed color resource and shown at the start of the
            // last-message text.
            BindingUtils.setStartDrawable(this.lastMessage, viewModelContentTypeIcon, getColorFromResource(this.lastMessage, R.color.black_32_opaque));
            BindingUtils.setText(this.lastMessage, viewModelSubtitle, false);
        }
        if ((0x141 & dirtyFlags) != 0) {
            this.muteFlag.setVisibility(viewModelMuteFlagVisibility);
        }
        if ((0x121 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.time, viewModelTime);
        }
    }

    /**
     * The model is read at click time, so a click while no model is set is ignored, and an unknown
     * source id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull;

        switch (sourceId) {
            case 1:
                ChatListItemActiveChatVM ViewModel = mViewModel;
                viewModelNotNull = ViewModel != null;
                if (viewModelNotNull) {
                    ViewModel.onItemClick();
                }
                break;
            case 2:
                ChatListItemActiveChatVM ViewModel1 = mViewModel;
                viewModelNotNull = ViewModel1 != null;
                if (viewModelNotNull) {
                    ViewModel1.onProfileImageClick(callbackArg_0);
                }
                break;
            case 3:
                ChatListItemActiveChatVM ViewModel2 = mViewModel;
                viewModelNotNull = ViewModel2 != null;
                if (viewModelNotNull) {
                    ViewModel2.onPopupIconClick(callbackArg_0);
                }
                break;
        }
    }

    @NonNull
    public static ChatListItemActiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemActiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatListItemActiveChatBinding) DataBindingUtil.inflate(inflater, R.layout.chat_list_item_active_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatListItemActiveChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemActiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.chat_list_item_active_chat, null, false), bindingComponent);
    }

    @NonNull
    public static ChatListItemActiveChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatListItemActiveChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of this row layout carries this tag; any other view makes bind throw.
        if (!"layout/chat_list_item_active_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatListItemActiveChatBinding(bindingComponent, view);
    }

}
