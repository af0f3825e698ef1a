/*
 * View side of the add-media item screen, paired with the presenter above.
 */
package com.lanlalor.infi.publish.add.media;

import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBaseView;

public interface IPublishStoryAddMediaItemView extends IPublishStoryAddMediaBaseView<IPublishStoryAddMediaItemPresenter> {
}
