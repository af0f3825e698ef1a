/*
 * Operations an edit presenter calls on its screen: binding the view model and list adapter,
 * opening the privacy screen and date picker, showing or dismissing undo, confirming close, and
 * finishing.
 */
package com.lanlalor.infi.publish.edit.base.mvp;

import android.support.annotation.StringRes;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;

public interface IEditStoryMomentBaseView<P extends IEditStoryMomentBasePresenter> extends IBaseView<P> {

    void setViewModel(EditStoryMomentViewVM editStoryMomentViewVM);

    void setAdapter(DataBindingAdapter dataBindingAdapter);

    void showPrivacyScreen();

    /**
     * The base presenter passes java.util.Calendar fields here, so month is zero-based.
     */
    void showDatePicker(int year, int month, int day);

    void finish(boolean saveChanges);

    void showUndo(@StringRes int msgId, Object undoData);

    void dismissUndo();

    void showCloseConfirmDialog();
}
