/*
 * A base activity that guards camera and gallery image picking behind runtime permissions, using
 * PermissionsDispatcher annotations. Subclasses call the dispatcher's WithCheck methods. These run
 * startCameraPicker or startGalleryPicker directly when the permissions are held, or after the
 * system prompt is granted. Every denial or never-ask-again outcome ends in the same toast.
 * resolveImagePath later turns the activity result into a file path and uses the capture file that
 * startCameraPicker remembered.
 */
package com.lanlalor.infi.timeline.mvp.standalone;

import android.Manifest;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.base.utilities.FileUtils;
import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.base.utilities.RealPathUtil;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class InfiCameraOrGalleryPickerPermissionCheckerActivity<T extends ViewDataBinding>
        extends ActivityBinderBase<T> {

    /**
     * Set by startCameraPicker and read by resolveImagePath; it stays null until a camera pick has
     * started in this instance.
     */
    private File mImageCaptureFile;

    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void startCameraPicker(@ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
        // Each capture gets a fresh file, and the camera writes into it through a FileProvider URI
        // rather than returning the image data.
        mImageCaptureFile = ImageChooser.getNewPhotoFile(this);
        ImageChooser.startCameraChooser(this, FileUtils.getFileProviderUri(this, mImageCaptureFile), requestType, callback);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    protected void startGalleryPicker(@ImageChooser.ChooseType int requestType, ImageChooser.ImageChooserCallback callback) {
        ImageChooser.startGalleryChooser(this, requestType,  callback);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void showDeniedForCameraPicker() {
        showCameraRelatedPermissionDenied();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    protected void showDeniedForGalleryPicker() {
        showCameraRelatedPermissionDenied();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void showNeverAskForCameraPicker() {
        showCameraRelatedPermissionDenied();
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    protected void showNeverAskForGalleryPicker() {
        showCameraRelatedPermissionDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the dispatcher is what resumes a pending pick; without it a granted
        // permission would never open the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        InfiCameraOrGalleryPickerPermissionCheckerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showCameraRelatedPermissionDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * A result URI outside this app's package, as from the gallery, is converted to a real path.
     * Missing data, a missing URI or the app's own FileProvider URI from a capture falls back to
     * the capture file, or to null when no capture was started.
     */
    protected String resolveImagePath(Intent data) {
        if (data != null && data.getData() != null) {
            if (!data.getData().toString().contains(getApplicationContext().getPackageName())) {
                return RealPathUtil.getRealPathFromURI(this, data.getData());
            }
        }
        return mImageCaptureFile != null ? mImageCaptureFile.getAbsolutePath() : null;
    }
}
