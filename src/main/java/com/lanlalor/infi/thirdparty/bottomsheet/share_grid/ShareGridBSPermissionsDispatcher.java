/*
 * Guards ShareGridBS.sendIntentWithContent with the WRITE_EXTERNAL_STORAGE runtime permission.
 * sendIntentWithContentWithCheck calls the method at once when the permission is held; otherwise
 * it stores the ResolveInfo in a pending request and asks for the permission with code 11. The
 * fragment forwards onRequestPermissionsResult here, and this runs the pending request on a grant,
 * then clears it. The pending request sits in one static slot, so a newer request replaces an
 * older one.
 */
package com.lanlalor.infi.thirdparty.bottomsheet.share_grid;

import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class ShareGridBSPermissionsDispatcher {
    private static final int REQUEST_SENDINTENTWITHCONTENT = 11;

    private static final String[] PERMISSION_SENDINTENTWITHCONTENT = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ShareGridBSPermissionsDispatcher() {
    }

    static void sendIntentWithContentWithCheck(ShareGridBS target, final ResolveInfo resolveInfo) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SENDINTENTWITHCONTENT)) {
            target.sendIntentWithContent(resolveInfo);
        } else {
            // Overwrites any earlier pending request.
            PENDING_SENDINTENTWITHCONTENT = new SendIntentWithContentPermissionRequest(target, resolveInfo);
            target.requestPermissions(PERMISSION_SENDINTENTWITHCONTENT, REQUEST_SENDINTENTWITHCONTENT);
        }
    }

    static void onRequestPermissionsResult(ShareGridBS target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SENDINTENTWITHCONTENT:
                // For a target SDK below 23 without the permission this returns early and leaves
                // the pending request in place.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SENDINTENTWITHCONTENT)) {
                    break;
                }
                // All grant results must be granted; on a denial the pending request is simply
                // dropped below.
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_SENDINTENTWITHCONTENT != null) {
                    PENDING_SENDINTENTWITHCONTENT.grant();
                }
                PENDING_SENDINTENTWITHCONTENT = null;
                break;
            default:
                break;
        }
    }

    private static GrantableRequest PENDING_SENDINTENTWITHCONTENT;

    private static final class SendIntentWithContentPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static pending slot does not keep a destroyed fragment alive; grant
         * and proceed do nothing once it is gone.
         */
        private final WeakReference<ShareGridBS> weakTarget;
        private final ResolveInfo resolveInfo;

        private SendIntentWithContentPermissionRequest(ShareGridBS target, final ResolveInfo resolveInfo) {
            this.weakTarget = new WeakReference<ShareGridBS>(target);
            this.resolveInfo = resolveInfo;
        }

        @Override
        public void proceed() {
            ShareGridBS target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_SENDINTENTWITHCONTENT, REQUEST_SENDINTENTWITHCONTENT);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            ShareGridBS target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.sendIntentWithContent(resolveInfo);
        }
    }
}
