/*
 * Contract the fragment screen uses to drive paged loading of one list: it asks for further pages,
 * checks whether another page may load, reads the list type and share flag, and receives
 * responses.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.fragment;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.timeline.mvp.mutual.MutualType;

public interface IMutualPresenter extends IBasePresenter<IMutualView> {
    void executeMoreRequest();

    void showProgressBar();

    void hideProgressBar();

    boolean isStoryShareAllowed();

    @MutualType
    int getMutualType();

    void onLoadMutualDataCompleted(MutualResponse data);

    /**
     * True only when more data may exist and no request is running.
     */
    boolean isLoadMoreData();
}
