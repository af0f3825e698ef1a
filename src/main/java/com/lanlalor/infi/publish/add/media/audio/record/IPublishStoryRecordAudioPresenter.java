/*
 * Presenter contract for the record-audio screen: setup on start, title clicks carrying the
 * field's current text, and reset from the menu.
 */
package com.lanlalor.infi.publish.add.media.audio.record;

import com.lanlalor.infi.base.mvp.IBasePresenter;

interface IPublishStoryRecordAudioPresenter
        extends IBasePresenter<IPublishStoryRecordAudioView> {

    void onTitleClicked(String title);

    void init();

    void onResetClicked();
}
