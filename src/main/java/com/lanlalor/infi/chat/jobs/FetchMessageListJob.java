/*
 * Loads the messages of one chat room from the server, in a direction given by a TimebaseRequest
 * type. Each message is saved locally, and content observers are told which part of the room
 * changed. Without a timestamp, onRun starts from 0; for ASK_NEWER_THAN it instead uses the
 * creation time of the message that select_last_message_by_id returns. A timestamp of 0 fetches
 * the room with no time bound. Each message gets a recipient based on its sender, and network
 * errors and cancels post ChatMessageEvent errors on the app bus.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.IChatService;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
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
import com.lanlalor.infi.network.models.responses.ChatMessagesResponse;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchMessageListJob extends InfiJob {
    private static final int MAX_PAGE_SIZE_ALL = 5000000;
    private static final String TAG = "FetchMessageListJob";

    /**
     * These fields are package-private and mutable. onRun overwrites mTimestamp when it is null.
     */
    ChatRoom mChatRoom;
    Long mTimestamp;
    @IChatService.TimebaseRequest int mRequestType;

    public FetchMessageListJob(ChatRoom chatRoom, @IChatService.TimebaseRequest int requestType, Long timestamp) {
        // All jobs share the class tag. The single-instance id adds the chat id and request type,
        // so newer and older fetches for one room are kept apart, while repeats of the same pair
        // share an id.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW)
                .addTags(TAG).singleInstanceBy(getJobTag(chatRoom.getChatId(), requestType)).requireNetwork());

        mChatRoom = chatRoom;
        mRequestType = requestType;
        mTimestamp = timestamp;
    }

    public static String getJobTag(String chatId, @IChatService.TimebaseRequest int requestType) {
        // Plain concatenation: chat id "42" with request type value 1 gives
        // "FetchMessageListJob421".
        return TAG + chatId + requestType;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded()");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun()");

        // The resolved timestamp is written back to the field. A retried run reuses it instead of
        // looking up the last message again.
        if (mTimestamp == null) {
            // For any type other than ASK_NEWER_THAN, a null timestamp stays 0 and leads to the
            // unbounded request below.
            mTimestamp = 0L;

            if(mRequestType == IChatService.TimebaseRequest.ASK_NEWER_THAN) {
                Message message = Message.API.select_last_message_by_id(mChatRoom.getChatId());

                if(message != null) {
                    mTimestamp = message.getCreatedTime();
                }
            }
        }

        RequestBuilder<ChatMessagesResponse> req;

        // This branch covers a caller passing 0 and also an ASK_NEWER_THAN lookup that found no
        // local message.
        if(mTimestamp == 0) {
            req = ChatAPI.getMessages(mChatRoom.getChatId(), MAX_PAGE_SIZE_ALL);
        } else {
            // The direction flag is true only for ASK_NEWER_THAN; every other type sends null.
            req = ChatAPI.getMessages(mChatRoom.getChatId(), null, mTimestamp, mRequestType == IChatService.TimebaseRequest.ASK_NEWER_THAN ? true : null, MAX_PAGE_SIZE_ALL);
        }

        InfiResponse<InfiServerResponse<ChatMessagesResponse>> response = req.executeSync();
        NetworkManager.throwInfiException(response);

        for (Message message : response.getResult().getData().messages) {
            // Messages sent by self are addressed to the room partner. All others are addressed to
            // self and marked RECEIVED.
            if(message.getSender().equals(AppInstance.sharedInstance().getSelf().getBaseEntity())) {
                message.setRecipient(ChatRoom.LocalChatRoomToPartner(mChatRoom));
            } else {
                message.setRecipient(AppInstance.sharedInstance().getSelf().getBaseEntity());
                message.setState(Constant.MessageState.RECEIVED);
            }

            IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
            // Observers are not notified per save; the notifyChange calls after the loop signal
            // the whole batch. A bus event is still posted for each message.
            localRepo.saveMessage(RepoCallParam.syncCall().useNotifyObserver(false), message, null);

            AppInstance.sharedInstance().getBus().post(new ChatMessageEvent(message, null));
        }

        // For ASK_NEWER_THAN, the room's newer-messages URI and the all URI are notified. For
        // ASK_OLDER_THAN, the room's older-messages URI and the recipient-based URI are notified,
        // plus the all URI when the room has no last message content yet. Any other type with
        // results sends no notification.
        if (JavaUtils.isNotNullNotEmpty(response.getResult().getData().messages)) {
            if(mRequestType == IChatService.TimebaseRequest.ASK_NEWER_THAN) {
                getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.newerMessagesOfRoom(mChatRoom.getChatId()), null);

                getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
            } else if(mRequestType == IChatService.TimebaseRequest.ASK_OLDER_THAN) {
                getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.olderMessagesOfRoom(mChatRoom.getChatId()), null);
                getApplicationContext().getContentResolver().notifyChange(
                        InfiContentProvider.ChatProvider.olderMessagesOfRoomByRecipientId(
                                response.getResult().getData().messages.get(0).getRecipient().getId()), null);

                if (mChatRoom.getLastMessageContent() == null) {
                    getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                }
            }
        } else {
            // A null or empty result notifies the room's older-messages URI, whatever the request
            // type.
            getApplicationContext().getContentResolver().notifyChange(InfiContentProvider.ChatProvider.olderMessagesOfRoom(mChatRoom.getChatId()), null);
        }
    }

    @Override
    protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
        // The base handling runs first. The error event carries the network status when the
        // throwable is an InfiNetworkException.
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
        // Unlike onNetworkError, the cancel event never carries a status, only the throwable.
        ChatMessageEvent e = new ChatMessageEvent(null);

        e.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(e);
    }
}
