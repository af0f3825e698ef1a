/*
 * Presenter contract for the text-or-link screen; init builds and binds its view model.
 */
package com.lanlalor.infi.publish.add.textlink;

import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBasePresenter;

interface IPublishStoryAddTextOrLinkPresenter extends IPublishStoryAddBasePresenter<IPublishStoryAddTextOrLinkView> {

    void init();

}
