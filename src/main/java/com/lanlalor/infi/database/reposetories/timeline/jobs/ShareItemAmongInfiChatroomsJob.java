/*
 * Job that shares content into chat rooms by queueing one SendMessageJob per recipient. The first
 * constructor shares an item by id and type. Type "entity" sends its friendly URL, while "story"
 * and "moment" send a link fetched from the server. The second constructor sends ready content
 * under item type "message". Group recipients get a room built from their id, user recipients the
 * room found by partner id. A cancelled or failed job posts a negative ShareViaMessageEvent
 * carrying the throwable.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.jobs.SendMessageJob;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.message_events.ShareViaMessageEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class ShareItemAmongInfiChatroomsJob extends InfiJob {
    private static final String TAG = "ShareItemAmongInfiUsers";
    /**
     * onRun iterates this list, so both constructors need a non-null list; each recipient also
     * needs a type to receive a message.
     */
    List<BaseEntity> mRecepients;
    String mItemId;
    String mItemType;
    boolean mIsAllowReshare;
    private String mFriendlyUrl;
    private String mContent;
    private String mContentType;

    public ShareItemAmongInfiChatroomsJob(String itemId, String itemType, String friendlyUrl, List<BaseEntity> recipients) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG)
                .requireNetwork()
                .persist());
        mItemId = itemId;
        mItemType = itemType;
        mFriendlyUrl = friendlyUrl;
        mRecepients = recipients;
    }

    /**
     * Setting item type "message" here is what makes onRun send this content and type unchanged to
     * every recipient.
     */
    public ShareItemAmongInfiChatroomsJob(String content, @Constant.Moment.ContentType String contentType, List<BaseEntity> recipients) {
        super(new Params(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG)
                .requireNetwork()
                .persist());
        mContent = content;
        mContentType = contentType;
        mRecepients = recipients;
        mItemType = "message";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        RequestBuilder<String> request = null;
        // "entity" and "message" make no request: "entity" sends its friendly URL as text, and
        // "message" needs mContent already set for anything to be sent.
        if (JavaUtils.equals(mItemType, "entity")) {
            mContent = mFriendlyUrl;
            mContentType = "text";
        } else if (!JavaUtils.equals(mItemType, "message")) {
            // Only "story" and "moment" build a request; any other type leaves request null, so no
            // call is made and the content stays whatever was already set.
            switch (mItemType) {
                case "story":
                    request = ShareAPI.requestUnauthorizedShareURLForStory(mItemId);
                    break;
                case "moment":
                    request = ShareAPI.requestUnauthorizedShareURLForMoment(mItemId);
                    break;
            }
        }

        if (request != null) {
            InfiResponse<InfiServerResponse<String>> response = request.executeSync();

            NetworkManager.throwInfiException(response);
            if (response != null) {
                String linkToShare = response.getResult().mData;
                // The fetched link replaces any earlier content and is always sent as text.
                mContent = linkToShare;
                mContentType = "text";
            }
        }

        // If either check fails the loop is skipped and onRun ends normally, so the failure event
        // from onCancel is not posted either.
        if (JavaUtils.isNotEmpty(mContent) && JavaUtils.isNotEmpty(mContentType)) {
            for (BaseEntity recipient : mRecepients) {
                ChatRoom chatRoom = null;
                // A recipient with an empty type gets no message; a negative ShareViaMessageEvent
                // is posted for each such recipient while the others are still sent theirs.
                boolean hasEntityType = JavaUtils.isNotEmpty(recipient.getType());
                if (hasEntityType) {
                    // Any type other than "group" or "user" leaves chatRoom null, but a message is
                    // still built and queued for it.
                    if ("group".equals(recipient.getType())) {
                        chatRoom = new ChatRoom(recipient.getId());
                    } else if ("user".equals(recipient.getType())) {
                        chatRoom = Repo.getChatRepository().getLocalDataSource().getChatRoomByPartnerId(recipient.getId());
                    }

                    // Every message is sent from the self entity. Sending is handed to a separate
                    // queued job, so this job finishes once all messages are queued, not when they
                    // are delivered.
                    Message message = Message.buildMessage(mContent, mContentType, AppInstance.sharedInstance().getSelf().getBaseEntity(), recipient, chatRoom);
                    Repo.getChatRepository().getRemoteDataSource().getJobManager().addJob(new SendMessageJob(message, (true)));
                } else {
                    ShareViaMessageEvent event = new ShareViaMessageEvent(false);
                    AppInstance.sharedInstance().getBus().post(event);
                }
            }
        }


    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        //Post Event
        ShareViaMessageEvent event = new ShareViaMessageEvent(false);
        // The throwable, which may be null for a plain cancel, is passed on the event for
        // subscribers to inspect.
        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
    }

}
