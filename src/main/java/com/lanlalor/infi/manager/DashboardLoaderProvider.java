package com.lanlalor.infi.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.database.models.SyncRowQueryModel;
import com.lanlalor.infi.database.reposetories.Repo;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * Provides the data loaders necessary for the dashboard
 *
 */
public class DashboardLoaderProvider
{
	private static final String TAG = "DashboardLoaderProvider";

	/**
	 * Loads all the user action logs, from the {@link ActionLog} Table.
	 */
	public static class UserActionsLogLoaderCallback extends InfiLoaderCallback2<UserActionsLogLoaderCallback.IUserActionsLogCallback, QueryListResult<ActionLog>>
	{

		/**
		 * The constructor is private, so every instance is created through this factory.
		 */
		public static UserActionsLogLoaderCallback initLoader(IUserActionsLogCallback callback)
		{
			return new UserActionsLogLoaderCallback(callback);
		}

		private UserActionsLogLoaderCallback(IUserActionsLogCallback callback)
		{
			// The id passed here must match the one checked in onCreateLoader. Any other id
			// gets a null loader.
			super(callback, null, Constant.Loaders.USER_ACTION_LOG_LOADER_ID);
		}

		@Override
		public Loader<QueryListResult<ActionLog>> onCreateLoader(int id, Bundle args)
		{
			if (id == Constant.Loaders.USER_ACTION_LOG_LOADER_ID)
				return createUserActionsLogLoader(getContext());
			return null;
		}

		@Override
		public void onLoadFinished(Loader<QueryListResult<ActionLog>> loader, QueryListResult<ActionLog> data)
		{
			if (getCallback() != null)
			{
				// The result is unwrapped to its list before it reaches the callback. Nothing is
				// delivered once the callback is null.
				getCallback().onUserActionsLogsLoaderCompleted( data.getQueryResult() );
			}
		}

		/**
		 * Nothing here keeps a reference to the result, so reset needs no cleanup.
		 */
		@Override
		public void onLoaderReset(Loader<QueryListResult<ActionLog>> loader)
		{
		}

		public interface IUserActionsLogCallback
		{
			void onUserActionsLogsLoaderCompleted(List<ActionLog> data);
		}

	}

	/**
	 * Loads the synced rows from the {@link SyncRowQueryModel} table
	 */
	public static class SyncedRowsLoaderCallback extends InfiLoaderCallback2<SyncedRowsLoaderCallback.ISyncRowsCallback, QueryListResult<SyncRowQueryModel>>
	{

		public static SyncedRowsLoaderCallback initLoader(ISyncRowsCallback callback)
		{
			return new SyncedRowsLoaderCallback(callback);
		}

		private SyncedRowsLoaderCallback(ISyncRowsCallback callback)
		{
			// Same pairing as above: the id here and in onCreateLoader must stay equal.
			super(callback, null, Constant.Loaders.SYNC_ROWS_LOADER_ID);
		}

		@Override
		public Loader<QueryListResult<SyncRowQueryModel>> onCreateLoader(int id, Bundle args)
		{
			if (id == Constant.Loaders.SYNC_ROWS_LOADER_ID)
				return createSyncRowsLoader(getContext());
			return null;
		}

		@Override
		public void onLoadFinished(Loader<QueryListResult<SyncRowQueryModel>> loader, QueryListResult<SyncRowQueryModel> data)
		{
			if (getCallback() != null)
			{
				getCallback().onSyncedRowsLoaderCompleted( data.getQueryResult() );
			}
		}

		@Override
		public void onLoaderReset(Loader<QueryListResult<SyncRowQueryModel>> loader)
		{
		}

		public interface ISyncRowsCallback
		{
			void onSyncedRowsLoaderCompleted(List<SyncRowQueryModel> data);
		}

	}
	/**
	 * Creates a Loader for the user actions log. This is called within {@link UserActionsLogLoaderCallback#onCreateLoader(int, Bundle)}
	 *
	 * @param context
	 * 		The context used to generate the loader
	 * @return A newly generated FlowQueryCursorLoader
	 */
	public static FlowQueryCursorLoader createUserActionsLogLoader(Context context)
	{
		return new FlowQueryCursorLoader<ActionLog, QueryListResult>(context, ActionLog.class, QueryListResult.class,  InfiContentProvider.DashboardProvider.CONTENT_URI)
		{

			@Override
			protected FlowCursor prepareCursor()
			{
				return Repo.getUserRepository().getLocalDataSource().fetchUserActionsLog();
			}

		};
	}

	/**
	 * Creates a Loader for the synced rows. This is called within {@link SyncedRowsLoaderCallback#onCreateLoader(int, Bundle)}
	 *
	 * @param context
	 * 		The context used to generate the loader
	 * @return A newly generated FlowQueryCursorLoader
	 */
	public static FlowQueryCursorLoader createSyncRowsLoader(Context context)
	{

		return new FlowQueryCursorLoader<SyncRowQueryModel, QueryListResult>(context, SyncRowQueryModel.class, QueryListResult.class, InfiContentProvider.DashboardProvider.SYNC_CONTENT_URI)
		{

			@Override
			protected FlowCursor prepareCursor()
			{
				// context is the method parameter, captured by the anonymous loader.
				return SyncRowQueryModel.getSyncedRowsCursor(context);
			}

		};
	}

}
