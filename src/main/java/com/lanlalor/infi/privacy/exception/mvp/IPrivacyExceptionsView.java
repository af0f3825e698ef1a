/*
 * Declares what the exceptions presenter can ask of its view: take the view model, hand back the
 * chosen entities, and hide the keyboard.
 */
package com.lanlalor.infi.privacy.exception.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM;

import java.util.HashSet;

public interface IPrivacyExceptionsView extends IBaseView<IPrivacyExceptionsPresenter> {
    /**
     * Extras key under which the presenter reads the original selection as a HashSet of id
     * strings.
     */
    String EXTRA_SELECTION = "selection";

    void setViewModel(PrivacyExceptionsVM viewModel);

    void returnSelected(HashSet<BaseEntity> selected);

    void hideKeyboard();
}
