/*
 * Lets the manage-circles screen forward a chosen header-menu option, and the result of a dialog,
 * to its presenter.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.Circle;

public interface IManageCirclesPresenter extends IBasePresenter<IManageCirclesView> {
    void onCircleHeaderMenuOptionSelected(int optionId, Circle circle);

    void onDialogResult(Object result);
}
