/*
 * Checks and requests the camera and vibrate permissions on behalf of LoginQRActivity, then routes
 * the result back to it. Each WithCheck method calls the target straight away when the permission
 * is held, and otherwise starts a request under its own code. onRequestPermissionsResult matches
 * that code to start the camera, show one of the two denial handlers, or vibrate.
 */
package com.lanlalor.infi.login.qr;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginQRActivityPermissionsDispatcher {
    /**
     * These codes must differ from each other so that the result callback can tell which request
     * it is answering.
     */
    private static final int REQUEST_STARTCAMERA = 12;

    private static final int REQUEST_VIBRATEPHONE = 13;

    private static final String[] PERMISSION_STARTCAMERA = new String[]{"android.permission.CAMERA"};

    private static final String[] PERMISSION_VIBRATEPHONE = new String[]{"android.permission.VIBRATE"};

    private LoginQRActivityPermissionsDispatcher() {
    }

    static void startCameraWithCheck(LoginQRActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    static void vibratePhoneWithCheck(LoginQRActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VIBRATEPHONE)) {
            target.vibratePhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_VIBRATEPHONE, REQUEST_VIBRATEPHONE);
        }
    }

    static void onRequestPermissionsResult(LoginQRActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                // For a target SDK below 23, the actual permission state is checked instead of
                // grantResults; if the permission is missing, it is treated as a retryable denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA))) {
                    target.onCameraPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    // No rationale after a denial is taken as "never ask again" and leads to
                    // onQRFeatureDisabled; otherwise onCameraPermissionDenied lets the user retry.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                        target.onQRFeatureDisabled();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_VIBRATEPHONE:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_VIBRATEPHONE))) {
                    // A vibrate request that is denied is dropped silently; only a grant makes the
                    // phone vibrate.
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.vibratePhone();
                }
                break;
            default:
                break;
        }
    }
}
