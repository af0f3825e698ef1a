/*
 * View contract shared by chat list screens, combined with profile image clicks and the refresh
 * interfaces. It provides localized time labels, starts conversations from a chat room or an
 * entity, toggles the empty page, shows the row popup menu, reads integer array resources for the
 * presenter, and starts the loader.
 */
package com.lanlalor.infi.chat.ui.lists.base;

import android.support.annotation.ArrayRes;
import android.view.View;

import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.IRefreshable;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;

public interface IChatListFragmentViewBase<P extends IChatListFragmentPresenterBase,
        vmType extends DataBindingAdapterItemBaseVM>
        extends IBaseView<P>,
        ChatListItemBaseVM.ProfileImageClickListener,
        IRefreshView,
        IRefreshable {

    String getNowString();

    String getMinutesString();

    String getHoursString();

    String getDaysString();

    void startChatConversationActivity(ChatRoom chatRoom);

    void startChatConversationActivity(BaseEntity entity);

    void hideEmptyPage();

    void showEmptyPage();

    void showChatPopupMenu(View view, vmType element, boolean isGroup);

    int[] getIntArraysOf(@ArrayRes int chatValuesId);

    void initLoader();
}
