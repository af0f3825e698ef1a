package com.lanlalor.infi.database.custom;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

/**
 * This callback carries two objects, client callback and an activity that this loader is
 * connected to;
 */
public class InfiLoaderCallback<T> {

	/**
	 * Held weakly so a pending load doesn't keep the callback or activity from being collected.
	 */
	private WeakReference<T> mCallbackRef;
	private WeakReference<ActivityBase> mContextRef;

	public InfiLoaderCallback(T callback, ActivityBase context) {
		mCallbackRef = new WeakReference<>(callback);
		mContextRef = new WeakReference<>(context);
	}

	public T getCallback() {
		return (JavaUtils.getWeakRef(mCallbackRef));
	}

	public ActivityBase getContext() {
		return JavaUtils.getWeakRef(mContextRef);
	}
}
