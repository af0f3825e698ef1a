package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

/**
 * This is a base presenter interface supplies a mediator with the minimal methods
 * required for view / presenter binding.
 */
public interface ISpecialMomentPresenter<T extends ISpecialMomentView>
        extends IBasePresenter<T>, TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback {

    /**
     * Receives the loaded moment, which may be null; CalendarPresenter calls it before passing the
     * moment on to the view.
     */
    void init(Moment moment);
}
