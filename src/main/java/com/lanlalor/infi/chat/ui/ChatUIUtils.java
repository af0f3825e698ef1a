/*
 * Static helpers that build the chat list's confirmation dialogs and its item popup menu. Each
 * dialog uses the app's dialog builder and passes the caller's listener to the positive button, so
 * the caller runs the action only after confirmation. The mute dialog instead reports which option
 * the user picked. The popup menu is inflated from one menu resource, and its mute and block
 * entries are retitled to match the chat's current state.
 */
package com.lanlalor.infi.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;

public class ChatUIUtils {

    public static final void showMuteNotificationsDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {
        // A one-element array lets the item listener record the choice, since it may only capture
        // effectively final locals; 0 matches the option preselected below.
        final int[] arrResult = {0};

        new InfiDialogBuilder(context, true)
                .setMessageColor(R.color.black_54_opaque)
                .setTitle(R.string.chat_mute_notifications_dialog_title)
                .setIcon(R.drawable.ic_notifications_off_black_24dp)
                .setSingleChoiceItems(R.array.chat_mute_notifications_options, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only remembers the picked option; nothing reaches the caller until the
                        // positive button is pressed.
                        arrResult[0] = which;
                    }
                })
                .setPositiveButton(R.string.gen_mute, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's listener gets the chosen option index as which, not a
                        // button id; for example, 2 if the third option was picked, and 0 if the
                        // selection was never changed.
                        okOnClickListener.onClick(dialog, arrResult[0]);
                    }
                })
                .show();

    }

    public static void showUnmuteNotificationsDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {

        new InfiDialogBuilder(context, true)
                .setTitle(R.string.chat_unmute_notifications_chat_dialog_title)
                .setIcon(R.drawable.ic_notifications_24px)
                .setMessage(R.string.chat_unmute_notifications_dialog_message)
                .setPositiveButton(R.string.unmute_chat, okOnClickListener)
                .show();

    }

    /**
     * Like the dialogs below, this hands okOnClickListener directly to the positive button, so it
     * is invoked with whatever arguments the builder's dialog passes for that button.
     */
    public static final void showBlockDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {
        new InfiDialogBuilder(context, true)
                .setMessageColor(R.color.black_54_opaque)
                .setTitle(R.string.chat_block_chat_dialog_title)
                .setIcon(R.drawable.ic_block_black_24px)
                .setMessage(R.string.chat_block_chat_dialog_message)
                .setPositiveButton(R.string.block, okOnClickListener)
                .show();
    }

    public static final void showUnblockDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {
        new InfiDialogBuilder(context, true)
                .setMessageColor(R.color.black_54_opaque)
                .setTitle(R.string.chat_unblock_chat_dialog_title)
                .setIcon(R.drawable.ic_unblock_black_24dp)
                .setMessage(R.string.chat_unblock_chat_dialog_message)
                .setPositiveButton(R.string.unblock, okOnClickListener)
                .show();
    }

    public static final void showRemoveChatDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {
        new InfiDialogBuilder(context, true)
                .setMessageColor(R.color.black_54_opaque)
                .setTitle(R.string.chat_remove_chat_dialog_title)
                .setIcon(R.drawable.ic_chat_remove_black_24px)
                .setMessage(R.string.chat_remove_chat_dialog_message)
                .setPositiveButton(R.string.remove_chat, okOnClickListener)
                .show();
    }

    public static final void showDeleteMyMessagesDialog(Context context, DialogInterface.OnClickListener okOnClickListener) {
        new InfiDialogBuilder(context, true)
                .setTitle(R.string.chat_delete_my_message_dialog_title)
                .setIcon(R.drawable.ic_delete_forever_black_24dp)
                .setMessage(R.string.chat_delete_my_messages_dialog_message)
                .setPositiveButton(R.string.delete_messages, okOnClickListener)
                .show();
    }

    /**
     * Returns the menu configured but not shown; the caller decides when to call show().
     */
    @NonNull
    public static PopupMenu getPopupMenu(Context context, View anchor, ChatListItemBaseVM element) {

        PopupMenu popupMenu = new InfiPopupMenu(context, anchor, Gravity.CENTER_VERTICAL | Gravity.BOTTOM | GravityCompat.END);
        final int menuRes = ChatUIUtils.getChatMenu();
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        // Must run after inflate, since initMenu looks up items by id in the inflated menu.
        ChatUIUtils.initMenu(element.isChatRoomMuted(), element.isChatRoomBlocked(), menu);

        return popupMenu;
    }

    public static int getChatMenu() {
        return R.menu.menu_chat_list_item;
    }

    /**
     * Requires a menu that contains both the mute/unmute and block/unblock items; findItem returns
     * null otherwise, and the setIcon calls would throw.
     */
    public static void initMenu(boolean isMuted, boolean isUserBlocked, Menu menu) {

        MenuItem mMuteMenuItem = menu.findItem(R.id.menu_action_mute_unmute_notifications);

        // Each item offers the opposite of the current state: a muted chat offers unmute, an
        // unmuted one offers mute.
        if (isMuted) {
            mMuteMenuItem.setIcon(R.drawable.ic_notifications_24px);
            mMuteMenuItem.setTitle(R.string.menu_action_unmute_notifications);
        } else {
            mMuteMenuItem.setIcon(R.drawable.ic_notifications_off_black_24dp);
            mMuteMenuItem.setTitle(R.string.menu_action_mute_notifications);
        }

        MenuItem mBlockUnblockMenuItem = menu.findItem(R.id.menu_action_block_unblock_chat);

        // The same rule applies to blocking: a blocked chat offers unblock, otherwise block.
        if (isUserBlocked) {
            mBlockUnblockMenuItem.setIcon(R.drawable.ic_unblock_black_24dp);
            mBlockUnblockMenuItem.setTitle(R.string.menu_action_unblock);
        } else {
            mBlockUnblockMenuItem.setIcon(R.drawable.ic_block_black_24px);
            mBlockUnblockMenuItem.setTitle(R.string.menu_action_block);
        }
    }
}
