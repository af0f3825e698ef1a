/*
 * Maps rows of the `entities` table, keyed by entityId, and carries the same object through Gson,
 * Android Parcels and Java serialization. The static helpers query or reload rows by id through
 * DBFlow. BaseEntity_Table copies the package-private fields to and from the columns, so field
 * names and that adapter must change together. BaseEntityConverter lets other tables store a
 * reference to an entity as just its id, and such id-only stubs can be filled later with load.
 * Identity, equality and hashing all rest on entityId alone.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class BaseEntity extends BaseModel implements Parcelable, Serializable {

    /**
     * Builds an id-only entity: name, type and profile image stay null and rank stays 0 until they
     * are set or loaded.
     */
    public BaseEntity(String eid) {
        super();
        this.setId(eid);
    }

    public BaseEntity() {
        super();
    }

    /**
     * Copies id, name, type and profile image but not rank, which stays 0. A source whose type
     * JavaUtils.isEmpty reports as empty yields a copy of type "user".
     */
    public BaseEntity(BaseEntity entity) {
        this.type = entity.getType();
        this.entityId = entity.entityId;
        if (JavaUtils.isEmpty(this.type)) {
            this.type = "user";
        }
        this.name = entity.name;
        this.profileImageUrl = entity.profileImageUrl;
    }

    /**
     * Counts rows whose entityId equals the argument: true for one or more matches, false when no
     * row matches.
     */
    public static boolean exsit(String entityId) {
        return SQLite.selectCountOf()
                .from(BaseEntity.class)
                .where(BaseEntity_Table.entityId.eq(entityId))
                .count() > 0;
    }

    /**
     * Returns the row with this entityId as a new object, or null when no row matches.
     */
    public static BaseEntity getById(String entityId) {
        return SQLite.select()
                .from(BaseEntity.class)
                .where(BaseEntity_Table.entityId.eq(entityId))
                .querySingle();
    }

    /**
     * Refills the given object's fields from its row, which the adapter finds through the object's
     * entityId. A null argument does nothing.
     */
    public static void load(BaseEntity entity) {
        if (entity != null) {
            FlowManager.getDatabase(InfiDatabase.class)
                    .getModelAdapterForTable(BaseEntity.class)
                    .load(entity);
        }
    }

    /**
     * Only entityId travels through a Parcel, so an unparcelled entity has a null name, type and
     * image and a rank of 0. Call load to fill them from the database.
     */
    protected BaseEntity(Parcel in) {
        this.entityId = in.readString();
    }

    /**
     * JSON 返回的字段里面偶尔会出现这三个字段中的某一个
     * 这个类声明了entityId之后好多地方都持有 ， 所以这里把返回字段重新划分一下
     */
    @SerializedName(alternate = {Fields.REQUEST_FIELD_USER_ID, "userId"}, value = Fields.REQUEST_FIELD_ID)
    String entityId;

    @SerializedName(Fields.REQUEST_FIELD_NAME)
    String name;

    @SerializedName(Fields.REQUEST_FIELD_PROFILE_IMAGE_URL)
    String profileImageUrl;

    /**
     * Stored in the invokerType column (see Columns.ENTITY_TYPE), not in a column named type.
     */
    @SerializedName(Fields.REQUEST_FIELD_ENTITY_TYPE)
    @Constant.Timeline.EntityType
    String type;
    /**
     * Neither the copy constructor nor the Parcel carries this value across.
     */
    int rank;

    public String getId() {
        return this.entityId;
    }

    public void setId(String id) {
        this.entityId = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Constant.Timeline.EntityType
    public String getType() {
        return this.type;
    }

    public void setType(@Constant.Timeline.EntityType String type) {
        this.type = type;
    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "entityId='" + this.entityId + '\'' +
                ", name='" + this.name + '\'' +
                ", type='" + this.type + '\'' +
                '}';
    }

    /**
     * Equality uses entityId only. Two objects with id "42" are equal even if their names or types
     * differ, and two objects with null ids are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof BaseEntity)) {
            return false;
        }
        return this.entityId != null ? this.entityId.equals(((BaseEntity) obj).entityId) : ((BaseEntity) obj).entityId == null;
    }

    /**
     * Kept consistent with equals: it hashes the id alone and gives 0 for a null id.
     */
    @Override
    public int hashCode() {
        return this.entityId != null ? this.entityId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, which reads back exactly this one string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entityId);
    }

    /**
     * Stores an entity as its entityId, the way the foreign key columns that point at entities hold it.
     */
    public static class BaseEntityConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, BaseEntity> {
        /**
         * A null entity is stored as a null column value.
         */
        @Override
        public String getDBValue(BaseEntity model) {
            return model != null ? model.entityId : null;
        }

        /**
         * Returns an id-only stub without reading the database. Pass it to load to fill the other
         * fields.
         */
        @Override
        public BaseEntity getModelValue(String data) {
            return data != null ? new BaseEntity(data) : null;
        }
    }

    public static class API extends TableAPI {

        /**
         * 按 ID 列表和实体类型查询实体
         */
        public static List<BaseEntity> getEntitiesByIds(DatabaseWrapper dataBase, @NonNull Collection<String> ids, @NonNull @Constant.Timeline.EntityType String type) {
            DatabaseWrapper database = getWrapper(dataBase);
            // Matches rows whose id is in ids and whose invokerType column (where the type field
            // lives) equals type. Ids with no row, or with a row of another type, are absent from
            // the result.
            return SQLite.select()
                    .from(getTable())
                    .where(BaseEntity_Table.entityId.in(ids))
                    .and(BaseEntity_Table.invokerType.eq(type))
                    .queryList(database);
        }

        private static Class<BaseEntity> getTable() {
            return BaseEntity.class;
        }
    }

    /**
     * Column names in the entities table. ENTITY_TYPE is named invokerType, so queries on the type
     * field must use BaseEntity_Table.invokerType.
     */
    public interface Columns {

        String ENTITY_ID = "entityId";
        String NAME = "name";
        String PROFILE_IMAGE_URL = "profileImageUrl";
        String ENTITY_TYPE = "invokerType";
        String RANK = "rank";
    }

    /**
     * JSON keys read by Gson. An entity's id may arrive under id, user_id or userId, and all three
     * map to entityId.
     */
    public interface Fields {

        String REQUEST_FIELD_USER_ID = "user_id";
        String REQUEST_FIELD_ID = "id";
        String REQUEST_FIELD_NAME = "name";
        String REQUEST_FIELD_PROFILE_IMAGE_URL = "profile_picture";
        String REQUEST_FIELD_ENTITY_TYPE = "entity_type";
    }

    /**
     * Same name that the adapter quotes in getTableName and in its SQL strings.
     */
    public static final String TABLE_NAME = "entities";

    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel in) {
            return new BaseEntity(in);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
