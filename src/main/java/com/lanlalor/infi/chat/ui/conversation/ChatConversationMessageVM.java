/*
 * Wraps one chat Message as a row for a data-binding adapter. It chooses the row layout from the
 * sender side and content type, and exposes time, content, title, sender name and delivery-state
 * icon and tint as bindings. Row clicks are forwarded to optional MessageClicksCallbacks.
 * setMessage and setMessageState change the message and renotify the bindings that depend on it. A
 * per-row progress bar can be set directly or animated up one unit per Handler tick, with the step
 * delay derived from the time since the previous update.
 */
package com.lanlalor.infi.chat.ui.conversation;

import android.databinding.Bindable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.database.models.Message;

public class ChatConversationMessageVM extends DataBindingAdapterItemBaseVM implements Parcelable {

    private static final String TAG = "ChatConversationMessage";

    private boolean mIsInsideGroup;
    private boolean mIsSelf;
    private TimeStringsProvider mTimeStringsProvider;
    private Message mMessage;
    private MessageClicksCallbacks mClicksCallbacks;
    private boolean mShowProgressBar;
    private int mProgressBarProgress;
    private boolean mProgressBarLoop;

    /**
     * Only asks the bindings to reread getTime, which reformats the same created time through the
     * TimeStringsProvider.
     */
    public void updateTime() {
        notifyPropertyChanged(BR.time);
    }

    public interface MessageClicksCallbacks {

        boolean onMessageLongClick(ChatConversationMessageVM chatConversationMessageVM);

        void onMessageClick(ChatConversationMessageVM chatConversationMessageVM, View view);

    }

    /**
     * Picks a self or partner layout by content type; "text" and "link" share the text layout, and
     * any other content type yields 0.
     */
    @Override
    public int getLayoutResId() {
        final int viewType;
        if (mIsSelf)
            switch (mMessage.getContentType()) {
                case "image":
                    viewType = R.layout.chat_conversation_message_self_image;
                    break;
                case "video":
                    viewType = R.layout.chat_conversation_message_self_video;
                    break;
                case "text":
                case "link":
                    viewType = R.layout.chat_conversation_message_self_text;
                    break;
                default:
                    viewType = 0;
                    break;
            }
        else
            switch (mMessage.getContentType()) {
                case "image":
                    viewType = R.layout.chat_conversation_message_other_image;
                    break;
                case "video":
                    viewType = R.layout.chat_conversation_message_other_video;
                    break;
                case "text":
                case "link":
                    viewType = R.layout.chat_conversation_message_other_text;
                    break;
                default:
                    viewType = 0;
                    break;
            }
        return viewType;
    }

    /**
     * The click callbacks are not set here; they stay null until setClicksCallbacks is called.
     */
    public ChatConversationMessageVM(boolean isSelf, boolean isInsideGroup, TimeStringsProvider timeStringsProvider, Message message) {
        mIsSelf = isSelf;
        mIsInsideGroup = isInsideGroup;
        mTimeStringsProvider = timeStringsProvider;
        mMessage = message;
    }

    public void setClicksCallbacks(MessageClicksCallbacks clicksCallbacks) {
        mClicksCallbacks = clicksCallbacks;
    }

    public boolean isSelf() {
        return mIsSelf;
    }


    @Bindable
    public String getTime() {
        return mTimeStringsProvider.getPresentableString(mMessage.getCreatedTime());
    }

    public Message getMessage() {
        return mMessage;
    }

    @Bindable
    public String getMessageContent() {
        // The thumbnail takes precedence, so media rows bind their thumbnail and text rows bind
        // their content.
        return mMessage.getThumbnail() != null ? mMessage.getThumbnail() : mMessage.getContent();
    }

    @Bindable
    public String getMessageTitle() {
        return mMessage.getTitle();
    }

    /**
     * Any exception while reading the sender or its name is logged and turned into an empty name.
     */
    public String getMessageSenderName() {
        String name = "";
        try {
            name = mMessage.getSender().getName();
        } catch (Exception e) {
            InfiLogger.e(TAG, "getMessageSenderName", e);
        }
        return name;
    }

    public int getMessageSenderNameVisibility() {
        // The name is shown only in group chats and only on messages from others.
        return mIsInsideGroup && !mIsSelf ? View.VISIBLE : View.GONE;
    }

    public boolean onMessageLongClick() {
        // With no callbacks set, the long click is reported as handled (true).
        return mClicksCallbacks != null ? mClicksCallbacks.onMessageLongClick(this) : true;
    }

    public void onMessageClick(View view) {
        if (mClicksCallbacks != null) {
            mClicksCallbacks.onMessageClick(this, view);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Rows are equal when their messages have equal ids; no other state is compared.
        return JavaUtils.equals(mMessage.getMessageId(), ((ChatConversationMessageVM) obj).getMessage().getMessageId());
    }


    /*-Parcelable----------------------------------------*/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the Message is written to the parcel. Self and group flags, the time provider, the
        // callbacks and the progress state are not carried.
        dest.writeSerializable(this.mMessage);
    }

    protected ChatConversationMessageVM(Parcel in) {
        // Restores only the Message; the other fields keep Java defaults (false, null, 0).
        this.mMessage = (Message) in.readSerializable();
    }

    public static final Parcelable.Creator<ChatConversationMessageVM> CREATOR = new Parcelable.Creator<ChatConversationMessageVM>() {
        @Override
        public ChatConversationMessageVM createFromParcel(Parcel source) {
            return new ChatConversationMessageVM(source);
        }

        @Override
        public ChatConversationMessageVM[] newArray(int size) {
            return new ChatConversationMessageVM[size];
        }
    };

