/*
 * Receives clicks on user search results.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model;

public interface MomentTagPeoplesSearchClickListener {

    void onSearchUserClick(MomentTagPeoplesSearchItemVM mvm);
}
