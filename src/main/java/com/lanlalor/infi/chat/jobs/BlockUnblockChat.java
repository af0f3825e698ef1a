/*
 * Blocks or unblocks one chat room optimistically. onAdded writes the requested block flag to the
 * local ChatRoom row straight away, and onRun sends the same change to the server. If the job is
 * cancelled or gives up, onCancel writes the inverse flag back. The job is persisted and requires
 * a network, so the server call can run later than the local write.
 */
package com.lanlalor.infi.chat.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.ChatAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class BlockUnblockChat extends InfiJob {
    private static final String TAG = "BlockUnblockChat";

    private final String mChatId;
    private final boolean mIsBlock;

    public BlockUnblockChat(String chatId, boolean isBlock) {
        super(getParams(chatId));

        mChatId = chatId;
        mIsBlock = isBlock;
    }

    @Override
    public void onAdded() {
        ChatRoom.API.update_blockChat(null, mChatId, mIsBlock);
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Void>> response = ChatAPI.blockUnblockChat(mChatId, mIsBlock).executeSync();
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Undoes the local write from onAdded by storing the inverse of the requested flag, not a
        // value read before the change.
        ChatRoom.API.update_blockChat(null, mChatId, !mIsBlock);
    }

    /**
     * Each job carries three tags: the class tag, the raw chat id, and their concatenation. The
     * concatenation is what getCancellationTag returns, and it matches only block jobs for that
     * one chat.
     */
    public static Params getParams(String chatId) {
        return new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, chatId, getCancellationTag(chatId)).persist().requireNetwork();
    }

    public static String getCancellationTag(String chatId) {
        return TAG + chatId;
    }
}
