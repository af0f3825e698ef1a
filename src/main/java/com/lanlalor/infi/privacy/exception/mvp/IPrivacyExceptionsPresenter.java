/*
 * Marker presenter contract that ties IPrivacyExceptionsView to the base presenter and adds no
 * members.
 */
package com.lanlalor.infi.privacy.exception.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IPrivacyExceptionsPresenter extends IBasePresenter<IPrivacyExceptionsView> {
}
