// Stand-in for CWAC camera (no camera device here): CameraFragment, a camera that sees only black.
package com.commonsware.cwac.camera;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The device's camera is not rebuilt. The preview is a black view, a picture is a black 640x480
 * JPEG handed to the host's saveImage, and there is no flash, zoom, focus, face detection or video
 * recording.
 */
public class CameraFragment extends Fragment {

    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    private CameraHost mCameraHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    public void setCameraHost(CameraHost cameraHost) {
        mCameraHost = cameraHost;
    }

    public CameraHost getCameraHost() {
        return mCameraHost;
    }

    /**
     * The picture reaches the host's saveImage after this returns, on the main thread.
     */
    public void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] image = out.toByteArray();
        final CameraHost host = mCameraHost;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                host.saveImage(new PictureTransaction(host), image);
            }
        });
    }

    /**
     * There is no camera to record from.
     */
    public void record() {
        throw new IllegalStateException("No camera to record video from");
    }

    public void stopRecording() {
        throw new IllegalStateException("No video is being recorded");
    }

    public boolean doesZoomReallyWork() {
        return false;
    }

    public ZoomTransaction zoomTo(int level) {
        return new ZoomTransaction();
    }

    public boolean isAutoFocusAvailable() {
        return false;
    }

    public void autoFocus() {
    }

    /**
     * Null: the camera has no flash.
     */
    public List<String> getSupportedFlashes() {
        return null;
    }

    public boolean setFlashMode(String mode) {
        return false;
    }

    public void startFaceDetection() {
    }

    public void stopFaceDetection() {
    }
}
