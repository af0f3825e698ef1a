/*
 * Shows a looping video and a progress bar while progress events arrive on the shared event bus,
 * then opens MainActivity once progress reaches 100. Each sticky FirstSplitProgressEvent is scaled
 * into the range 1..82 and animated toward in steps. When a step lands on its target and the
 * latest scaled value has reached 82, a final animation runs to 100, stretched so it ends roughly
 * seven seconds after onCreate at the earliest. The video position is saved in onStop and restored
 * in onStart, and the bus registration made in onCreate is undone in onDestroy.
 */
package com.lanlalor.infi.login.waiting;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.animation.DecelerateInterpolator;
import android.widget.VideoView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.databinding.LoginWaitingActivityBinder;
import com.lanlalor.infi.firstsplit.FirstSplitProgressEvent;
import com.lanlalor.infi.timeline.MainActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWaitingActivity extends ActivityBinderMVPBase<LoginWaitingActivityBinder, ILoginWaitingPresenter, ILoginWaitingView> implements ILoginWaitingView {

    /**
     * Upper bound for event-driven progress; the span from here to 100 is covered only by the
     * final animation in startAnimateProgress.
     */
    public static final int MAX_PROGRESS_VAL = 82;
    public static final int PROGRESS_MIN_VAL = 1;
    /**
     * Not final: it is assigned in onCreate, so it stays zero until the first onCreate runs.
     */
    public static long MINIMUN_BUILDING_TIMELINE_DURATION_IN_MS;
    public static final float PROGRESS_DELTA_VALUE = MAX_PROGRESS_VAL - PROGRESS_MIN_VAL;
    public static final int FAST_DURATION_FOR_PROGRESS_ANIMATIONS = 250;
    private static final String TAG = "LoginWaitingActivity";
    /**
     * Sentinel meaning no position was saved, so onStart skips seeking.
     */
    private static final int VIDEO_IS_PAUSED_FLAG = -1;
    public static final int LOADING_CUBES_START_POSITION_IN_MILLIS = 1000;
    public static final int VIDEO_LAST_POSITION_DELAY_MILLIS = 200;
    private LoginWaitingVM mViewModel;
    private VideoView mVideoView;
    private int mVideoViewLastPosition;
    private long mStartTime;
    /**
     * Set by the step animation's updates and cleared when it reaches its target; while it is set,
     * new events only record mLastProgress.
     */
    private boolean mIsAnimating;

    /**
     * Latest scaled progress from an event, checked after each step animation ends to decide
     * whether to run the final animation.
     */
    private int mLastProgress;
    private DecelerateInterpolator mInterpolator;

    @Override
    protected boolean hasVideoView() {
        return true;
    }

    @Override
    protected ILoginWaitingPresenter initPresenter(Bundle savedInstanceState) {
        return new LoginWaitingPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_waiting;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected android.support.v7.widget.Toolbar initToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoViewLastPosition = VIDEO_IS_PAUSED_FLAG;
        mVideoView = getBinder().videoView;
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.building_block_animation;
        mVideoView.setVideoURI(Uri.parse(uriPath));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Loop the video from the loading cubes start position upon completion
                mVideoView.seekTo(LOADING_CUBES_START_POSITION_IN_MILLIS);
                mVideoView.start();
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int arg1, int arg2) {
                // Swallow playback errors so no error dialog is shown
                return true;
            }
        });
        mVideoView.start();
        mInterpolator = new DecelerateInterpolator();
        MINIMUN_BUILDING_TIMELINE_DURATION_IN_MS = TimeUnit.SECONDS.toMillis(7);
        mStartTime = System.currentTimeMillis();
        AppInstance.sharedInstance().getBus().register(this);
    }

    private void setRatioProgress(FirstSplitProgressEvent event) {
        // Scales event progress into 1..82; for example, 50 gives round(81 * 50 / 100 + 1) =
        // round(41.5) = 42.
        final int currentProgress = Math.round(PROGRESS_DELTA_VALUE * event.getProgress() / 100 + PROGRESS_MIN_VAL);
        if (!mIsAnimating) {
            // Integer division gives 250 ms per whole ten points: moving from 1 to 42 is 41 / 10 =
            // 4 steps, so 1000 ms, and a gap under ten points gives zero duration.
            final int duration = ((currentProgress - mViewModel.getProgress()) / 10) * FAST_DURATION_FOR_PROGRESS_ANIMATIONS;
            ValueAnimator valueAnimator = ValueAnimator
                    .ofInt(mViewModel.getProgress(), currentProgress)
                    .setDuration(duration);

            valueAnimator.setInterpolator(mInterpolator);
            valueAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mIsAnimating = true;
                            mViewModel.setProgress((Integer) animation.getAnimatedValue());
                            // The step counts as finished only when its value equals the target,
                            // which the last update reports.
                            if (currentProgress == (Integer) animation.getAnimatedValue()) {
                                mIsAnimating = false;
                                // Uses the most recent event's value, not this step's target, so
                                // events that arrived while animating can still trigger the final
                                // animation.
                                runAnimationIfNeeded(mLastProgress);
                            }
                        }
                    });
            valueAnimator.start();
        }
        InfiLogger.d(TAG, "setRatioProgress: " + mLastProgress);
        mLastProgress = currentProgress;
    }

    @Override
    protected void onSetBinding(LoginWaitingActivityBinder binding) {
        super.onSetBinding(binding);
        mViewModel = new LoginWaitingVM();
        mViewModel.setProgressMessage(R.string.login_waiting_progress_message_loading);
        // Starts at the scaled minimum, the same value an event with progress 0 maps to.
        mViewModel.setProgress(PROGRESS_MIN_VAL);
        binding.setViewModel(mViewModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only when onStop saved a position, seeking 200 ms past it; on the first start,
        // playback comes from the start call in onCreate.
        if (mVideoView != null && mVideoViewLastPosition != VIDEO_IS_PAUSED_FLAG) {
            mVideoView.seekTo(mVideoViewLastPosition + VIDEO_LAST_POSITION_DELAY_MILLIS);
            mVideoView.resume();
        }
    }

    public void runAnimationIfNeeded(int progress) {
        if (progress >= MAX_PROGRESS_VAL) {
            InfiLogger.d(TAG, "runAnimationIfNeeded: need run animation");
            startAnimateProgress();
        }
    }

    private void startAnimateProgress() {
        // Negative while under the seven-second minimum: at 3000 ms elapsed it is -4000, so the
        // final animation takes 4000 ms; past the minimum it stays at 250 ms.
        long fakeDuration = System.currentTimeMillis() - mStartTime - MINIMUN_BUILDING_TIMELINE_DURATION_IN_MS;
        long smartDuration = FAST_DURATION_FOR_PROGRESS_ANIMATIONS;
        if (fakeDuration < -1) {
            smartDuration = -1 * fakeDuration;
        }
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(mViewModel.getProgress(), 100)
                .setDuration(smartDuration);
        valueAnimator.setInterpolator(mInterpolator);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mViewModel.setProgress((Integer) animation.getAnimatedValue());
                        if (mViewModel.getProgress() >= 100) {
                            nextActivity();
                        }
                    }
                });
        valueAnimator.start();
    }

    private void nextActivity() {
        startActivityIfForeground(MainActivity.getStartIntent(LoginWaitingActivity.this), true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProgressSplitEvent(FirstSplitProgressEvent event) {
        InfiLogger.d(TAG, "onProgressSplitEvent() called with: event = [" + event + "]");
        setRatioProgress(event);
        // Removing the consumed sticky event keeps it from being delivered again to a later
        // registration.
        AppInstance.sharedInstance().getBus().removeStickyEvent(event);
    }

    @Override
    protected void onStop() {
        // The position is saved only if the video was playing; otherwise the earlier saved value
        // or the sentinel remains.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoViewLastPosition = mVideoView.getCurrentPosition();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        // Clears any pending progress event by type before unregistering, so a later instance does
        // not receive it.
        AppInstance.sharedInstance().getBus().removeStickyEvent(FirstSplitProgressEvent.class);
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onDestroy();
    }

}
