/*
 * Presenter contract for the activity-level screen; it adds nothing to the base presenter.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.activity;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IMutualPresenter extends IBasePresenter<IMutualView> {
}
