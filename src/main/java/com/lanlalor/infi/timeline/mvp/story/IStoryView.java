/*
 * Contract for the story screen's view, paired with IStoryPresenter through ITimelineViewMain. It
 * takes the loaded story with its grid items, tag-filtered items, privacy text and navigation
 * requests. It also joins local visibility handling and can show bottom sheets.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.view.View;

import com.lanlalor.infi.base.Inheritance.IShowBottomSheet;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.mvp.base.ITimelineViewMain;

import java.util.List;

public interface IStoryView extends ITimelineViewMain<IStoryPresenter>,
        LocalManager.IVisibilityView,
        IShowBottomSheet {

    void onLoadStoryCompleted(Story story, List<GridItem> itemList);

    void onFilteredStoryLoadCompleted(List<GridItem> itemList);

    void startEditMoment(String momentId);

    void initTagsLoader();

    void hideShareFab();

    void showPrivacy(String privacy);

    void startLifestyleEntryActivity(View view, LifeStyleInterestItemVM lifeStyleInterestItemVM);

    void finish();

    void showStoryWasDeletedAndFinish();
}
