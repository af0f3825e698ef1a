/*
 * Declares what the edit-moment presenter needs from its screen beyond the shared base view:
 * starting the moment and tags loaders with a callback, and opening the cover editors and the
 * tagged-people screen.
 */
package com.lanlalor.infi.publish.edit.moment.mvp;

import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBaseView;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface IEditMomentView extends IEditStoryMomentBaseView<IEditMomentPresenter> {
    void initMomentLoader(String storyId, String momentId, TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback callback);

    void initTagsLoader(String storyId, String momentId, TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback callback);

    void startEditImageMoment(String coverUrl);

    void startEditTextMoment(String title, String content);

    /**
     * The presenter passes the moment's description as the title and its content as the link.
     */
    void startEditLinkMoment(String title, String link);

    void startMomentTagPeopleScreen(String momentID, String storyID);
}
