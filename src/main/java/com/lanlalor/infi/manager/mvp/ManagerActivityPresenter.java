/*
 * Presenter for the manager activity that only passes its view to BasePresenter and adds no
 * behaviour of its own.
 */
package com.lanlalor.infi.manager.mvp;

import com.lanlalor.infi.base.mvp.BasePresenter;

public class ManagerActivityPresenter extends BasePresenter<IManagerActivityView> implements IManagerActivityPresenter {
    public ManagerActivityPresenter(IManagerActivityView view) {
        super(view);
    }
}
