/*
 * Supplies the share screen's two tabs, people then groups, with upper-cased titles. It builds
 * each tab's fragment on demand and sets the shared multi-select interface on it before storing
 * it.
 */
package com.lanlalor.infi.share;

import android.support.v4.app.FragmentManager;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.search.SearchScreenSlidePagerAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

class ShareScreenSlidePagerAdapter extends SearchScreenSlidePagerAdapter {


	private final TimelineAdapter.IMultiSelector mMultiSelectorInterface;

	ShareScreenSlidePagerAdapter(TimelineAdapter.IMultiSelector multiSelectorInterface,
								 FragmentManager fm) {
		super(fm);
		mMultiSelectorInterface = multiSelectorInterface;
	}

	@Override
	protected void initTabs() {
		mTabs = new String[]{
				AndroidUtils.getString(R.string.search_people_tab_title).toUpperCase(),
				AndroidUtils.getString(R.string.search_groups_tab_title).toUpperCase()};
	}

	@Override
	protected void initFragment(int position) {
		// Positions other than the two tab constants leave their page slot unchanged.
		switch (position) {
			case PEOPLE_FRAGMENT:
				SharePeopleFragment sharePeopleFragment = SharePeopleFragment.newInstance();
				// Set here, before the fragment's adapter is built, since each fragment hands the
				// interface to its adapter at creation.
				sharePeopleFragment.setMultiSelectInterface(mMultiSelectorInterface);
				mFragmentPages[position] = sharePeopleFragment;
				break;
			case GROUPS_FRAGMENT:
				ShareGroupsFragment shareGroupsFragment = ShareGroupsFragment.newInstance();
				shareGroupsFragment.setMultiSelectInterface(mMultiSelectorInterface);
				mFragmentPages[position] = shareGroupsFragment;
				break;
		}
	}
}
