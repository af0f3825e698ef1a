package com.lanlalor.infi.database.custom;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * One value read from a query (a row, a count, a total), with the cursor it was read from.
 */
public class QuerySingleResult<T> implements IQueryResult<T> {

	private final FlowCursor mCursor;
	private final T mQueryResult;

	public QuerySingleResult(FlowCursor cursor, T queryResult) {
		mCursor = cursor;
		mQueryResult = queryResult;
	}

	@Override
	public T getQueryResult() {
		return mQueryResult;
	}

	@Override
	public FlowCursor getCursor() {
		return mCursor;
	}
}
