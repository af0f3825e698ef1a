/*
 * Runs the permission checks for the two picker methods of the base activity. Each WithCheck call
 * either invokes the picker at once when the permissions are held, or stores a pending request in
 * a static field and asks the system, using request code 8 for the camera and 9 for the gallery.
 * onRequestPermissionsResult, forwarded from the activity, matches the code, then either grants
 * the pending request or reports denial or never-ask-again, and clears the field. Pending requests
 * hold the activity only weakly.
 */
package com.lanlalor.infi.timeline.mvp.standalone;

import android.databinding.ViewDataBinding;
import android.support.v4.app.ActivityCompat;

import com.lanlalor.infi.base.utilities.ImageChooser;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher {
  /**
   * These codes are how onRequestPermissionsResult tells the camera flow from the gallery flow.
   */
  private static final int REQUEST_STARTCAMERAPICKER = 8;

  private static final String[] PERMISSION_STARTCAMERAPICKER = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Only one camera request can be pending; a second call before the answer replaces the first.
   */
  private static GrantableRequest PENDING_STARTCAMERAPICKER;

  private static final int REQUEST_STARTGALLERYPICKER = 9;

  private static final String[] PERMISSION_STARTGALLERYPICKER = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static GrantableRequest PENDING_STARTGALLERYPICKER;

  private InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher() {
  }

  static <T extends ViewDataBinding> void startCameraPickerWithCheck(InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target, @ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
    // Camera and external storage write must both be held; if either is missing, both are
    // requested together.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAPICKER)) {
      target.startCameraPicker(requestType, callback);
    } else {
      PENDING_STARTCAMERAPICKER = new StartCameraPickerPermissionRequest<T>(target, requestType, callback);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAPICKER, REQUEST_STARTCAMERAPICKER);
    }
  }

  static <T extends ViewDataBinding> void startGalleryPickerWithCheck(InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target, @ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
    // The gallery flow needs only read access to external storage.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTGALLERYPICKER)) {
      target.startGalleryPicker(requestType, callback);
    } else {
      PENDING_STARTGALLERYPICKER = new StartGalleryPickerPermissionRequest<T>(target, requestType, callback);
      ActivityCompat.requestPermissions(target, PERMISSION_STARTGALLERYPICKER, REQUEST_STARTGALLERYPICKER);
    }
  }

  static <T extends ViewDataBinding> void onRequestPermissionsResult(InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERAPICKER:
      // For a target SDK below 23 the held permissions are re-checked directly instead of relying
      // on grantResults, and a miss is reported as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAPICKER)) {
        target.showDeniedForCameraPicker();
        return;
      }
      // Every requested permission must be granted. A partial grant, such as camera without
      // storage, takes the denial branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_STARTCAMERAPICKER != null) {
          PENDING_STARTCAMERAPICKER.grant();
        }
      } else  {
        // When no rationale would be shown after a denial, the user has chosen never to be asked
        // again, so the never-ask handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAPICKER)) {
          target.showNeverAskForCameraPicker();
        } else {
          target.showDeniedForCameraPicker();
        }
      }
      // Cleared after both outcomes so a stale request cannot be granted by a later result.
      PENDING_STARTCAMERAPICKER = null;
      break;
      case REQUEST_STARTGALLERYPICKER:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTGALLERYPICKER)) {
        target.showDeniedForGalleryPicker();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_STARTGALLERYPICKER != null) {
          PENDING_STARTGALLERYPICKER.grant();
        }
      } else  {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTGALLERYPICKER)) {
          target.showNeverAskForGalleryPicker();
        } else {
          target.showDeniedForGalleryPicker();
        }
      }
      // Cleared for the same reason as the camera request: a later result must not reuse stale
      // arguments.
      PENDING_STARTGALLERYPICKER = null;
      break;
      default:
      break;
    }
  }

  /**
   * Holds the arguments of a deferred camera pick. proceed asks again, cancel reports denial, and
   * grant runs the picker with the saved request type and callback.
   */
  private static final class StartCameraPickerPermissionRequest<T extends ViewDataBinding> implements GrantableRequest {
    private final WeakReference<InfiCameraOrGalleryPickerPermissionCheckerActivity<T>> weakTarget;

    private final int requestType;

    private final ImageChooser.ImageChooserCallback callback;

    private StartCameraPickerPermissionRequest(InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target, @ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
      // Weak because the static pending field would otherwise keep a destroyed activity reachable.
      this.weakTarget = new WeakReference<InfiCameraOrGalleryPickerPermissionCheckerActivity<T>>(target);
      this.requestType = requestType;
      this.callback = callback;
    }

    @Override
    public void proceed() {
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      // If the activity has been collected, the request is dropped silently.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAPICKER, REQUEST_STARTCAMERAPICKER);
    }

    @Override
    public void cancel() {
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCameraPicker();
    }

    @Override
    public void grant() {
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      if (target == null) return;
      target.startCameraPicker(requestType, callback);
    }
  }

  /**
   * Gallery counterpart of the camera request, differing only in its permission set, request code
   * and the target methods it calls.
   */
  private static final class StartGalleryPickerPermissionRequest<T extends ViewDataBinding> implements GrantableRequest {
    private final WeakReference<InfiCameraOrGalleryPickerPermissionCheckerActivity<T>> weakTarget;

    private final int requestType;

    private final ImageChooser.ImageChooserCallback callback;

    private StartGalleryPickerPermissionRequest(InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target, @ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
      this.weakTarget = new WeakReference<InfiCameraOrGalleryPickerPermissionCheckerActivity<T>>(target);
      this.requestType = requestType;
      this.callback = callback;
    }

    @Override
    public void proceed() {
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTGALLERYPICKER, REQUEST_STARTGALLERYPICKER);
    }

    @Override
    public void cancel() {
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForGalleryPicker();
    }

    @Override
    public void grant() {
      // A collected activity means the granted pick is silently skipped.
      InfiCameraOrGalleryPickerPermissionCheckerActivity<T> target = weakTarget.get();
      if (target == null) return;
      target.startGalleryPicker(requestType, callback);
    }
  }
}
