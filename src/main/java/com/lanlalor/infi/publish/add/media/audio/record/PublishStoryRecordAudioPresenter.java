/*
 * Drives the record-audio screen: it records microphone audio into one file in the view's records
 * folder, plays that file back, and on save renames it with a millisecond timestamp before passing
 * the path and title to the view. While recording or playing, a one-second Timer posts ticks to
 * the UI thread, and each tick adds 1000 ms to the duration in the view model. Pausing keeps that
 * count and stopping zeroes it. init builds the view model, recorder and player, and resetAll
 * stops playback, deletes the file and runs init again. stopRecord releases the recorder and sets
 * the field to null, so a new recorder exists only after init runs again.
 */
package com.lanlalor.infi.publish.add.media.audio.record;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

class PublishStoryRecordAudioPresenter extends BasePresenter<IPublishStoryRecordAudioView>
        implements IPublishStoryRecordAudioPresenter, PublishStoryRecordAudioActivityVM.RecordActivityClicksCallback {
    private static final String TAG = "PublishStoryRecordAudio";
    /**
     * getNewFilePath always builds the same name from this prefix, so each new recording writes to
     * the same file; the timestamp that makes names unique is added only when saving.
     */
    private static final String DEFAULT_FILE_NAME = "audio_recording_";
    /**
     * Followed by the view's records count, e.g. with 2 records the default title is "Audio
     * recording 2".
     */
    public static final String DEFAULT_RECORD_TITLE = "Audio recording ";
    private static final String FILE_SUFFIX_MP3 = ".mp3";

    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private PublishStoryRecordAudioActivityVM mViewModel;
    private String mCurrentRecordTitle;
    private String mCurrentFileName;
    private String mCurrentFilePath;
    /**
     * True only between pause() and the next play(); it makes play resume the prepared player
     * instead of loading the file again.
     */
    private boolean mMediaPlayerOnPause;
    private long mCurrentFileCreationTime;
    /**
     * Elapsed milliseconds shown as the duration for both recording and playback; the timer adds
     * 1000 per tick, stopTimer zeroes it and pauseTimer keeps it.
     */
    private int mCurrentMediaPlayerPosition;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Set by stopRecord; decides whether leaving the screen asks to discard.
     */
    private boolean mHasRecord;

    public PublishStoryRecordAudioPresenter(IPublishStoryRecordAudioView view) {
        super(view);
    }

    @Override
    public void init() {
        initViewModel();
        initMediaRecorder();
        initMediaPlayer();
        mCurrentFilePath = null;
        mCurrentFileName = null;
        mCurrentRecordTitle = null;
        mCurrentFileCreationTime = 0;
        mCurrentMediaPlayerPosition=0;
        mMediaPlayerOnPause = false;
        mHasRecord = false;
    }

    private void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                final TimerTask task = this;
                // The TimerTask runs on the Timer's own thread, so the counter and the view model
                // update are posted to the UI thread. Ticks of a cancelled task are skipped.
                AndroidUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimerTask != task) {
                            return;
                        }
                        // Three ticks after a start from zero, the view shows 3000 ms.
                        mCurrentMediaPlayerPosition += 1000;
                        mViewModel.setDuration(mCurrentMediaPlayerPosition);
                    }
                });
            }
        };
        mTimer = new Timer();
        // The first tick comes one second after start and then every second.
        mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);
    }

    private void initViewModel() {
        mViewModel = new PublishStoryRecordAudioActivityVM(null);
        mViewModel.setRecordState(PublishStoryRecordAudioActivityVM.RecordState.INIT_STATE);
        mViewModel.setClicksCallback(this);
        getView().setViewModel(mViewModel);
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
    }

    /**
     * MediaRecorder needs the source, then the output format, then the encoder in this order. This
     * gives mono AAC at 44.1 kHz and 256 kbps in an MPEG-4 container, and the output file is set
     * separately before prepare.
     */
    private void initMediaRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setAudioEncodingBitRate(256000);
        mMediaRecorder.setAudioChannels(1);
        mMediaRecorder.setAudioSamplingRate(44100);
    }

    private void prepareRecorderForNewRecord() {
        mCurrentFilePath = getNewFilePath();
        mMediaRecorder.setOutputFile(mCurrentFilePath);
    }

    /**
     * Puts in a default title only when the field is null, empty or still the previous default, so
     * a title the user typed is kept.
     */
    private void initRecordTitle() {
        if (mViewModel.getTitle() == null ||
                mViewModel.getTitle().equals(mCurrentRecordTitle) ||
                mViewModel.getTitle().equals("")) {
            int recordsCount = getView().getRecordsCount();
            mCurrentRecordTitle = DEFAULT_RECORD_TITLE + recordsCount;
            mViewModel.setTitle(mCurrentRecordTitle);
        }
    }

    /**
     * Also stores the bare prefix in mCurrentFileName, which renameCurrentFileBeforeSave reuses to
     * build the saved name.
     */
    private String getNewFilePath() {
        mCurrentFileName = DEFAULT_FILE_NAME;
        return new File(getView().getExternalStorageRecordsPath(), mCurrentFileName + FILE_SUFFIX_MP3).getAbsolutePath();
    }

    private void pauseTimer() {
        cancelTimer();
    }

    private void stopTimer() {
        mCurrentMediaPlayerPosition = 0;
        cancelTimer();
    }

    /**
     * Cancels the Timer thread and its task. Setting mTimerTask to null makes ticks that are
     * already posted fail the identity check in run.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void startTimer() {
        // Shows the current count at once, so a resumed timer does not show a stale value for the
        // first second.
        mViewModel.setDuration(mCurrentMediaPlayerPosition);
        initTimer();
    }

    @Override
    public void record() {
        prepareRecorderForNewRecord();
        initRecordTitle();
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTimer();
        } catch (IOException e) {
            InfiLogger.e(TAG, "record: ", e);
            mMediaRecorder.reset();
            initMediaRecorder();
            mViewModel.setRecordState(PublishStoryRecordAudioActivityVM.RecordState.INIT_STATE);
        }
    }

    @Override
    public void pause() {
        // The player keeps its position, so play() can resume from it with start().
        mMediaPlayer.pause();
        pauseTimer();
        mMediaPlayerOnPause = true;
    }

    @Override
    public void play() {
        try {
            if (mMediaPlayerOnPause) {
                mMediaPlayer.start();
                startTimer();
                mMediaPlayerOnPause = false;
            } else {
                // setDataSource works only on an idle player; the reset on completion or on
                // failure puts it back in that state, so each fresh play loads the file again.
                mMediaPlayer.setDataSource(mCurrentFilePath);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.seekTo(mp.getCurrentPosition());
                        mMediaPlayer.start();
                        startTimer();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // After playback ends the player goes back to idle, the view shows PAUSE
                        // and the duration counter returns to zero.
                        mMediaPlayer.reset();
                        mViewModel.setRecordState(PublishStoryRecordAudioActivityVM.RecordState.PAUSE);
                        stopTimer();
                    }
                });
                mMediaPlayer.prepareAsync();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves the player idle with the pause flag cleared, so the next play
            // takes the fresh-load path.
            mMediaPlayer.reset();
            mMediaPlayerOnPause = false;
            mViewModel.setRecordState(PublishStoryRecordAudioActivityVM.RecordState.PAUSE);
        }
    }

    @Override
    public void stopRecord() {
        // Marks that a recording exists, so navigating away shows the discard dialog and the view
        // can offer reset.
        mHasRecord = true;
        mViewModel.setHadRecord(true);
        mMediaRecorder.stop();
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        stopTimer();
        getView().showResetButton();
    }

    @Override
    public void onSaveClick() {
        // An emptied title falls back to the generated default before it is trimmed and saved.
        if (mViewModel.getTitle().equals("")) {
            mViewModel.setTitle(mCurrentRecordTitle);
        }
        mCurrentRecordTitle = mViewModel.getTitle();
        if (mCurrentRecordTitle != null) {
            mCurrentRecordTitle = mCurrentRecordTitle.trim();
        }
        boolean renamed = renameCurrentFileBeforeSave();
        if (renamed) {
            //refresh media store
            getView().registerFileToMediaStore(new File(mCurrentFilePath));
            // Runs only after a successful rename, so the media store and the view get the new
            // timestamped path.
            getView().onSaveClicked(mCurrentRecordTitle, mCurrentFilePath, mCurrentFileCreationTime);
        } else {
            getView().onSavingFailed();
        }
    }

    /**
     * Moves the file to prefix + current milliseconds + ".mp3", e.g.
     * "audio_recording_<millis>.mp3". It returns false if the rename fails or throws, and then
     * mCurrentFilePath keeps the old path.
     */
    private boolean renameCurrentFileBeforeSave() {
        try {
            File dest = new File(getView().getExternalStorageRecordsPath(), mCurrentFileName.trim() + System.currentTimeMillis() + FILE_SUFFIX_MP3);
            boolean renamed = new File(mCurrentFilePath).renameTo(dest);
            if (renamed) {
                mCurrentFilePath = dest.getPath();
            }
            return renamed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onNavigationButtonClick() {
        if (mHasRecord) {
            getView().showDiscardDialog();
        } else {
            getView().finishWithoutShowingDialog();
        }
    }

    @Override
    public void onResetClicked() {
        getView().hideResetButton();
        resetAll();
    }

    @Override
    public void onTitleClicked(String value) {
        if (value != null &&
                value.equals(mCurrentRecordTitle)) {
            mViewModel.setTitle("");
        }
    }

    private void resetAll() {
        // A player that is still playing is stopped before reset, and both objects are then reused
        // by init.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
        }
        cancelTimer();
        try {
            // Before any recording the path is null and the File constructor throws
            // NullPointerException, which the catch absorbs.
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    @Override
    public void onViewDestroyed() {
        // The timer is cancelled first so no tick touches the view model while the player and
        // recorder are released.
        cancelTimer();
        destroyMediaPlayer();
        destroyMediaRecorder();
        super.onViewDestroyed();
    }

    private void destroyMediaRecorder() {
        if (mMediaRecorder != null) {
            try {
                // stop throws IllegalStateException when the recorder is not recording; catching
                // it lets release still run.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
        }
    }

    private void destroyMediaPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }
}
