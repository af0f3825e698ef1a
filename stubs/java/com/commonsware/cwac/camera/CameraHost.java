// Stand-in for CWAC camera (no camera device here): CameraHost, the callbacks that get the pictures.
package com.commonsware.cwac.camera;

public interface CameraHost {

    enum FailureReason {
        NO_CAMERAS_REPORTED
    }

    void saveImage(PictureTransaction xact, byte[] image);

    void onCameraFail(FailureReason reason);
}
