/*
 * Stores one directed row between two BaseEntity records: an owner (user), the other side
 * (friend), the time the row was added and a relation status. The nested API class builds DBFlow
 * queries on the friends table through the Friend_Table properties. It can count rows by owner and
 * status, update or delete a pair in either direction, and build a where clause that callers
 * either count or list. When a name filter is given, that clause is joined with BaseEntity so rows
 * can be matched on the friend's name.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.social.IBaseEntityItem;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Friend extends BaseModel implements IBaseEntityItem {
    public static final String TABLE_NAME = "friends";

    /**
     * Owner side of the row. Only its entityId is stored, in the user_id column, and every API
     * query here filters on that column.
     */
    BaseEntity user;

    /**
     * Other side of the row, stored by its entityId in the friend column. getEntity exposes this
     * side, not the owner.
     */
    BaseEntity friend;

    /**
     * Boxed Long: Friend_Table loads it as null when the column is missing or NULL, and stores a
     * null value as NULL.
     */
    Long addedTime;

    @Constant.User.RelationType
    int relationStatus;

    /**
     * personA becomes the owner and personB the friend. Order matters because the table key is
     * (user_id, friend), so a row for A to B is distinct from one for B to A.
     */
    public Friend(BaseEntity personA, BaseEntity personB, long addedTime, @Constant.User.RelationType int status) {
        this.user = personA;
        this.friend = personB;
        this.addedTime = addedTime;
        this.relationStatus = status;
    }

    public Friend() {

    }

    public BaseEntity getUser() {
        return user;
    }

    public Friend setUser(BaseEntity user) {
        this.user = user;
        return this;
    }

    public BaseEntity getFriend() {
        return friend;
    }

    public Friend setFriend(BaseEntity friend) {
        this.friend = friend;
        return this;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public Friend setAddedTime(long addedTime) {
        this.addedTime = addedTime;
        return this;
    }

    @Override
    @Constant.User.RelationType
    public int getRelationStatus() {
        return relationStatus;
    }

    @Override
    public void setRelationStatus(int status) {
        this.relationStatus = status;
    }

    @Override
    public BaseEntity getEntity() {
        return getFriend();
    }

    public interface Columns {
        String USER = "user";
        String FRIEND = "friend";
        String ADDED_TIME = "addedTime";
        String RELATION_STATUS = "relationStatus";
    }

    public static class API extends TableAPI {

        /**
         * Counts only rows where entityId is the owner, so rows where it appears on the friend
         * side are not included; returns 0 when none match.
         */
        public static long select_countByRelationType(String entityId, @Constant.User.RelationType int relationType) {
            return SQLite.selectCountOf().from(getTable())
                    .where(Friend_Table.user_id.eq(entityId))
                    .and(Friend_Table.relationStatus.eq(relationType))
                    .count();
        }

        /**
         * Sets the same status on the A-to-B row and the B-to-A row, whichever of them exist,
         * through getClauseTwoWays.
         */
        public static void update_relationStatus(DatabaseWrapper wrapper, String friendA, String friendB, @Constant.User.RelationType int status) {
            wrapper = getWrapper(wrapper);
            SQLite.update(Friend.class)
                    .set(Friend_Table.relationStatus.eq(status))
                    .where(getClauseTwoWays(friendA, friendB))
                    .execute(wrapper);
        }

        public static void delete_friend(DatabaseWrapper wrapper, String entityA, String entityB) {
            OperatorGroup clause = getClauseTwoWays(entityA, entityB);
            delete(wrapper, getTable(), clause);
        }

        /**
         * Matches the pair in both directions. For A = "u1" and B = "u2" it selects the row
         * user_id=u1, friend=u2 and the row user_id=u2, friend=u1.
         */
        public static OperatorGroup getClauseTwoWays(String entityA, String entityB) {
            return OperatorGroup.clause(OperatorGroup.clause(Friend_Table.user_id.eq(entityA)).and(Friend_Table.friend.eq(entityB)))
                    .or(OperatorGroup.clause(Friend_Table.user_id.eq(entityB)).and(Friend_Table.friend.eq(entityA)));
        }

        private static Class<Friend> getTable() {
            return Friend.class;
        }

        /**
         * Counts the friends of entityId, narrowed by name when query has text. The base clause is
         * built in count form, so count() here runs a SELECT COUNT.
         */
        public static long fetchTotalCountForUser(final String entityId, final String query) {
            final Where<Friend> clause = getBaseFriendClause(entityId, query, true);
            // for the current user only rows with relation status 3 are counted
            if (AppInstance.sharedInstance().isSelf(entityId)) {
                clause.and(Friend_Table.relationStatus.eq(Integer.valueOf(Constant.User.RelationType.FRIEND)));
            }
            return clause.count();
        }

        /**
         * The select kind is fixed here, so isCount must match how the caller finishes the Where:
         * count() for true, a list query for false.
         */
        public static Where<Friend> getBaseFriendClause(final String userId, final String filterQuery, final boolean isCount) {
            final String queryTrimmed;
            // A null, empty or whitespace-only filter means no filter, so no join is made and only
            // user_id is matched.
            if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(filterQuery)) {
                queryTrimmed = filterQuery.trim();
            } else {
                queryTrimmed = null;
            }
            final Select select;
            if (isCount) {
                select = SQLite.selectCountOf();
            } else {
                select = SQLite.select();
            }
            final Where<Friend> where;
            // With a filter, friend is joined to BaseEntity.entityId and the name is matched with
            // LIKE. Columns are table-qualified because two tables are in the query. Example: the
            // filter "  bob " becomes the pattern %bob%, and any % or _ inside the filter acts as
            // a wildcard.
            if (queryTrimmed == null) {
                where = select.from(Friend.class).where(Friend_Table.user_id.eq(userId));
            } else {
                where = select.from(Friend.class)
                        .innerJoin(BaseEntity.class).on(
                                Friend_Table.friend.withTable().eq(BaseEntity_Table.entityId.withTable()))
                        .where(Friend_Table.user_id.withTable().eq(userId))
                        .and(BaseEntity_Table.name.withTable().like("%" + queryTrimmed + "%"));
            }
            return where;
        }


    }
}
