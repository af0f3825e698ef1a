/*
 * Builds the form's view model from what the view supplies and turns a Next click into a published
 * item. onViewCreated runs init, which creates the view model with this presenter as its click
 * callback and the view as its error callback, seeds it with any prefilled values and hands it to
 * the view. onNextClicked picks publishText or publishLink by content type. Each builds a manually
 * sourced PublishItem timestamped with the current time, then calls addItem followed by
 * publishItems.
 */
package com.lanlalor.infi.publish.add.textlink;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.publish.add.base.mvp.PublishStoryAddBasePresenter;
import com.lanlalor.infi.publish.model.PublishItem;

class PublishStoryAddTextOrLinkPresenter extends PublishStoryAddBasePresenter<IPublishStoryAddTextOrLinkView>
        implements IPublishStoryAddTextOrLinkPresenter, PublishStoryAddTextOrLinkActivityVM.PublishStoryAddTextOrLinkCallback {

    private final String mContentType;
    private PublishStoryAddTextOrLinkActivityVM mViewModel;

    public PublishStoryAddTextOrLinkPresenter(IPublishStoryAddTextOrLinkView mView,
                                              String storyId,
                                              @Constant.Moment.ContentType String contentType) {
        super(mView, storyId);
        mContentType = contentType;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        init();
    }

    @Override
    public void init() {
        String mainValue = getView().getExtraMainValue();
        String subValue = getView().getExtraSubValue();

        mViewModel = new PublishStoryAddTextOrLinkActivityVM(
                getView().getActivityTitle(),
                mContentType,
                getView().getMainInputHint(),
                getView().getSubInputHint(),
                this,
                getView()
        );
        // Seeding after construction notifies the bound fields so they show the prefilled values.
        mViewModel.setMainInputValue(mainValue);
        mViewModel.setSubInputValue(subValue);

        getView().setViewModel(mViewModel);
    }

    @Override
    public void onNextClicked(@Constant.Moment.ContentType String contentType) {
        switch (contentType) {
            case "text":
                publishText();
                break;
            case "link":
                publishLink();
                break;
            // Other content types are ignored, so nothing is published.
            default:
                break;
        }
    }

    private void publishText() {
        PublishItem publishItem = new PublishItem(Constant.Moment.Source.MANUAL);
        // Title and content are trimmed, so spaces around the entered text are not stored.
        publishItem.setTitle(mViewModel.getMainInputValue().trim());
        publishItem.setContent(mViewModel.getSubInputValue().trim());
        publishItem.setContentType("text");
        publishItem.setDate(System.currentTimeMillis());

        addItem(publishItem);
        publishItems();
    }

    private void publishLink() {
        PublishItem publishItem = new PublishItem(Constant.Moment.Source.MANUAL);
        String url = mViewModel.getMainInputValue().trim();
        if (!URLUtil.isNetworkUrl(url)) { // Prefix a scheme when none is given
            url = "http://" + url;
        }
        publishItem.setContent(url);
        String linkDescription = mViewModel.getSubInputValue();
        // The description is set, trimmed, only when non-empty; otherwise it is left unset on the
        // item.
        if (!TextUtils.isEmpty(linkDescription)) {
            publishItem.setDescription(linkDescription.trim());
        }
        publishItem.setContentType("link");
        publishItem.setDate(System.currentTimeMillis());

        addItem(publishItem);
        publishItems();
    }
}
