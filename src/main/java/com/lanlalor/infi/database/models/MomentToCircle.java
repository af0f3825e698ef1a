/*
 * Stores and queries the links between moments and circles in the moments_to_circles table. Each
 * row holds a Moment and a Circle, but only their ids are persisted. The nested API class does the
 * real work as static helpers over a DatabaseWrapper. Insert helpers first make sure the circle
 * row exists, then add (circle_id, moment_id) rows, resolving story ids or the current user's
 * moments to moment ids where needed. Delete helpers remove links by moment, circle or story, and
 * most keep the circles named in a caller's list through a NOT IN condition.
 */
package com.lanlalor.infi.database.models;

import android.database.Cursor;
import android.text.TextUtils;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One link row; the generated MomentToCircle_Table adapter reads and writes only the ids of the
 * two ends.
 */
public class MomentToCircle extends BaseModel {
    public static final String TABLE_NAME = "moments_to_circles";
    private Moment moment;
    private Circle circle;


    public MomentToCircle() {
    }


    public MomentToCircle(Moment moment, Circle circle) {
        this.moment = moment;
        this.circle = circle;
    }


    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public Circle getCircle() {
        return circle;
    }

    public Moment getMoment() {
        return moment;
    }

    @Override
    public String toString() {
        // Expects both ends to be set, since it reads an id from each.
        return String.format("\ncircle=%s\tmoment=%s\t", circle.getCircleId(), moment.getMomentId());
    }

    /**
     * Raw column names, used when reading a cursor column by name, as in
     * retrieveCirclesByMomentId.
     */
    interface Columns {
        String MOMENT_ID = "moment_id";
        String CIRCLE_ID = "circle_id";
    }

    public static class API extends TableAPI {
        /**
         * Both ids must be non-empty, otherwise a RuntimeException is thrown before anything is
         * written. The circle row is created or updated first, with null for its other fields, so
         * the link's circle_id refers to an existing circle. Because the table's key is declared
         * ON CONFLICT REPLACE, inserting a pair that already exists replaces it rather than
         * failing.
         */
        public static void insertUpdateMoment(DatabaseWrapper wrapper, String momentId, String circleId) {
            if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(momentId))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            Circle.API.insertUpdateCircle(wrapper, circleId, null, null, null);
            SQLite.insert(getTable())
                .columnValues(MomentToCircle_Table.circle_id.is(circleId),
                              MomentToCircle_Table.moment_id.is(momentId))
                .execute(wrapper);
        }

        /**
         * Links many moments to one circle. With isLocal null, every given id is linked as is.
         * Otherwise only ids that exist in the Moment table and pass Moment.API.addLocalToWhere
         * for that flag are linked. The HashSet drops duplicates, so {a, b, a} with isLocal null
         * gives two inserts. An empty or null collection, or an empty circleId, throws.
         */
        public static void insertUpdateMoments(DatabaseWrapper wrapper, Collection<String> momentIds,
                                               String circleId, Boolean isLocal) {
            if (TextUtils.isEmpty(circleId) || !JavaUtils.isNotNullNotEmpty(momentIds))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            Circle.API.insertUpdateCircle(wrapper, circleId, null, null, null);
            Set<String> list = new HashSet<>();
            if (isLocal != null) {
                Where<Moment> query = SQLite.select(Moment_Table.momentId).from(Moment.class)
                    .where(Moment_Table.momentId.in(momentIds));
                Moment.API.addLocalToWhere(query, isLocal);
                Cursor cursor = query.query(wrapper);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        // The select projects only momentId, so the index is looked up by that
                        // property's key name.
                        int columnIndex = cursor.getColumnIndex(Moment_Table.momentId.getNameAlias().getNameAsKey());
                        do {
                            list.add(cursor.getString(columnIndex));
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                list.addAll(momentIds);
            }
            for (String id : list) {
                SQLite.insert(getTable())
                    .columnValues(MomentToCircle_Table.circle_id.is(circleId),
                                  MomentToCircle_Table.moment_id.is(id))
                    .execute(wrapper);
            }
        }

        /**
         * Resolves the stories to their moment ids, then delegates, passing isLocal through. If
         * none of the stories has a moment, the empty id list makes insertUpdateMoments throw.
         */
        public static void insertUpdateStories(DatabaseWrapper databaseWrapper, Collection<String>
            storyIds, String circleId, Boolean isLocal) {
            if (TextUtils.isEmpty(circleId) || !JavaUtils.isNotNullNotEmpty(storyIds))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            List<Moment> momentsList = SQLite.select(Moment_Table.momentId)
                .from(Moment.class)
                .where(Moment_Table.story.in(storyIds))
                .queryList(databaseWrapper);
            List<String> momentIds = new ArrayList<>();
            for (Moment moment : momentsList) {
                momentIds.add(moment.getMomentId());
            }
            insertUpdateMoments(databaseWrapper, momentIds, circleId, isLocal);
        }

        /**
         * Links every moment of one story to each circle id in list, ensuring each circle row
         * first. The story's moments are queried once, before the loop. With 3 circles and 4
         * moments this gives 12 inserts, and an empty list writes nothing.
         */
        public static void insertUpdateStoryMoment(DatabaseWrapper wrapper, String storyId, List<String> list) {
            if (list == null || TextUtils.isEmpty(storyId))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            List<Moment> momentIds = SQLite.select(Moment_Table.momentId).from(Moment.class)
                    .where(Moment_Table.story.eq(storyId)).queryList(wrapper);
            for (String s : list) {
                Circle.API.insertUpdateCircle(wrapper, s, null, null, null);
                for (Moment momentId : momentIds) {
                    SQLite.insert(getTable())
                            .columnValues(MomentToCircle_Table.circle_id.is(s),
                                    MomentToCircle_Table.moment_id.is(momentId.getMomentId()))
                            .execute(wrapper);
                }
            }
        }

        /**
         * Uses the default database, not a passed wrapper; the caller must close the returned
         * cursor.
         */
        public static FlowCursor retrieveCirclesByMomentIdCursor(String momentId) {
            return SQLite.select()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.moment_id.eq(momentId))
                .query();
        }



