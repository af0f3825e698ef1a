/*
 * Syncs the chat room list as a delta. onRun reads the last stored change time and asks the server
 * for every room changed since then. It deletes the rooms the server lists as deleted, saves the
 * returned rooms, and stores a new timestamp for the next run. A sticky FetchChatRoomFinishedEvent
 * is posted both at the end of onRun and on cancel, so listeners see the fetch end either way; a
 * cancel also posts a ChatMessageEvent with the error. The job is not persisted and keeps one
 * instance under its class tag.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.chat.events.FetchChatRoomFinishedEvent;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.responses.ChatRoomsResponse;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchChatRoomListJob extends InfiJob {
    /**
     * Page size passed to getRooms so all changed rooms come back in one response; no further
     * pages are requested.
     */
    private static final int MAX_PAGE_SIZE_ALL = 5000000;
    public static final String TAG = "FetchChatRoomListJob";

    /**
     * Optional partner id. When it is non-empty, processDeltas sends content-provider change
     * notifications built from it after the rooms are saved.
     */
    private String mPartnerId;

    private static final long PROCESSING_ERROR = -1;

    public FetchChatRoomListJob(@Nullable String partnerId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW)
                .addTags(TAG).singleInstanceBy(TAG).requireNetwork());

        mPartnerId = partnerId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded()");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun()");

        // processDeltas treats a stored value of 0 as no previous sync.
        long lastKnownUpdateTime = LocalStorage.DeltasHelper.getChatLastChange();

        long newestTimestamp = processDeltas(lastKnownUpdateTime);

        if(newestTimestamp != PROCESSING_ERROR) {
            LocalStorage.DeltasHelper.setChatLastChange(newestTimestamp);

            // The new timestamp is stored before defineChatLastChange is called.
            LocalStorage.RequestHelper.defineChatLastChange();
        }

        AppInstance.sharedInstance().getBus().postSticky(new FetchChatRoomFinishedEvent());
    }

    private long processDeltas(long lastKnownUpdateTime) throws Throwable {
        InfiResponse<InfiServerResponse<ChatRoomsResponse>> response = ChatAPI.getRooms(MAX_PAGE_SIZE_ALL, lastKnownUpdateTime).executeSync();
        NetworkManager.throwInfiException(response);

        ChatRoomsResponse networkResponse = response.getResult().getData();

        // Deleted rooms are removed before the returned rooms are saved. A room id listed in both
        // lists therefore ends up stored.
        removeDeletedRooms(networkResponse.deleted);

        IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
        localRepo.saveChatRooms(networkResponse.rooms);

        if(JavaUtils.isNotEmpty(mPartnerId)) {
            getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.withPartnerId(mPartnerId), null);
            getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.withChatRoomId(mPartnerId), null);
        }

        long timestampToStore;

        // With no previous sync (0), or when the server reports lastChanged as 0, the server's
        // current time is stored instead. For example, stored 0 with serverTimestamp 1700 stores
        // 1700, while stored 1500 with lastChanged 1600 stores 1600.
        if(lastKnownUpdateTime == 0 || networkResponse.lastChanged == 0) {
            timestampToStore = networkResponse.serverTimestamp;
            InfiLogger.d(TAG, "FetchChatRoomListJob - processDeltas() called with: " + "serverTimestamp = [" + timestampToStore + "]");
        } else {
            timestampToStore = networkResponse.lastChanged;
            InfiLogger.d(TAG, "FetchChatRoomListJob - processDeltas() called with: " + "lastChanged = [" + timestampToStore + "]");
        }

        return timestampToStore;
    }

    private void removeDeletedRooms(List<String> deletedList) {
        // Any exception here is logged and swallowed. processDeltas then still saves the rooms and
        // returns a timestamp, so a failed local delete does not stop the sync time from
        // advancing.
        try {
            if(JavaUtils.isNotNullNotEmpty(deletedList)) {
                ChatRoom.API.delete_byIds(null, deletedList);

                // Each deleted room gets its own notification on its chat-room URI.
                for(String deletedChatId : deletedList) {
                    getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.withChatRoomId(deletedChatId), null);
                }
            }
        } catch (Exception e) {
            InfiLogger.e(TAG, "removeDeletedRooms: cant delete chat rooms", e);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel");
        ChatMessageEvent e;

        if(throwable instanceof InfiNetworkException) {
            e = new ChatMessageEvent(((InfiNetworkException) throwable).getStatus());
        } else {
            e = new ChatMessageEvent(null);
        }

        e.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(e);
        // The sticky finished event is posted on cancel as well, so a listener waiting for the end
        // of the fetch is released on failure too.
        AppInstance.sharedInstance().getBus().postSticky(new FetchChatRoomFinishedEvent());
    }
}
