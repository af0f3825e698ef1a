/*
 * Keeps the app's local copy of user data in SQLite through DBFlow: profiles, career, education,
 * residence and family rows, friend links, group membership, circles and the action log. Read
 * methods return FlowCursors registered with a notification Uri from InfiContentProvider, and
 * write methods call notifyChange on those same Uris so observing cursors re-query. Multi-row
 * writes run inside DBFlow transactions that collect Uris in a list and notify them only from the
 * success callback. Single-column updates and counters write straight to the database on the
 * caller's thread. The signed-in user from AppInstance is read and sometimes refreshed here, and
 * RepoCallParam decides for the circle, action-log and entity methods whether the call is
 * synchronous, whether observers are notified and which callback hears the result.
 */
package com.lanlalor.infi.database.reposetories.user.local;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.InfiGeneralDatabase;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.database.models.ActionLog_Table;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Career_Table;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.Circle_Table;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.Education_Table;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.FamilyMember_Table;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.FriendToCircle;
import com.lanlalor.infi.database.models.Friend_Table;
import com.lanlalor.infi.database.models.GlobalMap;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Member_Table;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.models.Residence_Table;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.User_Table;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.Contact;
import com.lanlalor.infi.network.models.UserActionsLogItemResponse;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.responses.CirclesDeltasResponse;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * getContentResolver() comes from BaseLocalRepository. Cursors register against it and every
 * notifyChange goes through it, so a write that skips its notifyChange leaves open cursors showing
 * stale rows.
 */
public class UserLocalRepo extends BaseLocalRepository implements IUserLocalRepo {
    /**
     * Log tag for Log.d and most InfiLogger calls here. saveUserGroups and the action-log success
     * callback log under other tags.
     */
    private static final String TAG = "UserLocalRepo";

    /**
     * Slot count that fetchFavoriteEntities uses when its limit argument is null. It is boxed so
     * it can be assigned straight to that Integer parameter.
     */
    private static final Integer DEFAULT_FAVORITE_ENTITIES = 4;

    /**
     * The resolver passed here is the one getContentResolver() returns for every cursor
     * registration and notification in this class.
     */
    public UserLocalRepo(ContentResolver contentResolver) {
        super(contentResolver);
    }

    /**
     * Returns a cursor over the User rows with this user_id, or null if DBFlow gives no cursor. It
     * is bound to the user's Uri, which saveUser, the update methods, the counters and the
     * friendship changes all notify, so an open profile view refreshes after any of them.
     */
    @Override
    public FlowCursor fetchUserDetails(String userId) {
        FlowCursor dbCursor = SQLite.select()
                .from(User.class)
                .where(User_Table.user_id.eq(userId))
                .query();

        if (dbCursor != null) {
            Uri updateUri = InfiContentProvider.UserProvider.withId(userId);

            // getCount forces the cursor to run its query and fill its window now, on the calling
            // thread, instead of on the consumer's first access. The returned number is not used.
            dbCursor.getCount();
            // After this, any ContentObserver on the cursor, such as a loader, is told when
            // notifyChange is called for this user's Uri.
            dbCursor.setNotificationUri(getContentResolver(), updateUri);
        }

        return dbCursor;
    }

    /**
     * Starts from Friend.API.getBaseFriendClause for the entity and filter text, then adds at most
     * one relation condition, sorts and limits the result.
     */
    @Override
    public FlowCursor fetchFriends(boolean isFriendsOnly, String entityId, String filterQuery, int maxResults) {

        Where<Friend> dbQuery = Friend.API.getBaseFriendClause(entityId, filterQuery, false);
        // isFriendsOnly takes priority and keeps only FRIEND rows. Otherwise, for the self user
        // only NOT_FRIEND rows are dropped, so pending requests stay listed. For any other entity
        // no relation filter is added at all.
        if (isFriendsOnly)
            dbQuery = dbQuery.and(Friend_Table.relationStatus.eq(Constant.User.RelationType.FRIEND));
        else if (AppInstance.sharedInstance().isSelf(entityId))
            dbQuery = dbQuery.and(Friend_Table.relationStatus.notEq(Constant.User.RelationType.NOT_FRIEND));

        // orderBy with false sorts relationStatus descending, so rows with the higher status
        // values come first. maxResults is applied after that sort.
        dbQuery = dbQuery
                .orderBy(Friend_Table.relationStatus, false)
                .limit(maxResults);

        FlowCursor dbCursor = dbQuery.query();

        if (dbCursor != null) {
            // friendsOfUser(entityId) is the Uri that saveFriends, saveContacts, deleteFriendsById
            // and updateFriendshipRelation notify.
            Uri updateUri = InfiContentProvider.UserProvider.friendsOfUser(entityId);

            dbCursor.getCount();

            dbCursor.setNotificationUri(getContentResolver(), updateUri);
        }

        return dbCursor;
    }


    /**
     * Fills up to limit slots with the self user's friends by rank descending, then uses any
     * remaining slots for groups self belongs to, also by rank. Example with the default 4: if
     * only 1 friend entity is found, the group query runs with limit 3 and the list ends with at
     * most 4 entries, the friend first.
     */
    @Override
    public List<BaseEntity> fetchFavoriteEntities(Integer limit) {
        if (limit == null) {
            limit = DEFAULT_FAVORITE_ENTITIES;
        }

        // Every lookup below is relative to the signed-in user, not to a parameter.
        String selfId = AppInstance.sharedInstance().getSelfUID();

        // Subquery giving the friend column of self's Friend rows with FRIEND status. The join to
        // BaseEntity on user_id is used only inside this subquery.
        Where<BaseEntity> favorFriendsClause = SQLite.select(Friend_Table.friend)
                .from(BaseEntity.class)
                .innerJoin(Friend.class)
                .on(BaseEntity_Table.entityId.eq(Friend_Table.user_id))
                .where(Friend_Table.user_id.eq(selfId))
                .and(Friend_Table.relationStatus.eq(Constant.User.RelationType.FRIEND));
        // BaseEntity rows whose id is one of those friends, highest rank first.
        List<BaseEntity> favorFriendsList = SQLite.select()
                .from(BaseEntity.class)
                .where(BaseEntity_Table.entityId.in(favorFriendsClause))
                .orderBy(BaseEntity_Table.rank, false)
                .limit(limit)
                .queryList();

        // Groups are queried only when friends leave room. If friends already fill the limit, no
        // group appears in the result.
        int size = favorFriendsList.size();
        if (size < limit) {
            // Subquery giving ids of groups where self has a Member row with any role other than
            // ROLE_NOT_IN_GROUP.
            Where<BaseEntity> favorGroupsClause = SQLite.select(Member_Table.groupId)
                    .from(BaseEntity.class)
                    .innerJoin(Member.class)
                    .on(BaseEntity_Table.entityId.eq(Member_Table.memberId))
                    .where(Member_Table.memberId.eq(selfId))
                    .and(Member_Table.role_id.notEq(Constant.Group.GroupRole.ROLE_NOT_IN_GROUP));
            List<BaseEntity> groups = SQLite.select()
                    .from(BaseEntity.class)
                    .where(BaseEntity_Table.entityId.in(favorGroupsClause))
                    .orderBy(BaseEntity_Table.rank, false)
                    .limit(limit - size)
                    .queryList();
            // Groups are appended after the friends, so friends always come first in the returned
            // list.
            favorFriendsList.addAll(groups);
        }
        return favorFriendsList;
    }


