/*
 * View model for the record-audio screen. It moves a floating action button through record, stop,
 * play and pause states, shows the duration and title, and shows the save button once a recording
 * exists. Each FAB click sets the new state first, which rebinds the icon, and then calls the
 * matching callback. Save and navigation clicks are passed on unchanged.
 */
package com.lanlalor.infi.publish.add.media.audio.record;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PublishStoryRecordAudioActivityVM extends BaseObservable {

    private RecordActivityClicksCallback mClicksCallback;
    /**
     * Formatted by Utility.getDurationPresentableString each time durationString is read.
     */
    private long mDuration;
    private int mRecordState = RecordState.INIT_STATE;
    /**
     * Set from outside and read only by the save button's visibility.
     */
    private boolean mHadRecord;
    private String mTitle;

    // Keeps the title in sync with the text typed by the user.
    public TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Writes mTitle directly without notifying, unlike setTitle, so typed text is stored
        // without rebinding the title.
        @Override
        public void afterTextChanged(Editable s) {
            mTitle = String.valueOf(s);
        }
    };

    public interface RecordActivityClicksCallback {
        void record();
        void stopRecord();
        void play();
        void pause();
        void onSaveClick();
        void onNavigationButtonClick();
    }

    /**
     * SOURCE retention means these are only checked at compile time; at runtime the state is a
     * plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({   RecordState.INIT_STATE,
                RecordState.RECORD,
                RecordState.STOP_RECORD,
                RecordState.PAUSE,
                RecordState.PLAY})
    public @interface RecordState {
        int INIT_STATE = 0;
        int RECORD = 1;
        int STOP_RECORD = 2;
        int PAUSE = 3;
        int PLAY = 4;
    }

    public PublishStoryRecordAudioActivityVM(RecordActivityClicksCallback clicksCallback) {
        this.mClicksCallback = clicksCallback;
   }

    public void setTitle(String title) {
        if (!JavaUtils.equals(title, mTitle)) {
            this.mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setClicksCallback(RecordActivityClicksCallback clicksCallback) {
        this.mClicksCallback = clicksCallback;
    }

    public void setHadRecord(boolean hadRecord) {
        if (hadRecord != mHadRecord) {
            this.mHadRecord = hadRecord;
            notifyPropertyChanged(BR.saveButtonVisibility);
        }
    }

    public void setDuration(long duration) {
        if (duration != mDuration) {
            this.mDuration = duration;
            notifyPropertyChanged(BR.durationString);
        }
    }

    public int getRecordState() {
        return mRecordState;
    }

    /**
     * Only the FAB icon depends on the state, so only it is re-notified.
     */
    public void setRecordState(@RecordState int recordState) {
        if (recordState != mRecordState) {
            this.mRecordState = recordState;
            notifyPropertyChanged(BR.fabIconResId);
        }
    }

    @Bindable
    public String getDurationString() {
        return Utility.getDurationPresentableString(mDuration);
    }

    @Bindable
    @DrawableRes
    public int getFabIconResId() {
        @DrawableRes int resId;
        switch (mRecordState) {
            case RecordState.INIT_STATE:
                resId = R.drawable.ic_mic_black_80dp;
                break;

            case RecordState.RECORD:
                resId = R.drawable.ic_stop_black_80dp;
                break;

            // Both states show play, since the next FAB click starts playback.
            case RecordState.STOP_RECORD:
            case RecordState.PAUSE:
                resId = R.drawable.ic_play_arrow_black_80dp;
                break;

            case RecordState.PLAY:
                resId = R.drawable.ic_pause_black_80dp;
                break;

            // Any value outside the five states yields -1.
            default:
                resId = -1;
                break;
        }

        return resId;
    }

    @Bindable
    public int getSaveButtonVisibility() {
        return mHadRecord ? View.VISIBLE : View.GONE;
    }

    /**
     * With no callback the click is ignored and the state stays unchanged. The state is set before
     * the callback runs, so getRecordState already returns the new state inside record,
     * stopRecord, play or pause.
     */
    public void onFabClick() {
        if (mClicksCallback == null) {
            return;
        }
        switch (mRecordState) {
            case RecordState.INIT_STATE:
                setRecordState(RecordState.RECORD);
                mClicksCallback.record();
                break;
            case RecordState.RECORD:
                setRecordState(RecordState.STOP_RECORD);
                mClicksCallback.stopRecord();
                break;

            case RecordState.STOP_RECORD:
                setRecordState(RecordState.PLAY);
                mClicksCallback.play();
                break;

            case RecordState.PAUSE:
                setRecordState(RecordState.PLAY);
                mClicksCallback.play();
                break;

            // Playback alternates between PLAY and PAUSE. Nothing here returns to INIT_STATE or
            // RECORD; only an outside setRecordState call can.
            case RecordState.PLAY:
                setRecordState(RecordState.PAUSE);
                mClicksCallback.pause();
                break;
        }
    }

    public void onSaveClick() {
        if (mClicksCallback != null) {
            mClicksCallback.onSaveClick();
        }
    }

    public void onNavigationButtonClick() {
        if (mClicksCallback != null) {
            mClicksCallback.onNavigationButtonClick();
        }
    }
}
