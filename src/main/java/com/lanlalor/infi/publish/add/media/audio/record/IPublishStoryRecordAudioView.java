/*
 * Operations the record-audio presenter asks of its screen: bind the view model, locate and count
 * records, toggle reset, register files, return or fail a save, and close.
 */
package com.lanlalor.infi.publish.add.media.audio.record;

import com.lanlalor.infi.base.mvp.IBaseView;

import java.io.File;

interface IPublishStoryRecordAudioView
    extends IBaseView<IPublishStoryRecordAudioPresenter> {

    void setViewModel(PublishStoryRecordAudioActivityVM viewModel);

    File getExternalStorageRecordsPath();

    void showResetButton();

    void hideResetButton();

    void registerFileToMediaStore(File file);

    void onSaveClicked(String fileName, String filePath, long creationTime);

    void onSavingFailed();

    void showDiscardDialog();

    void finishWithoutShowingDialog();

    int getRecordsCount();
}
