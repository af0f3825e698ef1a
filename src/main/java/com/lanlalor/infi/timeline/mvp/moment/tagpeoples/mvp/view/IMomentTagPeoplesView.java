/*
 * Declares what the tag-people screen for a moment must offer its presenter. It covers starting
 * loaders keyed by moment and story id, receiving the loaded moment and tagged-user view models,
 * reporting a failed tag or untag, exposing the tagged-users adapter, and showing user-search
 * results, completion and failure.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUnTagUsersInMomentJob;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.presenter.IMomentTagPeoplesPresenter;

import java.util.List;

public interface IMomentTagPeoplesView extends IBaseView<IMomentTagPeoplesPresenter> {

    void initMomentLoader(String momentId, String storyId);

    void initTaggedUsersLoader(String momentId, String storyId);

    void onTaggedUsersLoaded(List<MomentTagPeoplesUserItemVM> users);

    void onMomentLoaded(MomentTagPeoplesVM momentTagPeoplesVM);

    /**
     * The action type is a TagUnTagUsersInMomentJob.TagActionType int, so a retry can repeat
     * exactly the failed tag or untag for that user.
     */
    void onTagUnTagNetworkError(TaggedUser taggedUser, @TagUnTagUsersInMomentJob.TagActionType int actionType);

    DataBindingAdapter<MomentTagPeoplesUserItemVM> getTaggedUsersAdapter();

    void onSearchResult(List<MomentTagPeoplesSearchItemVM> items);

    void onSearchComplete();

    void onSearchRequestFailed();
}