        /**
         * Returns the circle ids linked to the moment, or null rather than an empty list when no
         * row matches. The cursor is always closed in the finally block.
         */
        public static List<String> retrieveCirclesByMomentId(DatabaseWrapper databaseWrapper, String
            momentId) {
            databaseWrapper = getWrapper(databaseWrapper);
            Cursor cursor = SQLite.select()
                    .from(MomentToCircle.class)
                    .where(MomentToCircle_Table.moment_id.eq(momentId))
                    .query(databaseWrapper);
            List<String> list = null;
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    list = new ArrayList<>(cursor.getCount());
                    int index = cursor.getColumnIndex(Columns.CIRCLE_ID);
                    do {
                        list.add(cursor.getString(index));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }

        /**
         * Both ends must be set with non-empty ids. The model's own delete removes the row that
         * matches both columns.
         */
        public static void deleteMomentToCircle(DatabaseWrapper wrapper,
                                                MomentToCircle deletedObject) {
            if (TextUtils.isEmpty(deletedObject.getCircle().circleId)
                    || TextUtils.isEmpty(deletedObject.getMoment().getMomentId()))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            deletedObject.delete(wrapper);
        }

        /**
         * Removes every link of the given moments. The result is true only when exactly one row
         * was deleted, so removing two links returns false.
         */
        public static boolean updateMomentDeleted(DatabaseWrapper wrapper,
                                                  Collection<String> momentIds) {
            return SQLite.delete()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.moment_id.in(momentIds))
                .executeUpdateDelete(wrapper) == 1;
        }

