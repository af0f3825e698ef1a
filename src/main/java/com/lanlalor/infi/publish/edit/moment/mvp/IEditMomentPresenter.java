/*
 * Declares the presenter calls the edit-moment screen needs beyond the shared base: setup, the
 * moment and story ids, and the results returned by the image, text and link cover editors.
 */
package com.lanlalor.infi.publish.edit.moment.mvp;

import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBasePresenter;

public interface IEditMomentPresenter
        extends IEditStoryMomentBasePresenter<IEditMomentView> {
    void init();

    String getMomentId();

    String getStoryId();

    void onImageMomentChanged(String content);

    void onTextMomentChanged(String title, String content);

    void onLinkMomentChanged(String url, String description);
}
