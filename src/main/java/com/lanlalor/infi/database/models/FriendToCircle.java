/*
 * Links a circle to a friend entity as one row of the friends_by_circles table; the row holds the
 * related Circle and BaseEntity, and their ids form the row key. The nested API checks ids and
 * referenced rows before saving a link. It deletes links by pair, by friend or by circle. It reads
 * back either the friend entities of one circle or a single link.
 */
package com.lanlalor.infi.database.models;

import android.text.TextUtils;

import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.List;

public class FriendToCircle extends BaseModel {

    public static final String TABLE_NAME = "friends_by_circles";

    private Circle mCircle;

    private BaseEntity mFriend;

    public FriendToCircle() {

    }

    public FriendToCircle(Circle circle, BaseEntity friend) {
        this.mCircle = circle;
        this.mFriend = friend;
    }

    public void setCircle(Circle circle) {
        mCircle = circle;
    }

    public void setFriend(BaseEntity friend) {
        this.mFriend = friend;
    }

    public Circle getCircle() {
        return mCircle;
    }

    public BaseEntity getFriend() {
        return mFriend;
    }

    @Override
    public String toString() {
        final String format = "circle=%s\tfriend=%s\t";
        // Prints both ids with tabs, e.g. circle=c1, a tab, friend=f1, and a trailing tab.
        return String.format(format, mCircle.getCircleId(), mFriend.getId());
    }

    interface Columns {
        String ID = "circle";
        String FRIEND = "friendId";
    }

    public static class API extends TableAPI {

        /**
         * Throws RuntimeException, writing nothing, when the circle or friend id is empty. It also
         * throws when the Circle or BaseEntity row is not found through wrapper. Only after both
         * checks does it save.
         */
        public static void insertUpdateFriendToCircle(DatabaseWrapper wrapper, FriendToCircle friendToCircle) {

            if (TextUtils.isEmpty(friendToCircle.getCircle().circleId) || TextUtils.isEmpty(friendToCircle.getFriend().getId())) {
                throw new RuntimeException("Attempt to use wrong defined FriendToCircle object");
            }

            if (!friendToCircle.getCircle().exists(wrapper)
                    || !friendToCircle.getFriend().exists(wrapper)) {
                throw new RuntimeException("Attempt to insert FriendToCircle object where foreign key is missing:'n " + friendToCircle.toString());
            }
            // The table key is the pair of ids, so saving a pair that is already linked still
            // leaves a single row.
            friendToCircle.save(wrapper);
        }

        /**
         * Returns true when a row was removed. The pair is the table key, so at most one row can
         * match.
         */
        public static boolean deleteFriendToCircle(DatabaseWrapper wrapper, String circleId, String friendId) throws RuntimeException {

            if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(friendId)) {
                throw new RuntimeException("Attempt to use wrong defined FriendToCircle object");
            }

            final long executeUpdateDelete = SQLite.delete().from(FriendToCircle.class)
                    .where(FriendToCircle_Table.friendId.eq(friendId))
                    .and(FriendToCircle_Table.circle.eq(circleId)).executeUpdateDelete(wrapper);
            return executeUpdateDelete != 0;
        }

        /**
         * Removes every circle link of each listed friend; returns true when any row was deleted.
         */
        public static boolean updateFriendDeleted(DatabaseWrapper wrapper, Collection<String> friendIds) {
            return SQLite.delete().from(FriendToCircle.class).where(FriendToCircle_Table.friendId.in(friendIds))
                    .executeUpdateDelete(wrapper) != 0;

        }

        /**
         * Same as the collection form for a single id, but runs without a wrapper, on the table's
         * own writable database.
         */
        public static boolean updateFriendDeleted(String friendId) {
            return SQLite.delete().from(FriendToCircle.class).where(FriendToCircle_Table.friendId.eq(friendId))
                    .executeUpdateDelete() != 0;
        }

        /**
         * Clears all friend links of one circle. The table's foreign keys declare no cascade, so
         * such rows stay until removed like this.
         */
        public static boolean updateCircleDeleted(DatabaseWrapper wrapper, String circleId) {
            return SQLite.delete().from(FriendToCircle.class).where(FriendToCircle_Table.circle.eq(circleId))
                    .executeUpdateDelete(wrapper) != 0;
        }

        /**
         * Joins BaseEntity to the links of circleId and returns the linked entities, an empty list
         * when the circle has none.
         */
        public static List<BaseEntity> retrieveAllFriendsByCircleIds(String circleId) {
            if (TextUtils.isEmpty(circleId)) {
                throw new RuntimeException("Attempt to query FriendToCircle on empty String");
            }
            return SQLite.select().from(BaseEntity.class)
                    .innerJoin(FriendToCircle.class)
                    .on(BaseEntity_Table.entityId.eq(FriendToCircle_Table.friendId))
                    .where(FriendToCircle_Table.circle.withTable().eq(circleId))
                    .queryList();
        }

        /**
         * Returns the link for the pair, or null when they are not linked, because querySingle
         * finds no row.
         */
        public static FriendToCircle retrieveByFriendAndCircleIds(String friendId, String circleId) {
            if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(friendId)) {
                throw new RuntimeException("Attempt to query FriendToCircle on empty String");
            }
            return SQLite.select()
                    .from(FriendToCircle.class)
                    .where(FriendToCircle_Table.circle.eq(circleId))
                    .and(FriendToCircle_Table.friendId.eq(friendId))
                    .querySingle();
        }

    }


}
