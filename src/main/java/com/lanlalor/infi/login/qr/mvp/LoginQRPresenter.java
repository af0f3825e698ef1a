/*
 * Sends a scanned QR token to the account API and routes the outcome back to the view.
 * onHandleQRCode starts the request with one callback object, which is created in the constructor
 * and reused for every scan. The callback calls onQRCodeSuccess or onQRCodeFailed on the presenter
 * it holds, and those methods act on the view only while getView still returns it.
 */
package com.lanlalor.infi.login.qr.mvp;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.AccountAPI;

public class LoginQRPresenter extends BasePresenter<ILoginQRView> implements ILoginQRPresenter {

    private final QRLoginRequestCallback mCallback;

    public LoginQRPresenter(ILoginQRView view) {
        super(view);
        mCallback = new QRLoginRequestCallback(this);
    }

    @Override
    public void onHandleQRCode(String token) {
        AccountAPI.qrLoginRequest(token)
                .setRequestCallback(mCallback)
                .execute();
    }

    @Override
    public void onQRCodeSuccess() {
        ILoginQRView view = getView();
        if (view != null) {
            view.finish();
        }
    }

    @Override
    public void onQRCodeFailed(String messageFromResponse) {
        ILoginQRView view = getView();
        // A null or empty message shows no toast, but the camera is still resumed below so the
        // user can scan again.
        if (!JavaUtils.isEmpty(messageFromResponse) && view != null) {
            view.showToast(messageFromResponse);
        }

        if (view != null) {
            view.resumeCamera();
        }
    }

    public static class QRLoginRequestCallback extends MvpCallback<ILoginQRPresenter> implements
            InfiCallback<InfiResponse<InfiServerResponse<Boolean>>> {

        public QRLoginRequestCallback(ILoginQRPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            ILoginQRPresenter presenter = getPresenter();
            if (presenter != null) {
                // Passes on the text derived from the failure status and exception; onQRCodeFailed
                // shows it only if it is non-empty.
                getPresenter().onQRCodeFailed(InfiUtils.getMessageFromResponse(status, ex));
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Boolean>> response) {
            // Only a non-null true counts as success; false or a missing value goes to
            // onQRCodeFailed with a null message, which resumes the camera without a toast.
            Boolean isLoginSuccess = response.getResult().getData();
            ILoginQRPresenter presenter = getPresenter();
            if (isLoginSuccess != null && isLoginSuccess) {
                if (presenter != null) {
                    presenter.onQRCodeSuccess();
                }
            } else if (presenter != null) {
                presenter.onQRCodeFailed(null);
            }

        }
    }

}
