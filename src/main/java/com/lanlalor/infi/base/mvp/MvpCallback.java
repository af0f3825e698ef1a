package com.lanlalor.infi.base.mvp;

import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

/**
 * Base of the request callbacks of the presenters. The presenter is held weakly, so a pending
 * request does not keep a closed screen alive; getPresenter() gives null once it is collected.
 */
public abstract class MvpCallback<P> {

    private final WeakReference<P> mPresenterRef;

    public MvpCallback(P presenter) {
        mPresenterRef = new WeakReference<>(presenter);
    }

    public P getPresenter() {
        return JavaUtils.getWeakRef(mPresenterRef);
    }
}
