/*
 * Deletes a chat room on the server as a high-priority, persisted job that needs network, and
 * hides the room locally first. onAdded flags the room as deleted at once. onRun calls the server
 * and then removes the room from the local database. onCancel clears the flag and notifies the
 * chat list so the room shows again. One cancellation tag, built from the chat id, both tags the
 * job and keys its single-instance rule.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class RemoveChatRoomJob extends InfiJob
{
    private static final String TAG = "DeleteMessageJob";

    private final String mChatId;

    public RemoveChatRoomJob(String chatId)
    {
        // Tagging and single-instance keying use the same string, so a second delete for the same
        // chat id shares the key of the first, and callers can rebuild it through
        // getCancellationTag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(chatId))
                .singleInstanceBy(getCancellationTag(chatId))
                .requireNetwork()
                .persist());

        mChatId = chatId;
    }

    @NonNull
    public static String getCancellationTag(String chatId)
    {
        // For chat 42 the tag is DeleteMessageJob42, since TAG holds that text.
        return TAG + chatId;
    }

    @Override
    public void onAdded()
    {
        // The room is flagged before any network call, so it is hidden locally even while the job
        // waits for network; onCancel undoes this flag.
        ChatRoom.API.update_markRoomAsDeleted(null, mChatId, true);
    }

    @Override
    public void onRun() throws Throwable
    {
        RequestBuilder<Void> req = ChatAPI.deleteChatRoom(mChatId);
        InfiResponse<InfiServerResponse<Void>> response = req.executeSync();

        // status NO_SUCH_CHAT_ROOM is not treated as a failure
        if (response.hasError())
        {
            // Every error is thrown except a status with code NO_SUCH_CHAT_ROOM, and a missing
            // status counts as an error. The local deletion below runs only on success or
            // NO_SUCH_CHAT_ROOM.
            if (response.getResult().getStatus() == null ||
                    response.getResult().getStatus().code != NetworkManager.Codes.NO_SUCH_CHAT_ROOM)
            {
                NetworkManager.throwInfiException(response);
            }
        }

        //delete db
        Repo.getChatRepository().getLocalDataSource()
                .deleteChatRoom(RepoCallParam.syncCall()
                        .useNotifyObserver(false), mChatId);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable)
    {
        InfiLogger.d(TAG, "onCancel");

        // Clearing the flag restores the room, and because no bus event is posted, the
        // content-resolver notification below is what refreshes observers of the chat list.
        ChatRoom.API.update_markRoomAsDeleted(null, mChatId, false);

        //no event fire, cause has no ui
        getApplicationContext()
                .getContentResolver()
                .notifyChange(InfiContentProvider
                        .ChatProvider
                        .all(), null);
    }
}
