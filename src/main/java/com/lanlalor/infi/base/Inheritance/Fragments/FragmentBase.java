/*
 * Abstract base for fragments that wraps each lifecycle callback with optional logging before
 * deferring to the framework. Subclasses supply the view through onCreateFragmentView, the
 * options-menu choice through shouldAddOptionsMenu, and an analytics name through getFragmentTag.
 * The lifecycle calls these from onCreateView and onStart. A flag records whether state has been
 * saved since the last start or resume. Toolbar, loader and progress helpers forward to the host
 * ActivityBase, which getActivityBase returns only while it is usable.
 */
package com.lanlalor.infi.base.Inheritance.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.Inheritance.IShowBottomSheet;
import com.lanlalor.infi.base.Inheritance.IShowSnackbar;
import com.lanlalor.infi.base.ui.components.ProgressBarClass;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;
import com.lanlalor.infi.trackers.InfiAnalyticsTracker;

/**
 * This is the base fragment class for all other fragments.
 */
public abstract class FragmentBase extends Fragment implements FragmentBaseInterface,
		IShowBottomSheet, IShowSnackbar {

	/**
	 * True from onSaveInstanceState until the next onStart or onResume, which both reset it; read
	 * through isSavedInstanceStateReached.
	 */
	private boolean mIsSavedInstanceStateReached;

	/**
	 * Every lifecycle override here follows this pattern: when InfiLogger enables flag 2L, it logs
	 * under the LifeCycle tag with the concrete subclass's simple name, then calls the framework
	 * method.
	 */
	public FragmentBase() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + "*** Instantiated ***");
		}
	}

	@Override
	public void onAttach(final Context context) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onAttach");
		}
		super.onAttach(context);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onActivityCreated, " +
					"savedInstanceState=" + savedInstanceState);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onCreate, " +
					"savedInstanceState=" + savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
	                         @Nullable final Bundle savedInstanceState) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onCreateView, " +
					"savedInstanceState=" + savedInstanceState);
		}
		// The subclass builds the view first; the options-menu flag is then read from
		// shouldAddOptionsMenu on every view creation.
		final View view = onCreateFragmentView(inflater, container, savedInstanceState);
		//init options menu
		setHasOptionsMenu(shouldAddOptionsMenu());
		return view;
	}

	@Override
	public void onStart() {
		// Reset before super so that a fragment restarted after a state save reports false again.
		mIsSavedInstanceStateReached = false;
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onStart");
		}
		// Analytics run after super.onStart once per start, so the same fragment is reported again
		// each time it starts; both calls use getFragmentTag as the name.
		super.onStart();
		//GA tracker
		InfiAnalyticsTracker.trackEvent(getActivity(), getFragmentTag(), null);
		InfiAnalyticsTracker.trackGAPageView(getFragmentTag());
	}

	@Override
	public void onResume() {
		mIsSavedInstanceStateReached = false;
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onResume");
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onPause");
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onStop");
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onDestroyView");
		}
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onDestroy");
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onDetach");
		}
		super.onDetach();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final
	Intent data) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onActivityResult");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		if (InfiLogger.LOGGING.isLogEnabled(2L)) {
			InfiLogger.i("LifeCycle", getClass().getSimpleName() + " onSaveInstanceState, " +
					"outState=" + outState);
		}
		mIsSavedInstanceStateReached = true;
		super.onSaveInstanceState(outState);
	}

	public boolean isSavedInstanceStateReached() {
		return mIsSavedInstanceStateReached;
	}

	@Nullable
	public ActivityBase getActivityBase() {
		return getActivityBase(false);
	}

	@Nullable
	public ActivityBase getActivityBase(final boolean forceFragmentVisibility) {
		// The cast assumes the host is an ActivityBase; any other host type throws
		// ClassCastException here, while a detached fragment gives null.
		final ActivityBase activityBase = (ActivityBase) getActivity();

		// Null is returned when visibility is forced and the fragment is not visible, when there
		// is no host, or when the host's getState value is 6 or higher.
		if ((forceFragmentVisibility && !isVisible())
				|| activityBase == null
				|| activityBase.getState() >= 6) {
			return null;
		}
		return activityBase;
	}

	protected abstract View onCreateFragmentView(LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState);

	/**
	 * Used in onStart as both the analytics event name and the page-view name.
	 */
	public abstract String getFragmentTag();

	public void onPagerSelectedPageChanged(final boolean isSelected) {
	}

	public String getFragmentName(final Context context) {
		return null;
	}

	/**
	 * With no arguments on a fragment that is not added, the bundle itself becomes the arguments.
	 * When arguments exist, that same Bundle object is cleared and refilled, so the new keys fully
	 * replace the old ones. With no arguments on an added fragment, nothing changes.
	 */
	public final void updateArguments(Bundle bundle) {
		Bundle args = getArguments();
		if (args == null && !isAdded()) {
			setArguments(bundle);
		} else if (args != null) {
			args.clear();
			args.putAll(bundle);
		}
	}

	/**
	 * The toolbar helpers forward to the host only when it is an ActivityBase; for any other host
	 * they do nothing.
	 */
	protected void tintToolbarIconsColor(final int color) {
		if (getActivity() instanceof ActivityBase) {
			((ActivityBase) getActivity()).tintToolbarIconsColor(color);
		}
	}

	protected void tintToolbarIconsColor(final Toolbar toolbar, final int color) {
		if (getActivity() instanceof ActivityBase) {
			((ActivityBase) getActivity()).tintToolbarIconsColor(toolbar, color);
		}
	}

	protected void setToolbar(Toolbar toolbar) {
		if (getActivity() instanceof ActivityBase) {
			((ActivityBase) getActivity()).setToolbar(toolbar);
		}
	}

	/**
	 * Loaders are registered on the host activity's loader manager, not the fragment's. This needs
	 * getActivityBase to be non-null, meaning an attached host whose state value is below 6.
	 */
	public <D> Loader<D> initLoader(int id, final Bundle args,
	                                LoaderManager.LoaderCallbacks<D> callback) {
		return getActivityBase().getSupportLoaderManager().initLoader(id, args, callback);
	}

	public void initLoader(InfiLoaderCallback2 loader) {
		loader.init(getActivityBase());
	}

	public void destroyLoader(int id) {
		getActivityBase().getSupportLoaderManager().destroyLoader(id);
	}

	/**
	 * The sheet is shown through this fragment's fragment manager under the sheet's current tag.
	 */
	@Override
	public void onShowBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment) {
		bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
	}

	public void showProgressDialog() {
		ProgressBarClass.startLoading(getActivityBase());
	}

	public void dismissProgressDialog() {
		ProgressBarClass.dismissLoading();
	}
}
