/*
 * Builds its layout in code: a SurfaceView and a hidden spinner centred in a black FrameLayout.
 * onCreate reads the URI and any saved position and play flag. onStart builds and prepares a
 * player from them. onStop releases the player after copying its position and flag back into the
 * fields, and onSaveInstanceState writes those fields to the bundle. Player callbacks show the
 * spinner while buffering, close the screen on error, and, together with layout changes, resize
 * the surface to the video's shape.
 */
package com.lanlalor.infi.exoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;

/**
 * Plays one video or audio, a local file or a stream, full screen. A tap pauses or resumes. The
 * position is kept across a recreation of the screen; the player lives from onStart to onStop.
 */
public class PlayerActivity extends ActivityBase implements Player.Listener {

    private static final String TAG = "PlayerActivity";

    private static final String EXTRA_URI = "extra_uri";
    private static final String STATE_POSITION = "state_position";
    private static final String STATE_PLAY_WHEN_READY = "state_play_when_ready";

    private FrameLayout mContainer;
    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;

    private SimpleExoPlayer mPlayer;
    private Uri mUri;
    /**
     * C.TIME_UNSET means start at the default position. Any other value is the millisecond
     * position the source is set to.
     */
    private long mPosition = C.TIME_UNSET;
    private boolean mPlayWhenReady = true;
    /**
     * Width over height, with the pixel aspect ratio included. It stays 0 until a video size
     * arrives, and fitSurface does nothing while it is 0.
     */
    private float mVideoAspectRatio;

    /**
     * Without this URI extra the screen shows a toast and finishes.
     */
    public static Intent getIntent(Context context, Uri uri) {
        return new Intent(context, PlayerActivity.class)
                .putExtra(EXTRA_URI, uri);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected boolean hasVideoView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mUri = getIntent().getParcelableExtra(EXTRA_URI);
        if (savedInstanceState != null) {
            // Missing keys fall back to TIME_UNSET and true, the same values the fields start
            // with.
            mPosition = savedInstanceState.getLong(STATE_POSITION, C.TIME_UNSET);
            mPlayWhenReady = savedInstanceState.getBoolean(STATE_PLAY_WHEN_READY, true);
        }
        super.onCreate(savedInstanceState);
        // With no URI the screen finishes. onStart also checks mUri, so no player is built.
        if (mUri == null) {
            AndroidUtils.showToast(R.string.gen_something_went_wrong);
            finish();
        }
    }

    /**
     * The surface is centred on black and resized to the video's aspect ratio once it is known.
     */
    @Override
    protected void findViews() {
        mContainer = new FrameLayout(this);
        mContainer.setBackgroundColor(Color.BLACK);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A player exists only between onStart and onStop, so taps outside that span are
                // ignored.
                if (mPlayer != null) {
                    mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
                }
            }
        });
        mContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change in size refits the surface; a move alone does not. A rotation
                // swapping width and height counts as a change.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    fitSurface();
                }
            }
        });

        mSurfaceView = new SurfaceView(this);
        // The surface starts by filling the container. fitSurface later replaces its width and
        // height, and Gravity.CENTER keeps the smaller surface centred.
        mContainer.addView(mSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mProgressBar = new ProgressBar(this);
        // Hidden until onPlaybackStateChanged reports buffering.
        mProgressBar.setVisibility(View.GONE);
        mContainer.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setContentView(mContainer);
    }

    @Override
    protected Toolbar initToolbar() {
        // Returns null, so this screen has no toolbar.
        return null;
    }

    @Override
    public View getSnackbarViewContainer() {
        return mContainer;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUri != null) {
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        // The player is released before super.onStop. Whether onSaveInstanceState runs before or
        // after this, it saves either the live player's values or the copy releasePlayer made.
        releasePlayer();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mPlayer != null) {
            // Takes the live values when a player exists; otherwise the fields still hold what
            // releasePlayer copied.
            mPosition = mPlayer.getCurrentPosition();
            mPlayWhenReady = mPlayer.getPlayWhenReady();
        }
        outState.putLong(STATE_POSITION, mPosition);
        outState.putBoolean(STATE_PLAY_WHEN_READY, mPlayWhenReady);
        super.onSaveInstanceState(outState);
    }

    /**
     * Streams are read through the application's HTTP data source, files through its default one.
     */
    private void initializePlayer() {
        // A second call while a player exists keeps that player.
        if (mPlayer != null) {
            return;
        }
        final DataSource.Factory dataSourceFactory = BaseApplication.getInstance()
                .buildDataSourceFactory(DefaultBandwidthMeter.getSingletonInstance(this));
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        mPlayer.setVideoSurfaceView(mSurfaceView);
        // The listener is added before prepare, so the first buffering state already reaches
        // onPlaybackStateChanged.
        mPlayer.addListener(this);
        final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(mUri));
        // A saved or released position resumes there; otherwise playback starts at the default
        // position.
        if (mPosition != C.TIME_UNSET) {
            mPlayer.setMediaSource(mediaSource, mPosition);
        } else {
            mPlayer.setMediaSource(mediaSource);
        }
        mPlayer.prepare();
        // Restores the saved paused or playing state. The default true starts playback as soon as
        // it is ready.
        mPlayer.setPlayWhenReady(mPlayWhenReady);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // Kept so the next onStart resumes at the same place with the same play flag.
            mPosition = mPlayer.getCurrentPosition();
            mPlayWhenReady = mPlayer.getPlayWhenReady();
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Any state other than buffering hides the spinner, including ready, ended and idle.
        mProgressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The URI is logged with the error before the screen closes. The onStop that follows
        // releases the player.
        InfiLogger.e(TAG, "onPlayerError: " + mUri, error);
        AndroidUtils.showToast(R.string.gen_something_went_wrong);
        finish();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Example: 1920 by 1080 with pixel ratio 1 gives about 1.78. A zero height gives 0, which
        // fitSurface treats as unknown.
        mVideoAspectRatio = videoSize.height == 0 ? 0
                : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        fitSurface();
    }

    /**
     * Scales the surface to the largest size of the video's aspect ratio that fits the screen.
     */
    private void fitSurface() {
        final int width = mContainer.getWidth();
        final int height = mContainer.getHeight();
        // Waits until both the ratio and the container size are known. Whichever of the video size
        // or the layout arrives last does the fit.
        if (mVideoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // Example: a 1920 by 1080 container with ratio 1.33 gives 1.78 > 1.33, so the surface is
        // 1440 by 1080. A 1080 by 1920 container with ratio 1.78 gives width 1080 and height 607.
        if ((float) width / height > mVideoAspectRatio) {
            lp.width = (int) (height * mVideoAspectRatio);
            lp.height = height;
        } else {
            lp.width = width;
            lp.height = (int) (width / mVideoAspectRatio);
        }
        // Resizing the surface does not change the container's size, so the layout listener does
        // not call this again.
        mSurfaceView.setLayoutParams(lp);
    }
}
