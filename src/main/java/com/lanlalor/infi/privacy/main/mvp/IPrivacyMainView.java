/*
 * View contract for the privacy settings screen: it shows the settings list adapter and the
 * change-all dialog.
 */
package com.lanlalor.infi.privacy.main.mvp;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;

public interface IPrivacyMainView extends IBaseView<IPrivacyMainPresenter> {
    void setAdapter(DataBindingAdapter adapter);
    void showPrivacyChangeDialog();
}
