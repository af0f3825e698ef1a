/*
 * Contract between an edit screen and its presenter; because it extends the view model's click
 * listener, the presenter itself receives toolbar navigation and menu clicks. The undo callbacks
 * receive the same object that was given to showUndo.
 */
package com.lanlalor.infi.publish.edit.base.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;

public interface IEditStoryMomentBasePresenter<V extends IEditStoryMomentBaseView> extends IBasePresenter<V>, EditStoryMomentViewVM.OnClickClickListener {

    boolean hasChanges();

    void onDetailsChange();

    void onDiscardChanges();

    void finishView(boolean saveChanges);

    void onDateChanged(int year, int month, int day);

    void onUndoClick(Object undoData);

    void onUndoDismiss(Object undoData);

    void onPrivacyChanged(int privacy);
}
