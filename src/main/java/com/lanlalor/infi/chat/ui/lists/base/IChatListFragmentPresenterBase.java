/*
 * Presenter contract shared by chat list screens: adapter setup and access, row actions for
 * blocking, muting, removing and deleting one's own message, and a callback for a chat room
 * returned from a conversation. The fragment calls initAdapter before getAdapter.
 */
package com.lanlalor.infi.chat.ui.lists.base;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.ChatRoom;

public interface IChatListFragmentPresenterBase<V extends IChatListFragmentViewBase,
        VmType extends DataBindingAdapterItemBaseVM>
        extends IBasePresenter<V> {

    void blockChatRoom(VmType element);

    void unblockChatRoom(VmType element);

    DataBindingAdapter getAdapter();

    void initAdapter();

    void removeChat(VmType element);

    void unmuteChatRoom(VmType element);

    void muteChatRoom(VmType element, int which);

    void onConversationResult(ChatRoom chatRoom);

    void deleteMyMessage(VmType element);
}
