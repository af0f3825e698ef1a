/*
 * Shared presenter for chat list screens: it owns the list adapter and turns mute, block and their
 * reversal into changes on the row view model plus calls to the remote chat data source. It also
 * shows or hides the view's empty page when a loader finishes. Subclasses provide the starting
 * item list and call onLoaderCompleted with whether data arrived.
 */
package com.lanlalor.infi.chat.ui.lists.base;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.Repo;

import java.util.List;

public abstract class ChatListFragmentPresenterBase<VmType extends DataBindingAdapterItemBaseVM,
        IView extends IChatListFragmentViewBase<IPresenter, VmType>,
        IPresenter extends IChatListFragmentPresenterBase<IView, VmType>>

        extends BasePresenter<IView>
        implements IChatListFragmentPresenterBase<IView, VmType>, ChatListItemBaseVM.PopupIconClickListener<VmType> {

    private boolean mIsLoading;
    /**
     * Created by initAdapter; getAdapter returns null until then.
     */
    private DataBindingAdapter<VmType> mAdapter;

    public ChatListFragmentPresenterBase(IView view) {
        super(view);
    }

    public void initLoader() {
        getView().initLoader();
    }

    /**
     * which is the mute dialog's option index and selects an entry from the configured values
     * array, so it has to fall within that array; for example, which 0 sends the first value as
     * the duration.
     */
    @Override
    public void muteChatRoom(VmType element, int which) {
        // Elements that are not ChatListItemBaseVM are ignored here and in the three methods
        // below; the row's flag is changed before the remote request is made.
        if (element instanceof ChatListItemBaseVM) {
            ((ChatListItemBaseVM) element).setMute(true);
            final int[] muteDurationTimeValuesInDays = getView().getIntArraysOf(R.array.chat_mute_notifications_options_values_in_minutes);
            InfiLogger.d("chatlist", "ChatListFragmentPresenterBase - muteChatRoom() called with: element = [" + element + "], which = [" + which + "]");
            Repo.getChatRepository().getRemoteDataSource()
                    .muteChatRoom(((ChatListItemBaseVM) element).getChatId(), muteDurationTimeValuesInDays[which++]);
        }
    }

    @Override
    public void unmuteChatRoom(VmType element) {
        if (element instanceof ChatListItemBaseVM) {
            ((ChatListItemBaseVM) element).setMute(false);
            Repo.getChatRepository().getRemoteDataSource()
                    .unmuteChatRoom(((ChatListItemBaseVM) element).getChatId());
        }
    }

    @Override
    public void blockChatRoom(VmType element) {
        if (element instanceof ChatListItemBaseVM) {
            ((ChatListItemBaseVM) element).setBlock(true);
            Repo.getChatRepository().getRemoteDataSource()
                    .blockChatRoom(((ChatListItemBaseVM) element).getChatId());
        }
    }

    @Override
    public void unblockChatRoom(VmType element) {
        if (element instanceof ChatListItemBaseVM) {
            ((ChatListItemBaseVM) element).setBlock(false);
            Repo.getChatRepository().getRemoteDataSource()
                    .unblockChatRoom(((ChatListItemBaseVM) element).getChatId());
        }
    }

    @Override
    public void initAdapter() {
        // A new adapter is built on each call, and its items start from the subclass's empty list.
        this.mAdapter = new DataBindingAdapter<>();
        mAdapter.setItems(getNewEmptyListForAdapter());
    }

    protected abstract List<VmType> getNewEmptyListForAdapter();

    @Override
    public DataBindingAdapter<VmType> getAdapter() {
        return this.mAdapter;
    }

    /**
     * Defaults to updating the empty page.
     */
    protected void onLoaderCompleted(final boolean notNullNotEmpty) {
        onLoaderCompleted(notNullNotEmpty, true);
    }

    /**
     * With affectEmptyPage false nothing happens; otherwise arriving data hides the empty page and
     * no data shows it, and both are skipped when the view is null.
     */
    protected void onLoaderCompleted(final boolean notNullNotEmpty, boolean affectEmptyPage) {
        if (affectEmptyPage) {
            if (notNullNotEmpty) {
                if (getView() != null)
                    getView().hideEmptyPage();
            } else {
                if (getView() != null)
                    getView().showEmptyPage();
            }
        }
    }

    /**
     * Does nothing by default; the fragment calls it when a conversation screen returns a chat
     * room.
     */
    @Override
    public void onConversationResult(ChatRoom chatRoom) {

    }
}
