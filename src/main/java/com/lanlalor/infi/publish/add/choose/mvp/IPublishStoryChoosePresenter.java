/*
 * Presenter contract for the choose screen: one of the two init methods picks the mode and builds
 * the buttons, and the getters report that mode's values.
 */
package com.lanlalor.infi.publish.add.choose.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.utilities.Constant;

public interface IPublishStoryChoosePresenter
        extends IBasePresenter<IPublishStoryChooseView>
{

    String getStoryId();

    @Constant.Timeline.EntityType
    String getEntityType();

    String getEntityId();

    void init(@Constant.Timeline.EntityType String entityType, String entityId);

    void init(final String storyId);
}
