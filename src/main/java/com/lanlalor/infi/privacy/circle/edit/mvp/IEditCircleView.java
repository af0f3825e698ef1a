/*
 * Contract for the circle edit screen: extras keys for the circle and its member ids, plus adapter
 * setup, confirm button toggling, keyboard display and closing.
 */
package com.lanlalor.infi.privacy.circle.edit.mvp;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;

public interface IEditCircleView extends IBaseView<IEditCirclePresenter> {
    String EXTRA_CIRCLE = "circle";
    String EXTRA_CIRCLE_MEMBERS = "members";

    void setAdapter(DataBindingAdapter adapter);

    void showConfirmButton();
    void hideConfirmButton();

    void showKeyboard();

    void finish();
}
