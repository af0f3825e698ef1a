/*
 * Pairs a query's mapped result with the FlowCursor it came from.
 */
package com.lanlalor.infi.database.custom;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public interface IQueryResult<T> {
	T getQueryResult();

	FlowCursor getCursor();
}
