/*
 * Runs MainActivity.initAutoStory once storage read permission is held, requesting it otherwise
 * and resuming from the permission result callback.
 */
package com.lanlalor.infi.timeline;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * The request code matched in onRequestPermissionsResult; other codes are ignored.
     */
    private static final int REQUEST_INITAUTOSTORY = 10;

    private static final String[] PERMISSION_INITAUTOSTORY = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void initAutoStoryWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITAUTOSTORY)) {
            target.initAutoStory();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITAUTOSTORY, REQUEST_INITAUTOSTORY);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITAUTOSTORY:
                // With a target SDK below 23 and the permission still missing, the grant results
                // are not consulted and the call returns without starting auto story.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITAUTOSTORY)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initAutoStory();
                }
                break;
            default:
                break;
        }
    }
}
