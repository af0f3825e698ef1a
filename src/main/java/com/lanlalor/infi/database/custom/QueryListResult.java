package com.lanlalor.infi.database.custom;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * A list of rows read from a query, with the cursor it was read from. The loaders hand it out
 * under the element type they were declared with, so it implements IQueryResult raw.
 */
public class QueryListResult<T> implements IQueryResult {

	private final FlowCursor mCursor;
	private final List<T> mQueryResult;

	public QueryListResult(FlowCursor cursor, List<T> queryResult) {
		mCursor = cursor;
		mQueryResult = queryResult;
	}

	@Override
	public List<T> getQueryResult() {
		return mQueryResult;
	}

	@Override
	public FlowCursor getCursor() {
		return mCursor;
	}
}
