/*
 * Keeps the local group, member and counter tables in step with network data and user actions,
 * using DBFlow queries and transactions, and then tells ContentResolver observers which content
 * URIs changed. Most write paths open a transaction, collect URIs in a list shared by the
 * transaction body and its success callback, and notify only from that callback. Methods that take
 * a RepoCallParam let the caller choose synchronous or asynchronous execution and report the
 * outcome through its callback. The saveGroup and saveMembers overloads that take a
 * DatabaseWrapper run inside a transaction the caller already holds. Read methods return cursors
 * registered on the same URIs that the writes notify, so open cursors learn of later changes.
 */
package com.lanlalor.infi.database.reposetories.group.local;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.database.InfiContentProvider.GroupProvider;
import com.lanlalor.infi.database.InfiContentProvider.UserProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Group_Table;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Member_Table;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.User_Table;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Local group repository; the content resolver kept by BaseLocalRepository is the target of every
 * notifyChange and setNotificationUri call below.
 */
public class GroupLocalDataSource extends BaseLocalRepository
        implements IGroupLocalDataSource {
    /**
     * Log tag used by every InfiLogger call in this class.
     */
    private static final String TAG = "GroupLocalDataSource";

    /**
     * The resolver is handed to the base class and read back through getContentResolver() whenever
     * observers must be told of a change.
     */
    public GroupLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    /**
     * Reads the stored cover image for groupId inside a transaction and reports it through the
     * param callback: true with the value on success, false with whatever was read so far (null if
     * the read threw before assigning) on error.
     */
    @Override
    public void fetchGroupCoverImage(final RepoCallParam.BaseCallParam param,
                                     final String groupId) {
        // A one-element array because the anonymous transaction and callbacks can only capture
        // effectively final locals; execute writes slot 0 and the callbacks read it.
        final String[] result = {null};
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                result[0] = Group.API.selectCoverImage(groupId);
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                RepoCallParam.Callback baseCallback = param.getCallback();
                if (baseCallback != null) {
                    baseCallback.onRepoCallFinish(true, result[0]);
                }
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                RepoCallParam.Callback baseCallback = param.getCallback();
                if (baseCallback != null) {
                    baseCallback.onRepoCallFinish(false, result[0]);
                }

            }
        }).runCallbacksOnSameThread(param.isSyncCall()).build();
        // Callbacks were set to run on the same thread only for sync calls, so a sync caller has
        // its callback invoked before executeSync returns; async callers get it later on the
        // library's callback thread.
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Returns a cursor over Group rows whose groupId equals id; it may be empty when the group is
     * not stored locally.
     */
    @Override
    public FlowCursor fetchGroup(String id) {
        Uri groupUri = GroupProvider.withId(id);
        InfiLogger.d(TAG, "fetchTimeline() called with: uri: " + groupUri);
        FlowCursor result = SQLite.select()
                .from(Group.class)
                .where(Group_Table.groupId.eq(id))
                .query();
        if (result != null) {
            // The count is discarded; calling getCount forces the query to run now, before the
            // cursor is handed to the caller.
            result.getCount();
            // Registers the cursor on the single-group URI, which updateGroupAbout,
            // saveProfilePicture, saveCoverPicture and leaveGroup notify, so observers of this
            // cursor see those writes.
            result.setNotificationUri(getContentResolver(), groupUri);
        }

        return result;
    }

    /**
     * Stores one full group detail and its members. Null data does nothing. Although built with
     * beginTransactionAsync, the transaction is run with executeSync, so the write and all
     * notifications are finished when this returns.
     */
    @Override
    public void saveGroup(final String groupId, GroupDetail data, final String logicalIdTo) {
        if (data != null) {
            final GroupDetail groupNetwork = data;
            // Filled inside the transaction by the nested saveGroup (via saveMembers, which adds
            // the group URI) and read in onSuccess after the body completes.
            final List<Uri> urisToNotify = new ArrayList<>();
            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            saveGroup(databaseWrapper, groupNetwork, urisToNotify, groupId);
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            InfiLogger.d(TAG, "onSuccess() called with: transaction = [" + transaction + "]");
                            // A null or empty logicalIdTo skips the user's groups-list URI, so
                            // only the group URI collected during the write is notified.
                            if (!TextUtils.isEmpty(logicalIdTo)) {
                                urisToNotify.add(UserProvider.groupsOfUser(logicalIdTo));
                            }

                            for (Uri uri : urisToNotify) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable throwable) {
                            // Failures are only logged; the caller gets no signal and nothing is
                            // notified.
                            InfiLogger.d(TAG, "onError() called with: transaction = [" + transaction + "], throwable = [" + throwable + "]");

                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * Same as the three-argument form with no user id, so no groups-of-user URI is notified.
     */
    @Override
    public void saveGroup(String groupId, GroupDetail groupNetwork) {
        saveGroup(groupId, groupNetwork, null);
    }

    /**
     * Upserts the group's BaseEntity, then its Group row, then inserts its members, all on the
     * caller's wrapper so they commit or fail together with the caller's transaction. Unlike the
     * overload below, there is no null check on groupNetwork here.
     */
    @Override
    public void saveGroup(DatabaseWrapper databaseWrapper,
                          GroupDetail groupNetwork, List<Uri> urisToNotify, String targetId) {
        // The exists check picks update over insert, so saving the same group twice rewrites the
        // one row instead of adding a second.
        BaseEntity baseEntity = NetworkConverter.groupConvertToBaseEntity(groupNetwork);
        if (baseEntity.exists()) {
            baseEntity.update(databaseWrapper);
        } else {
            baseEntity.insert(databaseWrapper);
        }

        // The Group row is built from the entity just stored plus the network data, so the entity
        // must be written first.
        Group group = NetworkConverter.groupConvertToGroup(baseEntity, groupNetwork);
        ModelAdapter<Group> groupModelAdapter = FlowManager.getModelAdapter(Group.class);
        // Same upsert rule as the entity above, decided through the model adapter's exists check.
        if (groupModelAdapter.exists(group))
            groupModelAdapter.update(group, databaseWrapper);
        else
            groupModelAdapter.insert(group, databaseWrapper);

        // Passing targetId lets saveMembers add the group URI for it to urisToNotify, even when
        // the member list is empty.
        saveMembers(
                databaseWrapper,
                baseEntity,
                groupNetwork.mMembers,
                urisToNotify,
                targetId);
    }

    /**
     * Same entity, group and member steps for the lighter network Group model; a null groupNetwork
     * is skipped entirely and adds no URI.
     */
    @Override
    public void saveGroup(DatabaseWrapper databaseWrapper,
                          com.lanlalor.infi.network.models.group.Group groupNetwork, List<Uri> urisToNotify,
                          String targetId) {
        if (groupNetwork != null) {
            BaseEntity baseEntity = NetworkConverter.groupConvertToBaseEntity(groupNetwork);
            if (baseEntity.exists()) {
                baseEntity.update(databaseWrapper);
            } else {
                baseEntity.insert(databaseWrapper);
            }

            Group group = NetworkConverter.groupConvertToGroup(baseEntity, groupNetwork);
            ModelAdapter<Group> groupModelAdapter = FlowManager.getModelAdapter(Group.class);
            if (groupModelAdapter.exists(group))
                groupModelAdapter.update(group, databaseWrapper);
            else
                groupModelAdapter.insert(group, databaseWrapper);

            saveMembers(
                    databaseWrapper,
                    baseEntity,
                    groupNetwork.mMembers,
                    urisToNotify,
                    targetId);
        }
    }

    /**
     * Runs outside any transaction, then notifies the single-group URI that fetchGroup cursors
     * watch.
     */
    @Override
    public void updateGroupAbout(String groupId, String about) {
        Uri groupUriToNotify = GroupProvider.withId(groupId);
        Group.API.updateGroupAbout(null, groupId, about);
        getContentResolver().notifyChange(groupUriToNotify, null);
    }

    /**
     * Wraps the one id in a single-element list and reuses the batch delete, including its
     * callback and notification rules.
     */
    @Override
    public void deleteGroupById(@NonNull RepoCallParam.BaseCallParam param, String groupId) {
        deleteGroupsById(param, Collections.singletonList(groupId));
    }

    /**
     * A null or empty id list does nothing, and no callback fires. Otherwise one DELETE with an IN
     * clause removes every matching Group row; member rows and counters are left as they are by
     * this method.
     */
    @Override
    public void deleteGroupsById(@NonNull final RepoCallParam.BaseCallParam param, final List<String> groupIds) {
        if (JavaUtils.isNotNullNotEmpty(groupIds)) {
            Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            SQLite.delete(Group.class)
                                    .where(Group_Table.groupId.in(groupIds))
                                    .execute(databaseWrapper);
                        }
                    })
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            // Notification is optional and goes to the base group URI rather than
                            // per-id URIs; the callback below is invoked whether or not observers
                            // were notified.
                            if (param.isCallNotifyObserver()) {
                                getContentResolver().notifyChange(GroupProvider.CONTENT_URI, null);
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
    }

    /**
     * Sets profileImageUrl on the BaseEntity row whose entityId is groupGid, then notifies the
     * single-group URI.
     */
    @Override
    public void saveProfilePicture(String groupGid, String path) {
        Group group = new Group();
        BaseEntity baseEntity = new BaseEntity();
        group.setEntity(baseEntity);
        baseEntity.setProfileImageUrl(path);

        // Any exception is printed and swallowed, so on failure the notification is skipped and
        // the caller is not told.
        try {
            SQLite.update(BaseEntity.class)
                    .set(BaseEntity_Table.profileImageUrl.eq(path))
                    .where(BaseEntity_Table.entityId.eq(groupGid))
                    .execute();
            getContentResolver().notifyChange(GroupProvider.withId(groupGid), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets coverImage on the Group row for groupGid and notifies its URI; failures are printed and
     * swallowed as in saveProfilePicture, so no notification is sent then.
     */
    @Override
    public void saveCoverPicture(String groupGid, String path) {
        try {
            SQLite.update(Group.class)
                    .set(Group_Table.coverImage.eq(path))
                    .where(Group_Table.groupId.eq(groupGid))
                    .execute();
            getContentResolver().notifyChange(GroupProvider.withId(groupGid), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null user is ignored. The update runs directly on the writable database, not in a
     * transaction, and the collected URI is notified immediately after.
     */
    @Override
    public void increaseUserGroupsCounter(User user) {
        if (user == null)
            return;

        List<Uri> urisToNotify = new ArrayList<>();
        increaseUserGroupsCounter(FlowManager.getWritableDatabase(InfiDatabase.class), user.getUserId(), urisToNotify);
        for (Uri uri : urisToNotify) {
            getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Increments groupsCount in one SQL statement, so no read-modify-write is needed; a count of 3
     * becomes 4. If no row matches targetId nothing changes, but the URI is still queued.
     */
    private void increaseUserGroupsCounter(DatabaseWrapper databaseWrapper, String targetId, List<Uri> urisToNotify) {
        InfiLogger.d(TAG, "increaseUserGroupsCounter() called with: databaseWrapper = [" + databaseWrapper + "], user = [" + targetId + "], urisToNotify = [" + urisToNotify + "]");
        ModelAdapter<User> modelAdapter = FlowManager.getModelAdapter(User.class);
        // getQuery renders the user_id equality as SQL text so it can be spliced into the raw
        // statement.
        String condition = User_Table.user_id.eq(targetId).getQuery();
        String column = User_Table.groupsCount.toString();
        // Yields UPDATE table SET groupsCount = groupsCount + 1 WHERE condition; the column name
        // appears twice because the new value is computed from the old one.
        String executeUpdateDeleteSQL = String.format("UPDATE %s SET %s = %s + 1 WHERE %s", modelAdapter.getTableName(), column, column, condition);
        databaseWrapper.execSQL(executeUpdateDeleteSQL);
        if (urisToNotify != null) {
            urisToNotify.add(UserProvider.groupsOfUser(targetId));
        }
    }

    /**
     * A null user is ignored; otherwise it decrements on the writable database and notifies the
     * user's groups-list URI.
     */
    @Override
    public void decreaseUserGroupsCounter(User user) {
        if (user == null)
            return;

        List<Uri> urisToNotify = new ArrayList<>();
        decreaseUserGroupsCounter(FlowManager.getWritableDatabase(InfiDatabase.class), user, urisToNotify);
        for (Uri uri : urisToNotify) {
            getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Matches the user by its primary key rather than by user_id, so the User object must carry
     * its key values.
     */
    private void decreaseUserGroupsCounter(DatabaseWrapper databaseWrapper, User user, List<Uri> urisToNotify) {
        InfiLogger.d(TAG, "decreaseUserGroupsCounter() called with: databaseWrapper = [" + databaseWrapper + "], user = [" + user + "], urisToNotify = [" + urisToNotify + "]");
        ModelAdapter<User> modelAdapter = FlowManager.getModelAdapter(User.class);
        String condition = modelAdapter.getPrimaryConditionClause(user).getQuery();
        String column = User_Table.groupsCount.toString();
        // The extra column > 0 test keeps the count from going negative: a count of 1 becomes 0,
        // while a row already at 0 does not match and stays 0.
        String executeUpdateDeleteSQL = String.format("UPDATE %s SET %s = %s - 1 WHERE %s AND %s > 0", modelAdapter.getTableName(), column, column, condition, column);
        databaseWrapper.execSQL(executeUpdateDeleteSQL);
        if (urisToNotify != null) {
            urisToNotify.add(UserProvider.groupsOfUser(user.getUserId()));
        }
    }

    /**
     * A null group is ignored; otherwise it decrements membersCount and notifies the group's
     * members URI.
     */
    @Override
    public void decreaseGroupMembersCounter(Group group) {
        if (group == null)
            return;

        List<Uri> urisToNotify = new ArrayList<>();
        decreaseGroupMembersCounter(FlowManager.getWritableDatabase(InfiDatabase.class), group, urisToNotify);
        for (Uri uri : urisToNotify) {
            getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Same floor-at-zero rule as the user counter: 2 becomes 1, and 0 stays 0 because the WHERE
     * fails.
     */
    private void decreaseGroupMembersCounter(DatabaseWrapper databaseWrapper, Group group, List<Uri> urisToNotify) {
        InfiLogger.d(TAG, "decreaseGroupMembersCounter() called with: databaseWrapper = [" + databaseWrapper + "], group = [" + group + "], urisToNotify = [" + urisToNotify + "]");
        ModelAdapter<Group> modelAdapter = FlowManager.getModelAdapter(Group.class);
        String condition = modelAdapter.getPrimaryConditionClause(group).getQuery();
        String column = Group_Table.membersCount.toString();
        String executeUpdateDeleteSQL = String.format("UPDATE %s SET %s = %s - 1 WHERE %s AND %s > 0", modelAdapter.getTableName(), column, column, condition, column);
        databaseWrapper.execSQL(executeUpdateDeleteSQL);
        if (urisToNotify != null) {
            urisToNotify.add(GroupProvider.membersOfGroups(group.getGroupId()));
        }
    }

    /**
     * A null group is ignored; otherwise it increments membersCount and notifies the group's
     * members URI.
     */
    @Override
    public void increaseGroupMembersCounter(Group group) {
        if (group == null)
            return;

        List<Uri> urisToNotify = new ArrayList<>();
        increaseGroupMembersCounter(FlowManager.getWritableDatabase(InfiDatabase.class), group, urisToNotify);
        for (Uri uri : urisToNotify) {
            getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Unbounded increment in one statement, matched by the group's primary key; 7 becomes 8.
     */
    private void increaseGroupMembersCounter(DatabaseWrapper databaseWrapper, Group group, List<Uri> urisToNotify) {
        InfiLogger.d(TAG, "increaseGroupMembersCounter() called with: databaseWrapper = [" + databaseWrapper + "], group = [" + group + "], urisToNotify = [" + urisToNotify + "]");
        ModelAdapter<Group> modelAdapter = FlowManager.getModelAdapter(Group.class);
        String condition = modelAdapter.getPrimaryConditionClause(group).getQuery();
        String column = Group_Table.membersCount.toString();
        String executeUpdateDeleteSQL = String.format("UPDATE %s SET %s = %s + 1 WHERE %s", modelAdapter.getTableName(), column, column, condition);
        databaseWrapper.execSQL(executeUpdateDeleteSQL);
        if (urisToNotify != null) {
            urisToNotify.add(GroupProvider.membersOfGroups(group.getGroupId()));
        }
    }

    /**
     * Removes a group the current user leaves: in one transaction it deletes the group row, lowers
     * the self user's groups counter, deletes the member row, lowers the member count, and queues
     * four URIs. It then deletes the group's chat room with the same sync setting.
     */
    @Override
    public void leaveGroup(@NonNull final RepoCallParam.BaseCallParam param, final String groupId, final String memberId) {
        final List<Uri> urisToNotify = new ArrayList<>();
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        InfiLogger.d(TAG, "execute() called with: databaseWrapper = [" + databaseWrapper + "]");
                        SQLite.delete()
                                .from(Group.class)
                                .where(Group_Table.groupId.eq(groupId))
                                .execute();

                        // The self user comes from AppInstance; the user repository's public
                        // decrease method ignores null.
                        User self = AppInstance.sharedInstance().getSelf();
                        Repo.getUserRepository().getLocalDataSource().decreaseUserGroupsCounter(self);

                        // The member count is lowered only when a member row was actually removed.
                        executeDeleteMember(databaseWrapper, groupId, memberId);
                        // The group, the member's user record, the membership row and the member's
                        // groups list are all queued, so any cursor watching one of them
                        // refreshes.
                        urisToNotify.add(GroupProvider.withId(groupId));
                        urisToNotify.add(UserProvider.withId(memberId));
                        urisToNotify.add(GroupProvider.memberById(groupId, memberId));
                        urisToNotify.add(UserProvider.groupsOfUser(memberId));
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        InfiLogger.d(TAG, "onSuccess() called with: transaction = [" + transaction + "]");

                        // Observers are notified only if the param asks for it; the completion
                        // callback runs in both cases.
                        if (param.isCallNotifyObserver()) {
                            for (Uri uri : urisToNotify) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                        param.onRepoCallFinish(true, null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable throwable) {
                        InfiLogger.d(TAG, "onError() called with: transaction = [" + transaction + "]" +
                                ", throwable = [" + throwable + "]");
                        param.onRepoCallFinish(false, null);
                    }
                }).runCallbacksOnSameThread(true)
                .build();
        // A sync call finishes the whole transaction here; an async call only queues it.
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

        // Issued right after executing or queuing the transaction without waiting for onSuccess,
        // so the chat room is deleted whatever the group deletion's outcome; observers are always
        // notified for it.
        Repo.getChatRepository().getLocalDataSource().deleteChatRoom(
                new RepoCallParam.BaseCallParam<>().setSyncCall(param.isSyncCall()).useNotifyObserver(true)
                , groupId);
    }

    /**
     * Returns a cursor over the Member rows matching both ids, registered on the membership URI
     * that changeMemberRole and leaveGroup notify.
     */
    @Override
    public FlowCursor fetchMember(String groupId, String memberId) {
        Uri memberUri = GroupProvider.memberById(groupId, memberId);
        FlowCursor result = SQLite.select()
                .from(Member.class)
                .where(Member_Table.groupId.eq(groupId))
                .and(Member_Table.memberId.eq(memberId))
                .query();
        if (result != null) {
            // getCount is called for its side effect of running the query now; its value is
            // unused.
            result.getCount();
            result.setNotificationUri(getContentResolver(), memberUri);
        }

        return result;
    }

    /**
     * ROLE_NOT_IN_GROUP removes the membership row; any other role overwrites role_id in place. It
     * runs on the caller's wrapper, changes no counter and notifies nobody, so the caller must do
     * both.
     */
    @Override
    public void changeMemberRelation(DatabaseWrapper databaseWrapper, String groupId, String memberId, int roleId) {
        if (roleId == Constant.Group.GroupRole.ROLE_NOT_IN_GROUP) {
            SQLite.delete(Member.class)
                    .where(Member_Table.groupId.eq(groupId))
                    .and(Member_Table.memberId.eq(memberId))
                    .execute(databaseWrapper);
        } else {
            SQLite.update(Member.class)
                    .set(Member_Table.role_id.eq(roleId))
                    .where(Member_Table.groupId.eq(groupId))
                    .and(Member_Table.memberId.eq(memberId))
                    .execute(databaseWrapper);
        }
    }

    /**
     * Updates the role through Member.API outside a transaction, then notifies the membership URI
     * so fetchMember cursors refresh.
     */
    @Override
    public void changeMemberRole(String groupId, String memberId, int roleId) {
        Uri memberUriToNotify = GroupProvider.memberById(groupId, memberId);
        Member.API.updateRole(groupId, memberId, roleId);
        getContentResolver().notifyChange(memberUriToNotify, null);
    }

    /**
     * A null or empty list does nothing. Members are stored only if the group's BaseEntity already
     * exists locally; if not, nothing is written, but onSuccess still notifies the members URI. It
     * runs synchronously, like the three-argument saveGroup.
     */
    @Override
    public void saveMembers(final String groupId,
                            final List<com.lanlalor.infi.network.models.group.Member> membersNetwork) {
        if (JavaUtils.isNotNullNotEmpty(membersNetwork)) {
            final List<Uri> urisToNotify = new ArrayList<>();
            FlowManager.getDatabase(InfiDatabase.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            // Loads the group entity by entityId so each member row can be linked
                            // to it.
                            BaseEntity baseEntity = SQLite.select()
                                    .from(BaseEntity.class)
                                    .where(BaseEntity_Table.entityId.eq(groupId))
                                    .querySingle();
                            if (baseEntity != null)
                                saveMembers(
                                        databaseWrapper,
                                        baseEntity,
                                        membersNetwork,
                                        urisToNotify,
                                        groupId);
                        }
                    })
                    .runCallbacksOnSameThread(true)
                    .success(new Transaction.Success() {
                        @Override
                        public void onSuccess(Transaction transaction) {
                            InfiLogger.d(TAG, "onSuccess() called with: transaction = [" + transaction + "]");
                            // An empty groupId skips the members URI; the group URI queued by the
                            // nested saveMembers is still notified.
                            if (!TextUtils.isEmpty(groupId)) {
                                urisToNotify.add(GroupProvider.membersOfGroups(groupId));
                            }
                            for (Uri uri : urisToNotify) {
                                getContentResolver().notifyChange(uri, null);
                            }
                        }
                    })
                    .error(new Transaction.Error() {
                        @Override
                        public void onError(Transaction transaction, Throwable throwable) {
                            InfiLogger.d(TAG, "onError() called with: transaction = [" + transaction + "], throwable = [" + throwable + "]");
                        }
                    })
                    .build().executeSync();
        }
    }

    /**
     * For each network member it stores a BaseEntity and then a Member row linked to groupEntity,
     * on the caller's wrapper. Both are written with insert, with no exists check as used for
     * groups.
     */
    @Override
    public void saveMembers(DatabaseWrapper databaseWrapper, BaseEntity groupEntity,
                            Collection<com.lanlalor.infi.network.models.group.Member> membersNetwork,
                            List<Uri> urisToNotify, String targetId) {
        if (JavaUtils.isNotNullNotEmpty(membersNetwork)) {
            // Save members
            for (com.lanlalor.infi.network.models.group.Member memberNetwork : membersNetwork) {
                BaseEntity memberBaseEntity = NetworkConverter.memberConvertToBaseEntity(memberNetwork);
                memberBaseEntity.insert(databaseWrapper);
                Member member = NetworkConverter.groupConvertToMember(groupEntity, memberBaseEntity, memberNetwork);
                member.insert(databaseWrapper);
            }
        }
        // Added even when the list is null or empty, so callers that save a group without members
        // still notify the group URI.
        urisToNotify.add(GroupProvider.withId(targetId));
    }

    /**
     * Deletes each listed member in one transaction, lowering the member count once per row
     * actually removed. On success only the single-group URI is notified, if requested, and the
     * callback gets true; on error it gets false.
     */
    @Override
    public void deleteMember(@NonNull final RepoCallParam.BaseCallParam param, final String groupId, final String memberIds[]) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        for (String memberId : memberIds) {
                            executeDeleteMember(databaseWrapper, groupId, memberId);
                        }
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(GroupProvider.withId(groupId), null);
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
        // The sync flag decides both where callbacks run and whether this call blocks until the
        // deletes finish.
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }


    /**
     * Returns whether Member.API.delete reported a removal and decrements membersCount only then,
     * so deleting the same member twice lowers the count once: 5 becomes 4, not 3.
     */
    private boolean executeDeleteMember(DatabaseWrapper databaseWrapper, String groupId, String memberId) {
        boolean deleted = Member.API.delete(databaseWrapper, groupId, memberId);
        if (deleted) {
            Group.API.update_decrease_membersCount(databaseWrapper, groupId);
        }
        return deleted;
    }
}
