/*
 * Marks a chat room's messages as read on the server, as a low-priority, persisted job that waits
 * for network. onRun sends one synchronous read request for the room and only logs a failure, so
 * an error response still lets the job finish. onCancel reports the cancellation on the app bus as
 * a ChatMessageEvent.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class ReadMarkJob extends InfiJob
{
    private static final String TAG = "ReadMarkJob";

    String mChatId;
    String mMessageId;

    public ReadMarkJob(String chatId, @Nullable String messageId)
    {
        // The tag is TAG plus the chat id, for example ReadMarkJob42 for chat 42, so every
        // read-mark job for one room shares a tag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW).addTags(TAG + chatId).requireNetwork().persist());

        mChatId = chatId;
        mMessageId = messageId;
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

        RequestBuilder<Void> req = ChatAPI.readRoomMessages(mChatId);
        InfiResponse<InfiServerResponse<Void>> response = req.executeSync();

        // A null response skips both branches, and an error response is only logged, so neither
        // case throws out of onRun.
        if (response != null && response.hasError())
        {
            String message = "";
            if (response.getException() != null)
            {
                message = response.getException().getMessage();
            }

            InfiLogger.e(TAG, "Message read state cannot be updated. " + message);
        }
        else if (InfiUtils.isResponseNotNullAndWithPayload(response))
        {
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable)
    {
        InfiLogger.d(TAG, "onCancel");

        ChatMessageEvent event;
        // A network exception carries a server status, which is passed on in the event; any other
        // throwable, or a null one, gives an event with a null status.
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
    }
}
