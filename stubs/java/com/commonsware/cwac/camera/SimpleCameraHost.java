// Stand-in for CWAC camera (no camera device here): SimpleCameraHost, a CameraHost with plain defaults.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Defaults for every CameraHost callback: the back camera, images and recordings go nowhere, and
 * failures are logged. The app's host overrides what it needs.
 */
public class SimpleCameraHost implements CameraHost {

    private static final String TAG = "SimpleCameraHost";

    /**
     * The MIME types for MediaScannerConnection.scanFile of a saved picture.
     */
    public static final String[] SCAN_TYPES = {"image/jpeg"};

    public SimpleCameraHost(Context context) {
    }

    public boolean useFrontFacingCamera() {
        return false;
    }

    public boolean mirrorFFC() {
        return false;
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
    }

    public void configureRecorderOutput(int cameraId, MediaRecorder recorder) {
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e(TAG, "Camera access failed: " + reason);
    }

    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    public void autoFocusAvailable() {
    }

    public void autoFocusUnavailable() {
    }

    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Sets options on a host and hands the same host back.
     */
    public static class Builder {
        private final SimpleCameraHost mHost;

        public Builder(SimpleCameraHost host) {
            mHost = host;
        }

        /**
         * The blank preview fills its view either way.
         */
        public Builder useFullBleedPreview(boolean useFullBleedPreview) {
            return this;
        }

        public SimpleCameraHost build() {
            return mHost;
        }
    }
}
