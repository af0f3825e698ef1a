/*
 * Async loader that reruns a query whenever the app's content resolver reports a change for its
 * Uri. Subclasses supply prepareData, which runs on a background thread. The last result is cached
 * and redelivered when the loader starts again. Observation begins in onStartLoading and ends in
 * onReset.
 */
package com.lanlalor.infi.database.custom;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.database.reposetories.InfiContentResolver;

import java.lang.reflect.Type;

abstract public class ObserveRepositoryLoader<TModel, TResult extends IQueryResult> extends AsyncTaskLoader<IQueryResult<TModel>> implements InfiContentResolver.RepositoryObserver {

	IQueryResult mCachedData;
	final Type mModelClass;
	Class<TResult> mResultClass;
	Uri mUri;

	public ObserveRepositoryLoader(Context context, Class<TModel> modelClass, Class<TResult> resultClass, Uri uri) {
		super(context);
		mModelClass = modelClass;
		mResultClass = resultClass;
		mUri = uri;
	}

	@Override
	public final IQueryResult<TModel> loadInBackground() {
		IQueryResult<TModel> modelQueryResult = prepareData();
		onPostLoad(modelQueryResult);
		return modelQueryResult;
	}

	protected void onPostLoad(IQueryResult<TModel> modelQueryResult) {
	}

	@Override
	public void deliverResult(IQueryResult<TModel> queryResult) {
		// Null results and results arriving after reset are dropped, so the cache keeps the last
		// good data; while the loader is stopped, a result is cached but not delivered.
		if (isReset()) return;
		if (queryResult == null) return;
		IQueryResult<TModel> oldData = mCachedData;
		mCachedData = queryResult;
		if (isStarted()) {
			super.deliverResult(queryResult);
		}
	}

	@Override
	protected void onStartLoading() {
		if (mCachedData != null) {
			deliverResult(mCachedData);
		}

		// start observing content changes of mUri
		register();

		// Reloads if a change arrived while the loader was stopped, or if nothing has been loaded
		// yet.
		if (takeContentChanged() || mCachedData == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();

		onStopLoading();

		unregister();
	}

	private void register() {
		BaseApplication.getInstance().getAppComponent().getInfiContentResolver().addContentObserver(mUri, this);
	}

	private void unregister() {
		BaseApplication.getInstance().getAppComponent().getInfiContentResolver().removeContentObserver(mUri, this);
	}

	abstract protected IQueryResult<TModel> prepareData();

	public Uri getUri() {
		return mUri;
	}

	public void setUri(Uri uri) {
		mUri = uri;
	}

	@Override
	public void onChanged() {
		onContentChanged();
	}
}
