package com.lanlalor.infi.base.ui.pager;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper adapter to simplify usage of ViewPager with FragmentStatePagerAdapter inside
 * <p/>
 * Items of this class should be extender from BaseFragment class
 */
public class BaseFragmentStatePagerAdapter<F extends FragmentBase> extends FragmentStatePagerAdapter
{
	private final List<F> mFragments;
	private Context       mContext;

	@SuppressWarnings ("unchecked")
	public BaseFragmentStatePagerAdapter(ActivityBase activity)
	{
		super(activity.getSupportFragmentManager());
		mFragments = new ArrayList<F>();
		// The application context is kept rather than the activity, so the adapter does not hold
		// the activity alive. It is only used to resolve page titles.
		mContext = activity.getApplicationContext();
	}

	/**
	 * Sets the new collection of fragments that should be viewed
	 *
	 * @param fragments fragments to view
	 */
	public void setFragments(List<F> fragments)
	{
		// The given list is copied, so later changes to the caller's list do not reach the
		// adapter. A null list leaves the pager empty.
		mFragments.clear();
		if (fragments != null)
		{
			mFragments.addAll(fragments);
		}
	}

	/**
	 * Return the Fragment associated with a specified position.
	 *
	 * @param position - index of fragment
	 */
	@Override
	public F getItem(int position)
	{
		// The position must be below getCount(); outside that range the list throws.
		return mFragments.get(position);
	}

	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount()
	{
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return mFragments.get(position).getFragmentName(mContext);
	}

}
