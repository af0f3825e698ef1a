/*
 * View contract for the activity-level screen, paired with its presenter; it declares nothing
 * beyond the base view.
 */
package com.lanlalor.infi.timeline.mvp.mutual.mvp.activity;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface IMutualView extends IBaseView<IMutualPresenter> {
}
