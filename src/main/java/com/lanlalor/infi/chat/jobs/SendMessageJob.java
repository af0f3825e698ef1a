/*
 * Sends one chat message as a persisted, network-bound job and keeps the local database and the
 * app bus in step with its progress. The constructor stores the message at once and creates and
 * saves a placeholder room when the message has none. onRun calls StartSending, which prepares
 * media, posts the message to the server, then replaces the local copy with the server's message
 * under its new id. When the job is cancelled, onCancel marks the stored message ERROR_SENDING and
 * posts failure events. The room and message fields set in the constructor are what StartSending
 * and onCancel later read.
 */
package com.lanlalor.infi.chat.jobs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MediaUtils;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.message_events.ShareViaMessageEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.responses.CreateNewRoomResponse;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.io.File;

public class SendMessageJob extends InfiJob
{
    private static final String TAG = "SendMessageJob";

    /**
     * Starts as the caller's local message and keeps its local id; StartSending overwrites its
     * state and content, but saves the server's reply as a separate object.
     */
    private Message mMessage;
    /**
     * Either a freshly generated placeholder room or the room loaded from the database by the
     * message's chat id; StartSending reads its group flag, partner, name and picture.
     */
    private ChatRoom mChatRoom;

    /**
     * When set, success and cancellation each also post a ShareViaMessageEvent, with true or false
     * respectively.
     */
    private final boolean mIsSharedMessage;

    public SendMessageJob(Message message, boolean isSharedMessage)
    {
        // Jobs are grouped by recipient id, so all messages to one recipient share a group key,
        // while each job's tag is per message.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW)
                .addTags(getTag(message))
                .groupBy(TAG + message.getRecipient().getId())
                .requireNetwork()
                .persist());

        mIsSharedMessage = isSharedMessage;

        mMessage = message;
        // The stored state starts at CREATED. StartSending moves it to SENDING, then to SENT on
        // success, or to ERROR_MEDIA_CONVERT when no media path is produced. onCancel stores
        // ERROR_SENDING.
        mMessage.setState(Constant.MessageState.CREATED);

