/*
 * Calls a presenter makes on the privacy change screen: binding data, opening the circle or
 * exception screens, showing confirmation, and returning the result.
 */
package com.lanlalor.infi.privacy.change.base.mvp;

import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM;

import java.util.HashSet;

public interface IPrivacyChangeBaseView extends IBaseView<IPrivacyChangeBasePresenter> {
    /**
     * These codes let results from the shared exceptions screen be told apart as allow (111) or
     * block (222). EXTRA_PRIVACY_LEVEL is the result-intent key for the chosen level.
     */
    int REQUEST_CODE_EXCEPTION_ALLOW = 111;
    int REQUEST_CODE_EXCEPTION_BLOCK = 222;
    String EXTRA_PRIVACY_LEVEL = "privacyLevel";

    void showPrivacyChangeDialog(int messageResId);

    void showManageCirclesScreen();

    void setAdapter(RecyclerView.Adapter adapter);

    void showExceptionsScreen(boolean allowOrBlock, HashSet<String> names);

    void setViewModel(PrivacyBaseVM viewModel);

    void onPrivacySet();
}
