/*
 * Callbacks a host provides: react to navigation clicks and start the timeline loader.
 */
package com.lanlalor.infi.timeline;

public interface IMainContainer {
    void onNavigationClicked();

    void initTimelineLoader();
}
