package com.lanlalor.infi.database.custom;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.lang.reflect.Type;

/**
 * Loader whose query is a cursor (prepareCursor) turned into a result by the subclass
 * (processQueryResult). It reloads when InfiContentResolver reports a change on the uri, and the
 * cursor is closed once the result has been read from it.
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

	protected abstract FlowCursor prepareCursor();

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