    /**
     * Adds one to the rank column of the BaseEntity row with this id in a single SQL UPDATE. The
     * increment happens inside the database rather than as a read-modify-write in Java. An unknown
     * id changes no row, and no Uri is notified. fetchFavoriteEntities sorts on this rank.
     */
    @Override
    public void increaseRankCounter(String entityId) {
        String rankColumn = BaseEntity_Table.rank.toString();
        // The table and column names come from FlowManager and the generated BaseEntity_Table
        // properties. The id is bound as parameter 1 rather than formatted into the SQL text.
        DatabaseStatement statement = FlowManager.getWritableDatabase(InfiDatabase.class).compileStatement(String.format(
                "UPDATE %s SET %s = %s + 1 WHERE %s = ?", FlowManager.getTableName(BaseEntity.class), rankColumn, rankColumn, BaseEntity_Table.entityId));
        statement.bindString(1, entityId);
        statement.executeUpdateDelete();
        statement.close();
    }


    /**
     * Returns a one-row COUNT of Member rows with this memberId, whatever their role. The cursor
     * refreshes when groupsOfUser(userId) is notified.
     */
    @Override
    public FlowCursor fetchUserGroupsCount(String userId) {
        FlowCursor dbCursor = SQLite.selectCountOf()
                .from(Member.class)
                .where(Member_Table.memberId.eq(userId))
                .query();

        if (dbCursor != null) {
            Uri updateUri = InfiContentProvider.UserProvider.groupsOfUser(userId);

            // moveToFirst runs the query and positions the cursor on its single count row, so
            // callers can read column 0 without moving it first.
            dbCursor.moveToFirst();
            dbCursor.setNotificationUri(getContentResolver(), updateUri);
        }

        return dbCursor;
    }


    /**
     * Counts only rows owned by this user with FRIEND status, so sent and received requests are
     * not included. The two conditions passed to where are combined with AND.
     */
    @Override
    public FlowCursor fetchUserFriendsCount(String userId) {
        FlowCursor dbCursor = SQLite.selectCountOf()
                .from(Friend.class)
                .where(Friend_Table.user_id.eq(userId), Friend_Table.relationStatus.eq(Constant.User.RelationType.FRIEND))
                .query();

        if (dbCursor != null) {
            Uri updateUri = InfiContentProvider.UserProvider.friendsOfUser(userId);

            dbCursor.moveToFirst();
            dbCursor.setNotificationUri(getContentResolver(), updateUri);
        }

        return dbCursor;
    }


    /**
     * Returns this user's Member rows, newest joined_time first, capped at limit. A filter that is
     * null, empty or only whitespace takes the unfiltered branch.
     */
    @Override
    public FlowCursor fetchUserGroups(String userId, int limit, String filterNameQuery) {
        Where<Member> dbQuey;
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(filterNameQuery)) {
            // With a filter, Member is joined to BaseEntity on the group id so the group name can
            // be matched. withTable qualifies each column with its table so names shared by both
            // tables are not ambiguous. The trimmed filter is wrapped in percent signs, so " team
            // " becomes %team%, a substring match.
            dbQuey = SQLite.select()
                    .from(Member.class)
                    .innerJoin(BaseEntity.class)
                    .on(Member_Table.groupId.withTable().eq(BaseEntity_Table.entityId.withTable()))
                    .where(Member_Table.memberId.withTable().eq(userId))
                    .and(BaseEntity_Table.name.withTable().like("%" + filterNameQuery.trim() + "%"));
        }
        else {
            dbQuey = SQLite.select()
                    .from(Member.class)
                    .where(Member_Table.memberId.eq(userId));
        }

        // Both branches share this ordering and limit. joined_time is table-qualified because the
        // filtered branch contains a join.
        FlowCursor dbCursor = dbQuey.orderBy(Member_Table.joined_time.withTable(), false)
                .limit(limit)
                .query();

        if (dbCursor != null) {
            Uri updateUri = InfiContentProvider.UserProvider.groupsOfUser(userId);

            dbCursor.getCount();
            dbCursor.setNotificationUri(getContentResolver(), updateUri);
        }