        /**
         * Removes every link to the circle, with the same exactly-one-row result as
         * updateMomentDeleted.
         */
        public static boolean updateCircleDeleted(DatabaseWrapper wrapper, String circleId) {
            if (TextUtils.isEmpty(circleId))
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            return SQLite.delete()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.circle_id.eq(circleId))
                .executeUpdateDelete(wrapper) == 1;
        }

        /**
         * For all moments of the story, deletes links to circles not in list, so the links to the
         * listed circles are kept. The moment ids come from a subquery on the Moment table.
         */
        public static boolean deleteStoryMomentsToCircle(DatabaseWrapper wrapper, String storyId,
                                                         List<String> list) {
            if (TextUtils.isEmpty(storyId) || list == null)
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            return SQLite.delete()
                    .from(MomentToCircle.class)
                    .where(MomentToCircle_Table.moment_id.in(
                            SQLite.select(Moment_Table.momentId)
                                    .from(Moment.class)
                                    .where(Moment_Table.story.withTable().eq(storyId))))
                    .and(MomentToCircle_Table.circle_id.withTable().notIn(list))
                    .executeUpdateDelete(wrapper) == 1;

        }

        /**
         * Keeps only the moment's links to circles in list and deletes the rest; the result is
         * true only if exactly one row was removed.
         */
        public static boolean deleteMomentToCircle(DatabaseWrapper wrapper, String momentId,
                                                   List<String> list) {
            if (TextUtils.isEmpty(momentId) || list == null)
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            return SQLite.delete()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.moment_id.eq(momentId))
                .and(MomentToCircle_Table.circle_id.notIn(list))
                .executeUpdateDelete(wrapper) == 1;
        }

        /**
         * Same pruning over several moments; momentIds must be non-empty and circlesList non-null.
         */
        public static boolean deleteMomentsToCircle(DatabaseWrapper wrapper, Collection<String>
            momentIds, Collection<String> circlesList) {
            if (!JavaUtils.isNotNullNotEmpty(momentIds) || circlesList == null)
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            return SQLite.delete()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.moment_id.in(momentIds))
                .and(MomentToCircle_Table.circle_id.notIn(circlesList))
                .executeUpdateDelete(wrapper) == 1;
        }

        /**
         * Same pruning for all moments belonging to any of the stories, with the moment ids
         * supplied as a subquery.
         */
        public static boolean deleteStoriesToCircle(DatabaseWrapper databaseWrapper, Collection<String>
            storyIds, Collection<String> circlesList) {
            if (!JavaUtils.isNotNullNotEmpty(storyIds) || circlesList == null)
                throw new RuntimeException("Attempt to use wrong defined MomentToCircle object");
            final Where<Moment> momentsQuery = SQLite.select(Moment_Table.momentId.withTable())
                .from(Moment.class)
                .where(Moment_Table.story.in(storyIds));
            return SQLite.delete()
                .from(MomentToCircle.class)
                .where(MomentToCircle_Table.moment_id.withTable().in(momentsQuery))
                .and(MomentToCircle_Table.circle_id.withTable().notIn(circlesList))
                .executeUpdateDelete(databaseWrapper) == 1;
        }

        /**
         * Single source of the model class for the insert builders below.
         */
        private static Class<MomentToCircle> getTable() {
            return MomentToCircle.class;
        }

        /**
         * Links the moment to the first circle flagged is_default. If no such circle exists,
         * nothing is written. No circle row is created here, since the circle is read from its own
         * table.
         */
        public static void insertUpdateMomentToDefaultCircle(DatabaseWrapper wrapper, String momentId) {
            Circle defaultCircle = SQLite.select(Circle_Table.circleId).from(Circle.class)
                    .where(Circle_Table.is_default.is(true)).querySingle(wrapper);
            if (defaultCircle != null) {
                String circleId = defaultCircle.getCircleId();
                SQLite.insert(getTable())
                        .columnValues(MomentToCircle_Table.circle_id.is(circleId),
                                MomentToCircle_Table.moment_id.is(momentId))
                        .execute(wrapper);
            }
        }

        /**
         * Replaces the circle links of the current user's moments, selected by entity equal to the
         * self UID and filtered by isLocal. Their old links are deleted first. Then, only when
         * circleIds is non-empty, each moment is linked to every listed circle. An empty
         * collection therefore just clears the links.
         */
        public static void insertUserCircles(DatabaseWrapper wrapper, Collection<String> circleIds,
                                             boolean isLocal) {
            if (circleIds == null)
                throw new RuntimeException("circleIds is null");
            Where<Moment> query = SQLite.select(Moment_Table.momentId).from(Moment.class)
                    .where(Moment_Table.entity.is(AppInstance.sharedInstance().getSelfUID()));
            Moment.API.addLocalToWhere(query, isLocal);
            SQLite.delete(MomentToCircle.class)
                    .where(MomentToCircle_Table.moment_id.in(query))
                    .execute(wrapper);
            if (!circleIds.isEmpty()) {
                // The same query object serves as the delete subquery and then as this select; the
                // delete touches only the link table, so this still returns the user's moments.
                Cursor cursor = query.query(wrapper);
                List<String> momentIds = new ArrayList<>();
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // Only momentId is projected, so it is column 0.
                                momentIds.add(cursor.getString(0));
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // A failure while reading is printed, and whatever ids were already
                        // collected are still linked.
                        e.printStackTrace();
                    } finally {
                        cursor.close();
                    }
                }
                if (JavaUtils.isNotNullNotEmpty(momentIds)) {
                    for (String circleId : circleIds)
                        insertUpdateMoments(wrapper, momentIds, circleId, null);
                }
            }
        }
    }
}
