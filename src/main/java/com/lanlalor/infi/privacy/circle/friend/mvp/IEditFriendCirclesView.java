/*
 * What the presenter asks of the dialog: show the circle list, close, plus the friend's argument
 * key.
 */
package com.lanlalor.infi.privacy.circle.friend.mvp;

import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface IEditFriendCirclesView extends IBaseView<IEditFriendCirclesPresenter> {

    String ARG_FRIEND = "friend";

    void setAdapter(RecyclerView.Adapter adapter);

    void dismiss();
}
