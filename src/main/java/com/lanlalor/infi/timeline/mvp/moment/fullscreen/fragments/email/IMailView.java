/*
 * View contract through which the mail screen loads content into its web view.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.ISpecialMomentView;

public interface IMailView extends ISpecialMomentView<IMailPresenter> {
    void loadUrl(String content);
}
