/*
 * Declares what the manage-circles presenter can ask of its screen: attaching the list adapter,
 * showing the header menu, a friend's circles, the member editor and a confirmation dialog. It
 * also holds the grid span and request-code constants the screen uses.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp;

import android.view.View;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;

import java.util.HashSet;

public interface IManageCirclesView extends IBaseView<IManageCirclesPresenter> {
    int SPAN_COUNT = 4;
    /**
     * The two request codes differ, so results coming back from editing a circle and from creating
     * one can be told apart.
     */
    int EDIT_CIRCLE_REQUEST_CODE = 123;
    int CREATE_CIRCLE_REQUEST_CODE = 124;

    void setAdapter(DataBindingAdapter mAdapter);

    void showFriendCirclesDialog(BaseEntity baseEntity);

    void showCircleHeaderMenu(View anchor, boolean showEdit, Circle circle);

    void showEditCircleMembersScreen(Circle circle, HashSet<String> selectedFriendIds);

    void showDialog(int titleResId, int messageResId, int iconResId, int btnRemoveResId, Object payload);
}
