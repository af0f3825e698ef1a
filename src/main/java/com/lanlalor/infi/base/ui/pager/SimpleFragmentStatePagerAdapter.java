package com.lanlalor.infi.base.ui.pager;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;

/**
 * Helper adapter to simplify usage of ViewPager with FragmentStatePagerAdapter inside
 * <p/>
 * Items of this class should be extender from BaseFragment class
 */
public class SimpleFragmentStatePagerAdapter extends BaseFragmentStatePagerAdapter<FragmentBase>
{
	/**
	 * Non-generic form for pagers whose pages are any mix of FragmentBase subclasses.
	 */
	public SimpleFragmentStatePagerAdapter(ActivityBase activity)
	{
		super(activity);
	}

}
