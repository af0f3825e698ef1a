package com.lanlalor.infi.database.custom;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.BaseApplication;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.lang.reflect.Type;

/**
 * Loader whose query is a cursor (prepareCursor) turned into a result by the subclass
 * (processQueryResult). It reloads when InfiContentResolver reports a change on the uri (without
 * one, on the cursor's notification uri), and the cursor is closed once the result has been read
 * from it.
 *
 * @param <TModel>  what the result holds, e.g. List&lt;ChatRoom&gt; or Integer
 * @param <TResult> QueryListResult or QuerySingleResult
 */
public abstract class CustomQueryBaseLoader<TModel, TResult extends IQueryResult> extends ObserveRepositoryLoader<TModel, TResult> {

	/**
	 * The declared type of the result, e.g. List&lt;ChatRoom&gt;.
	 */
	protected final Type mModelType;
	/**
	 * The class of one row.
	 */
	protected final Class<?> mItemClass;

	public CustomQueryBaseLoader(Context context, Class<TModel> modelClass, Class<TResult> resultClass, Uri uri) {
		this(context, modelClass, modelClass, resultClass, uri);
	}

	@SuppressWarnings("unchecked")
	public CustomQueryBaseLoader(Context context, Type modelType, Class<?> itemClass, Class<TResult> resultClass, Uri uri) {
		super(context, (Class<TModel>) itemClass, resultClass, uri);
		mModelType = modelType;
		mItemClass = itemClass;
	}

	/**
	 * The uri that the query's cursor is notified on (setNotificationUri), observed when the
	 * loader was given no uri of its own.
	 */
	private volatile Uri mCursorUri;

	protected abstract FlowCursor prepareCursor();

	/**
	 * The cursor's uri is observed from the first result on. A change between the query and then
	 * (another user's friends saved meanwhile) would go unseen, so the query runs once more.
	 */
	@Override
	public void deliverResult(IQueryResult<TModel> queryResult) {
		final boolean isFirstObserved = getUri() == null && mCursorUri != null && !isReset();
		if (isFirstObserved) {
			setUri(mCursorUri);
			BaseApplication.getInstance().getAppComponent().getInfiContentResolver().addContentObserver(mCursorUri, this);
		}
		super.deliverResult(queryResult);
		if (isFirstObserved) {
			onContentChanged();
		}
	}

	@NonNull
	protected abstract IQueryResult<TModel> processQueryResult(FlowCursor cursor);

	/**
	 * Runs on the loader thread after the result was read, before it is delivered.
	 */
	protected void postLoadFromCursor(IQueryResult<TModel> modelQueryResult) {
	}

	@Override
	protected final IQueryResult<TModel> prepareData() {
		FlowCursor cursor = prepareCursor();
		if (cursor != null) {
			mCursorUri = cursor.getNotificationUri();
		}
		try {
			return processQueryResult(cursor);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected final void onPostLoad(IQueryResult<TModel> modelQueryResult) {
		postLoadFromCursor(modelQueryResult);
	}
}
