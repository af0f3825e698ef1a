/*
 * Loader callbacks that hold the client callback and the host activity only through weak
 * references, so a running loader does not keep them alive. init binds the activity and starts the
 * loader under a fixed id; destroyLoader removes it until init is called again.
 */
package com.lanlalor.infi.database.custom;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

public abstract class InfiLoaderCallback2<Callback, Result> implements LoaderManager.LoaderCallbacks<Result> {

	private WeakReference<Callback> mCallbackRef;
	private WeakReference<ActivityBase> mContextRef;
	private int mLoaderId;
	private Bundle mParams;

	public InfiLoaderCallback2(final Callback callback, final Bundle params, final int loaderId) {
		mCallbackRef = new WeakReference<>(callback);
		mParams = params;
		mLoaderId = loaderId;
	}

	public void init(final ActivityBase activity) {
		mContextRef = new WeakReference<>(activity);
		LoaderManager manager = activity.getSupportLoaderManager();
		// A loader already registered under this id is restarted, so it reloads with the current
		// params instead of returning its old result.
		if (manager.getLoader(mLoaderId) == null) {
			manager.initLoader(mLoaderId, mParams, this);
		} else {
			manager.restartLoader(mLoaderId, mParams, this);
		}
	}

	protected Bundle getParams() {
		return mParams;
	}

	public Callback getCallback() {
		return (JavaUtils.getWeakRef(mCallbackRef));
	}

	public ActivityBase getContext() {
		return JavaUtils.getWeakRef(mContextRef);
	}

	@Override
	public void onLoaderReset(final Loader<Result> loader) {
	}

	/**
	 * Destroys this loader for good. To start this loader again, call init.
	 * Explained:{@link LoaderManager#destroyLoader(int)}
	 */
	public void destroyLoader() {
		// Needs init to have run first, since mContextRef is only set there; if the activity has
		// already been collected, nothing is destroyed.
		ActivityBase activity = mContextRef.get();
		if (activity != null)
			activity.getSupportLoaderManager().destroyLoader(mLoaderId);
	}
}
