/*
 * Shared helpers that let table classes run DBFlow delete and update statements either inside a
 * caller's transaction or directly on the database.
 */
package com.lanlalor.infi.database.custom;

import com.lanlalor.infi.database.InfiDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class TableAPI {

	/**
	 * Passing null runs the statement on the writable InfiDatabase outside any transaction;
	 * passing a transaction's wrapper keeps the statement inside that transaction.
	 */
	protected static DatabaseWrapper getWrapper(DatabaseWrapper databaseWrapper) {
		return databaseWrapper == null ? FlowManager.getWritableDatabase(InfiDatabase.class) : databaseWrapper;
	}

	/**
	 * Returns the number of rows deleted, just as update returns the number of rows changed.
	 */
	protected static long delete(DatabaseWrapper databaseWrapper, Class iClass, SQLOperator... whereCondition) {
		DatabaseWrapper wrapper = getWrapper(databaseWrapper);
		return SQLite.delete()
				.from(iClass)
				.where(whereCondition)
				.executeUpdateDelete(wrapper);
	}

	protected static long update(DatabaseWrapper databaseWrapper, Class iClass, SQLOperator[] setConditions, SQLOperator whereCondition) {
		DatabaseWrapper wrapper = getWrapper(databaseWrapper);
		return SQLite.update(iClass)
				.set(setConditions)
				.where(whereCondition)
				.executeUpdateDelete(wrapper);
	}
}