        if (mMessage.getChat() == null)
        {
            // Only a recipient whose type is not group gets a fake room id, which later makes
            // StartSending create the room on the server instead of sending into it.
            boolean fakeRoomId = !JavaUtils.equals(mMessage.getRecipient().getType(), "group");
            mChatRoom = ChatRoom.generateEmptyChatRoom(new BaseEntity(AppInstance.sharedInstance().getSelfUID()), mMessage.getRecipient());
            Repo.getChatRepository().getLocalDataSource()
                    .saveChatRoom(RepoCallParam.syncCall(), mChatRoom, null);
            mMessage.setChat(mChatRoom);
            mMessage.setFakeRoomId(fakeRoomId);
            Repo.getChatRepository().getLocalDataSource()
                    .saveMessage(RepoCallParam.syncCall()
                            .useNotifyObserver(true), mMessage, null);
        }
        else
        {
            // For an existing chat the stored room is used rather than the room object carried on
            // the message.
            mChatRoom = Repo.getChatRepository().getLocalDataSource()
                    .getChatRoomById(message.getChat().getChatId());
            mMessage.setFakeRoomId(false);
            Repo.getChatRepository().getLocalDataSource()
                    .saveMessage(RepoCallParam.syncCall()
                            .useNotifyObserver(true), mMessage, null);
        }
    }

    @NonNull
    public static String getTag(Message message)
    {
        // The tag uses the local message id, so each queued message can be matched to its own job.
        return TAG + message.getMessageId();
    }

    @Override
    public void onAdded()
    {
        InfiLogger.d(TAG, "onAdded()");
    }

    @Override
    public void onRun() throws Throwable
    {
        InfiLogger.d(TAG, "onRun()");
        StartSending();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable)
    {
        InfiLogger.d(TAG, "onCancel");

        // Only the stored state changes here; mMessage keeps whatever state StartSending last set
        // on it.
        Repo.getChatRepository().getLocalDataSource()
                .changeStateOfMessage(RepoCallParam.syncCall(), mMessage.getChat().getChatId(), mMessage.getMessageId(), Constant.MessageState.ERROR_SENDING);

        ChatMessageEvent event;
        if (throwable instanceof InfiNetworkException)
        {
            event = new ChatMessageEvent(((InfiNetworkException) throwable).getStatus());
        }
        else
        {
            event = new ChatMessageEvent(null);
        }
        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
        if (mIsSharedMessage)
        {
            ShareViaMessageEvent shareViaMessageEvent = new ShareViaMessageEvent(false);
            shareViaMessageEvent.setThrowable(throwable);
            AppInstance.sharedInstance().getBus().post(shareViaMessageEvent);
        }
    }

    private boolean StartSending() throws Throwable
    {
        mMessage.setState(Constant.MessageState.SENDING);
        //save on db
        Repo.getChatRepository().getLocalDataSource()
                .changeStateOfMessage(RepoCallParam.syncCall(), mMessage.getChat().getChatId(), mMessage.getMessageId(), Constant.MessageState.SENDING);

        // Posted with the local id so listeners can show the message as SENDING before any media
        // work or network call.
        AppInstance.sharedInstance().getBus().post(new ChatMessageEvent(mMessage, mMessage.getMessageId()));

        String encodedMediaPath = null;
        switch (mMessage.getContentType())
        {
            case "image":

                // An image already at a network URL is sent as is, with no resizing.
                if (URLUtil.isNetworkUrl(mMessage.getContent()))
                {
                    encodedMediaPath = mMessage.getContent();
                    break;
                }
                String destinationDirPath = InfiMediaManager.getDestinationDirPath();
                if (destinationDirPath != null)
                {
                    // Compresses the local image into a new file in the media directory; the
                    // bitmap is recycled because only the written file is used. Without a
                    // directory, the original local path is sent.
                    File dstFile = MediaUtils.generateNewFile(destinationDirPath, mMessage.getContent(), "comp", null);
                    Bitmap bm = InfiMediaManager.resizeImage(dstFile, mMessage.getContent());
                    if (bm != null)
                    {
                        bm.recycle();
                    }
                    encodedMediaPath = dstFile.toString();
                }
                else
                {
                    encodedMediaPath = mMessage.getContent();
                }
                break;
            case "video":
                // A null uri leaves the path null, which later fails the message with ERROR_MEDIA_CONVERT.
                Uri encodedMediaUri = MediaUtils.transcodeVideoFromLocalFileUri(Uri.parse(mMessage.getContent()), mMessage.getMessageId());
                if (encodedMediaUri != null)
                {
                    encodedMediaPath = encodedMediaUri.getPath();
                }
                break;
            default:
                break;
        }
        // Every type except text and link needs a media path. Types other than image and video
        // never get one in the switch, so they always end in ERROR_MEDIA_CONVERT.
        if (!mMessage.getContentType().equals("text") && !mMessage.getContentType().equals("link"))
        {
            // Returning false leaves onRun without throwing, so the job ends here with the message
            // at ERROR_MEDIA_CONVERT and no server call made.
            if (TextUtils.isEmpty(encodedMediaPath))
            {
                //save on db
                Repo.getChatRepository().getLocalDataSource()
                        .changeStateOfMessage(RepoCallParam.syncCall(), mMessage.getChat().getChatId(), mMessage.getMessageId(), Constant.MessageState.ERROR_MEDIA_CONVERT);
                mMessage.setState(Constant.MessageState.ERROR_MEDIA_CONVERT);
                AppInstance.sharedInstance().getBus().post(new ChatMessageEvent(mMessage, mMessage.getMessageId()));

                return false;
            }
            // The message content becomes the prepared path, so the request carries the compressed
            // image or transcoded video rather than the source.
            mMessage.setContent(encodedMediaPath);
        }

        //send to server
        Message responseMessage = null;

        // A non-group placeholder room is created on the server together with its first message;
        // every other case sends into the existing chat id.
        if (mMessage.isFakeRoomId() && !mChatRoom.isGroupRoom())
        {
            RequestBuilder<CreateNewRoomResponse> req = ChatAPI.createNewRoom(mMessage.getRecipient().getId(), mMessage);
            InfiResponse<InfiServerResponse<CreateNewRoomResponse>> response = req.executeSync();

            NetworkManager.throwInfiException(response);
            ChatRoom newDbChatRoom = new ChatRoom();
            ChatRoom.NetworkChatRoomToDbChatRoom(newDbChatRoom, response.getResult().getData().room);
            // The saved room keeps its local chat id, while the server's chat id is passed to
            // saveChatRoom alongside it.
            newDbChatRoom.setChatId(mMessage.getChat().getChatId());
            Repo.getChatRepository().getLocalDataSource()
                    .saveChatRoom(RepoCallParam.syncCall(), newDbChatRoom, response.getResult().getData().room.getChatId());
            responseMessage = response.getResult().getData().message;
        }
        else
        {
            RequestBuilder<Message> req = ChatAPI.sendMessage(mMessage.getChat().getChatId(), mMessage);

            InfiResponse<InfiServerResponse<Message>> response = req.executeSync();
            NetworkManager.throwInfiException(response);

            responseMessage = response.getResult().getData();
        }

        // A room whose partner id equals its chat id is treated as a group, so the recipient
        // becomes an entity for the room itself; otherwise the recipient is the partner, typed
        // user. Both take the room's name and picture.
        if (mChatRoom.getPartner().getId().equals(mChatRoom.getChatId()))//handle group chat here
        {
            BaseEntity baseEntity = new BaseEntity(mChatRoom.getChatId());
            baseEntity.setName(mChatRoom.getChatName());
            baseEntity.setType("group");
            baseEntity.setProfileImageUrl(mChatRoom.getChatPicture());
            responseMessage.setRecipient(baseEntity);
        }
        else
        {
            BaseEntity recipient = new BaseEntity(mChatRoom.getPartner());
            recipient.setName(mChatRoom.getChatName());
            recipient.setProfileImageUrl(mChatRoom.getChatPicture());
            recipient.setType("user");
            responseMessage.setRecipient(recipient);
        }

        // Renames the stored message from its local id to the server's id before the server copy,
        // marked SENT, is saved.
        Repo.getChatRepository().getLocalDataSource()
                .updateMessageId(RepoCallParam.syncCall(), mMessage.getMessageId(), responseMessage.getMessageId());

        responseMessage.setState(Constant.MessageState.SENT);

        // Observers are not notified per save; a single notifyChange on the chat list follows the
        // last database write.
        Repo.getChatRepository().getLocalDataSource()
                .saveMessage(RepoCallParam.syncCall()
                        .useNotifyObserver(false), responseMessage, null);

        Repo.getChatRepository().getLocalDataSource()
                .updateChatRoomLastMessage(RepoCallParam.syncCall(), mChatRoom.getChatId(),
                        responseMessage);

        getApplicationContext()
                .getContentResolver()
                .notifyChange(InfiContentProvider.ChatProvider.all(), null);

        // The event pairs the server message with the old local id, letting listeners match it to
        // the message posted earlier as SENDING.
        AppInstance.sharedInstance().getBus().post(new ChatMessageEvent(responseMessage, mMessage.getMessageId()));

        if (mIsSharedMessage)
        {
            AppInstance.sharedInstance().getBus().post(new ShareViaMessageEvent(true));
        }

        // onRun ignores the returned value, so both the false and true outcomes finish the run
        // normally.
        return true;
    }
}
