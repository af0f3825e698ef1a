/*
 * Presenter for the activity-level screen that only binds its view through the base presenter and
 * adds no behaviour of its own.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.activity;

import com.lanlalor.infi.base.mvp.BasePresenter;

public class MutualActivityPresenter extends BasePresenter<IMutualView> implements IMutualPresenter {
    public MutualActivityPresenter(IMutualView mView) {
        super(mView);
    }
}
