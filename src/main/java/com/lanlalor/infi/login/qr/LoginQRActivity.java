/*
 * Scans codes with a ZXing camera view that reports each decoded result to this activity. QR codes
 * are passed to the presenter, while other formats just resume the preview. The camera permission
 * is checked through the dispatcher on every resume, and the camera is stopped on pause. A denial
 * shows a dialog that offers a retry, and a permanent denial shows a dialog that only closes the
 * screen. mAskForPermission keeps these dialogs from stacking and stops new requests while one is
 * showing.
 */
package com.lanlalor.infi.login.qr;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.databinding.LoginQRActivityBinder;
import com.lanlalor.infi.login.qr.mvp.ILoginQRPresenter;
import com.lanlalor.infi.login.qr.mvp.ILoginQRView;
import com.lanlalor.infi.login.qr.mvp.LoginQRPresenter;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoginQRActivity extends ActivityBinderMVPBase<LoginQRActivityBinder, ILoginQRPresenter, ILoginQRView> implements ILoginQRView {

    /* member variables */
    private static final String TAG = "LoginQRActivity";
    private ZXingScannerView mScannerView;
    /**
     * Set to true when a denial dialog is shown and cleared only by that dialog's retry button.
     * Until then, onResume makes no new request and no second dialog can open.
     */
    private boolean mAskForPermission;
    private Vibrator mVibrator;

    @Override
    protected ILoginQRPresenter initPresenter(Bundle savedInstanceState) {
        return new LoginQRPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_qr;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in code and added to the layout's container; registering this activity as the
        // result handler routes every decoded code to handleResult.
        mScannerView = new ZXingScannerView(this);
        mScannerView.setResultHandler(this);
        getBinder().container.addView(mScannerView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code to decide whether to start the camera, show a
        // denial dialog or vibrate.
        LoginQRActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mAskForPermission) {
            // Paired with stopCamera in onPause, so the camera runs only while the activity is in
            // the foreground.
            LoginQRActivityPermissionsDispatcher.startCameraWithCheck(this);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startCamera() {
        mScannerView.startCamera();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onQRFeatureDisabled() {
        // Here the user can no longer be asked again, so the only button finishes the activity.
        if (!mAskForPermission) {
            mAskForPermission = true;
            new InfiDialogBuilder(this)
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_permission_white_24px)
                    .setTitle(R.string.err_permission_denied)
                    .setMessage(R.string.permission_camera_denied)
                    .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        if (!mAskForPermission) {
            mAskForPermission = true;
            new InfiDialogBuilder(this)
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_permission_white_24px)
                    .setTitle(R.string.err_permission_denied)
                    .setMessage(R.string.ask_permission_camera_denied)
                    .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before checking again, so a second denial can
                            // show its dialog once more.
                            mAskForPermission = false;
                            LoginQRActivityPermissionsDispatcher.startCameraWithCheck(LoginQRActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.dialog_btn_cacnel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    public void stopCamera() {
        mScannerView.stopCamera();
    }

    @Override
    public void resumeCamera() {
        // The preview is resumed only while the activity is alive and its state has not yet been
        // saved, so a result that arrives late does not touch the camera.
        if (isActivityAlive() && !isSavedInstanceStateReached()) {
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Vibration runs only when VIBRATE is already held, so this path never reaches the
        // dispatcher's request branch.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.VIBRATE)) {
            LoginQRActivityPermissionsDispatcher.vibratePhoneWithCheck(this);
        }
        // After a QR code the preview stays paused until resumeCamera is called; other formats
        // resume it at once so scanning continues.
        if (rawResult.getBarcodeFormat().equals(BarcodeFormat.QR_CODE)) {
            getPresenter().onHandleQRCode(rawResult.getText());
        } else {
            resumeCamera();
        }
    }

    @NeedsPermission(Manifest.permission.VIBRATE)
    public void vibratePhone() {
        Vibrator vibrator = getVibrator();
        if (vibrator != null && vibrator.hasVibrator()) {
            // Vibrates for 1000 ms, and only on devices that report having a vibrator.
            vibrator.vibrate(1000);
        }
    }

    public Vibrator getVibrator() {
        // The system service is looked up once and then cached.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        return mVibrator;
    }

    @Override
    public void showToast(String messageFromResponse) {
        Toast.makeText(this, messageFromResponse, Toast.LENGTH_LONG).show();
    }
}
