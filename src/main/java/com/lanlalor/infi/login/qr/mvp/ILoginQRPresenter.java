/*
 * Presenter contract for QR-code login: submits a scanned token, then reports success or failure.
 */
package com.lanlalor.infi.login.qr.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ILoginQRPresenter extends IBasePresenter<ILoginQRView> {

    void onHandleQRCode(String token);

    void onQRCodeSuccess();

    void onQRCodeFailed(String messageFromResponse);
}
