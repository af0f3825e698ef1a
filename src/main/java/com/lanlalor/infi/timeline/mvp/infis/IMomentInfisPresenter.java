/*
 * Presenter contract for a paged user list: the view asks for a refresh or more pages, the request
 * callback delivers each page, and relation events update rows.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.network.models.InfiUser;

import java.util.List;

public interface IMomentInfisPresenter extends IBasePresenter<IMomentInfisView>{
    void onRefreshData();

    void loadMoreData();

    void onLoadInfisCompleted(List<InfiUser> infisUsers);

    void onPeopleItemChanged(UserRelationWithMeChangedMessageEvent event);
}
