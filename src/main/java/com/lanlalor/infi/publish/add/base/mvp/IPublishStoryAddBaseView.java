/*
 * View contract the add presenter calls back on: once per item actually added or removed, and once
 * with the whole set on publish.
 */
package com.lanlalor.infi.publish.add.base.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.Set;

public interface IPublishStoryAddBaseView<P extends IPublishStoryAddBasePresenter> extends IBaseView<P> {
    void onItemAdded(PublishItem addedPublishItem);

    void onItemRemoved(PublishItem removedPublishItem);

    void onPublish(Set<PublishItem> items);
}
