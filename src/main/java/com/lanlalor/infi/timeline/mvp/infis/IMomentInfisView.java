/*
 * View contract that the presenter drives. At start it receives the header view model, the
 * empty-page view model and the list adapter. After that it is asked to show errors and the
 * offline prompt, open a user's timeline, or show a per-user popup menu.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import android.view.View;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public interface IMomentInfisView extends IBaseView<IMomentInfisPresenter> {
    void onSetMomentInfiViewModel(MomentInfisVM momentInfisVM);

    void initRecyclerView(DataBindingAdapter dataBindingAdapter);

    void onSetEmptyPageViewModel(EmptyPageVM emptyPageVM);

    void showError(Status status,Throwable ex);

    void startFriendActivity(String id);

    void showNoNetwork();

    void onShowMoreMenu(BaseEntity user, View v);
}
