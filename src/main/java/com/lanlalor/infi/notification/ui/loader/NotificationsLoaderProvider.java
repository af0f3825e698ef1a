/*
 * Builds and manages the Android loader that reads notifications of one type for one entity id
 * from the local DBFlow store. initLoader packs the id and type into a Bundle and either
 * initialises or restarts the single notifications loader id, so a second call with new arguments
 * replaces the running query. onCreateLoader unpacks that Bundle and builds a
 * FlowQueryCursorLoader whose cursor comes from the notifications repository's local data source.
 * Finished results are unwrapped to a List<NotificationDB> and handed to the caller's callback, if
 * one is still available.
 */
package com.lanlalor.infi.notification.ui.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.InfiLoaderCallback;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.lang.reflect.Type;
import java.util.List;

public class NotificationsLoaderProvider {
    private static final String TAG = "NotificationsLoaderProv";

    /**
     * The anonymous subclass captures type and tagId, so each loader instance is fixed to the
     * arguments it was built with. New arguments need a new loader, which restartLoader provides.
     */
    private static FlowQueryCursorLoader createNotificationsLoader(
            final Context context, final String tagId,
            final @NotificationsUtils.NotificationType String type) {

        // A Gson TypeToken keeps the generic List<NotificationDB> type that erasure would
        // otherwise drop, and it is passed to FlowQueryCursorLoader alongside the model and result
        // classes.
        Type itemType = new TypeToken<List<NotificationDB>>() {
        }.getType();
        // The content URI handed to the loader is built from tagId through
        // NotificationProvider.withId.
        return new FlowQueryCursorLoader<List<NotificationDB>, QueryListResult>(
                context, itemType, NotificationDB.class,
                QueryListResult.class, InfiContentProvider.NotificationProvider.withId(tagId)) {

            @Override
            protected FlowCursor prepareCursor() {
                INotificationsLocalDataSource localDataSource =
                        Repo.getNotificationsRepository().getLocalDataSource();

                return localDataSource.fetchNotificationsByType(type, tagId);
            }
        };
    }

    public static class NotificationLoaderCallback extends
            InfiLoaderCallback<NotificationLoaderCallback.INotificationsLoaderCallback> implements
            LoaderManager.LoaderCallbacks<QueryListResult<NotificationDB>> {

        /**
         * Bundle keys shared by initLoader and onCreateLoader. Renaming the key on only one side
         * would make onCreateLoader read null.
         */
        public static final String NOTIFICATION_TYPE = "notificationType";
        public static final String ENTITY_ID = "entityId";

        public interface INotificationsLoaderCallback {
            void onNotificationsLoaderCompleted(List<NotificationDB> data);
        }

        public NotificationLoaderCallback(INotificationsLoaderCallback callback,
                                          ActivityBase context) {
            super(callback, context);
        }

        /**
         * The loader id here must match the id checked in onCreateLoader.
         */
        public static void initLoader(ActivityBase activityBase,
                                      INotificationsLoaderCallback callback,
                                      LoaderManager loaderManager, String entityId, @NotificationsUtils.NotificationType String notificationType) {

            NotificationsLoaderProvider.NotificationLoaderCallback notificationsLoaderCallback =
                    new NotificationLoaderCallback(callback, activityBase);
            Bundle arguments = new Bundle(2);
            arguments.putString(ENTITY_ID, entityId);
            arguments.putString(NOTIFICATION_TYPE, notificationType);
            // LoaderManager.initLoader reuses an existing loader and ignores new arguments. So
            // when a loader already exists, restartLoader is used to rebuild it with the new id
            // and type.
            Loader loader = loaderManager.getLoader(Constant.Loaders.NOTIFICATIONS_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.NOTIFICATIONS_LOADER_ID, arguments, notificationsLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.NOTIFICATIONS_LOADER_ID, arguments, notificationsLoaderCallback);
            }

        }

        /**
         * Returns null for any id other than NOTIFICATIONS_LOADER_ID, or when the context is gone.
         * Missing arguments pass a null tag id and type through to the query.
         */
        @Override
        public Loader<QueryListResult<NotificationDB>> onCreateLoader(int id, Bundle args) {
            Loader<QueryListResult<NotificationDB>> loader = null;
            if (id == Constant.Loaders.NOTIFICATIONS_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String type = null;
                    String tagId = null;
                    if (args != null) {
                        tagId = args.getString(ENTITY_ID);
                        type = args.getString(NOTIFICATION_TYPE);
                    }
                    loader = createNotificationsLoader(context, tagId, type);
                }
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<NotificationDB>> loader,
                                   QueryListResult<NotificationDB> data) {
            // The callback comes from InfiLoaderCallback and can be null, in which case the
            // results are dropped.
            INotificationsLoaderCallback callback = getCallback();
            if (callback != null) {
                // Only the list inside the QueryListResult wrapper is passed on.
                callback.onNotificationsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<NotificationDB>> loader) {
            // Only logs, because this class keeps no reference to the loaded data and has nothing
            // to release.
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }
    }

}
