/*
 * Stores and reads a user's lifestyle data (interests, hobby categories and hobbies) in the DBFlow
 * SQLite database, and maps an interest to the moment linked to it. Reads return FlowCursors
 * registered on content-provider URIs, so a cursor's observers hear about a change when a write
 * calls notifyChange on the same URI. Each write builds a DBFlow Transaction whose execute step
 * changes rows and fills a local list or set with URIs or category ids. The success callback reads
 * that collection afterwards, notifies observers if the param asks, and reports true to the
 * param's callback; the error callback reports false with null data. The param's sync flag picks
 * between running on the calling thread and queuing, and also sets where the callbacks run.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.local;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.AbstractInterest;
import com.lanlalor.infi.database.models.AbstractInterest_Table;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.models.HobbyCategory_Table;
import com.lanlalor.infi.database.models.Hobby_Table;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.MomentExtendedData_Table;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LifestyleLocalDataSource extends BaseLocalRepository implements ILifestyleLocalDataSource {
    /**
     * Exactly 23 characters, within the tag length limit that older Android versions enforce for
     * Log.
     */
    private static final String TAG = "LifestyleLocalDataSourc";

    /**
     * The resolver is held by the base class and returned by getContentResolver(). Every cursor
     * registration and every notifyChange below goes through it.
     */
    public LifestyleLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    @Nullable
    public String getSpotifyTokenAccess() {
        // The last fetch time is read but not used
        LocalStorage.getInstance().getLongFromPref("spotify_last_fetched_token", "sp_session", -1L);
        // Reads the token string from the "sp_session" preference group and falls back to null
        // when nothing is stored under the key, so callers must handle a null result.
        return LocalStorage.getInstance().getStringFromPref("spotify_last_token", "sp_session", null);

    }

    /**
     * Selects the interest row matching both id and type. The result is null if the query throws
     * (only the message is logged) or returns no cursor. A cursor with zero rows is still returned
     * and registered.
     */
    @Override
    public FlowCursor fetchInterest(String interestId, @Constant.LifeStyle.InterestType int interestType) {
        try {
            FlowCursor flowCursor = SQLite.select().from(AbstractInterest.class)
                    .where(AbstractInterest_Table.id.eq(interestId))
                    .and(AbstractInterest_Table.type.eq(interestType)).query();

            if (flowCursor != null) {
                // The per-item URI is built from the same id and type pair that addInterest,
                // addInterests and the delete methods notify, so this cursor is told when that one
                // interest changes.
                Uri uri = InfiContentProvider.UserProvider.interestByIdAndType(interestId, interestType);
                // Calling getCount makes the cursor run its query now, on the calling thread,
                // instead of lazily on first access by the consumer.
                flowCursor.getCount();
                flowCursor.setNotificationUri(getContentResolver(), uri);

                return flowCursor;
            }
        } catch (Exception e) {
            InfiLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Narrows interests to the types shown on one tab and, when isFavorite is not null, to that
     * favorite state. For example, MUSIC with isFavorite true yields type IN (MUSICIAN_NAME,
     * MUSICIAN_ALBUM) AND isFavorite = true, and ALL with null yields every row with a non-null
     * id.
     */
    @Override
    public FlowCursor fetchUserInterests(@Constant.LifeStyle.InterestsTab final int interestsLine, Boolean isFavorite) {
        // The isNotNull condition gives the builder a first clause, so the tab and favorite
        // filters can always be added with and() whichever of them apply.
        Where<AbstractInterest> where = SQLite.select().from(AbstractInterest.class).where(AbstractInterest_Table.id.isNotNull());
        switch (interestsLine) {
            case Constant.LifeStyle.InterestsTab.MOVIES:
                where.and(AbstractInterest_Table.type
                        .in(Constant.LifeStyle.InterestType.MOVIE
                                , Constant.LifeStyle.InterestType.MOVIE_ACTOR));
                break;

            case Constant.LifeStyle.InterestsTab.TV_SHOWS:
                where.and(AbstractInterest_Table.type
                        .in(Constant.LifeStyle.InterestType.TV_SHOW
                                , Constant.LifeStyle.InterestType.TV_SHOW_ACTOR));
                break;
            case Constant.LifeStyle.InterestsTab.MUSIC:
                where.and(AbstractInterest_Table.type
                        .in(Constant.LifeStyle.InterestType.MUSICIAN_NAME
                                , Constant.LifeStyle.InterestType.MUSICIAN_ALBUM));
                break;
            case Constant.LifeStyle.InterestsTab.BOOKS:
                where.and(AbstractInterest_Table.type
                        .is(Constant.LifeStyle.InterestType.BOOK));
                break;
            // ALL adds no type filter, so interests of every type are returned.
            case Constant.LifeStyle.InterestsTab.ALL:
                break;
            // An unknown tab returns null before any query runs, so callers cannot tell this case
            // apart from a failed query except through the log.
            default:
                InfiLogger.e(TAG, "Unknown InterestsTab type");
                return null;

        }

        // A null isFavorite means no favorite filter at all, not a filter on false.
        if (isFavorite != null) {
            where.and(AbstractInterest_Table.isFavorite.eq(isFavorite));
        }

        try {
            FlowCursor flowCursor = where.query();

            if (flowCursor != null) {
                // The URI depends only on the tab, not on isFavorite. A single tab notification
                // therefore refreshes both the favorite-only and the full cursors for that tab.
                Uri uri = InfiContentProvider.UserProvider.interestsOfTab(interestsLine);
                flowCursor.getCount();
                flowCursor.setNotificationUri(getContentResolver(), uri);
                return flowCursor;
            }
        } catch (Exception e) {
            InfiLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Saves each interest, inserting or updating it, inside one transaction. For each item it
     * queues the item URI, and it queues the tab URI once per distinct type.
     */
    @Override
    public void addInterests(RepoCallParam.BaseCallParam param, final List<BaseInterest> interests) {
        // Filled by execute and read only by onSuccess, which runs after execute has finished. On
        // error the list is left unread.
        final List<Uri> uris = new ArrayList<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        // Deduplication is by type, not by tab. If two distinct types map to the
                        // same tab, that tab's URI is added once for each type, and the tab is
                        // notified twice.
                        Set<Integer> set = new HashSet<>();
                        for (BaseInterest interest : interests) {
                            ModelAdapter<AbstractInterest> interestDBAdapter = FlowManager.getModelAdapter(AbstractInterest.class);
                            int type = interest.getType();
                            interestDBAdapter.save(interest, databaseWrapper);
                            uris.add(InfiContentProvider.UserProvider.interestByIdAndType(interest.getId(), type));
                            if (!set.contains(type)) {
                                set.add(type);
                                // Example: interests (a, MOVIE), (b, MOVIE), (c, BOOK) give the
                                // URIs a/MOVIE, tab of MOVIE, b/MOVIE, c/BOOK, tab of BOOK, in
                                // that order.
                                uris.add(InfiContentProvider.UserProvider.interestsOfTab(Constant.LifeStyle.typeToTab(type)));
                            }
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        // Notifications are sent only after the transaction succeeds, so observers
                        // never reload before the rows are written. If the param disables
                        // notification, observers are not told at all.
                        if (param.isCallNotifyObserver()) {
                            for (Uri uri : uris) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        // executeSync runs the transaction and its callbacks on the calling thread before
        // returning. execute queues it, and the callbacks arrive later on the thread DBFlow picks,
        // because runCallbacksOnSameThread is false in that case.
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Saves one interest and copies its favorite flag onto the moment linked to that interest, if
     * one exists. Both writes happen in the same transaction.
     */
    @Override
    public void addInterest(RepoCallParam.BaseCallParam param, final BaseInterest interest) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<AbstractInterest> interestDBAdapter = FlowManager.getModelAdapter(AbstractInterest.class);
                        interestDBAdapter.save(interest, databaseWrapper);

                        // The lookup goes through the extended-data row whose lifestyleId property
                        // holds the interest id. With no such link, only the interest row is
                        // written.
                        Moment moment = fetchMomentByInterestId(interest.getId());
                        if (moment != null) {
                            Moment.Info info = moment.getInfo();
                            // A moment without info is left unchanged, since there is no field to
                            // hold the flag.
                            if (info != null) {
                                info.isFavorite = interest.isFavorite();
                                moment.update(databaseWrapper);
                            }
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.interestByIdAndType(interest.getId(), interest.getType()), null);
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.interestsOfTab(Constant.LifeStyle.typeToTab(interest.getType())), null);

                            // The moment is fetched again here, after commit, because execute
                            // keeps no reference. This costs two more queries on the callback
                            // thread when notification is on.
                            Moment moment = fetchMomentByInterestId(interest.getId());
                            if (moment != null) {
                                // The story URI is built from the current user's UID and the
                                // moment's story id, so observers of the story that contains this
                                // moment see the new favorite state.
                                getContentResolver().notifyChange(InfiContentProvider.StoryProvider.withId(AppInstance.sharedInstance().getSelfUID(), moment.getStoryId()), null);
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Deletes each interest by its type and id pair, then notifies the same item and tab URIs that
     * addInterests uses.
     */
    @Override
    public void deleteInterests(RepoCallParam.BaseCallParam param, final List<BaseInterest> interestsToDelete) {
        final List<Uri> urisToNotify = new ArrayList<>(interestsToDelete.size());

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Set<Integer> typesToNotify = new HashSet<>();
                        for (BaseInterest interest : interestsToDelete) {
                            final int type = interest.getType();

                            // This delete runs through the database's default connection rather
                            // than the transaction's wrapper argument.
                            SQLite.delete(AbstractInterest.class)
                                    .where(AbstractInterest_Table.type.eq(type))
                                    .and(AbstractInterest_Table.id.eq(interest.getId()))
                                    .execute();

                            // URIs are queued whether or not a row matched, so deleting an
                            // interest that is not stored still notifies its item and tab URIs.
                            urisToNotify.add(InfiContentProvider.UserProvider.interestByIdAndType(interest.getId(), type));
                            if (!typesToNotify.contains(type)) {
                                typesToNotify.add(type);
                                urisToNotify.add(InfiContentProvider.UserProvider.interestsOfTab(Constant.LifeStyle.typeToTab(type)));
                            }
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            for (Uri uri : urisToNotify) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Single-item form of deleteInterests. Both URIs are notified on success even when no row
     * matched the id and type.
     */
    @Override
    public void deleteInterest(RepoCallParam.BaseCallParam param, final String id, @Constant.LifeStyle.InterestType final int type) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.delete(AbstractInterest.class)
                                .where(AbstractInterest_Table.type.eq(type))
                                .and(AbstractInterest_Table.id.eq(id))
                                .execute();
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.interestByIdAndType(id, type), null);
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.interestsOfTab(Constant.LifeStyle.typeToTab(type)), null);
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Returns all hobby categories sorted by title, ascending because of the true argument. The
     * cursor is registered on the categories URI, which updateInsertHobbyCategories notifies.
     */
    @Override
    public FlowCursor fetchHobbyCategoryList() {

        FlowCursor cursor = SQLite.select()
                .from(HobbyCategory.class)
                .orderBy(HobbyCategory_Table.title, true)
                .query();
        // A null cursor is returned as is; unlike fetchInterest, exceptions are not caught here.
        if (cursor != null) {
            cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), InfiContentProvider.UserProvider.hobbyCategories());
        }
        return cursor;
    }

    /**
     * Returns the hobbies of one category sorted by title, ascending. The cursor is registered on
     * that category's URI, which hobby writes notify only for categories they actually touched.
     */
    @Override
    public FlowCursor fetchHobbiesByCategoryId(String categoryId) {
        FlowCursor flowCursor = SQLite.select().from(Hobby.class)
                .where(Hobby_Table.categoryId.eq(categoryId)).orderBy(Hobby_Table.title, true).query();
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.UserProvider.hobbiesOfCategory(categoryId));
        }

        return flowCursor;
    }

    /**
     * Loads the interests whose id is in ids and passes them to the callback as the data argument.
     * No observer notification happens because nothing changes.
     */
    @Override
    public void fetchInterestsByIds(RepoCallParam.BaseCallParam param, final List<String> ids) {
        // Filled during execute and passed to the callback on success. On error the callback gets
        // null instead, so a partly filled list never reaches the caller.
        final List<BaseInterest> results = new ArrayList<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        results.addAll(AbstractInterest.cursorToData(
                                SQLite.select()
                                        .from(AbstractInterest.class)
                                        .where(AbstractInterest_Table.id.in(ids))
                                        .query())
                        );
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, results);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Saves each category, inserting new ones and updating existing ones, in one transaction. On
     * success it sends a single notification on the categories URI, whatever the list size.
     */
    @Override
    public void updateInsertHobbyCategories(RepoCallParam.BaseCallParam param, final List<HobbyCategory> hobbyCategories) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<HobbyCategory> hCategoryAdapter = FlowManager.getModelAdapter(HobbyCategory.class);
                        for (HobbyCategory category : hobbyCategories) {
                            hCategoryAdapter.save(category, databaseWrapper);
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.hobbyCategories(), null);
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Saves each hobby and records the id of its category, so only the affected category lists are
     * notified. Each hobby needs a non-null category, or getId is called on null and the
     * transaction fails.
     */
    @Override
    public <T extends Hobby> void updateInsertHobbies(RepoCallParam.BaseCallParam param, final List<T> hobbies) {
        final Set<String> catIds = new HashSet<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<Hobby> hobbyAdapter = FlowManager.getModelAdapter(Hobby.class);
                        // A null or empty list writes nothing and leaves catIds empty. The success
                        // callback then sends no notification but still reports true.
                        if (JavaUtils.isNotNullNotEmpty(hobbies)) {
                            for (Hobby hobbyItem : hobbies) {
                                hobbyAdapter.save(hobbyItem, databaseWrapper);
                                // Categories are recorded whether the save inserted or updated, so
                                // repeated saves with the same data still notify.
                                catIds.add(hobbyItem.getCategory().getId());
                            }
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            if (param.isCallNotifyObserver()) {
                                for (String catId : catIds) {
                                    getContentResolver().notifyChange(InfiContentProvider.UserProvider.hobbiesOfCategory(catId), null);
                                }
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Deletes the given hobby objects by hobbyId. Only the categories of rows that were actually
     * removed are notified.
     */
    @Override
    public <T extends Hobby> void deleteHobbies(RepoCallParam.BaseCallParam param, final List<T> hobbies) {
        final Set<String> catIds = new HashSet<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        executeDeleteHobbies(databaseWrapper, hobbies, catIds);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            for (String catId : catIds) {
                                getContentResolver().notifyChange(InfiContentProvider.UserProvider.hobbiesOfCategory(catId), null);
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Resolves the ids to stored Hobby rows first, so each deletion knows the category to notify.
     * Ids with no stored row are skipped without error.
     */
    @Override
    public void deleteHobbiesById(RepoCallParam.BaseCallParam param, final List<String> hobbiesIds) {
        final Set<String> catIds = new HashSet<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        List<Hobby> hobbies = SQLite.select()
                                .from(Hobby.class)
                                .where(Hobby_Table.hobbyId.in(hobbiesIds))
                                .queryList();

                        executeDeleteHobbies(databaseWrapper, hobbies, catIds);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            for (String catId : catIds) {
                                getContentResolver().notifyChange(InfiContentProvider.UserProvider.hobbiesOfCategory(catId), null);
                            }
                        }

                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .build();
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Deletes each hobby by hobbyId through the transaction's wrapper and adds its category id to
     * catIds only when at least one row was removed. Example: A (cat1) and B (cat1) stored and C
     * (cat2) absent give catIds {cat1}, so cat2 observers are not notified. A null or empty list
     * does nothing.
     */
    private <T extends Hobby> void executeDeleteHobbies(DatabaseWrapper databaseWrapper, List<T> hobbies, Set<String> catIds) {
        if (JavaUtils.isNotNullNotEmpty(hobbies)) {
            for (T hobbyItem : hobbies) {
                if (SQLite.delete().from(Hobby.class).where(Hobby_Table.hobbyId.eq(hobbyItem.getHobbyId())).executeUpdateDelete(databaseWrapper) > 0) {
                    catIds.add(hobbyItem.getCategory().getId());
                }
            }
        }
    }

    /**
     * Two-step lookup: find the extended-data row whose property lifestyleId equals the interest
     * id, then load the moment with that row's moment id. Returns null if either step finds
     * nothing.
     */
    @Nullable
    @Override
    public Moment fetchMomentByInterestId(String interestId) {
        Moment result = null;
        // querySingle returns the first matching row only. If several moments link to the same
        // interest, only one of them is used.
        MomentExtendedData extData = SQLite.select()
                .from(MomentExtendedData.class)
                .where(MomentExtendedData_Table.propertyName.eq("lifestyleId"))
                .and(MomentExtendedData_Table.propertyValue.eq(interestId))
                .querySingle(FlowManager.getWritableDatabase(InfiDatabase.class));

        // The moment is queried only when a link exists. The link's moment reference must be
        // non-null, because its id is read directly.
        if (extData != null) {
            result = SQLite.select()
                    .from(Moment.class)
                    .where(Moment_Table.momentId.eq(extData.getMoment().getMomentId())).querySingle();
        }
        return result;
    }
}
