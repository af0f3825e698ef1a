/*
 * View contract for the text-or-link screen. It supplies the title, hints and prefilled launch
 * values, receives the built view model, and serves as the view model's error callback so
 * validation messages reach the input fields.
 */
package com.lanlalor.infi.publish.add.textlink;

import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBaseView;

interface IPublishStoryAddTextOrLinkView extends IPublishStoryAddBaseView<IPublishStoryAddTextOrLinkPresenter>,
        PublishStoryAddTextOrLinkActivityVM.PublishStoryAddTextOrLinkInputsErrorCallback {

    void setViewModel(PublishStoryAddTextOrLinkActivityVM viewModel);

    String getActivityTitle();

    String getMainInputHint();

    String getSubInputHint();

    @Override
    void onMainInputError(int errorStringId);

    @Override
    void onSubInputError(int errorStringId);

    String getExtraMainValue();

    String getExtraSubValue();
}
