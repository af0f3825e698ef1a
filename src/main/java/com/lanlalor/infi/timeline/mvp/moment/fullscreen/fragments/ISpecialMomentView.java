package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.Moment;

/**
 * Base view interface for the special moment screens.
 */
public interface ISpecialMomentView<T extends ISpecialMomentPresenter> extends IBaseView<T> {

    /**
     * Starts loading the moment by id; the moment id comes before the story id here, the reverse
     * of newInstance.
     */
    void initMomentLoader(String id, String storyId);


    /**
     * Called when the moment has been loaded.
     *
     * @param moment the loaded moment, may be null
     */
    void onMomentLoaderCompleted(Moment moment);

}
