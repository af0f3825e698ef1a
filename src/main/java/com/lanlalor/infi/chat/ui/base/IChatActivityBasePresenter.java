package com.lanlalor.infi.chat.ui.base;

import com.lanlalor.infi.base.mvp.IBasePresenter;

/**
 * To be used internally for {@link ChatActivityBase}'s extension.
 *
 * @see ChatActivityBase
 * @see IBasePresenter
 */

public interface IChatActivityBasePresenter<V extends IChatActivityBaseView> extends IBasePresenter<V> {
}
