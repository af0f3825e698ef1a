/*
 * View contract the presenter drives: it receives the button models to display and is told which
 * picker to open when a button is clicked.
 */
package com.lanlalor.infi.publish.add.choose.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM;

import java.util.List;

public interface IPublishStoryChooseView extends
        IBaseView<IPublishStoryChoosePresenter>
{
    void showButtons(List<PublishStoryChooseButtonVM> buttons);

    void startAddPhotoActivity();

    void startAddVideoActivity();

    void startAddAudioActivity();

    void startAddTextActivity();

    void startAddLinkActivity();
}
