/*
 * Shows a camera preview under its own controls and turns clicks on them into photo capture, video
 * recording, flash cycling and requests to switch camera. The CWAC preview from the parent
 * fragment is nested inside a custom layout. The inner DemoCameraHost picks the camera, applies
 * zoom and flash to the preview parameters, names the video output file and passes captured image
 * bytes to SavePhotoTask. Saved media and camera switches go to the hosting Activity through
 * CameraContract, which onActivityCreated casts the Activity to. One Timer fires autofocus while
 * the fragment is resumed, and another updates the recording clock once a second.
 */
package com.lanlalor.infi.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.camera.models.Media;
import com.lanlalor.infi.camera.models.Photo;
import com.lanlalor.infi.camera.models.Video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.PermissionUtils;

public class CameraFragment extends com.commonsware.cwac.camera.CameraFragment
        implements View.OnClickListener {

    private static final String TAG = "infi-Camera";

    // Auto focus
    public static final int AUTO_FOCUS_START_DELAY = 3000;
    /**
     * Both values are milliseconds passed to Timer.schedule: the first autofocus runs 3 s after
     * onResume, then every 5 s until onPause.
     */
    public static final int AUTO_FOCUS_INTERVAL = 5000;

    // Constants
    private static final String KEY_USE_FRONT_FACE_CAMERA = "com.lanlalor.camera.USE_FFC";
    private static final String KEY_IS_VIDEO_MODE = "com.lanlalor.camera.IS_VIDEO_MODE";

    /**
     * Request code for the RECORD_AUDIO request made from the sub capture button;
     * onRequestPermissionsResult matches it to resume recording.
     */
    private static final int REQUEST_RECORD_VIDEO = 9;

    /**
     * Highest zoom index reported by the camera; ScaleListener never zooms past it.
     */
    private int mMaxZoomScale;
    /**
     * Zoom indices moved per pinch event. Both fields stay 0 until handleZoom runs, so any pinch
     * before then zooms to 0.
     */
    private int mZoomScale;

    private ImageView switchCameraButton;

    private ImageView mainCaptureButton;

    private ImageView subCaptureButton;

    private View mRedCircle;

    private ImageView stopVideoButton;

    private TextView mTime;

    /**
     * Drives the recording clock; startTimerTicks replaces it each time because a cancelled Timer
     * cannot schedule again.
     */
    Timer mTimer = new Timer();

    private ScaleGestureDetector mScaleGestureDetector;

    private Activity mActivity;

    /**
     * elapsedRealtime of the last face toast; onFaceDetection allows at most one toast per 10 s.
     */
    private long mLastFaceToast = 0;

    private CameraContract mCameraContract;

    private static final String KEY_FLASH_MODE = "com.lanlalor.camera.FLASH_MODE";

    public static final String FLASH_AUTO = "auto";
    public static final String FLASH_ON = "on";
    public static final String FLASH_OFF = "off";

    private ImageView flashButton;

    /**
     * Maps flash index to camera flash mode string; handleFlashModeClick walks the indices in
     * order, so the cycle is auto, off, on, then auto again.
     */
    private SparseArray<String> listFlashModes = new SparseArray<String>(3) {
        {
            append(0, FLASH_AUTO);
            append(1, FLASH_OFF);
            append(2, FLASH_ON);
        }
    };

    /**
     * Index into listFlashModes, not a mode string; it is what onSaveInstanceState stores.
     */
    private int mFlashMode = 0; // Default auto
    /**
     * Set in configureRecorderOutput when recording starts, and handed to afterMediaSaved when
     * recording stops.
     */
    private Video mVideo;

    public static final int CAMERA_BACK_MODE = 0;
    public static final int CAMERA_FRONT_MODE = 1;

    private boolean mIsVideoMode;
    /**
     * Read once per instance; with a single camera onCreateView disables and dims the switch
     * button.
     */
    private boolean mHasTwoCameras = Camera.getNumberOfCameras() > 1;

    /**
     * Source-retention marker annotations; CameraMode marks the int passed to onCameraChanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlashMode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMode {}

    /**
     * Autofocus timer and task; stopAutoFocus nulls the task so startAutoFocus builds a new one.
     */
    private Timer mFocusTimer;
    private TimerTask mFocusTimerTask;

    /**
     * The front-camera flag is read by the DemoCameraHost constructor and the video flag by
     * onCreate, so arguments must be set before the fragment is created.
     */
    static CameraFragment newInstance(boolean useFrontFace, boolean videoMode) {
        CameraFragment f = new CameraFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_USE_FRONT_FACE_CAMERA, useFrontFace);
        args.putBoolean(KEY_IS_VIDEO_MODE, videoMode);
        args.putString(KEY_FLASH_MODE, FLASH_AUTO);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setHasOptionsMenu(false);

        // Read before onCreateView, which swaps the capture icons when it is true.
        mIsVideoMode = getArguments().getBoolean(KEY_IS_VIDEO_MODE);
        // The host is built here because its constructor reads the fragment arguments; full-bleed
        // preview fills the container.
        setCameraHost(new SimpleCameraHost.Builder(new DemoCameraHost(getActivity()))
                              .useFullBleedPreview(true)
                              .build());
    }

    @Override
    public void onPause() {
        // Both timers are stopped before super.onPause so no tick or focus call runs against a
        // paused camera.
        stopTimerTicks();
        stopAutoFocus();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If flash button is visible
        if (flashButton.getVisibility() == View.VISIBLE) {
            outState.putInt(KEY_FLASH_MODE, mFlashMode);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 marks that no flash mode was saved, leaving mFlashMode and its icon as they are.
            int flashMode = savedInstanceState.getInt(KEY_FLASH_MODE, -1);

            if (flashMode != -1) {
                mFlashMode = flashMode;
                changeFlashIcon();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent builds the camera preview; it is then added into the layout's camera
        // FrameLayout so the controls sit over it.
        View cameraLayout = super.onCreateView(inflater, container, savedInstanceState);

        View baseLayout =
                inflater.inflate(R.layout.quick_shooting_camera_fragment, container, false);

        mTime = (TextView) baseLayout.findViewById(R.id.time);
        switchCameraButton = (ImageView) baseLayout.findViewById(R.id.switch_camera_button);
        mainCaptureButton = (ImageView) baseLayout.findViewById(R.id.main_capture_button);
        subCaptureButton = (ImageView) baseLayout.findViewById(R.id.sub_capture_button);
        stopVideoButton = (ImageView) baseLayout.findViewById(R.id.stop_video_button);
        mRedCircle = baseLayout.findViewById(R.id.red_circle);

        // Camera preview view
        FrameLayout cameraPreviewContainer = (FrameLayout) baseLayout.findViewById(R.id.camera);
        cameraPreviewContainer.addView(cameraLayout);

        flashButton = (ImageView) baseLayout.findViewById(R.id.flash_button);

        // In video mode the main button records and the sub button takes pictures; onClick follows
        // the same swap.
        if(mIsVideoMode) {
            mainCaptureButton.setImageResource(R.drawable.btntakevideo_main);
            subCaptureButton.setImageResource(R.drawable.btntakepicture_sub);
        }

        // The front camera gets no flash control.
        if (((DemoCameraHost) getCameraHost()).useFrontFacingCamera()) {
            flashButton.setVisibility(View.INVISIBLE);
        }

        if (!mHasTwoCameras) {
            switchCameraButton.setEnabled(false);
            switchCameraButton.setAlpha(0.4f);
        }

        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every touch event (down, move, up) asks for autofocus when available and feeds the scale
        // detector; returning true consumes the events so the detector receives the whole gesture.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (isAutoFocusAvailable()) {
                    autoFocus();
                }

                // The detector is created in onActivityCreated, so touches arriving earlier only
                // trigger focus.
                if (mScaleGestureDetector != null) {
                    mScaleGestureDetector.onTouchEvent(ev);
                }

                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoFocus in onPause, so each resume starts a fresh focus timer.
        startAutoFocus();
    }

    @Override
    public void onDestroyView() {
        // Drops both references; the next onResume creates a new timer and task.
        releaseAutoFocusTask();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mScaleGestureDetector =
                new ScaleGestureDetector(mActivity, new ScaleListener());
        // Throws ClassCastException if the hosting Activity does not implement CameraContract.
        mCameraContract = (CameraContract) mActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_RECORD_VIDEO:
                // Recording starts only when every grant result is granted and it is not the case
                // that the app targets below M while still lacking RECORD_AUDIO.
                if (!(PermissionUtils.getTargetSdkVersion(mActivity) < Build.VERSION_CODES.M &&
                        !PermissionUtils.hasSelfPermissions(mActivity, android.Manifest.permission.RECORD_AUDIO))
                        && PermissionUtils.verifyPermissions(grantResults)) {
                    handleRecording();
                }
                break;
            default:
                break;
        }
    }

    private void startAutoFocus() {
        // A Timer cannot be reused once cancelled, so any previous one is cancelled and a new one
        // created each time.
        if (null != mFocusTimer) {
            try {
                mFocusTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mFocusTimer = new Timer();

        // The task is reused only while it is non-null; stopAutoFocus clears it after cancelling.
        if (mFocusTimerTask == null) {
            mFocusTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, not the UI thread.
                    if (isAutoFocusAvailable()) {
                        autoFocus();
                    }
                }
            };
        }

        try {
            // Failures such as IllegalStateException for a task already scheduled on an earlier
            // timer are printed and autofocus is left unscheduled.
            mFocusTimer.schedule(mFocusTimerTask, AUTO_FOCUS_START_DELAY, AUTO_FOCUS_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAutoFocus() {
        mFocusTimer.cancel();
        mFocusTimerTask.cancel();
        // A cancelled task cannot be scheduled again
        mFocusTimerTask = null;
    }

    /**
     * Unlike stopAutoFocus, nothing is cancelled here; the references are only dropped.
     */
    private void releaseAutoFocusTask() {
        mFocusTimer = null;
        mFocusTimerTask = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Which of the two capture buttons records depends on mIsVideoMode.
        if (R.id.main_capture_button == id) {
            if (mIsVideoMode) {
                handleRecording();
            } else {
                takePictureClick();
            }
        } else if (R.id.flash_button == id) {
            handleFlashModeClick();
        } else if (R.id.switch_camera_button == id) {
            handleChangeCameraClick();
        } else if (R.id.sub_capture_button == id) {
            if (mIsVideoMode) {
                takePictureClick();
            } else {
                // In photo mode the sub button records only with RECORD_AUDIO; on M and later it
                // requests the permission and onRequestPermissionsResult continues, and below M
                // without it nothing happens.
                if (PermissionUtils.hasSelfPermissions(mActivity, android.Manifest.permission.RECORD_AUDIO)) {
                    handleRecording();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_VIDEO);
                }
            }
        } else if (R.id.stop_video_button == id) {
            handleStopRecording();
        }
    }

    private void handleChangeCameraClick() {
        // Reports the opposite camera: while the front camera is in use it sends CAMERA_BACK_MODE,
        // otherwise CAMERA_FRONT_MODE. The fragment does not reopen the camera itself.
        if (((DemoCameraHost) getCameraHost()).useFrontFacingCamera()) {
            if (mCameraContract != null) {
                mCameraContract.onCameraChanged(CAMERA_BACK_MODE);
            }
        } else {
            if (mCameraContract != null) {
                mCameraContract.onCameraChanged(CAMERA_FRONT_MODE);
            }
        }
    }

    /**
     * Tries each mode at most once, starting after the current index. Example: at off (1) with
     * "on" unsupported, index 2 fails, then 0 (auto) succeeds. If all three fail, mFlashMode wraps
     * back to its start and the icon stays. With no supported list nothing changes.
     */
    private void handleFlashModeClick() {
        List<String> supportedFlashes = getSupportedFlashes();

        if (supportedFlashes != null) {
            boolean isSucced = false;

            int maxTryCount = listFlashModes.size();

            while (!isSucced && maxTryCount != 0) {
                mFlashMode = (mFlashMode + 1) % listFlashModes.size();

                String newMode = listFlashModes.get(mFlashMode);
                isSucced = setFlashMode(newMode);

                maxTryCount -= 1;
            }

            if (isSucced) {
                changeFlashIcon();
            }
        }

    }

    /**
     * The icon follows the mode string at the current index, so it stays right whatever order
     * listFlashModes uses.
     */
    private void changeFlashIcon() {
        String newMode = listFlashModes.get(mFlashMode);
        switch (newMode) {
            case FLASH_AUTO:
                flashButton.setImageResource(R.drawable.btnflashauto);
                break;
            case FLASH_OFF:
                flashButton.setImageResource(R.drawable.btnflashoff);
                break;
            case FLASH_ON:
                flashButton.setImageResource(R.drawable.btnflashon);
                break;
        }
    }

    /**
     * Hides every control except stop while recording. Errors from the timer or the recorder are
     * logged and the controls are shown again.
     */
    private void handleRecording() {
        flashButton.setVisibility(View.INVISIBLE);
        switchCameraButton.setVisibility(View.INVISIBLE);
        subCaptureButton.setVisibility(View.INVISIBLE);
        mainCaptureButton.setVisibility(View.INVISIBLE);
        stopVideoButton.setVisibility(View.VISIBLE);

        try {
            // The clock starts before recording, so a failure in either call reaches the catch,
            // which stops the clock again.
            startTimerTicks();
            record();
        } catch (Exception e) {
            InfiLogger.e(getClass().getSimpleName(), "Exception trying to record", e);
            stopTimerTicks();
            // The flash button comes back only on the back camera, the same rule onCreateView
            // uses.
            if (!((DemoCameraHost) getCameraHost()).useFrontFacingCamera()) {
                flashButton.setVisibility(View.VISIBLE);
            }
            switchCameraButton.setVisibility(View.VISIBLE);
            subCaptureButton.setVisibility(View.VISIBLE);
            mainCaptureButton.setVisibility(View.VISIBLE);
            stopVideoButton.setVisibility(View.INVISIBLE);
        }
    }

    private void handleStopRecording() {
        try {
            stopTimerTicks();
            // Recording is stopped before mVideo is reported; if either throws, the callback is
            // skipped but the controls below are still restored.
            stopRecording();

            mCameraContract.afterMediaSaved(mVideo);
        } catch (Exception e) {
            InfiLogger.e(getClass().getSimpleName(), "Exception trying to stop recording", e);
        }

        flashButton.setVisibility(View.VISIBLE);
        switchCameraButton.setVisibility(View.VISIBLE);
        subCaptureButton.setVisibility(View.VISIBLE);
        mainCaptureButton.setVisibility(View.VISIBLE);
        stopVideoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The controls stay disabled until saveImage re-enables them on the UI thread; onAutoFocus can
     * also re-enable the main button earlier.
     */
    void takePictureClick() {
        mainCaptureButton.setEnabled(false);
        mainCaptureButton.setAlpha(0.4f);
        subCaptureButton.setEnabled(false);
        switchCameraButton.setEnabled(false);
        flashButton.setEnabled(false);
        takePicture();
    }

    private void handleZoom(Camera.Parameters parameters) {
        // Called from adjustPreviewParameters whenever preview parameters are prepared; when zoom
        // is unsupported both zoom fields keep their previous values.
        int maxZoom = parameters.getMaxZoom();

        // Example: a maxZoom of 60 gives steps of 3. Any maxZoom below 20 gets a step of 1, so
        // pinching still changes the zoom.
        if (doesZoomReallyWork() && maxZoom > 0) {
            // Each zoom step is one twentieth of the maximum zoom

            mZoomScale = Math.max(1, maxZoom / 20);

            mMaxZoomScale = maxZoom;
        }
    }

    private void startTimerTicks() {
        // mTimer starts out non-null, so this branch runs; a new Timer is needed because
        // stopTimerTicks cancels the old one.
        if (null != mTimer) {
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                // Captured when the task is built, so elapsed time counts from the start of this
                // recording.
                private long startTime = System.currentTimeMillis();
                @Override
                public void run() {
                    // Example: 125000 ms elapsed gives 125 s, 2 minutes and 5 seconds, shown as
                    // "02:05". Minutes past 99 simply show more digits.
                    int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    final int minutes = seconds / 60;
                    final int relSeconds = seconds % 60;

                    // Timer callbacks run off the UI thread, so view updates are posted to the
                    // Activity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        @SuppressLint("DefaultLocale")
                        public void run() {
                            if (mTime != null) {
                                if (mTime.getVisibility() != View.VISIBLE) {
                                    mTime.setVisibility(View.VISIBLE);
                                }

                                if (mRedCircle.getVisibility() != View.VISIBLE) {
                                    mRedCircle.setVisibility(View.VISIBLE);
                                }

                                mTime.setText(String.format("%02d:%02d", minutes, relSeconds));
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Also called from onPause and on recording errors; cancelling an already cancelled Timer has
     * no further effect, so it is fine to call repeatedly.
     */
    private void stopTimerTicks() {
        if (null != mTimer) {
            mTimer.cancel();
        }

        if (mTime != null) {
            mTime.setVisibility(View.INVISIBLE);
        }

        if (mRedCircle != null) {
            mRedCircle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The hosting Activity implements this to receive camera switch requests and each saved Photo
     * or Video.
     */
    public interface CameraContract {
        void onCameraChanged(@CameraMode int cameraMode);
        void afterMediaSaved(Media media);
    }

    /**
     * Camera host that supplies the camera choice, preview parameters, recorder output and image
     * saving for the parent fragment.
     */
    private class DemoCameraHost extends SimpleCameraHost implements
            Camera.FaceDetectionListener {
        boolean supportsFaces = false;

        boolean isFontFace = false;

        /**
         * Runs inside onCreate, so getArguments already holds the values from newInstance; without
         * arguments the back camera is used.
         */
        public DemoCameraHost(Context _ctxt) {
            super(_ctxt);

            Bundle bundle = getArguments();

            if (bundle != null) {
                isFontFace = getArguments().getBoolean(KEY_USE_FRONT_FACE_CAMERA);
            }
        }

        @Override
        public boolean useFrontFacingCamera() {
            return isFontFace;
        }

        // Not used
        public void setFrontFaceingCamera(boolean isFrontFace) {
            isFontFace = isFrontFace;
        }

        @Override
        public boolean mirrorFFC() {
            // Front-camera previews are not mirrored.
            return false;
        }

        @Override
        public void saveImage(PictureTransaction xact, byte[] image) {
            // The controls disabled by takePictureClick are re-enabled on the UI thread before the
            // photo is saved.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainCaptureButton.setEnabled(true);
                    mainCaptureButton.setAlpha(1f);
                    subCaptureButton.setEnabled(true);
                    switchCameraButton.setEnabled(true);
                    flashButton.setEnabled(true);
                }
            });

            Photo photo = Photo.create(image);
            // Saving runs in the background; SavePhotoTask reports to the contract only if save
            // succeeds.
            new SavePhotoTask(mCameraContract).execute(photo);
        }

        @Override
        public void autoFocusAvailable() {
            if (this.supportsFaces) {
                startFaceDetection();
            }
        }

        @Override
        public void autoFocusUnavailable() {
            // Face detection is stopped whenever autofocus becomes unavailable.
            stopFaceDetection();

            if (supportsFaces) {
            }
        }

        @Override
        public void onCameraFail(CameraHost.FailureReason reason) {
            super.onCameraFail(reason);

            Toast.makeText(mActivity,
                           "Sorry, but you cannot use the camera now!",
                           Toast.LENGTH_LONG).show();
        }

        @Override
        public void configureRecorderOutput(int cameraId, MediaRecorder recorder) {
            // Each recording gets a new Video whose file path becomes the recorder output;
            // handleStopRecording later reports this same object.
            mVideo = Video.create();
            recorder.setOutputFile(mVideo.getFile().getAbsolutePath());
        }

        /**
         * Applies the zoom step and the current flash mode; an unsupported mode is skipped without
         * changing mFlashMode.
         */
        @Override
        public Camera.Parameters adjustPreviewParameters(
                Camera.Parameters parameters) {

            if (parameters != null) {
                handleZoom(parameters);

                List<String> flashSupported = getSupportedFlashes();

                if (flashSupported != null) {
                    if (flashSupported.contains(listFlashModes.get(mFlashMode))) {
                        parameters.setFlashMode(listFlashModes.get(mFlashMode));
                    }
                }
            }

            return (super.adjustPreviewParameters(parameters));
        }

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            // Example: a toast at 20000 ms elapsed blocks further toasts until elapsedRealtime
            // passes 30000.
            if (faces.length > 0) {
                long now = SystemClock.elapsedRealtime();
                long threshold = mLastFaceToast + 10000;

                if (now > threshold) {
                    Toast.makeText(mActivity, "I see your face!", Toast.LENGTH_LONG)
                            .show();
                    mLastFaceToast = now;
                }
            }
        }

        @SuppressLint("Override")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
            // Re-enables the main button after any autofocus result, even before saveImage runs.
            mainCaptureButton.setEnabled(true);
        }
    }

    /**
     * count is the zoom index this listener tracks, starting at 0. Each onScale event whose factor
     * differs from the begin factor by at least 0.005 moves it one step. Example: maxZoom 60 gives
     * step 3, so pinching out goes 3, 6, and so on up to 60, and pinching in from 2 clamps to 0.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float startScale, currentScale;

        private int count = 0;

        public ScaleListener() {
            super();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Later events are compared with this factor to decide pinch direction.
            startScale = detector.getScaleFactor();
            return (super.onScaleBegin(detector));
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            currentScale = detector.getScaleFactor();

            if (!(Math.abs(startScale - currentScale) < 0.005)) {
                if (startScale > currentScale) {
                    // Pinch in
                    if (count - mZoomScale < 0) {
                        // Clamp to the smallest zoom
                        count = 0;
                        zoomTo(0).go();
                    } else {
                        count -= mZoomScale;
                        zoomTo(count).go();
                    }
                } else if (startScale < currentScale) {
                    // Pinch out
                    if (count + mZoomScale > mMaxZoomScale) {
                        // can reach largest zoom -> up to possible max zoom
                        count = mMaxZoomScale;
                        zoomTo(mMaxZoomScale).go();
                    } else {
                        count += mZoomScale;
                        zoomTo(count).go();
                    }
                }
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    private static class ScannerListener implements
            MediaScannerConnection.OnScanCompletedListener {

        private final Photo mMedia;

        @SuppressWarnings("unused")
        private ScannerListener(Photo media) {
            mMedia = media;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // A null URI means the scan gave no content entry, and the media id is left unchanged.
            if (uri != null) {
                mMedia.setMediaId(uri.getLastPathSegment());
            }
        }
    }

    /**
     * Saves a Photo in the background and reports it on the UI thread; the contract is held weakly
     * so a pending task does not keep it alive.
     */
    private class SavePhotoTask extends AsyncTask<Photo, Void, Photo> {

        private WeakReference<CameraContract> mContract;

        public SavePhotoTask(CameraContract contract) {
            mContract = new WeakReference<>(contract);
        }

        @Override
        protected Photo doInBackground(Photo... params) {
            Photo result = null;

            // With no photo passed in, or a photo that could not be saved, the result is null.
            if (params.length > 0) {
                result = params[0];
                // A failed save yields null, and onPostExecute then skips the callback.
                if (!result.save()) {
                    result = null;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Photo result) {
            CameraContract contract = JavaUtils.getWeakRef(mContract);

            if (contract != null && result != null) {
                contract.afterMediaSaved(result);
            }

            // The reference is cleared once the result is delivered.
            mContract = null;
        }
    }
}
