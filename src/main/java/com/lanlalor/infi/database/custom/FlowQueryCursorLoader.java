package com.lanlalor.infi.database.custom;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loader whose rows are DBFlow models of the item class: with a QueryListResult every row of the
 * cursor becomes one model, with a QuerySingleResult the first row does (null when there is
 * none). Subclasses give the cursor only.
 */
public abstract class FlowQueryCursorLoader<TModel, TResult extends IQueryResult> extends CustomQueryBaseLoader<TModel, TResult> {

	public FlowQueryCursorLoader(Context context, Class<TModel> modelClass, Class<TResult> resultClass, Uri uri) {
		super(context, modelClass, resultClass, uri);
	}

	public FlowQueryCursorLoader(Context context, Type modelType, Class<?> itemClass, Class<TResult> resultClass, Uri uri) {
		super(context, modelType, itemClass, resultClass, uri);
	}

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	protected IQueryResult<TModel> processQueryResult(FlowCursor cursor) {
		if (QuerySingleResult.class.isAssignableFrom(mResultClass)) {
			Object model = cursor != null
					? FlowManager.getInstanceAdapter(mItemClass).getSingleModelLoader().convertToData(cursor, null)
					: null;
			return new QuerySingleResult<>(cursor, (TModel) model);
		}
		List models = cursor != null
				? FlowManager.getInstanceAdapter(mItemClass).getListModelLoader().convertToData(cursor, null)
				: null;
		return new QueryListResult(cursor, models);
	}
}
