/*
 * Presenter contract for adding items to a story: it exposes the chosen item set and the id of the
 * story it belongs to.
 */
package com.lanlalor.infi.publish.add.base.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.Set;

public interface IPublishStoryAddBasePresenter<V extends IPublishStoryAddBaseView> extends IBasePresenter<V> {
    Set<PublishItem> getItems();
    String getStoryId();
}
