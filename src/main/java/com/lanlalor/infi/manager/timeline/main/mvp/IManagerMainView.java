/*
 * Defines the view calls the presenter drives: callbacks that show loaded tags and vendors, and
 * init* requests that make the view start loaders, since loaders need the activity.
 */
package com.lanlalor.infi.manager.timeline.main.mvp;

import com.lanlalor.infi.manager.timeline.base.mvp.IManagerBaseView;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerTagsVM;

import java.util.ArrayList;

public interface IManagerMainView extends IManagerBaseView<IManagerMainPresenter> {
    void onTagsLoaded(ManagerTagsVM manager);

    /**
     * The fragment hides its floating tags bar only when this is false.
     */
    void onTagsFilter(boolean reloadData);

    void connectToVendor(String vendor);

    void showVendor(String vendor);

    void initUserLoader();

    void initTagsLoader();

    /**
     * The tags list limits which timeline entries are loaded.
     */
    void initTagFilterLoader(ArrayList<String> tags);

    void initDataLoader();

    void initTotalMomentsCountLoader(ArrayList<String> tags);

    void startFilterActivity();

    void showUploaderDialog();
}
