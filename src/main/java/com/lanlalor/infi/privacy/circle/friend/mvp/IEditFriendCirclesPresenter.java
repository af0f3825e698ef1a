/*
 * Calls the dialog makes on its presenter: the friend being edited and the Save click.
 */
package com.lanlalor.infi.privacy.circle.friend.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.BaseEntity;

public interface IEditFriendCirclesPresenter extends IBasePresenter<IEditFriendCirclesView> {
    BaseEntity getFriend();

    void onPositiveButtonClick();
}
