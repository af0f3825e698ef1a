/*
 * Mutes or unmutes one chat room, following the same optimistic pattern as BlockUnblockChat.
 * onAdded stores the mute flag locally, onRun sends the request, and onCancel stores the inverse
 * flag. The constructor chosen decides the flag. The server request carries only the day count,
 * which is null for unmute, and no separate flag.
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

public class MuteUnmuteChatJob extends InfiJob {
    private static final String TAG = "MuteUnmuteChatJob";

    private final Integer mMuteValueInDays;
    private final String mChatId;
    private final boolean mIsMute;

    /**
     * Mute constructor: the flag is true, and the given day count is sent as is.
     */
    public MuteUnmuteChatJob(String chatId, Integer muteValueInDays) {
        super(getParams(chatId));

        mChatId = chatId;
        mIsMute = true;
        mMuteValueInDays = muteValueInDays;
    }

    /**
     * Unmute constructor: the flag is false and the day count is null.
     */
    public MuteUnmuteChatJob(String chatId) {
        super(getParams(chatId));

        mChatId = chatId;
        mIsMute = false;
        mMuteValueInDays = null;
    }

    public static Params getParams(String chatId) {
        // Same tag layout as BlockUnblockChat. The cancellation tag starts with this class's own
        // tag, so it does not match block jobs for the same chat.
        return new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, chatId, getCancellationTag(chatId)).persist().requireNetwork();
    }

    public static String getCancellationTag(String chatId) {
        return TAG + chatId;
    }

    @Override
    public void onAdded() {
        ChatRoom.API.update_mute(null, mChatId, mIsMute);
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Void>> response = ChatAPI.muteUnmuteChat(mChatId, mMuteValueInDays).executeSync();
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Reverts the local flag written in onAdded by storing its inverse.
        ChatRoom.API.update_mute(null, mChatId, !mIsMute);
    }
}
