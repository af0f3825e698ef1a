/*
 * Shared fragment for chat list screens: it binds the list layout, connects the presenter's
 * adapter to a vertical RecyclerView, and acts as the view the presenter drives. In onViewCreated
 * the presenter builds its adapter before the RecyclerView is given it, and the subclass supplies
 * the empty page model. Row popup menus route remove, mute and block choices through confirmation
 * dialogs that then call the presenter. A chat room returned from a conversation opened for result
 * is handed to the presenter.
 */
package com.lanlalor.infi.chat.ui.lists.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.chat.ui.ChatUIUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.databinding.ChatListFragmentBinder;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

public abstract class ChatListFragmentBase<VmType extends ChatListItemBaseVM,
        IView extends IChatListFragmentViewBase<IPresenter, VmType>,
        IPresenter extends IChatListFragmentPresenterBase<IView, VmType>

        > extends FragmentBinderMVPBase<ChatListFragmentBinder, IPresenter, IView>
        implements IChatListFragmentViewBase<IPresenter, VmType> {

    /**
     * Argument key read in onViewCreated; when the flag is absent or false the app bar is hidden.
     */
    public static final String EXTRA_SHOW_TOOLBAR = "extra_show_toolbar";
    private static final String TAG = "ChatListFragmentBase";
    /**
     * Request code for conversations opened with a ChatRoom; onActivityResult only handles results
     * carrying this code.
     */
    private static final int REQUEST_CONVERSATION_ACTIVITY = 1234;
    /**
     * Null until onViewCreated, which is why hideEmptyPage and showEmptyPage check it before use.
     */
    EmptyPageVM mEmptyPageVM;
    /**
     * Filled on the first getIntArraysOf call and returned as is afterwards.
     */
    private int[] mMuteTimeValues;

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Without arguments the app bar visibility is left untouched.
        if (arguments != null) {
            final boolean showToolbar = arguments.getBoolean(EXTRA_SHOW_TOOLBAR, false);
            getBinder().appBarLayout.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
        // The adapter has to exist before initRecyclerView reads it through getAdapter, which
        // returns null until initAdapter runs.
        getPresenter().initAdapter();
        initRecyclerView();
        mEmptyPageVM = getEmptyPageVM();
        getBinder().setEmptyPageVM(mEmptyPageVM);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONVERSATION_ACTIVITY) {
            // The conversation screen returns the chat room under this extra; a null value is
            // ignored.
            final ChatRoom result = (ChatRoom) data.getSerializableExtra("extra_chat_room");
            if (result != null) {
                getPresenter().onConversationResult(result);
            }
        }
    }

    private void initRecyclerView() {
        getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinder().recyclerView.setAdapter(getPresenter().getAdapter());
    }

    /**
     * The four time label getters read string resources; the now and minutes labels use the short
     * variants, while hours and days do not.
     */
    @Override
    public String getNowString() {
        return getString(R.string.time_strings_provider_short_now);
    }

    @Override
    public String getMinutesString() {
        return getString(R.string.time_strings_provider_short_minutes);
    }

    @Override
    public String getHoursString() {
        return getString(R.string.time_strings_provider_hours);
    }

    @Override
    public String getDaysString() {
        return getString(R.string.time_strings_provider_days);
    }

    /**
     * Opened for result so that onActivityResult can pass the returned chat room to the presenter.
     */
    @Override
    public void startChatConversationActivity(ChatRoom chatRoom) {
        startActivityForResult(ChatConversationActivity
                .getIntent(getContext(), true, chatRoom), REQUEST_CONVERSATION_ACTIVITY);
    }

    /**
     * Unlike the ChatRoom overload, this starts without a request code, so no result from that
     * screen reaches onActivityResult.
     */
    @Override
    public void startChatConversationActivity(BaseEntity entity) {
        startActivity(ChatConversationActivity
                .getIntent(getContext(), true, entity.getId(), entity.getName(),
                        entity.getProfileImageUrl(), entity.getType()));
    }

    @Override
    public void onProfileImageClick(View view, String imageUrl) {
        ProfileImageActivity.startActivity(getActivity(), view, imageUrl);
    }

    @Override
    public void hideEmptyPage() {
        if (mEmptyPageVM != null) {
            mEmptyPageVM.hide();
        }
    }

    @Override
    public void showEmptyPage() {
        if (mEmptyPageVM != null) {
            mEmptyPageVM.show();
        }
    }

    @Override
    public void showChatPopupMenu(final View anchorView, final VmType element, final boolean isGroup) {
        // The remove chat item is made visible only for chats that are not groups; for groups it
        // keeps the state the menu was built with.
        final PopupMenu menu = ChatUIUtils.getPopupMenu(getActivityBase(), anchorView, element);
        if (!isGroup) {
            final MenuItem item = menu.getMenu().findItem(R.id.menu_action_remove_chat);
            if (item != null) {
                item.setVisible(true);
            }
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Every click is reported as handled by returning true, including ids not listed
                // here.
                switch (item.getItemId()) {
                    case R.id.menu_action_remove_chat:
                        handleRemoveChatDialog(element);
                        break;
                    case R.id.menu_action_mute_unmute_notifications:
                        handleMuteUnmuteChat(element);
                        break;
                    case R.id.menu_action_block_unblock_chat:
                        handleBlockUnblockChat(element);
                        break;
                    case R.id.menu_action_report:
                        AndroidUtils.showToast("feature not ready");
                        break;
                }
                return true;
            }
        });
        // Menu icons are tinted with the light toolbar icon color before the menu is shown.
        TintUtils.tintMenu(menu.getMenu(), ContextCompat.getColor(getContext(), R.color.toolbar_light_icons));
        menu.show();
    }

    /**
     * The current muted state picks the dialog: a muted chat gets the unmute dialog; otherwise the
     * mute dialog passes the chosen option index as which, and the presenter uses that index to
     * pick a duration.
     */
    public void handleMuteUnmuteChat(final VmType element) {
        if (element.isChatRoomMuted()) {
            ChatUIUtils.showUnmuteNotificationsDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().unmuteChatRoom(element);
                }
            });
        } else {
            ChatUIUtils.showMuteNotificationsDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().muteChatRoom(element, which);
                }
            });
        }
    }

    /**
     * Same pattern as mute: the blocked state picks the unblock or block dialog, and its click
     * calls the matching presenter method.
     */
    public void handleBlockUnblockChat(final VmType element) {
        if (element.isChatRoomBlocked()) {
            ChatUIUtils.showUnblockDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().unblockChatRoom(element);
                }
            });
        } else {
            ChatUIUtils.showBlockDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().blockChatRoom(element);
                }
            });
        }
    }

    /**
     * The presenter's removeChat runs only from the dialog's click listener.
     */
    public void handleRemoveChatDialog(final VmType element) {
        ChatUIUtils.showRemoveChatDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().removeChat(element);
            }
        });
    }

    @Override
    public int[] getIntArraysOf(@ArrayRes int chatValuesId) {
        // Only the first call reads resources; the null check keeps that array for later calls.
        if (mMuteTimeValues == null) {
            this.mMuteTimeValues = getResources().getIntArray(chatValuesId);
        }
        return this.mMuteTimeValues;
    }

    /**
     * Subclasses supply the empty page model; it is fetched on each onViewCreated.
     */
    protected abstract EmptyPageVM getEmptyPageVM();
}
