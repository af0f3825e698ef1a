/*
 * Declares the single page-switch action a pager host offers to its pages.
 */
package com.lanlalor.infi.manager;

public interface IManagerPagesContainer {
    void swipeToTimelineManager();
}
