/*
 * View contract for QR login: handles scanner results, and can close, show a toast or restart the
 * camera.
 */
package com.lanlalor.infi.login.qr.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public interface ILoginQRView extends IBaseView<ILoginQRPresenter>, ZXingScannerView.ResultHandler {

    void finish();

    void showToast(String mesage);

    void resumeCamera();
}
