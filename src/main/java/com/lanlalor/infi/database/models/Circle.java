/*
 * Circle is both a DBFlow model for a local circles table and an object Gson fills from network
 * JSON, where the alternate keys let either the snake_case or camelCase spelling populate the same
 * field. The nested API class holds static database helpers: an upsert that writes a full row for
 * a new circle but only the supplied non-null fields for an existing one, deletes by id or id
 * list, lookups by id or name, and a join through FriendToCircle to find one friend's circles.
 * Equality and hashing use circleId alone. Nullable Boolean and Integer fields let "not provided"
 * differ from false or 0, which the upsert depends on.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.network.NetworkManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Set;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;
import java.util.List;

public class Circle extends BaseModel implements Serializable {
    public static final String TABLE_NAME = "circles";

    @SerializedName(alternate = NetworkProperty.CIRCLE_ID_ALTERNATE, value = NetworkProperty.CIRCLE_ID)
    String circleId;

    @SerializedName(NetworkProperty.NAME)
    String displayName;

    /**
     * Kept as a Boolean wrapper so null can mean "not sent"; insertUpdateCircle then leaves the
     * stored column unchanged.
     */
    @SerializedName(alternate = NetworkProperty.IS_DEFAULT_ALTERNATE, value = NetworkProperty.IS_DEFAULT)
    Boolean isDefault;

    /**
     * Nullable for the same reason as isDefault; getSafeType passes 0 as the fallback for a null
     * value.
     */
    @Constant.Circle.Type
    @SerializedName(NetworkProperty.TYPE)
    Integer type;

    /**
     * A primitive, so a JSON object without this key leaves it at 0.
     */
    @SerializedName(NetworkProperty.TOTAL_FRIENDS)
    int totalFriends;

    /**
     * The friend list comes in with the network data and is carried on the object; it carries
     * NetworkManager's DontSerialize marker.
     */
    @SerializedName("friends")
    @NetworkManager.DontSerialize
    private List<BaseEntity> mFriends;

    public Circle(String circleId) {
        this.circleId = circleId;
    }

    public Circle() {
    }

    public Circle(String circleId, String circleDisplayName) {
        this.circleId = circleId;
        this.displayName = circleDisplayName;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDefault(Boolean aDefault) {
        this.isDefault = aDefault;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDefault() {
        return JavaUtils.getSafeBoolean(isDefault);
    }

    public int getTotalFriends() {
        return totalFriends;
    }

    @Constant.Circle.Type
    public Integer getType() {
        return type;
    }

    @Constant.Circle.Type
    public int getSafeType() {
        return JavaUtils.getSafeInteger(type, 0);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<BaseEntity> getFriends() {
        return mFriends;
    }

    public void setFriends(List<BaseEntity> friends) {
        mFriends = friends;
    }

    @Override
    public String toString() {
        return String.format("\ncircleId=%s\tcircleDisplayName=%s\tisDefault=%b",
                circleId, displayName, isDefault);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Circle circle = (Circle) o;

        // Precondition: circleId must be set on this object. Two Circles with the same id but
        // different names or flags are equal, which matches hashCode.
        return circleId.equals(circle.circleId);
    }

    @Override
    public int hashCode() {
        return circleId.hashCode();
    }

    interface NetworkProperty {
        String CIRCLE_ID = "friend_type_id";
        String CIRCLE_ID_ALTERNATE = "friendTypeId";

        String IS_DEFAULT = "is_default";
        String IS_DEFAULT_ALTERNATE = "isDefault";

        String NAME = "name";
        String TOTAL_FRIENDS = "totalFriends";

        String TYPE = "type";
    }

    public static class API extends TableAPI {

        public static void insertUpdateCircle(DatabaseWrapper databaseWrapper,
                                              @NonNull Circle circle) {
            // A null or empty id is rejected before any database work, since every later step
            // matches rows by circleId.
            if (TextUtils.isEmpty(circle.circleId)) {
                throw new RuntimeException("Attempt to use wrong defined Circle object");
            }
            databaseWrapper = getWrapper(databaseWrapper);

            // A new circle is inserted with all its fields, nulls included; the partial update
            // below runs only for an existing row that has at least one non-null field.
            if (!circle.exists(databaseWrapper)) {
                circle.insert(databaseWrapper);
            } else if (circle.displayName != null || circle.isDefault != null || circle.type != null) {
                // Only overwrite the columns that are set on the given circle
                Set<Circle> set = SQLite.update(Circle.class).set();
                // Each non-null field adds one SET clause. Example: a circle carrying only
                // displayName "Work" updates just the circleName column and keeps is_default and
                // type as stored.
                if (circle.displayName != null)
                    set.conditions(Circle_Table.circleName.is(circle.displayName));
                if (circle.isDefault != null)
                    set.conditions(Circle_Table.is_default.is(circle.isDefault));
                if (circle.type != null)
                    set.conditions(Circle_Table.type.is(circle.type));
                set.where(Circle_Table.circleId.eq(circle.circleId))
                        .execute(databaseWrapper);

            }
        }

        public static void insertUpdateCircle(DatabaseWrapper databaseWrapper,
                                              String circleId, String circleDisplayName,
                                              Boolean isDefault, Integer type) {

            // Builds a temporary Circle so both overloads share one path; passing null for
            // isDefault or type keeps those columns untouched on an existing row.
            final Circle circle = new Circle(circleId, circleDisplayName);
            circle.setDefault(isDefault);
            circle.setType(type);
            insertUpdateCircle(databaseWrapper, circle);
        }

        public static void deleteCircles(DatabaseWrapper databaseWrapper,
                                         List<String> circles) {
            // Only a null list is rejected; the ids are matched with a single IN clause in one
            // delete.
            if (circles == null) {
                throw new RuntimeException("Attempt to use wrong defined Circle object");
            }

            SQLite.delete()
                    .from(Circle.class)
                    .where(Circle_Table.circleId.in(circles))
                    .executeUpdateDelete(databaseWrapper);

        }

        public static void deleteCircle(DatabaseWrapper databaseWrapper, String circleId) {
            if (TextUtils.isEmpty(circleId)) {
                throw new RuntimeException("Attempt to use wrong defined Circle object");
            }

            SQLite
                    .delete()
                    .from(Circle.class)
                    .where(Circle_Table.circleId.eq(circleId))
                    .executeUpdateDelete(databaseWrapper);
        }

        /**
         * Takes no wrapper, so the query runs on DBFlow's default database for Circle.
         */
        public static List<Circle> retrieveAllCircles() {
            return SQLite.select()
                    .from(Circle.class)
                    .queryList();
        }

        /**
         * querySingle gives null when no circle has this id.
         */
        public static Circle retrieveByCircleId(String circleId) {
            if (TextUtils.isEmpty(circleId)) {
                throw new RuntimeException("Attempt to query Circle on empty String");
            }
            return SQLite.select()
                    .from(Circle.class)
                    .where(Circle_Table.circleId.eq(circleId))
                    .querySingle();
        }

        /**
         * Matches on the circleName column; querySingle returns a single row even if several
         * circles share the name.
         */
        public static Circle retrieveByDisplayName(String displayName) {
            if (TextUtils.isEmpty(displayName)) {
                throw new RuntimeException("Attempt to query Circle on empty String");
            }
            return SQLite.select()
                    .from(Circle.class)
                    .where(Circle_Table.circleName.eq(displayName))
                    .querySingle();
        }

        @NonNull
        public static List<Circle> getCircles(DatabaseWrapper databaseWrapper,
                                              @Nullable String friendId) {
            databaseWrapper = getWrapper(databaseWrapper);
            // With no friendId, every circle whose name is set is returned; otherwise circles are
            // joined through FriendToCircle and limited to that friend's links.
            if (friendId == null) {
                return SQLite
                        .select()
                        .from(Circle.class)
                        .where(Circle_Table.circleName.isNotNull())
                        .queryList(databaseWrapper);
            } else {
                return SQLite
                        .select()
                        .from(Circle.class)
                        .innerJoin(FriendToCircle.class)
                        .on(FriendToCircle_Table.circle.eq(Circle_Table.circleId))
                        .where(FriendToCircle_Table.friendId.eq(friendId))
                        .queryList(databaseWrapper);
            }
        }

        public static void setDefaultCircle(@NonNull DatabaseWrapper databaseWrapper,
                                            @NonNull String circleId) {
            // Sets is_default to true for this one circle only; other circles keep their
            // is_default values.
            SQLite
                    .update(Circle.class)
                    .set(Circle_Table.is_default.eq(true))
                    .where(Circle_Table.circleId.eq(circleId))
                    .executeUpdateDelete(databaseWrapper);
        }
    }

    /**
     * Column names in the circles table; DISPLAY_NAME is "circleName", which differs from the
     * field name displayName.
     */
    public interface Columns {
        String CIRCLE_ID = "circleId";
        String DISPLAY_NAME = "circleName";
        String IS_DEFAULT = "is_default";
        String TYPE = "type";
    }
}
