/*
 * Turns each chat action (mute, unmute, delete, block, unblock, list fetch, message fetch) into a
 * background job on the JobManager held by the base repository. Every method takes the same two
 * steps. It first asks the manager to cancel, in the background, any job carrying a tag built for
 * the same chat or request. Only inside that cancel callback does it enqueue the new job. Earlier
 * jobs of the same kind are cancelled before the new one is added, and each method returns at once
 * while the work happens later.
 */
package com.lanlalor.infi.database.reposetories.chat.remote;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.chat.jobs.BlockUnblockChat;
import com.lanlalor.infi.chat.jobs.FetchChatRoomListJob;
import com.lanlalor.infi.chat.jobs.FetchMessageListJob;
import com.lanlalor.infi.chat.jobs.MuteUnmuteChatJob;
import com.lanlalor.infi.chat.jobs.RemoveChatRoomJob;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;

public class ChatRemoteRepo extends BaseRemoteRepository implements IChatRemoteRepo {

    public ChatRemoteRepo(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void muteChatRoom(final String chatId, final int muteDurationTimeInDays) {
        // The job is added inside onCancelled, not right after this call, because cancellation
        // runs asynchronously. A job added at once would carry the same tag and could be cancelled
        // along with the old ones. TagConstraint.ANY matches jobs that have this tag.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       // The two-argument constructor is the mute form.
                                                       // unmuteChatRoom uses the one-argument form under
                                                       // the same cancellation tag, so a mute quickly
                                                       // followed by an unmute for chat "abc" cancels the
                                                       // pending mute and leaves only the unmute.
                                                       getJobManager().addJobInBackground(new MuteUnmuteChatJob(chatId, muteDurationTimeInDays));
                                                   }
                                               }, TagConstraint.ANY, MuteUnmuteChatJob.getCancellationTag(chatId)
        );
    }

    @Override
    public void deleteChatRoom(final String chatId) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new RemoveChatRoomJob(chatId));
                                                   }
                                               }, TagConstraint.ANY, RemoveChatRoomJob.getCancellationTag(chatId)
        );
    }

    @Override
    public void unmuteChatRoom(final String chatId) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new MuteUnmuteChatJob(chatId));
                                                   }
                                               }, TagConstraint.ANY, MuteUnmuteChatJob.getCancellationTag(chatId)
        );
    }

    @Override
    public void blockChatRoom(final String chatId) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       // Block and unblock share
                                                       // BlockUnblockChat.getCancellationTag(chatId), and
                                                       // the boolean picks the action, true here for block.
                                                       getJobManager().addJobInBackground(new BlockUnblockChat(chatId, true));
                                                   }
                                               }, TagConstraint.ANY, BlockUnblockChat.getCancellationTag(chatId)
        );
    }

    @Override
    public void unblockChatRoom(final String chatId) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new BlockUnblockChat(chatId, false));
                                                   }
                                               }, TagConstraint.ANY, BlockUnblockChat.getCancellationTag(chatId)
        );
    }

    @Override
    public void fetchChatRooms(@Nullable final String partnerId) {
        // Cancellation uses the tag that MuteUnmuteChatJob builds from the fixed string
        // "FetchChatRoomListJob", with no partner id in it. A new fetch therefore cancels any job
        // under that tag, whatever partnerId it was for. A null partnerId reaches the job
        // unchanged.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new FetchChatRoomListJob(partnerId));
                                                   }
                                               }, TagConstraint.ANY, MuteUnmuteChatJob.getCancellationTag("FetchChatRoomListJob")
        );
    }

    @Override
    public void fetchChatMessages(final ChatRoom chatRoom) {
        // Only page 1 is requested here, and the same pageNumber builds both the tag and the job.
        // For chat "abc", only earlier page-1 fetches for "abc" are cancelled.
        final int pageNumber = 1;
        // chatRoom must not be null, because getChatId() runs while the tag is built, before any
        // cancellation.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new FetchMessageListJob(chatRoom, pageNumber, null));
                                                   }
                                               }, TagConstraint.ANY, FetchMessageListJob.getJobTag(chatRoom.getChatId(), pageNumber)
        );
    }
}
