/*
 * Brings one chat room's local messages up to date from a server delta taken since a given
 * timestamp. Deleted, updated and created messages are applied to the local store in that order,
 * and content observers are notified once afterwards. A MessagesDeltaEvent with the response
 * status and the delta is posted on the app bus after every returned response, including an empty
 * one. Unlike the other fetch jobs here, its params set no single-instance id and no network
 * requirement. Network errors and cancels post ChatMessageEvent errors.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.MessagesDeltaResponse;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.chat.events.MessagesDeltaEvent;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchMessagesDeltaJob extends InfiJob {

    private final static String TAG = "FetchMessagesDeltaJob";
    private final String mChatId;
    private final long mTimestamp;

    public FetchMessagesDeltaJob(String chatId, long timestamp) {
        // The only tag is the class tag plus the timestamp; the chat id is not part of it.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW)
                .addTags(TAG + timestamp));

        mChatId = chatId;
        mTimestamp = timestamp;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded()");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun()");

        RequestBuilder<MessagesDeltaResponse> req = ChatAPI.getMessagesDelta(mChatId, mTimestamp);
        InfiResponse<InfiServerResponse<MessagesDeltaResponse>> response = req.executeSync();
        NetworkManager.throwInfiException(response);

        if(response != null) {
            MessagesDeltaResponse data = response.getResult().getData();

            // An empty delta skips all local changes and notifications, but the event below is
            // still posted.
            if (data.hasCreated() || data.hasUpdated() || data.hasDeleted()) {
                // Recipients are set on both lists before anything is saved. Deletes are applied
                // before saves, so an id that is both deleted and created in one delta ends up
                // stored.
                setRecipients(data.getCreated());
                setRecipients(data.getUpdated());
                handleDeleted(data.getDeletedIds());
                handleUpdated(data.getUpdated());
                handleCreated(data.getCreated());

                // Notifications are sent only here, because every local call in the handlers below
                // passes useNotifyObserver(false).
                notifyChanges(data.hasCreated());
            }

            AppInstance.sharedInstance().getBus().post(new MessagesDeltaEvent(response.getResult().mStatus, data));
        }
    }

    private void notifyChanges(boolean addedChatEntities) {
        // The all URI is always notified. The room's newer-messages URI is notified only when new
        // messages were added.
        getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);

        if(addedChatEntities) {
            getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.newerMessagesOfRoom(mChatId), null);
        }
    }

    /**
     * The server's messages carry no recipient, which the local store needs: as in
     * FetchMessageListJob, messages sent by self go to the room's partner, and all others are
     * addressed to self.
     */
    private void setRecipients(List<Message> messages) {
        if (JavaUtils.isNotNullNotEmpty(messages)) {
            // The room is looked up once per non-empty list, so a delta with both created and
            // updated messages looks it up twice.
            ChatRoom chatRoom = Repo.getChatRepository().getLocalDataSource()
                    .getChatRoomById(mChatId);
            for (Message message : messages) {
                if (message.getSender().equals(AppInstance.sharedInstance().getSelf().getBaseEntity())) {
                    message.setRecipient(ChatRoom.LocalChatRoomToPartner(chatRoom));
                } else {
                    message.setRecipient(AppInstance.sharedInstance().getSelf().getBaseEntity());
                    message.setState(Constant.MessageState.RECEIVED);
                }
            }
        }
    }

    private void handleCreated(List<Message> createdMessages) {
        if(JavaUtils.isNotNullNotEmpty(createdMessages)) {
            IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
            // Created and updated messages are both saved through saveMessages. They differ only
            // in their position in onRun's order.
            localRepo.saveMessages(RepoCallParam.syncCall().useNotifyObserver(false), createdMessages);
        }
    }

    private void handleUpdated(List<Message> updatedMessages) {
        if(JavaUtils.isNotNullNotEmpty(updatedMessages)) {
            IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
            localRepo.saveMessages(RepoCallParam.syncCall().useNotifyObserver(false), updatedMessages);
        }
    }

    private void handleDeleted(List<String> deletedIds) {
        if(JavaUtils.isNotNullNotEmpty(deletedIds)) {
            for (String deletedId : deletedIds) {
                // Blank ids are skipped. Each remaining id is deleted on its own call within this
                // job's chat.
                if (JavaUtils.isNotEmpty(deletedId)) {
                    IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
                    localRepo.deleteMessage(RepoCallParam.syncCall().useNotifyObserver(false), mChatId, deletedId);
                }
            }
        }
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        // Same error path as FetchMessageListJob: base handling first, then an event with the
        // network status when one is available.
        super.onNetworkError(currentJobTryNumber, throwable);
        ChatMessageEvent e;

        if(throwable instanceof InfiNetworkException) {
            e = new ChatMessageEvent(((InfiNetworkException) throwable).getStatus());
        } else {
            e = new ChatMessageEvent(null);
        }

        e.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(e);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel");
        // The cancel event carries no status, only the throwable.
        ChatMessageEvent e = new ChatMessageEvent(null);

        e.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(e);
    }
}
