package com.lanlalor.infi.lifestyle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.CustomQueryBaseLoader;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.IQueryResult;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.custom.QuerySingleResult;
import com.lanlalor.infi.database.models.AbstractInterest;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collections;
import java.util.List;

/**
 * Static-API for fetching lifestyle related data from lifestyle repository.
 */
@SuppressWarnings("WeakerAccess")
public class LifestyleLoaderProvider {

    private static final String TAG = "LifeStyleLoaderProvider";

    /**
     * Create loader to fetch data using simple cursor.
     *
     * @param context An application context.
     * @return A valid loader.
     */
    private static FlowQueryCursorLoader createHobbyCategoriesLoader(Context context) {
        return new FlowQueryCursorLoader<List<HobbyCategory>, QueryListResult>(context,
                new TypeToken<List<HobbyCategory>>() {
                }.getType(), HobbyCategory.class, QueryListResult.class,
                InfiContentProvider.UserProvider.hobbyCategories()) {

            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getLifestyleRepository().getLocalDataSource()
                        .fetchHobbyCategoryList();
            }
        };
    }

    /**
     * Create loader to fetch data using simple cursor.
     *
     * @param context    An application context.
     * @param categoryId The category id, according to which hobbies list will be fetched.
     * @return A valid loader.
     */
    private static FlowQueryCursorLoader createCategoryHobbiesLoader(Context context,
                                                                     @NonNull String categoryId) {
        return new FlowQueryCursorLoader<List<Hobby>, QueryListResult>(context,
                new TypeToken<List<Hobby>>() {
                }.getType(), Hobby.class, QueryListResult.class,
                InfiContentProvider.UserProvider.hobbiesOfCategory(categoryId)) {

            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getLifestyleRepository().getLocalDataSource()
                        .fetchHobbiesByCategoryId(categoryId);
            }
        };
    }

    /**
     * Create loader to fetch data using query and wrapping results in query-list-result.
     *
     * @param interestType The interest type, according to which user-interests list will be
     *                      fetched.
     * @return A valid loader.
     * @see InterestsLoaderCallback#initLoader(InterestsLoaderCallback.IInterestCallback, int)
     */
    private static CustomQueryBaseLoader createInterestsLoader(Context context,
                                                               @Constant.LifeStyle.InterestsTab
                                                               int interestType,
                                                               Boolean isFavorite) {
        return new CustomQueryBaseLoader<List<BaseInterest>, QueryListResult>(context,
                new TypeToken<List<BaseInterest>>() {
                }.getType(), BaseInterest.class, QueryListResult.class, null) {

            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getLifestyleRepository().getLocalDataSource()
                        .fetchUserInterests(interestType, isFavorite);
            }

            @NonNull
            @Override
            protected IQueryResult<List<BaseInterest>> processQueryResult(FlowCursor cursor) {
                InfiLogger.d(TAG, "processQueryResult() called with: cursor = [" + cursor + "]");
                // Converts the whole cursor into interest objects before sorting.
                List<BaseInterest> interestsLst = AbstractInterest.cursorToData(cursor);
                // Sorts in BaseInterest's natural order, so callers receive the list already
                // ordered. cursorToData must return a mutable list, or the sort throws.
                Collections.sort(interestsLst);
                // The cursor travels with the list inside the result object.
                return new QueryListResult<>(cursor, interestsLst);
            }
        };
    }

    /**
     * Create loader to fetch data using query and wrapping results in query-single-result.
     *
     * @param interestId   The interest id that is needed to be fetched.
     * @param interestType The interest type, according to which the interest object should be
     *                     fetched.
     * @return A valid loader.
     * @see LifestyleLoaderProvider.InterestLoaderCallback#initLoader(LifestyleLoaderProvider.InterestLoaderCallback.IInterestCallback, String, int)
     */
    private static CustomQueryBaseLoader createInterestLoaderByIdAndType(final Context context,
                                                                         final String interestId,
                                                                         @Constant.LifeStyle.InterestType
                                                                         final int interestType) {

        return new CustomQueryBaseLoader<BaseInterest, QuerySingleResult>(context,
                new TypeToken<BaseInterest>() {
                }.getType(), BaseInterest.class, QuerySingleResult.class, null) {

            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getLifestyleRepository().getLocalDataSource()
                        .fetchInterest(interestId, interestType);
            }

            @NonNull
            @Override
            protected QuerySingleResult<BaseInterest> processQueryResult(FlowCursor cursor) {
                // Reads one interest from the cursor. The result is wrapped even when the query
                // matched nothing.
                BaseInterest result = AbstractInterest.cursorToSingleData(cursor);
                return new QuerySingleResult<>(cursor, result);
            }
        };
    }

    /**
     * A class that holds logic and callback for hobby-categories list fetching.<br/>
     * The result will be available using
     * {@link IHobbyCategoriesLoaderCallback#onHobbyCategoriesLoaderCompleted(List)}
     *
     * @see #initLoader(IHobbyCategoriesLoaderCallback)
     * @see IHobbyCategoriesLoaderCallback#onHobbyCategoriesLoaderCompleted(List)
     */
    @SuppressWarnings("WeakerAccess")
    public static class HobbyCategoriesLoaderCallback extends InfiLoaderCallback2<HobbyCategoriesLoaderCallback.IHobbyCategoriesLoaderCallback, QueryListResult<HobbyCategory>> {

        public HobbyCategoriesLoaderCallback(IHobbyCategoriesLoaderCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        /**
         * Initialize new loader on the given callback.
         *
         * @param callback The callback listener that needed to be alter about the result of the
         *                 loader.
         * @return A new, initialized instance of this class. Use this instance to customize the
         * now-loading task.
         */
        @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
        public static HobbyCategoriesLoaderCallback initLoader(IHobbyCategoriesLoaderCallback callback) {
            InfiLogger.d(TAG, "newInstance() called with: callback = [" + callback + "]");
            // No params bundle is needed, since the categories query has no arguments. The fixed
            // id means every call shares one loader slot.
            return new HobbyCategoriesLoaderCallback(callback, null, Constant.Loaders.LIFESTYLE_HOBBY_CATEGORIES_LOADER_ID);
        }

        @Override
        public Loader<QueryListResult<HobbyCategory>> onCreateLoader(int id, Bundle args) {
            InfiLogger.d(TAG, "onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
            // The id and args are ignored, because this callback only ever owns one loader.
            return createHobbyCategoriesLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<HobbyCategory>> loader, QueryListResult<HobbyCategory> data) {
            InfiLogger.d(TAG, "onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IHobbyCategoriesLoaderCallback callback = getCallback();
            if (callback != null) {
                // data is dereferenced without a null check, so the loader is expected to always
                // deliver a result object.
                callback.onHobbyCategoriesLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<HobbyCategory>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }

        /**
         * Defines the interface to implement for this loader, in order to get the results of the
         * loading.
         */
        public interface IHobbyCategoriesLoaderCallback {

            /**
             * Call back for the result of {@link HobbyCategoriesLoaderCallback} loader
             * task. Will be called once the loading process is complete (asynchronously, on UI
             * thread).
             *
             * @param hobbyCategories The resulting list of hobby-categories data.
             */
            void onHobbyCategoriesLoaderCompleted(List<HobbyCategory> hobbyCategories);
        }
    }

    /**
     * A class that holds logic and callback for category-hobbies list fetching.<br/>
     * The result will be available using
     * {@link ICategoryHobbiesLoaderCallback#onCategoryHobbiesLoaderCompleted(List, String)}
     *
     * @see #initLoader(ICategoryHobbiesLoaderCallback, String)
     * @see ICategoryHobbiesLoaderCallback#onCategoryHobbiesLoaderCompleted(List, String)
     */
    @SuppressWarnings("WeakerAccess")
    public static class CategoryHobbiesLoaderCallback extends InfiLoaderCallback2<CategoryHobbiesLoaderCallback.ICategoryHobbiesLoaderCallback, QueryListResult<Hobby>> {

        /**
         * This is the Bundle key that carries the category id from initLoader to onCreateLoader.
         */
        private static final String EXTRA_CATEGORY_ID = "categoryId";

        /**
         * This is set only in onCreateLoader. It stays null on an instance whose onCreateLoader
         * has not run, and that null is what gets passed to the callback.
         */
        private String mCategoryId;

        public CategoryHobbiesLoaderCallback(ICategoryHobbiesLoaderCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        /**
         * Initialize new loader of the given callback.
         *
         * @param callback   The callback listener that needed to be alter about the result of the
         *                   loader.
         * @param categoryId The category unique id, according to which the hobbies list will be
         *                   fetched.
         * @return A new, initialized instance of this class. Use this instance to customize the
         * now-loading task.
         */
        @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
        public static CategoryHobbiesLoaderCallback initLoader(ICategoryHobbiesLoaderCallback callback,
                                                               String categoryId) {
            InfiLogger.d(TAG, "newInstance() called with: callback = [" + callback + "]");
            // Each category gets its own loader id, so loaders for different categories do not
            // replace one another. For example, "a".hashCode() is 97, giving id 128. The addition
            // wraps on int overflow. A null categoryId throws a NullPointerException here.
            int loaderId = Constant.Loaders.LIFESTYLE_CATEGORY_HOBBIES_LOADER_ID + categoryId.hashCode();
            Bundle bundle = new Bundle(1);
            bundle.putString(EXTRA_CATEGORY_ID, categoryId);
            return new CategoryHobbiesLoaderCallback(callback, bundle, loaderId);
        }

        @Override
        public Loader<QueryListResult<Hobby>> onCreateLoader(int id, Bundle args) {
            InfiLogger.d(TAG, "onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
            // args is dereferenced directly. It is always the bundle built in initLoader, which
            // holds the category id.
            String categoryId = args.getString(EXTRA_CATEGORY_ID);
            // The id is kept so that onLoadFinished can hand it back alongside the hobbies list.
            mCategoryId = categoryId;
            return createCategoryHobbiesLoader(getContext(), categoryId);
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Hobby>> loader, QueryListResult<Hobby> data) {
            InfiLogger.d(TAG, "onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            ICategoryHobbiesLoaderCallback callback = getCallback();
            if (callback != null) {
                // The category id is echoed back so one listener can tell apart results from
                // several categories.
                callback.onCategoryHobbiesLoaderCompleted(data.getQueryResult(), mCategoryId);
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Hobby>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }

        /**
         * Defines the interface to implement for this loader, in order to get the results of the
         * loading.
         */
        public interface ICategoryHobbiesLoaderCallback {

            /**
             * Call back for the result of {@link #CategoryHobbiesLoaderCallback} loader task. Will
             * be called once the loading process is complete (asynchronously, on UI thread).
             *
             * @param categoryHobbies A list if hobbies that exist in the specified category.
             * @param categoryId      The category unique id.
             * @see #initLoader(ICategoryHobbiesLoaderCallback, String)
             */
            void onCategoryHobbiesLoaderCompleted(List<Hobby> categoryHobbies, String categoryId);
        }

    }

    /**
     * A class that holds logic and callback for single-interest fetching.<br/> The result will be
     * available using {@link IInterestCallback#onInterestLoaderCompleted(BaseInterest)}
     *
     * @see InterestLoaderCallback#initLoader(IInterestCallback, String, int)
     * @see IInterestCallback#onInterestLoaderCompleted(BaseInterest)
     */
    @SuppressWarnings("WeakerAccess")
    public static class InterestLoaderCallback extends InfiLoaderCallback2<InterestLoaderCallback.IInterestCallback, QuerySingleResult<BaseInterest>> implements LoaderManager.LoaderCallbacks<QuerySingleResult<BaseInterest>> {

        /**
         * This shadows the outer TAG, so this class logs under its own tag.
         */
        private static final String TAG = "InterestLoaderCallback";

        private static final String INTEREST_ID = "interestId";
        private static final String INTEREST_TYPE = "interestType";

        /**
         * This is needed because only the static initializer of this class can be referenced to
         * flatted this class from outsiders.
         */
        private InterestLoaderCallback(IInterestCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        /**
         * Initialize new loader of the given callback.
         *
         * @param callback     The callback listener that will be alter about the result of the
         *                     loader.
         * @param interestId   The interest unique id.
         * @param interestType The interest type, according to which the corresponding data will be
         *                     fetched.
         * @return A new, initialized instance of this class. Use this instance to customize the
         * now-loading task.
         */
        @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
        public static InterestLoaderCallback initLoader(IInterestCallback callback,
                                                        String interestId,
                                                        @Constant.LifeStyle.InterestType int interestType) {
            // The bundle's capacity of 2 matches the two entries put below.
            Bundle bundle = new Bundle(2);
            bundle.putString(INTEREST_ID, interestId);
            bundle.putInt(INTEREST_TYPE, interestType);
            // The id is fixed regardless of interestId and interestType, so all single-interest
            // loads share one loader id.
            return new InterestLoaderCallback(callback, bundle, Constant.Loaders.LIFESTYLE_INTEREST_LOADER_ID);
        }

        @Override
        public Loader<QuerySingleResult<BaseInterest>> onCreateLoader(int id, Bundle args) {
            // null is returned for any other id, or when args or the context is missing.
            Loader<QuerySingleResult<BaseInterest>> loader = null;
            if (id == Constant.Loaders.LIFESTYLE_INTEREST_LOADER_ID) {
                InfiLogger.d(TAG, "InterestLoaderCallback - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                // Without a context or params no loader is created, and null is returned.
                if (args != null && context != null) {
                    String interestId = args.getString(INTEREST_ID);
                    // getInt yields 0 if the type key is absent. initLoader always puts it.
                    int interestType = args.getInt(INTEREST_TYPE);
                    loader = createInterestLoaderByIdAndType(context, interestId, interestType);
                }
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<BaseInterest>> loader,
                                   QuerySingleResult<BaseInterest> data) {
            InfiLogger.d(TAG, "InterestLoaderCallback - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IInterestCallback callback = getCallback();
            if (callback != null) {
                // data is dereferenced without a null check. The single result inside it may be
                // null.
                callback.onInterestLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<BaseInterest>> loader) {
        }

        /**
         * Defines the interface to implement for this loader, in order to get the results of the
         * loading.
         */
        public interface IInterestCallback {

            /**
             * Call back for the result of {@link #InterestLoaderCallback} loader task. Will be
             * called once the loading process is complete (asynchronously, on UI thread).
             *
             * @param interest An interest data-class corresponding to the fetched interest data.
             * @see #initLoader(IInterestCallback, String, int)
             */
            @SuppressWarnings("WeakerAccess")
            void onInterestLoaderCompleted(BaseInterest interest);
        }

    }

    /**
     * A class that holds logic and callback for interests list fetching.<br/> The result will be
     * available using
     * {@link IInterestCallback#onInterestsLoaderCompleted(List)}.
     *
     * @see #initLoader(IInterestCallback, int)
     * @see #initLoader(IInterestCallback, int, Boolean)
     * @see IInterestCallback#onInterestsLoaderCompleted(List)
     */
    @SuppressWarnings("WeakerAccess")
    public static class InterestsLoaderCallback extends InfiLoaderCallback2<InterestsLoaderCallback.IInterestCallback, QueryListResult<BaseInterest>> {

        private static final String TAG = "LifeStyleLoaderInterests";

        /**
         * The key's string value is "interestsType", although the constant is named for the tab.
         */
        private static final String INTERESTS_TAB = "interestsType";
        private static final String IS_FAVORITE = "isFavorite";

        /**
         * An id multiplier that will be used to create unique loader id for each interest tab-type.
         *
         * @see #initLoader(IInterestCallback, int, Boolean)
         */
        private static final int ID_MULTIPLIER = 1000;

        /**
         * This is needed because only the static initializer of this class can be referenced to
         * flatted this class from outsiders.
         */
        private InterestsLoaderCallback(IInterestCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        /**
         * Initialize new loader of the given callback.
         *
         * @param callback     The callback listener that needed to be alter about the result of
         *                     the loader.
         * @param interestsTab The interest type, according to which the user-interests list will
         *                     be fetched.
         * @return A new, initialized instance of this class. Use this instance to customize the
         * now-loading task.
         */
        @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
        public static InterestsLoaderCallback initLoader(IInterestCallback callback,
                                                         @Constant.LifeStyle.InterestsTab
                                                         int interestsTab) {
            // Delegates with isFavorite null, so the favorite filter is left out of the bundle.
            return initLoader(callback, interestsTab, null);
        }

        /**
         * Initialize new loader of the given callback.
         *
         * @param callback     The callback listener that needed to be alter about the result of
         *                     the loader.
         * @param interestsTab The interest type, according to which the user-interests list will
         *                     be fetched.
         * @return A new, initialized instance of this class. Use this instance to customize the
         * now-loading task.
         */
        @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
        public static InterestsLoaderCallback initLoader(IInterestCallback callback,
                                                         @Constant.LifeStyle.InterestsTab
                                                         int interestsTab,
                                                         Boolean isFavorite) {
            InfiLogger.d(TAG, "newInstance() called with: interestsTab = [" + interestsTab + "]");
            Bundle bundle = new Bundle(2);
            bundle.putInt(INTERESTS_TAB, interestsTab);
            // A null Boolean cannot be stored with putBoolean. A missing key therefore stands for
            // null, and onCreateLoader restores it by checking containsKey.
            if (isFavorite != null) {
                bundle.putBoolean(IS_FAVORITE, isFavorite);
            }

            // Every tab gets a distinct id that keeps 28 as its remainder by ID_MULTIPLIER. Tab 0
            // gives 1028, and tab 2 gives 3028. isFavorite is not part of the id, so calls for the
            // same tab with and without it share one loader id.
            int loaderId = (interestsTab + 1) * ID_MULTIPLIER + Constant.Loaders.LIFESTYLE_INTERESTS_LOADER_ID;
            return new InterestsLoaderCallback(callback, bundle, loaderId);
        }

        @Override
        public Loader<QueryListResult<BaseInterest>> onCreateLoader(int id, Bundle args) {
            Loader<QueryListResult<BaseInterest>> loader = null;
            InfiLogger.d(TAG, "onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
            // This matches every id built in initLoader for tabs of -1 and above. Java's remainder
            // keeps the sign of the dividend, so a tab of -2 gives id -972, which fails the test
            // and yields no loader.
            if (id % ID_MULTIPLIER == Constant.Loaders.LIFESTYLE_INTERESTS_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    int interestsLineType = args.getInt(INTERESTS_TAB);
                    Boolean isFavorite = null;
                    // Only a key that was actually put produces a non-null isFavorite. Otherwise
                    // null is passed on, as initLoader received it.
                    if (args.containsKey(IS_FAVORITE)) {
                        isFavorite = args.getBoolean(IS_FAVORITE);
                    }
                    // The tab value is read back from the bundle rather than derived from the id.
                    loader = createInterestsLoader(context, interestsLineType, isFavorite);
                }
            }
            return loader;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader<QueryListResult<BaseInterest>> loader,
                                   QueryListResult<BaseInterest> data) {
            InfiLogger.d(TAG, "InterestsLoaderCallback - onLoadFinished() called with: data = [" + data + "]");

            IInterestCallback callback = getCallback();
            if (callback != null) {
                // data is dereferenced without a null check, and its list is the one already
                // sorted in createInterestsLoader.
                callback.onInterestsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<BaseInterest>> loader) {
        }

        /**
         * Defines the interface to implement for this loader, in order to get the results of the
         * loading.
         */
        public interface IInterestCallback {

            /**
             * Call back for the result of {@link #InterestsLoaderCallback} loader task. Will be
             * called once the loading process is complete (asynchronously, on UI thread). See
             * {@link #initLoader} for initializing the loader.
             *
             * @param interests An interest type-depending list of interest data.
             * @see #initLoader(IInterestCallback, int)
             * @see #initLoader(IInterestCallback, int, Boolean)
             */
            void onInterestsLoaderCompleted(List<BaseInterest> interests);
        }
    }
}