        return dbCursor;
    }


    /**
     * Writes the URL to BaseEntity.profileImageUrl for this id, notifies the user's Uri, then
     * copies the URL onto the self entity held by AppInstance. Any exception, including one from
     * that last step, is printed and swallowed, so callers get no failure signal.
     */
    @Override
    public void saveProfilePicture(String userId, String profilePicUrl) {
        try {
            Uri uri = InfiContentProvider.UserProvider.withId(userId);

            new Update<>(BaseEntity.class)
                    .set(BaseEntity_Table.profileImageUrl.eq(profilePicUrl))
                    .where(BaseEntity_Table.entityId.eq(userId))
                    .execute();


            // notify this change to all the left side screen that connected to this user
            getContentResolver().notifyChange(uri, null);
            AppInstance.sharedInstance().getSelf().getBaseEntity().setProfileImageUrl(profilePicUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // this function saves the cover picture of the user in the DB and also notifies to all the listeners observing the user Uri
    @Override
    public void saveCoverPicture(String userId, String coverPictureUri) {
        // Unlike the profile picture, the cover lives in the User table, and the in-memory copy
        // set afterwards is the self User itself. Exceptions are printed and not rethrown.
        try {
            Uri uri = InfiContentProvider.UserProvider.withId(userId);

            new Update<>(User.class)
                    .set(User_Table.coverPicture.eq(coverPictureUri))
                    .where(User_Table.user_id.eq(userId))
                    .execute();

            // notify this change to all the left side screen that connected to this user
            getContentResolver().notifyChange(uri, null);
            AppInstance.sharedInstance().getSelf().setCoverPicture(coverPictureUri);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * beginTransactionAsync is used only to build the transaction. executeSync runs it on the
     * caller's thread, and runCallbacksOnSameThread(true) runs the success callback there too, so
     * this method returns after the writes and notifications. A null userId or groups list returns
     * without writing anything.
     */
    @Override
    public void saveUserGroups(final String userId, final List<Group> groups) {
        if (userId == null || groups == null) {
            return;
        }
        // Filled during the transaction by saveGroup and by the groupsOfUser entry, and read only
        // in onSuccess. If the transaction fails, nothing is notified.
        final List<Uri> urisToNotify = new ArrayList<>();

        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // An empty list runs an empty transaction, so not even the groupsOfUser
                        // Uri is notified.
                        if (JavaUtils.isNotNullNotEmpty(groups)) {
                            for (Group groupNetwork : groups) {
                                // When the list belongs to the self user, each group marked as a
                                // membership gets a Member built from self's BaseEntity, carrying
                                // the group's role and joined time. It is added to the group's
                                // member set, which is created first if it is null, so that saving
                                // the group also records self's membership.
                                if (AppInstance.sharedInstance().isSelf(userId)) {
                                    if (groupNetwork.getIsMember()) {
                                        BaseEntity selfEntity = AppInstance.sharedInstance().getSelf().getBaseEntity();
                                        com.lanlalor.infi.network.models.group.Member selfMember =
                                                new com.lanlalor.infi.network.models.group.Member(selfEntity);
                                        selfMember.setRole(groupNetwork.getRole());
                                        selfMember.setJoinedTime(groupNetwork.getJoinedTime());
                                        if (groupNetwork.mMembers == null) {
                                            groupNetwork.mMembers = new HashSet<>();
                                        }
                                        groupNetwork.mMembers.add(selfMember);
                                    }
                                }
                                // saveGroup is given the shared wrapper, so all groups are written
                                // in this one transaction. It appends the Uris it needs notified
                                // to urisToNotify.
                                Repo.getGroupRepository()
                                        .getLocalDataSource().saveGroup(databaseWrapper,
                                        groupNetwork, urisToNotify, groupNetwork.getId());
                            }
                            //uri to notify self on group of user change
                            urisToNotify.add(InfiContentProvider.UserProvider.groupsOfUser(userId));
                        }
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        // Notifications run only after a successful commit, so observers re-query
                        // data that is already stored.
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        InfiLogger.d("dev", "UserLocalRepo - onError() called with: transaction = [" + transaction + "], error = [" + error +
                                "]");
                    }
                })
                .build().executeSync();
    }


    /**
     * In one synchronous transaction this saves the BaseEntity, inserts or updates the User row,
     * replaces career, education, residence and family rows, and refreshes AppInstance's self user
     * when needed. Every collected Uri is notified only after the commit.
     */
    @Override
    public void saveUser(final com.lanlalor.infi.network.models.User networkUser) {
        //noinspection ConstantConditions
        if (networkUser == null) {//prevent from app crash
            return;
        }
        final List<Uri> uris = new ArrayList<>(1);
        FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The converted BaseEntity is saved first. Its id, not the network object's, keys
                // every later write in this transaction.
                BaseEntity entity = NetworkConverter.userConvertToBaseEntity(networkUser);
                entity.save(databaseWrapper);
                String userId = entity.getId();
                // The count runs on the same wrapper, so the insert-or-update choice sees rows
                // written earlier in this transaction.
                boolean isUserExist = isUserExistById(databaseWrapper, userId);
                if (!isUserExist) {
                    User user = NetworkConverter.userConvertToUser(entity, networkUser);
                    user.insert(databaseWrapper);
                } else {
                    // The update sets only the listed columns. User columns not named here, such
                    // as groupsCount and new_email_to_verify, keep their stored values.
                    SQLite.update(User.class)
                            .set(User_Table.about.eq(networkUser.getAbout()),
                                    User_Table.coverPicture.eq(networkUser.getCoverPicture()),
                                    User_Table.birthday.eq(networkUser.getBirthday()),
                                    User_Table.firstName.eq(networkUser.getFirstName()),
                                    User_Table.lastName.eq(networkUser.getLastName()),
                                    User_Table.friendlyUrl.eq(networkUser.getFriendlyUrl()),
                                    User_Table.gender.eq(networkUser.getGender()),
                                    User_Table.language.eq(networkUser.getLanguage()),
                                    User_Table.phone.eq(networkUser.getPhone()),
                                    User_Table.website.eq(networkUser.getWebsite()),
                                    User_Table.timelinePrivacy.eq(networkUser.getTimelinePrivacy()),
                                    User_Table.friendsCount.eq(networkUser.mFriendsCount),
                                    User_Table.relation.eq(networkUser.mRelation)
                            )
                            .where(User_Table.user_id.eq(userId))
                            .execute(databaseWrapper);
                }

                // addUserUri skips a Uri already in the list. The save helpers and the call below
                // can add the same user Uri again, but it is notified only once.
                addUserUri(userId, uris);
                // now add all the networkUser objects as well
                saveCareer(databaseWrapper, userId, networkUser.getCareer(), uris);
                saveEducation(databaseWrapper, userId, networkUser.getEducation(), uris);
                saveResidence(databaseWrapper, userId, networkUser.getResidence(), uris);

                // Family rows are replaced too, but this helper adds no Uri.
                saveFamily(databaseWrapper, userId, networkUser.getFamily());

                addUserUri(networkUser.getId(), uris);

                // initialize the self user when it is not known yet or when this user is the self user
                String selfId = AppInstance.sharedInstance().getSelfUID();
                // Whichever user is saved while no self id is known becomes self and is stored
                // under "selfId" in GlobalMap. When the saved user already is self, AppInstance's
                // copy is replaced with the row reloaded through this wrapper, so it carries the
                // values just written.
                if (selfId == null || selfId.equals(userId)) {
                    User self = User.API.retrieveUserById(databaseWrapper, userId);
                    if (self != null)
                        AppInstance.sharedInstance().setSelf(self);
                    if (selfId == null)
                        GlobalMap.API.addValue(databaseWrapper, "selfId", userId);
                }
            }
        }).runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        for (Uri uri : uris) {
                            getContentResolver().notifyChange(uri, null);
                        }
                        InfiLogger.d(TAG, "UserLocalRepo - onSuccess() called with: transaction = [" + transaction +
                                "]");
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction +
                                "], error = [" + error + "]");
                    }
                })
                .build().executeSync();
    }


    /**
     * Any null or empty argument aborts with no write. Both tables change in one transaction, so
     * User.firstName and lastName stay in step with BaseEntity.name. For example, "Ana" and "Lee"
     * give the name "Ana Lee".
     */
    @Override
    public void updateUserName(final String userUID, final String newFirstName, final String newLastName) {
        if (TextUtils.isEmpty(userUID) || TextUtils.isEmpty(newFirstName) || TextUtils.isEmpty(newLastName)) {
            return;//break from editing
        }

        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.update(User.class).
                                set(
                                        User_Table.firstName.eq(newFirstName),
                                        User_Table.lastName.eq(newLastName))
                                .where(User_Table.user_id.eq(userUID))
                                .execute(databaseWrapper);

                        SQLite.update(BaseEntity.class)
                                .set(BaseEntity_Table.name.eq(newFirstName + " " + newLastName))
                                .where(BaseEntity_Table.entityId.eq(userUID))
                                .execute(databaseWrapper);
                    }

                }).runCallbacksOnSameThread(true).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                // Only the user's own Uri is notified. Friend lists and group member lists that
                // show this name are not notified here.
                Uri uri = InfiContentProvider.UserProvider.withId(userUID);
                getContentResolver().notifyChange(uri, null);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction + "], error = [" + error + "]");
            }
        }).build().executeSync();


    }


    /**
     * The address goes into new_email_to_verify. The write runs directly on the caller's thread,
     * outside any transaction, and a null or empty id or address skips it.
     */
    @Override
    public void updateUserEmail(String userUID, String newEmail) {
        if (TextUtils.isEmpty(userUID) || TextUtils.isEmpty(newEmail)) {
            return;//break from editing
        }
        try {
            SQLite.update(User.class).
                    set(User_Table.new_email_to_verify.eq(newEmail))
                    .where(User_Table.user_id.eq(userUID))
                    .execute();

            Uri uri = InfiContentProvider.UserProvider.withId(userUID);
            getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            // When the exception has no message, it is wrapped so the log line reads "error in
            // updateUserEmail" instead of null.
            Exception error = e.getMessage() != null ? e : new Exception("error in updateUserEmail", e);
            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: updateUserEmail(). error = " + error.getMessage());
        }
    }


    /**
     * A null birthday and 0 are both rejected, so this method never stores a birthday of 0.
     */
    @Override
    public void updateUserBirthday(String userUID, Long newBirthDay) {
        if (TextUtils.isEmpty(userUID) || newBirthDay == null || newBirthDay == 0) {
            return;//break from editing
        }

        try {
            SQLite.update(User.class).
                    set(User_Table.birthday.eq(newBirthDay))
                    .where(User_Table.user_id.eq(userUID))
                    .execute();

            Uri uri = InfiContentProvider.UserProvider.withId(userUID);
            getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            Exception error = e.getMessage() != null ? e : new Exception("error in updateUserBirthday", e);
            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: updateUserBirthday(). error = " + error.getMessage());
        }
    }


    /**
     * Any non-null Integer is written as given. The value is not range-checked here.
     */
    @Override
    public void updateUserGender(String userUID, Integer newUserGender) {
        if (TextUtils.isEmpty(userUID) || newUserGender == null) {
            return;//break from editing
        }

        try {
            SQLite.update(User.class).
                    set(User_Table.gender.eq(newUserGender))
                    .where(User_Table.user_id.eq(userUID))
                    .execute();

            Uri uri = InfiContentProvider.UserProvider.withId(userUID);
            getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            Exception error = e.getMessage() != null ? e : new Exception("error in updateUserGender", e);
            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: updateUserGender(). error = " + error.getMessage());
        }
    }

    /**
     * Returns true when the count of User rows with this id is above zero. It runs on the passed
     * wrapper so that it sees the caller's own uncommitted writes.
     */
    private boolean isUserExistById(DatabaseWrapper databaseWrapper, String userId) {
        return SQLite.selectCountOf()
                .from(User.class)
                .where(User_Table.user_id.eq(userId))
                .hasData(databaseWrapper);
    }

    /**
     * Sets friendsCount to an absolute value, where increase and decreaseUserFriendsCounter move
     * it by one. A null or empty id is ignored and nothing is notified in that case.
     */
    @Override
    public void saveUserFriendsCount(String userId, int count) {
        if (userId != null && !userId.isEmpty()) {
            SQLite.update(User.class)
                    .set(User_Table.friendsCount.eq(count))
                    .where(User_Table.user_id.eq(userId))
                    .execute();
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(userId), null);
        }
    }


    /**
     * Same pattern for groupsCount: an absolute write, skipped for a null or empty id.
     */
    @Override
    public void saveUserGroupsCount(String userId, int count) {
        if (userId != null && !userId.isEmpty()) {
            SQLite.update(User.class)
                    .set(User_Table.groupsCount.eq(count))
                    .where(User_Table.user_id.eq(userId))
                    .execute();
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(userId), null);
        }
    }


    /**
     * Deletes only rows owned by userId whose friend is in friendsId. Rows owned by those friends
     * that point back to userId stay, and only friendsOfUser(userId) is notified.
     */
    @Override
    public void deleteFriendsById(final String userId, List<String> friendsId) {
        SQLite.delete(Friend.class)
                .where(Friend_Table.user_id.eq(userId))
                .and(Friend_Table.friend.in(friendsId))
                .execute();

        getContentResolver().notifyChange(InfiContentProvider.UserProvider.friendsOfUser(userId), null);
    }


    /**
     * A null or empty list returns before the transaction, so clearAllBeforeInsert with no friends
     * leaves the stored list unchanged. The list Uri is seeded first, which also makes
     * urisToNotify non-empty, a condition the private saveFriends needs before it adds per-friend
     * Uris.
     */
    @Override
    public void saveFriends(String userId, List<com.lanlalor.infi.network.models.Friend> friendsNetwork, final boolean clearAllBeforeInsert) {
        if (friendsNetwork == null || friendsNetwork.isEmpty())
            return;

        final List<Uri> urisToNotify = new ArrayList<>();
        urisToNotify.add(InfiContentProvider.UserProvider.friendsOfUser(userId));

        FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The delete runs in the same transaction as the inserts. If an insert fails, the
                // rollback restores the deleted rows too, so the list is never left half cleared.
                if (clearAllBeforeInsert) {
                    SQLite.delete(Friend.class)
                            .where(Friend_Table.user_id.eq(userId))
                            .execute(databaseWrapper);
                }
                // The owner reaches the converter as a BaseEntity built from its id alone.
                BaseEntity userEntity = new BaseEntity(userId);
                saveFriends(databaseWrapper, userEntity, friendsNetwork, urisToNotify);
            }
        }).runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .build()
                .executeSync();
    }

    /**
     * Converts only contacts whose relation status is 0 into friend records and saves them for
     * userId. Other contacts are skipped, and existing friend rows are not cleared first.
     */
    @Override
    public void saveContacts(String userId, final List<Contact> contacts) {
        if (!JavaUtils.isNotNullNotEmpty(contacts))
            return;

        final List<Uri> urisToNotify = new ArrayList<>();
        urisToNotify.add(InfiContentProvider.UserProvider.friendsOfUser(userId));

        FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                BaseEntity userEntity = new BaseEntity(userId);

                // Sized for the worst case, where every contact passes the filter.
                List<com.lanlalor.infi.network.models.Friend> friends = new ArrayList<>(contacts.size());

                for (Contact contact : contacts) {
                    if (contact.getRelationStatus() == 0) {
                        friends.add(NetworkConverter.contactConvertToFriend((contact)));
                    }
                }

                saveFriends(databaseWrapper, userEntity, friends, urisToNotify);
            }
        }).runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        for (Uri uri : urisToNotify) {
                            getContentResolver().notifyChange(uri, null);
                        }
                    }
                })
                .build()
                .executeSync();
    }

    /**
     * For each network friend, saves the friend's BaseEntity and then the Friend link from the
     * owner to it. DBFlow's save updates an existing row or inserts a new one, so a friend sent
     * again overwrites its row rather than duplicating it.
     */
    private void saveFriends(DatabaseWrapper databaseWrapper, BaseEntity userEntity,
                             List<com.lanlalor.infi.network.models.Friend> friendsNetwork, List<Uri> uris) {
        if (JavaUtils.isNotNullNotEmpty(friendsNetwork)) {
            for (com.lanlalor.infi.network.models.Friend friendNetwork : friendsNetwork) {
                BaseEntity friendEntity = NetworkConverter.friendConvertToBaseEntity(friendNetwork);
                friendEntity.save(databaseWrapper);

                Friend friendDBModel = NetworkConverter.friendConvertToFriend(userEntity, friendEntity, friendNetwork);
                friendDBModel.save(databaseWrapper);

                // Only for the self user's list is the friend's relation also written through
                // User.API.update_relationship.
                if (AppInstance.sharedInstance().isSelf(userEntity))
                    User.API.update_relationship(databaseWrapper, friendEntity.getId(), friendDBModel.getRelationStatus());

                // Per-friend Uris are added only to a list that already has an entry, so an empty
                // list passed in stays empty. Both public callers seed it, so each saved friend's
                // user Uri is notified.
                if (JavaUtils.isNotNullNotEmpty(uris)) {
                    uris.add(InfiContentProvider.UserProvider.withId(friendEntity.getId()));
                }
            }
        }
    }


    /**
     * Works as replace-all: every education row of the user is deleted, then the given records are
     * inserted as they are, so a null or empty list clears the user's education. Uris are added
     * only when records were inserted. Unlike saveFamily, the records' userId is not filled in
     * here.
     */
    private void saveEducation(DatabaseWrapper databaseWrapper, String userId, List<Education> educations, List<Uri> uris) {
        deleteAllEducationRecords(databaseWrapper, userId);
        if (JavaUtils.isNotNullNotEmpty(educations)) {
            for (Education education : educations)
                education.insert(databaseWrapper);

            if (uris != null) {
                uris.add(InfiContentProvider.UserProvider.educationsOfUser(userId));
                addUserUri(userId, uris);
            }
        }
    }

    /**
     * Works as replace-all for family rows. A member with a null userId gets the owner's id before
     * insert, so it is stored under this user.
     */
    private void saveFamily(DatabaseWrapper databaseWrapper, String userId, List<FamilyMember> family) {
        deleteAllFamilyRecords(databaseWrapper, userId);
        if (JavaUtils.isNotNullNotEmpty(family)) {
            for (FamilyMember famMember : family) {
                if (famMember.userId == null) {
                    famMember.userId = userId;
                }
                famMember.insert(databaseWrapper);
            }

        }
    }

    /**
     * Works as replace-all for residence rows, the same way as saveEducation. The residence and
     * user Uris are added only when records were inserted.
     */
    private void saveResidence(DatabaseWrapper databaseWrapper, String userId, List<Residence> residences, List<Uri> uris) {

        deleteAllResidenceRecords(databaseWrapper, userId);
        if (JavaUtils.isNotNullNotEmpty(residences)) {
            for (Residence education : residences)
                education.insert(databaseWrapper);

            if (uris != null) {
                uris.add(InfiContentProvider.UserProvider.ResidenceOfUser(userId));
                addUserUri(userId, uris);
            }
        }
    }


    /**
     * Applies the new relation between user and friend and keeps both friends counters in step
     * with prevRelation. Each write runs on its own, not inside one transaction. Any exception is
     * printed and ends the method, so later writes and notifications do not happen.
     */
    @Override
    public void updateFriendshipRelation(BaseEntity user, BaseEntity friend, @Constant.User.RelationType int prevRelation, @Constant.User.RelationType int relationStatus) {
        try {
            String userId = user.getId();
            String friendId = friend.getId();
            switch (relationStatus) {
                // Removing the relation deletes the Friend row and marks the friend deleted in
                // FriendToCircle. Counters drop on both sides only if the two had been friends, so
                // withdrawing a pending request leaves both counts unchanged.
                case Constant.User.RelationType.NOT_FRIEND:
                    Friend.API.delete_friend(null, userId, friendId);
                    FriendToCircle.API.updateFriendDeleted(friendId);

                    if (prevRelation == Constant.User.RelationType.FRIEND) {// if we cancel friendship
                        decreaseUserFriendsCounter(userId);//decrease friends count of the logged in user
                        decreaseUserFriendsCounter(friendId); // decrease friends count of the other side.
                    }
                    break;

                // A received request only changes the status of the row that already exists.
                case Constant.User.RelationType.FRIEND_REQUEST_GOTTEN:
                    Friend.API.update_relationStatus(null, userId, friendId, relationStatus);
                    break;

                // Sending a request creates the friend's BaseEntity as type "user" if it is
                // missing, then inserts one Friend row in each direction with the same timestamp,
                // so both users' lists hold the pending request.
                case Constant.User.RelationType.FRIEND_REQUEST_SENT:
                    long currentTime = JavaUtils.getCurrentServerTimeInMillis();
                    if (!friend.exists()) {
                        friend.setType("user");
                        friend.insert();
                    }
                    new Friend(user, friend, currentTime, relationStatus).insert();
                    new Friend(friend, user, currentTime, relationStatus).insert();
                    break;

                // Accepting updates the status. When prevRelation is -1, the counters and the
                // timeline fetch are skipped. Otherwise both counters rise by one and a remote
                // timeline fetch for the new friend starts.
                case Constant.User.RelationType.FRIEND:
                    Friend.API.update_relationStatus(null, userId, friendId, relationStatus);
                    if (prevRelation != -1) {
                        increaseUserFriendsCounter(userId);//increase friends count of the logged in user
                        increaseUserFriendsCounter(friendId);//increase friends count of the specific friend whom the user just added

                        Repo.getTimelineRepository().getRemoteDataSource().fetchTimeline(friendId,
                                "user", null, null, null);//call timeline to download all the new friend moments to treat properly.
                    }
                    break;
            }

            // The friend's User.relation column is set to the new status only when user is the
            // signed-in user.
            if (AppInstance.sharedInstance().isSelf(userId))
                SQLite.update(User.class).set(User_Table.relation.eq(relationStatus))
                        .where(User_Table.user_id.eq(friendId)).execute();

            // Both friend lists and both user rows are notified, so lists and counters on either
            // profile refresh.
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.friendsOfUser(userId), null);
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.friendsOfUser(friendId), null);
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(userId), null);
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(friendId), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds one to friendsCount with a single SQL UPDATE on the writable database, then notifies
     * the user's Uri. A null id is ignored.
     */
    @Override
    public void increaseUserFriendsCounter(String userId) {
        if (userId != null) {
            // The WHERE condition and the column name are passed as SQL text rendered by getQuery
            // on the generated properties.
            increaseUserCounterByColumn(FlowManager.getWritableDatabase(InfiDatabase.class),
                    User_Table.user_id.eq(userId).getQuery(), User_Table.friendsCount.getQuery());
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(userId), null);
        }
    }


    /**
     * Subtracts one from friendsCount but never below zero, then notifies the user's Uri. A null
     * id is ignored.
     */
    @Override
    public void decreaseUserFriendsCounter(String userId) {
        if (userId != null) {
            decreaseUserCounterByColumn(FlowManager.getWritableDatabase(InfiDatabase.class),
                    User_Table.user_id.eq(userId).getQuery(), User_Table.friendsCount.getQuery());
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(userId), null);
        }
    }


    /**
     * Finds the row through the primary-key condition that the model adapter builds from the given
     * User, rendered as SQL text. The notification uses that user's getUserId.
     */
    @Override
    public void increaseUserGroupsCounter(User user) {
        if (user != null) {
            ModelAdapter<User> modelAdapter = FlowManager.getModelAdapter(User.class);
            String whereCondition = modelAdapter.getPrimaryConditionClause(user).toString();

            increaseUserCounterByColumn(FlowManager.getWritableDatabase(InfiDatabase.class),
                    whereCondition, User_Table.groupsCount.getQuery());
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(user.getUserId()), null);
        }
    }


    /**
     * Mirrors increaseUserGroupsCounter with the floored decrement. A null user is ignored.
     */
    @Override
    public void decreaseUserGroupsCounter(User user) {
        if (user != null) {
            ModelAdapter<User> modelAdapter = FlowManager.getModelAdapter(User.class);
            String whereCondition = modelAdapter.getPrimaryConditionClause(user).toString();

            decreaseUserCounterByColumn(FlowManager.getWritableDatabase(InfiDatabase.class),
                    whereCondition, User_Table.groupsCount.getQuery());
            getContentResolver().notifyChange(InfiContentProvider.UserProvider.withId(user.getUserId()), null);
        }
    }

    /**
     * Builds UPDATE users SET col = col + 1 WHERE condition and runs it. The table name is the
     * fixed string users. Example: a friendsCount of 5 becomes 6, and a condition matching no row
     * changes nothing.
     */
    private void increaseUserCounterByColumn(DatabaseWrapper databaseWrapper, String uniqueQuery, String columnName) {
        String sql = String.format("UPDATE %s SET %s = %s + 1 WHERE %s", "users", columnName, columnName, uniqueQuery);
        databaseWrapper.execSQL(sql);
    }


    /**
     * The extra col > 0 condition keeps counters from going negative. A count of 3 becomes 2,
     * while a count of 0 matches no row and stays 0.
     */
    private void decreaseUserCounterByColumn(DatabaseWrapper databaseWrapper, String uniqueQuery, String columnName) {
        String sql = String.format("UPDATE %s SET %s = %s - 1 WHERE %s AND %s > 0", "users", columnName, columnName, uniqueQuery, columnName);
        databaseWrapper.execSQL(sql);
    }

    /**
     * Runs the career helper in a synchronous transaction and notifies the collected Uris on
     * success. A null list does nothing. An empty list runs a transaction that writes and notifies
     * nothing, because the helper ignores empty lists.
     */
    @Override
    public void saveCareer(String userId, final List<Career> careers) {
        if (careers != null) {
            final List<Uri> uris = new ArrayList<>(1);
            FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    saveCareer(databaseWrapper, userId, careers, uris);
                }
            }).runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            for (Uri uri : uris) {
                                getContentResolver().notifyChange(uri, null);
                            }
                            InfiLogger.d(TAG, "UserLocalRepo - onSuccess() called with: transaction = [" + transaction +
                                    "]");
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable error) {
                            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction +
                                    "], error = [" + error + "]");
                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * Replaces the user's careers only for a non-empty list: all existing rows are deleted, then
     * each record is inserted as given. The career Uri and user Uri are added only on that path,
     * and only when a list was supplied.
     */
    private void saveCareer(DatabaseWrapper databaseWrapper, String userId, List<Career> careers, List<Uri> uris) {
        if (JavaUtils.isNotNullNotEmpty(careers)) {
            deleteAllCareerRecords(databaseWrapper, userId);
            for (Career career : careers)
                career.insert(databaseWrapper);

            if (uris != null) {
                uris.add(InfiContentProvider.UserProvider.CareerOfUser(userId));
                addUserUri(userId, uris);
            }
        }
    }


    /**
     * Adds the user's Uri unless it is already present. The contains check compares Uris by their
     * string form, so repeated calls leave one entry per user.
     */
    private void addUserUri(String userId, List<Uri> uris) {
        Uri uri = InfiContentProvider.UserProvider.withId(userId);
        if (!uris.contains(uri)) {
            uris.add(uri);
        }
    }

    /**
     * Deletes the one career matching both the user and the career id. No Uri is notified, so open
     * cursors are not refreshed by this call.
     */
    @Override
    public void removeUsersCareer(String userId, String careerId) {
        SQLite.delete(Career.class).where(Career_Table.userId.eq(userId))
                .and(Career_Table.id.eq(careerId)).execute();
    }


    /**
     * A null list does nothing. An empty list still deletes the user's education rows inside the
     * transaction but notifies no Uri, because the helper adds Uris only when records were
     * inserted.
     */
    @Override
    public void saveEducation(String userId, final List<Education> educations) {
        if (educations != null) {
            final List<Uri> uris = new ArrayList<>(1);
            FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    saveEducation(databaseWrapper, userId, educations, uris);
                }
            }).runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            for (Uri uri : uris) {
                                getContentResolver().notifyChange(uri, null);
                            }
                            InfiLogger.d(TAG, "UserLocalRepo - onSuccess() called with: transaction = [" + transaction +
                                    "]");
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable error) {
                            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction +
                                    "], error = [" + error + "]");
                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * A null list does nothing. Otherwise family rows are replaced in a synchronous transaction,
     * and success is only logged because no Uri is notified.
     */
    @Override
    public void saveFamilyMembers(String userId, final List<FamilyMember> familyMembers) {
        if (familyMembers != null) {
            FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    saveFamily(databaseWrapper, userId, familyMembers);
                }
            }).runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            InfiLogger.d(TAG, "UserLocalRepo - onSuccess() called with: transaction = [" + transaction +
                                    "]");
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable error) {
                            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction +
                                    "], error = [" + error + "]");
                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * Deletes the one education row matching both the user and the id, without notifying any Uri.
     */
    @Override
    public void removeUsersEducation(String userId, String eduId) {
        SQLite.delete(Education.class).where(Education_Table.userId.eq(userId))
                .and(Education_Table.id.eq(eduId)).execute();
    }

    /**
     * Deletes the one residence row matching both the user and the id, without notifying any Uri.
     */
    @Override
    public void removeUsersResidence(String userId, String eduId) {
        SQLite.delete(Residence.class).where(Residence_Table.userId.eq(userId))
                .and(Residence_Table.id.eq(eduId)).execute();
    }


    /**
     * These delete helpers run on the passed wrapper, so their deletes join the caller's
     * transaction and roll back with it.
     */
    private void deleteAllEducationRecords(DatabaseWrapper databaseWrapper, String userId) {
        SQLite.delete(Education.class).where(Education_Table.userId.eq(userId)).execute(databaseWrapper);
    }

    private void deleteAllFamilyRecords(DatabaseWrapper databaseWrapper, String userId) {
        SQLite.delete(com.lanlalor.infi.database.models.FamilyMember.class).where(FamilyMember_Table.userId.eq(userId)).execute(databaseWrapper);
    }

    private void deleteAllCareerRecords(DatabaseWrapper databaseWrapper, String userId) {
        SQLite.delete(com.lanlalor.infi.database.models.Career.class).where(Career_Table.userId.eq(userId)).execute(databaseWrapper);
    }

    private void deleteAllResidenceRecords(DatabaseWrapper databaseWrapper, String userId) {
        SQLite.delete(com.lanlalor.infi.database.models.Residence.class).where(Residence_Table.userId.eq(userId)).execute(databaseWrapper);
    }

    /**
     * Deletes the one family row matching both the user and the member id, without notifying any
     * Uri.
     */
    @Override
    public void removeUsersFamilyMember(String userId, String memberId) {
        SQLite.delete(FamilyMember.class).where(FamilyMember_Table.userId.eq(userId))
                .and(FamilyMember_Table.id.eq(memberId)).execute();
    }

    /**
     * Same behaviour as saveEducation but for residences. A null list does nothing, and an empty
     * list clears the rows without notifying.
     */
    @Override
    public void saveResidences(String userId, final List<Residence> residences) {
        //noinspection Constant Conditions
        if (residences != null) {
            final List<Uri> uris = new ArrayList<>(1);
            FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    saveResidence(databaseWrapper, userId, residences, uris);
                }
            }).runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            for (Uri uri : uris) {
                                getContentResolver().notifyChange(uri, null);
                            }
                            InfiLogger.d(TAG, "UserLocalRepo - onSuccess() called with: transaction = [" + transaction +
                                    "]");
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable error) {
                            InfiLogger.d(TAG, "UserLocalRepo - onError() called with: transaction = [" + transaction +
                                    "], error = [" + error + "]");
                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * On a background thread, reads the Friend rows owned by userId whose friend is in userList
     * and builds a map from friend id to relation status. The map is handed to the callback
     * through AndroidUtils.runOnUiThread. Ids with no row are simply absent from the map.
     */
    @Override
    public void testListOfInfiUsersWhoIsMyFriend(String userId, List<String> userList, final TestUserListResult callback) {

        // The callback is held weakly, so a caller that is discarded while the query runs is not
        // kept alive. It then receives no result.
        final WeakReference<TestUserListResult> callbackRef = new WeakReference<>(callback);

        // AsyncTask.execute runs the Runnable on AsyncTask's default serial executor, off the main
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                ArrayMap<String, Integer> outList = new ArrayMap<>();

                try {
                    cursor = SQLite.select(Friend_Table.friend, Friend_Table.relationStatus).from(Friend.class)
                            .where(Friend_Table.user_id.eq(userId))
                            .and(Friend_Table.friend.in(userList))
                            .query();

                    // For an empty result moveToFirst returns false, and the callback still
                    // receives an empty map.
                    if (cursor != null && cursor.moveToFirst()) {
                        // Column indices are resolved once, by each property's name key, before
                        // the loop.
                        int friendColumnIdx = cursor.getColumnIndex(Friend_Table.friend.getNameAlias().getNameAsKey());
                        int relationColumnIdx = cursor.getColumnIndex(Friend_Table.relationStatus.getNameAlias().getNameAsKey());
                        do {
                            String friend = cursor.getString(friendColumnIdx);
                            int relation = cursor.getInt(relationColumnIdx);
                            // put replaces an existing key, so if a friend id appears twice the
                            // status of the last row read is kept.
                            outList.put(friend, relation);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // The finally block closes the cursor even when reading throws. The exception
                    // then leaves the Runnable and the callback is not called.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The callback is dereferenced only after the query. If it has been collected, the
                // result is dropped.
                final TestUserListResult callbackResult = JavaUtils.getWeakRef(callbackRef);
                if (callbackResult != null) {
                    AndroidUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackResult.onGetFriendsRelationCompleted(outList);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns every ActionLog row, newest created_time first, with no limit. It is bound to
     * DashboardProvider.CONTENT_URI, which setUserActionsLog notifies when its param asks for it.
     */
    @Override
    public FlowCursor fetchUserActionsLog() {

        FlowCursor dbCursor = SQLite.select()
                .from(ActionLog.class)
                .orderBy(ActionLog_Table.created_time.withTable(), false)
                .query();

        if (dbCursor != null) {
            dbCursor.getCount();
            dbCursor.setNotificationUri(getContentResolver(), InfiContentProvider.DashboardProvider.CONTENT_URI);
        }

        return dbCursor;
    }

    /**
     * Replaces the entire action log, which lives in InfiGeneralDatabase rather than InfiDatabase,
     * with the given entries. The param decides between sync and async execution, the completion
     * callback and notification.
     */
    @Override
    public void setUserActionsLog(@NonNull final RepoCallParam.BaseCallParam<?> param, @NonNull final List<UserActionsLogItemResponse> logs) {
        Transaction transaction = FlowManager.getDatabase(InfiGeneralDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // All existing rows are deleted inside the same transaction, so a failed
                        // transaction keeps the old log.
                        SQLite.delete(ActionLog.class).execute(databaseWrapper);


                        // getRawOffset is the standard-time offset in milliseconds, without
                        // daylight saving. It is read once per transaction; for UTC+2 it is
                        // 7,200,000, so a created time of 1,000 is stored as 7,201,000.
                        int gmtOffset = Calendar.getInstance().getTimeZone().getRawOffset();

                        ModelAdapter<ActionLog> userActionsLogModelAdapter = FlowManager.getModelAdapter(ActionLog.class);
                        // convert the network objects to local DB objects.
                        for (UserActionsLogItemResponse log : logs) {
                            try {
                                // Only moment and story entries are checked. Any other target type
                                // is stored unchecked. A null target type makes the String switch
                                // throw NullPointerException, which the catch below logs, skipping
                                // that entry.
                                switch (log.getTargetType()) {
                                    case "moment":
                                        boolean momentResponseIsNull = log.getRelatedMoment() == null;
                                        boolean innerMomentIsNull = !momentResponseIsNull && log.getRelatedMoment().getMoment() == null;
                                        boolean momentIdIsNull = !momentResponseIsNull && !innerMomentIsNull && log.getRelatedMoment().getMoment().getMomentId() == null;
                                        // continue drops the entry whenever the related moment,
                                        // its inner moment or the moment id is null.
                                        if (momentResponseIsNull || innerMomentIsNull || momentIdIsNull) {
                                            continue;
                                        }
                                        break;
                                    case "story":
                                        boolean isStoryNull = log.getRelatedStory() == null;
                                        boolean isStoryIdNull = !isStoryNull && log.getRelatedStory().getStoryId() == null;
                                        // A story entry is dropped when the story or its id is
                                        // null.
                                        if (isStoryNull || isStoryIdNull) {
                                            continue;
                                        }
                                        break;
                                }


                                long createdTimeWithOffset = log.getCreatedTime() + gmtOffset;

                                // the created time is shifted by the GMT offset value.
                                ActionLog actionLog = ActionLog.convertFromNetwork(log);
                                actionLog.setCreatedTime(createdTimeWithOffset);
                                // The model adapter inserts with the transaction's wrapper, so the
                                // inserts commit together with the delete above.
                                userActionsLogModelAdapter.insert(actionLog, databaseWrapper);
                            } catch (Exception e) {
                                // Catching per entry means one bad log is reported and skipped
                                // while the rest are still inserted and committed.
                                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, e.toString());
                            }
                        }
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        InfiLogger.d("DashboardPresenter", "onSuccess()");
                        // The callback hears success before observers are notified.
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }

                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.DashboardProvider.CONTENT_URI, null);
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

        // A sync call runs the transaction and its callbacks on the caller's thread. Otherwise
        // execute() queues it on DBFlow's transaction queue, and since runCallbacksOnSameThread is
        // false, the callbacks are posted to the main thread.
        if (param.isSyncCall()) {
            transaction.executeSync();
        }
        else {
            transaction.execute();
        }
    }


    /**
     * Applies a server delta of circles in one transaction: deletions, then added and renamed
     * circles and the default circle, then membership changes. Only a success callback is
     * attached, so param's callback hears about success but never about failure.
     */
    @Override
    public void syncCirclesDelta(final RepoCallParam.BaseCallParam param,
                                 final CirclesDeltasResponse deltasResponse) {
        ITransaction iTransaction = new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Because deletion runs first, a circle id that appears in both the deleted and
                // the added lists ends up stored.
                updateDeletedCircles(databaseWrapper, deltasResponse);//delete circles first!
                updateAddedChangedCircles(databaseWrapper, deltasResponse);//than add circles!

                // Memberships are applied after the circle rows, so friends can be linked to
                // circles created by this same delta.
                updateCirclesFriends(databaseWrapper, deltasResponse.getMembers());
            }
        };
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(iTransaction)
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.fetchAllCircles(), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Inserts or updates the circle's name, then adds and removes the given members in one
     * transaction, and notifies only that circle's Uri. Per-member failures are logged and
     * skipped.
     */
    @Override
    public void syncCircle(final RepoCallParam.BaseCallParam param,
                           final String circleId,
                           final String circleName,
                           final List<String> membersToAdd,
                           final List<String> membersToRemove) {
        ITransaction iTransaction = new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                syncCircleNameAndMembers(databaseWrapper, circleId, circleName, membersToAdd, membersToRemove);
            }
        };
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(iTransaction)
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.circleById(circleId), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Marks one circle as default through Circle.API and notifies both the all-circles Uri and
     * that circle's Uri. param's callback is never invoked.
     */
    @Override
    public void updateDefaultCircle(final RepoCallParam.BaseCallParam param, @NonNull final String circleIdToSet) {
        ITransaction iTransaction = new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                Circle.API.setDefaultCircle(databaseWrapper, circleIdToSet);
            }
        };
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(iTransaction)
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.fetchAllCircles(), null);
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.circleById(circleIdToSet), null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Changes which circles one friend belongs to and notifies the all-circles Uri and that
     * friend's circles Uri. No callback is invoked.
     */
    @Override
    public void syncFriendToCircles(final RepoCallParam.BaseCallParam param,
                                    @NonNull final String friendId,
                                    final List<String> circlesToAdd,
                                    final List<String> circlesToRemove) {
        ITransaction iTransaction = new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                syncFriendCircles(databaseWrapper, friendId, circlesToAdd, circlesToRemove);
            }
        };
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(iTransaction)
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.fetchAllCircles(), null);
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.friendCircles(friendId), null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Additions run before removals, so a circle id present in both lists ends up without the
     * friend. Each operation has its own try, so one failing circle does not stop the others.
     */
    private void syncFriendCircles(DatabaseWrapper databaseWrapper, String friendId, List<String> circlesToAdd, List<String> circlesToRemove) {
        if (JavaUtils.isNotNullNotEmpty(circlesToAdd))
            for (String circleId : circlesToAdd) {
                FriendToCircle friendToCircle = new FriendToCircle(new Circle(circleId), new BaseEntity(friendId));
                try {
                    FriendToCircle.API.insertUpdateFriendToCircle(databaseWrapper, friendToCircle);
                } catch (Exception e) {
                    InfiLogger.getInstance().logRemoteException("Add friend to member failed", e);
                }
            }
        if (JavaUtils.isNotNullNotEmpty(circlesToRemove)) {
            for (String circleId : circlesToRemove) {
                try {
                    FriendToCircle.API.deleteFriendToCircle(databaseWrapper, circleId, friendId);
                } catch (Exception e) {
                    InfiLogger.getInstance().logRemoteException("Delete friend to member failed", e);
                }
            }
        }
    }

    /**
     * The circle is inserted or updated first, so member links point at an existing circle.
     * Members are added before removals, as in syncFriendCircles, and removal catches only
     * RuntimeException.
     */
    private void syncCircleNameAndMembers(DatabaseWrapper databaseWrapper, final String circleId, final String circleName, List<String> membersToAdd, List<String> membersToRemove) {
        Circle.API.insertUpdateCircle(databaseWrapper, circleId, circleName, null, null);

        if (JavaUtils.isNotNullNotEmpty(membersToAdd))
            for (String friendId : membersToAdd) {
                FriendToCircle friendToCircle = new FriendToCircle(new Circle(circleId), new BaseEntity(friendId));
                try {
                    FriendToCircle.API.insertUpdateFriendToCircle(databaseWrapper, friendToCircle);
                } catch (Exception e) {
                    InfiLogger.getInstance().logRemoteException("Add friend to member failed", e);
                }
            }
        if (JavaUtils.isNotNullNotEmpty(membersToRemove)) {
            for (String friend : membersToRemove) {
                try {
                    FriendToCircle.API.deleteFriendToCircle(databaseWrapper, circleId, friend);
                } catch (RuntimeException e) {
                    InfiLogger.getInstance().logRemoteException("Delete friend to member failed", e);
                }
            }
        }
    }

    /**
     * Added circles and renamed circles are merged and inserted or updated the same way. The
     * default circle is set afterwards, so it may name a circle added in this delta.
     */
    private void updateAddedChangedCircles(DatabaseWrapper databaseWrapper, CirclesDeltasResponse deltasResponse) {
        List<Circle> circles = new ArrayList<>();
        circles.addAll(deltasResponse.getFriendTypes().getAddedCircles());
        //added or changed names are handled the same way.
        circles.addAll(deltasResponse.getFriendTypes().getChangedNames());

        for (Circle circle : circles) {
            Circle.API.insertUpdateCircle(databaseWrapper, circle);
        }
        Circle.API.setDefaultCircle(databaseWrapper, deltasResponse.getDefaultCircle());
    }

    /**
     * Removes every circle id that the delta lists as deleted.
     */
    private void updateDeletedCircles(DatabaseWrapper databaseWrapper, CirclesDeltasResponse deltasResponse) {
        Circle.API.deleteCircles(databaseWrapper, deltasResponse.getFriendTypes().getDeletedCirclesIds());
    }

    /**
     * For each circle entry, links its added friends and unlinks its deleted friends. An addition
     * is not wrapped in try, so its failure aborts the whole delta transaction, while a failed
     * removal is logged and skipped.
     */
    private void updateCirclesFriends(DatabaseWrapper databaseWrapper, List<CirclesDeltasResponse.Member> circleMembers) {
        for (CirclesDeltasResponse.Member member : circleMembers) {
            String circleId = member.getCircleId();
            for (String friend : member.getAddedFriends()) {
                FriendToCircle friendToCircle = new FriendToCircle(new Circle(circleId), new BaseEntity(friend));
                FriendToCircle.API.insertUpdateFriendToCircle(databaseWrapper, friendToCircle);
            }
            for (String friend : member.getDeletedFriends()) {
                try {
                    FriendToCircle.API.deleteFriendToCircle(databaseWrapper, circleId, friend);
                } catch (RuntimeException e) {
                    InfiLogger.getInstance().logRemoteException("Deleted circle that not exist", e);
                }
            }
        }
    }

    /**
     * Inserts or updates the circle, then links each member id to it. membersIds is iterated
     * directly, so it must not be null. Only the all-circles Uri is notified, and param's callback
     * is not called.
     */
    @Override
    public void addNewCircle(final RepoCallParam.BaseCallParam param, final Circle circle, final List<String> membersIds) {
        ITransaction iTransaction = new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                Circle.API.insertUpdateCircle(databaseWrapper, circle);
                for (String memberIds : membersIds) {
                    FriendToCircle friendToCircle = new FriendToCircle(circle, new BaseEntity(memberIds));
                    FriendToCircle.API.insertUpdateFriendToCircle(databaseWrapper, friendToCircle);
                }
            }
        };
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(iTransaction)
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.fetchAllCircles(), null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Inserts or updates one circle and notifies its own Uri when param asks for it. No callback
     * is invoked.
     */
    @Override
    public void storeCircle(final RepoCallParam.BaseCallParam param, final Circle circle) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Circle.API.insertUpdateCircle(databaseWrapper, circle);
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.circleById(circle.getCircleId()), null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
        // This line runs as soon as execute or executeSync returns. In async mode that can be
        // before the transaction has run.
        Log.d(TAG, "check");
    }

    /**
     * Deletes one circle by id and notifies its Uri when param asks for it. No callback is
     * invoked.
     */
    @Override
    public void removeCircle(final RepoCallParam.BaseCallParam param, final String circleId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Circle.API.deleteCircle(databaseWrapper, circleId);
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.UserProvider.circleById(circleId), null);
                        }
                    }
                }).build();
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
        Log.d(TAG, "check");
    }

    /**
     * Returns only circles with a non-null name. The cursor refreshes on the all-circles Uri,
     * which the delta sync, addNewCircle, updateDefaultCircle and syncFriendToCircles notify.
     */
    @Override
    public FlowCursor getAllCirclesCursor() {
        FlowCursor dbCursor = SQLite.select()
                .from(Circle.class)
                .where(Circle_Table.circleName.isNotNull())
                .query();
        if (dbCursor != null) {
            dbCursor.getCount();
            dbCursor.setNotificationUri(getContentResolver(), InfiContentProvider.UserProvider.fetchAllCircles());
        }

        return dbCursor;
    }

    /**
     * Passes friendId, which may be null, to Circle.API.getCircles inside a transaction and hands
     * the result to param's callback. On error the callback gets false and null.
     */
    @Override
    public void getCircles(final RepoCallParam.BaseCallParam param, @Nullable final String friendId) {

        // Shared between execute and onSuccess. Success runs only after execute has finished, so
        // the list is complete when it is handed over.
        final List<Circle> circles = new ArrayList<>();

        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        List<Circle> result = Circle.API.getCircles(databaseWrapper, friendId);
                        circles.addAll(result);
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, circles);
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
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }

    /**
     * Loads the BaseEntity rows for the given ids and entity type inside a transaction and hands
     * them to param's callback. On error the callback gets false and null.
     */
    @Override
    public void getEntitiesByIds(final RepoCallParam.BaseCallParam param, @NonNull final Collection<String> ids, @NonNull @Constant.Timeline.EntityType final String entityType) {
        final List<BaseEntity> entities = new ArrayList<>();
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        List<BaseEntity> result = BaseEntity.API.getEntitiesByIds(databaseWrapper, ids, entityType);
                        entities.addAll(result);
                    }
                })
                .runCallbacksOnSameThread(param.isSyncCall())
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, entities);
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
                }).build();

        // Sync calls finish before this method returns. Async calls return at once, and the
        // callback comes later on the main thread.
        if (param.isSyncCall())
            transaction.executeSync();
        else
            transaction.execute();
    }
}