    /*-Message Status handling-------------------------------*/
    public void setMessage(Message message) {
        // Renotifies title, time and the two state bindings; messageContent is not renotified
        // here.
        mMessage = message;
        notifyPropertyChanged(BR.messageTitle);
        notifyPropertyChanged(BR.time);
        notifyPropertyChanged(BR.messageStateIconResId);
        notifyPropertyChanged(BR.messageStateIconTintResId);
    }

    /**
     * Sets the Message state and updates the row
     *
     * @param messageState the new state
     */
    public void setMessageState(@Constant.MessageState int messageState) {
        // Changes the state on the Message object this row holds, then refreshes both icon
        // bindings.
        mMessage.setState(messageState);
        notifyPropertyChanged(BR.messageStateIconResId);
        notifyPropertyChanged(BR.messageStateIconTintResId);
    }

    /**
     * This switch and the tint switch below must cover the same states. READ_BY_PARTNER and RECEIVED
     * share the double-check icon and differ only in tint. Unlisted states return -1.
     */
    @Bindable
    public int getMessageStateIconResId() {
        switch (mMessage.getState()) {
            case Constant.MessageState.CREATED:
            case Constant.MessageState.SENDING:
                return R.drawable.ic_schedule_black_24dp;
            case Constant.MessageState.ERROR_SENDING:
            case Constant.MessageState.ERROR_MEDIA_CONVERT:
                return R.drawable.ic_sms_failed_black_24dp;
            case Constant.MessageState.SENT:
                return R.drawable.ic_done_black_24px;
            case Constant.MessageState.READ_BY_PARTNER:
            case Constant.MessageState.RECEIVED:
                return R.drawable.ic_done_all_black_24px;
            default:
                return -1;
        }
    }

    @Bindable
    public int getMessageStateIconTintResId() {
        switch (mMessage.getState()) {
            case Constant.MessageState.CREATED:
            case Constant.MessageState.SENDING:
            case Constant.MessageState.SENT:
            case Constant.MessageState.RECEIVED:
            case Constant.MessageState.ERROR_SENDING:
            case Constant.MessageState.ERROR_MEDIA_CONVERT:
                return R.color.black_32_opaque;
            case Constant.MessageState.READ_BY_PARTNER:
                return R.color.teal;
            default:
                return -1;
        }
    }

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Each progress setter notifies only when the value actually changes, so repeated calls with
     * the same value are cheap.
     */
    public void setShowProgressBar(boolean show) {
        if (mShowProgressBar != show) {
            mShowProgressBar = show;
            notifyPropertyChanged(BR.progressBarVisibility);
        }
    }

    @Bindable
    public int getProgressBarVisibility() {
        return mShowProgressBar ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getProgressBarProgress() {
        return mProgressBarProgress;
    }

    @Bindable
    public boolean getIsProgressBarLoop() {
        return mProgressBarLoop;
    }

    public void setProgressBarProgress(int progress) {
        if (mProgressBarProgress != progress) {
            mProgressBarProgress = progress;
            notifyPropertyChanged(BR.progressBarProgress);
        }
    }

    public void setProgressBarLoop(boolean loop) {
        if (mProgressBarLoop != loop) {
            mProgressBarLoop = loop;
            notifyPropertyChanged(BR.isProgressBarLoop);
        }
    }

    /**
     * Raises the progress toward newProgress by one unit per tick. Each tick posts the next one
     * after the same fixed delay. A later call replaces the running animation with a new target
     * and delay.
     */
    public void animateProgressBar(final int newProgress) {

        // Handler() binds to the looper of the thread that first calls this method, and later
        // ticks run on that thread.
        if (mHandler == null)
            mHandler = new Handler();


        final long duration;

        // A zero timestamp means there was no previous update, so the first animation uses a fixed
        // 300 ms step.
        if (mLastProgressBarUpdateTimestamp == 0)
            duration = 300;
        else
            duration = (System.currentTimeMillis() - mLastProgressBarUpdateTimestamp) /
                    (Math.max(newProgress - mProgressBarProgress, 2));

        mLastProgressBarUpdateTimestamp = System.currentTimeMillis();

        // Each call replaces mRunnable, so ticks that belong to an earlier call fail the identity
        // check below and stop.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mRunnable != this)
                    return;

                // setProgressBarProgress notifies the binding, so each tick redraws the bar one
                // unit higher.
                if (mProgressBarProgress < newProgress)
                    setProgressBarProgress(mProgressBarProgress + 1);

                // The loop ends once progress reaches the target; a target at or below the current
                // progress gives one tick that changes nothing.
                if (mProgressBarProgress < newProgress) {
                    if (mHandler == null)
                        mHandler = new Handler();

                    mHandler.postDelayed(mRunnable, duration);
                }
            }
        };

        mHandler.postDelayed(mRunnable, duration);
    }

    /**
     * Clearing mRunnable makes any tick that is already posted fail the identity check and stop
     * without rescheduling.
     */
    public void releaseAnimation() {
        mHandler = null;
        mRunnable = null;
    }

    /**
     * Drives the step delay in animateProgressBar; setting it back to 0 makes the next animation
     * start with the 300 ms step.
     */
    private long mLastProgressBarUpdateTimestamp;

    public long getLastProgressBarUpdateTimestamp() {
        return mLastProgressBarUpdateTimestamp;
    }

    public void setLastProgressBarUpdateTimestamp(long lastProgressBarUpdateTimestamp) {
        mLastProgressBarUpdateTimestamp = lastProgressBarUpdateTimestamp;
    }
}
