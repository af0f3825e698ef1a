/*
 * Deletes one message. onAdded first cancels any queued send of that message and then marks it
 * deleted locally with observers notified, so the change shows before any network call. onRun asks
 * the server to delete the message and removes the local row only once that request has come back.
 * On cancellation, a ChatMessageEvent is posted on the app bus. It holds the network status when
 * the throwable is an InfiNetworkException, and the throwable in every case.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.database.custom.InfiJob;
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

public class DeleteMessageJob extends InfiJob {
    private static final String TAG = "DeleteMessageJob";
    private Message mMessage;

    public DeleteMessageJob(Message message) {
        // The tag and the single-instance id are both the class tag plus chat id plus message id.
        // This makes the queue's single-instance rule apply per message rather than per chat.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG + message.getChat().getChatId() + message.getMessageId())
                .singleInstanceBy(TAG + message.getChat().getChatId() + message.getMessageId())
                .requireNetwork()
                .persist());

        mMessage = message;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded()");

        // Pending sends are cancelled before the local delete mark. A message still waiting to go
        // out is therefore not sent after it has been shown as deleted.
        Repo.getChatRepository().getRemoteDataSource().cancelJobByTags(SendMessageJob.getTag(mMessage));

        IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();

        localRepo.markMessageAsDeleted(RepoCallParam.syncCall().useNotifyObserver(true), mMessage.getChat().getChatId(), mMessage.getMessageId());
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun()");

        // The created time is sent along with the chat and message ids.
        RequestBuilder<Void> req = ChatAPI.deleteMessage(mMessage.getChat().getChatId(), mMessage.getMessageId(), mMessage.getCreatedTime());
        InfiResponse<InfiServerResponse<Void>> response = req.executeSync();
        NetworkManager.throwInfiException(response);
        // This runs after throwInfiException has checked the response. The row is removed only
        // when the server request did not end the run with an exception.
        IChatLocalRepo localRepo = Repo.getChatRepository().getLocalDataSource();
        localRepo.deleteMessage(RepoCallParam.syncCall(), mMessage.getChat().getChatId(), mMessage.getMessageId());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel");

        ChatMessageEvent e;

        // Only an InfiNetworkException carries a status. Any other throwable, including null,
        // gives an event with a null status.
        if(throwable instanceof InfiNetworkException) {
            e = new ChatMessageEvent(((InfiNetworkException) throwable).getStatus());
        } else {
            e = new ChatMessageEvent(null);
        }

        e.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(e);
    }
}
