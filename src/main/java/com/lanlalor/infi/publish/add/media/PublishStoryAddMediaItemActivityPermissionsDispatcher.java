/*
 * Runs four methods of the media activity only after their Android runtime permissions are
 * granted. Each WithCheck method calls its target at once when every listed permission is already
 * held. Otherwise it requests them under its own request code, from 2 to 5.
 * onRequestPermissionsResult uses that code to find which method to resume, and runs it only if
 * every permission was granted. A denial does nothing.
 */
package com.lanlalor.infi.publish.add.media;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishStoryAddMediaItemActivityPermissionsDispatcher {
    /**
     * Each permission array matches the NeedsPermission annotation on the activity method of the
     * same name.
     */
    private static final String[] PERMISSION_RUNINITCAMERAVIEW = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_RUNINITCAMERAVIEW = 2;

    private static final String[] PERMISSION_STARTCAPTUREVIDEOACTIVITY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_STARTCAPTUREVIDEOACTIVITY = 3;

    private static final String[] PERMISSION_STARTCAPTUREIMAGEACTIVITY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_STARTCAPTUREIMAGEACTIVITY = 4;

    private static final String[] PERMISSION_STARTRECORDAUDIOACTIVITY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_STARTRECORDAUDIOACTIVITY = 5;

    private PublishStoryAddMediaItemActivityPermissionsDispatcher() {
    }

    /**
     * The same pattern is repeated for the three other methods below.
     */
    static void runInitCameraViewWithCheck(PublishStoryAddMediaItemActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNINITCAMERAVIEW)) {
            target.runInitCameraView();
        } else {
            // Requesting is asynchronous: the method runs later, from onRequestPermissionsResult,
            // if at all.
            ActivityCompat.requestPermissions(target, PERMISSION_RUNINITCAMERAVIEW, REQUEST_RUNINITCAMERAVIEW);
        }
    }

    static void startCaptureVideoActivityWithCheck(PublishStoryAddMediaItemActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTUREVIDEOACTIVITY)) {
            target.startCaptureVideoActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAPTUREVIDEOACTIVITY, REQUEST_STARTCAPTUREVIDEOACTIVITY);
        }
    }

    static void startCaptureImageActivityWithCheck(PublishStoryAddMediaItemActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTUREIMAGEACTIVITY)) {
            target.startCaptureImageActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAPTUREIMAGEACTIVITY, REQUEST_STARTCAPTUREIMAGEACTIVITY);
        }
    }

    static void startRecordAudioActivityWithCheck(PublishStoryAddMediaItemActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORDAUDIOACTIVITY)) {
            target.startRecordAudioActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORDAUDIOACTIVITY, REQUEST_STARTRECORDAUDIOACTIVITY);
        }
    }

    static void onRequestPermissionsResult(PublishStoryAddMediaItemActivity target, int requestCode, int[] grantResults) {
        // Each case checks two things before running its method. First, the target SDK is not
        // below 23 while the permissions are still missing. Second, every entry in grantResults is
        // a grant. For example, with a target SDK of 22 and camera permission absent, the method
        // is skipped even if grantResults reports a grant.
        switch (requestCode) {
            case REQUEST_RUNINITCAMERAVIEW:
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNINITCAMERAVIEW)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.runInitCameraView();
                }
                break;
            case REQUEST_STARTCAPTUREVIDEOACTIVITY:
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTUREVIDEOACTIVITY)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCaptureVideoActivity();
                }
                break;
            case REQUEST_STARTCAPTUREIMAGEACTIVITY:
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAPTUREIMAGEACTIVITY)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCaptureImageActivity();
                }
                break;
            case REQUEST_STARTRECORDAUDIOACTIVITY:
                if (!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORDAUDIOACTIVITY)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecordAudioActivity();
                }
                break;
            // Request codes that do not belong to this dispatcher are ignored.
            default:
                break;
        }
    }
}
