/*
 * Mutable event describing a video upload for one message id: a state from
 * ChatMessageVideoUploadState and a progress value, set through the constructors or changed later
 * with setters.
 */
package com.lanlalor.infi.chat.events;

public class ChatMessageVideoUploadEvent {

    /**
     * Stays 0 when the one-argument constructor is used, and 0 is none of the defined states,
     * which start at 1.
     */
    @ChatMessageVideoUploadState
    private int mState;
    /**
     * Defaults to 0 when not given; no range is enforced.
     */
    private int mProgress;
    private String mMessageId;

    public ChatMessageVideoUploadEvent(String messageId) {
        mMessageId = messageId;
    }

    public ChatMessageVideoUploadEvent(String messageId, @ChatMessageVideoUploadState int state) {
        mState = state;
        mMessageId = messageId;
    }

    public ChatMessageVideoUploadEvent(String messageId, @ChatMessageVideoUploadState int state, int progress) {
        mState = state;
        mProgress = progress;
        mMessageId = messageId;
    }

    public int getState() {
        return mState;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setState(@ChatMessageVideoUploadState int state) {
        mState = state;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    @Override
    public String toString() {
        return "ChatMessageVideoUploadEvent{" +
                "mState=" + mState +
                ", mProgress=" + mProgress +
                ", mMessageId='" + mMessageId + '\'' +
                '}';
    }

    /**
     * Five states, START_UPLOAD through UPLOAD_CANCELED, numbered 1 to 5.
     */
    public @interface ChatMessageVideoUploadState{
        int START_UPLOAD = 1;
        int UPLOADING = 2;
        int UPLOAD_FINISHED_SUCCESSFULLY = 3;
        int UPLOAD_FAILED = 4;
        int UPLOAD_CANCELED = 5;
    }
}
