/*
 * Supplies Android support loaders that read privacy circles from the local database. One loader
 * reads all of the user's circles, optionally with each circle's friends; the other reads the
 * circle links of a single moment. Each callback class keeps its argument in a Bundle built by
 * newInstance and passes a fixed loader id to InfiLoaderCallback2. onCreateLoader builds the
 * FlowQueryCursorLoader only for that id, and onLoadFinished hands the result list to the listener
 * interface. Each loader gets its rows from a repository cursor in prepareCursor.
 */
package com.lanlalor.infi.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.IQueryResult;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.FriendToCircle;
import com.lanlalor.infi.database.models.MomentToCircle;
import com.lanlalor.infi.database.reposetories.Repo;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public class PrivacyLoaderProvider {

    private static final String TAG = PrivacyLoaderProvider.class.getSimpleName();


    /**
     * Uses loader id USER_ALL_CIRCLES_LOADER_ID. onCreateLoader builds nothing for any other id.
     */
    public static class AllCirclesLoaderCallback extends InfiLoaderCallback2<AllCirclesLoaderCallback.ICirclesLoaderCallback, QueryListResult<Circle>>{
        private static final String ARG_INCLUDE_MEMBERS = "includeMembers";

        /**
         * The constructor is private, so this is the only way to create the callback, with
         * includeMembers stored in the Bundle.
         */
        public static AllCirclesLoaderCallback newInstance(ICirclesLoaderCallback iCirclesLoaderCallback, boolean includeMembers) {
            Bundle args = new Bundle(1);
            args.putBoolean(ARG_INCLUDE_MEMBERS, includeMembers);

            return new AllCirclesLoaderCallback(iCirclesLoaderCallback, args);
        }

        private AllCirclesLoaderCallback(ICirclesLoaderCallback iCirclesLoaderCallback, Bundle args) {
            // The id must match the case in onCreateLoader, or no loader is created.
            super(iCirclesLoaderCallback, args, Constant.Loaders.USER_ALL_CIRCLES_LOADER_ID);
        }

        @Override
        public Loader<QueryListResult<Circle>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            switch (id) {
                case Constant.Loaders.USER_ALL_CIRCLES_LOADER_ID:
                    // Missing args or a missing key read as false, so members are not loaded.
                    boolean includeMembers = (args != null && args.getBoolean(ARG_INCLUDE_MEMBERS));
                    loader = PrivacyLoaderProvider.createCirclesLoader(getContext(), includeMembers);
                    break;
                default:
                    break;
            }

            // Null is returned for any id other than the circles id.
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Circle>> loader, QueryListResult<Circle> data) {
            // If no listener is set, the loaded circles are dropped.
            ICirclesLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onCirclesLoaderComplete(data.getQueryResult());
            }
        }

        public interface ICirclesLoaderCallback {
            void onCirclesLoaderComplete(List<Circle> circles);
        }
    }


    /**
     * Builds a loader that maps the cursor rows to Circle models inside a QueryListResult.
     */
    @SuppressLint("StaticFieldLeak")
    private static FlowQueryCursorLoader createCirclesLoader(final Context context, final boolean includeMembers) {
        //noinspection ConstantConditions
        return new FlowQueryCursorLoader<List<Circle>, QueryListResult>(context, new TypeToken<List<Circle>>() {
        }.getType(), Circle.class, QueryListResult.class, null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().getAllCirclesCursor();
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<List<Circle>> modelQueryResult) {
                // Costs one FriendToCircle query per circle; for example, 3 circles make 3 extra
                // queries before the result is passed on.
                if (includeMembers) {
                    List<Circle> circles = modelQueryResult.getQueryResult();
                    for (Circle circle : circles) {
                        List<BaseEntity> friends = FriendToCircle.API.retrieveAllFriendsByCircleIds(circle.getCircleId());
                        circle.setFriends(friends);
                    }
                }

                // Runs last so any friends are already set on the circles when the base class
                // handles the result.
                super.postLoadFromCursor(modelQueryResult);
            }
        };
    }

    public static class MomentCirclesLoaderCallback extends InfiLoaderCallback2<MomentCirclesLoaderCallback.IMomentCirclesLoaderCallback, QueryListResult<MomentToCircle>> {
        private static final String ARG_MOMENT_ID = "momentId";

        /**
         * The moment id goes into the Bundle; onCreateLoader reads it back.
         */
        public static MomentCirclesLoaderCallback newInstance(IMomentCirclesLoaderCallback iMomentCirclesLoaderCallback, String momentId) {
            Bundle args = new Bundle(1);
            args.putString(ARG_MOMENT_ID, momentId);

            return new MomentCirclesLoaderCallback(iMomentCirclesLoaderCallback, args);
        }

        private MomentCirclesLoaderCallback(IMomentCirclesLoaderCallback iMomentCirclesLoaderCallback, Bundle args) {
            // Uses loader id MOMENT_CIRCLES_LOADER_ID, matched in onCreateLoader.
            super(iMomentCirclesLoaderCallback, args, Constant.Loaders.MOMENT_CIRCLES_LOADER_ID);
        }

        @Override
        public Loader<QueryListResult<MomentToCircle>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.MOMENT_CIRCLES_LOADER_ID) {
                // args is read without a null check.
                String momentId = args.getString(ARG_MOMENT_ID);

                // A null moment id yields no loader.
                return momentId != null ? PrivacyLoaderProvider.createMomentCirclesLoader(getContext(), momentId) : null;
            } else {
                return null;
            }
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        public void onLoadFinished(Loader<QueryListResult<MomentToCircle>> loader, QueryListResult<MomentToCircle> data) {
            // The result reaches the listener only when both the data and the listener are
            // non-null.
            if (data != null && getCallback() != null) {
                getCallback().onMomentCirclesLoaderComplete(data.getQueryResult());
            }
        }

        public interface IMomentCirclesLoaderCallback {
            void onMomentCirclesLoaderComplete(List<MomentToCircle> circleToMoments);
        }

    }

    /**
     * Builds a loader over the MomentToCircle rows of one moment, with no post-processing step.
     */
    @SuppressLint("StaticFieldLeak")
    private static FlowQueryCursorLoader createMomentCirclesLoader(Context context, final String momentId) {
        //noinspection ConstantConditions
        return new FlowQueryCursorLoader<List<Circle>, QueryListResult>(context, new TypeToken<List<MomentToCircle>>() {
        }.getType(), MomentToCircle.class, QueryListResult.class, null) {
            @Override
            protected FlowCursor prepareCursor() {
                // The moment id captured from the factory argument filters the cursor to that
                // moment's circles.
                return Repo.getTimelineRepository().getLocalDataSource().getMomentCirclesCursor(momentId);
            }
        };
    }
}
