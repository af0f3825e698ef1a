/*
 * Maps User objects to and from rows of the `users` table through DBFlow's ModelAdapter. The
 * static Property fields name each column for typed queries, and getProperty resolves a column
 * name to one of them. The bind methods fill the placeholders of the INSERT, UPDATE and DELETE
 * strings in one shared column order, and loadFromCursor reads a row back into a User. The row key
 * user_id is not a field of User but the entityId of its baseEntity, so saving, lookup, update and
 * delete all depend on baseEntity being set.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class User_Table extends ModelAdapter<User> {
    /**
     * Column handles for building typed conditions; each name must match the column in
     * getCreationQuery and the quoted keys used by the bind methods.
     */
    public static final Property<String> firstName = new Property<String>(User.class, "firstName");
    public static final Property<String> lastName = new Property<String>(User.class, "lastName");
    /**
     * Stores model.baseEntity.entityId; there is no separate id field on User behind this column.
     */
    public static final Property<String> user_id = new Property<String>(User.class, "user_id");
    public static final Property<String> about = new Property<String>(User.class, "about");
    public static final Property<String> coverPicture = new Property<String>(User.class, "coverPicture");
    public static final Property<Long> birthday = new Property<Long>(User.class, "birthday");
    public static final Property<String> email = new Property<String>(User.class, "email");
    public static final Property<Integer> friendsCount = new Property<Integer>(User.class, "friendsCount");
    public static final Property<Integer> groupsCount = new Property<Integer>(User.class, "groupsCount");
    public static final Property<String> friendlyUrl = new Property<String>(User.class, "friendlyUrl");
    public static final Property<String> language = new Property<String>(User.class, "language");
    public static final Property<String> phone = new Property<String>(User.class, "phone");
    public static final Property<String> website = new Property<String>(User.class, "website");
    public static final Property<Integer> timelinePrivacy = new Property<Integer>(User.class, "timelinePrivacy");
    public static final Property<Integer> relation = new Property<Integer>(User.class, "relation");
    public static final Property<Integer> gender = new Property<Integer>(User.class, "gender");
    public static final Property<String> new_email_to_verify = new Property<String>(User.class, "new_email_to_verify");

    /**
     * Same column order as the INSERT and CREATE statements below; when a column is added, this
     * array, the query strings and the bind indexes all have to change together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {firstName, lastName, user_id, about, coverPicture, birthday,
            email, friendsCount, groupsCount, friendlyUrl, language, phone, website, timelinePrivacy, relation, gender,
            new_email_to_verify};

    public User_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, the same form the query strings below use.
        return "`users`";
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    @Override
    public final Property getProperty(String columnName) {

        // quoteIfNeeded brings the name to its backtick-quoted form, so "email" and "`email`" land
        // on the same case; matching is case-sensitive.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`firstName`":
                return firstName;
            case "`lastName`":
                return lastName;
            case "`user_id`":
                return user_id;
            case "`about`":
                return about;
            case "`coverPicture`":
                return coverPicture;
            case "`birthday`":
                return birthday;
            case "`email`":
                return email;
            case "`friendsCount`":
                return friendsCount;
            case "`groupsCount`":
                return groupsCount;
            case "`friendlyUrl`":
                return friendlyUrl;
            case "`language`":
                return language;
            case "`phone`":
                return phone;
            case "`website`":
                return website;
            case "`timelinePrivacy`":
                return timelinePrivacy;
            case "`relation`":
                return relation;
            case "`gender`":
                return gender;
            case "`new_email_to_verify`":
                return new_email_to_verify;
            default:
                // A name from another table or a typo throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void saveForeignKeys(User model, DatabaseWrapper wrapper) {

        // Saves the referenced BaseEntity before the user row, so the row that the user_id foreign
        // key points at is written first; with no baseEntity nothing is saved and user_id is later
        // bound as NULL.
        if (model.baseEntity != null) {
            model.baseEntity.save(wrapper);
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, User model) {

        contentValues.put("`firstName`", model.firstName);
        contentValues.put("`lastName`", model.lastName);
        // The key comes from the attached entity; without one the column is put as an explicit
        // NULL, not left out of the ContentValues.
        if (model.baseEntity != null) {
            contentValues.put("`user_id`", model.baseEntity.entityId);
        }
        else {
            contentValues.putNull("`user_id`");
        }

        contentValues.put("`about`", model.about);
        contentValues.put("`coverPicture`", model.coverPicture);
        contentValues.put("`birthday`", model.birthday);
        contentValues.put("`email`", model.email);
        contentValues.put("`friendsCount`", model.friendsCount);
        contentValues.put("`groupsCount`", model.groupsCount);
        contentValues.put("`friendlyUrl`", model.friendlyUrl);
        contentValues.put("`language`", model.language);
        contentValues.put("`phone`", model.phone);
        contentValues.put("`website`", model.website);
        contentValues.put("`timelinePrivacy`", model.timelinePrivacy);
        contentValues.put("`relation`", model.relation);
        contentValues.put("`gender`", model.gender);
        // This column goes through the getter rather than the field, matching setNewEmailToVerify
        // in loadFromCursor.
        contentValues.put("`new_email_to_verify`", model.getNewEmailToVerify());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
        // start is added to every index, so with start = 0 firstName fills placeholder 1 and
        // new_email_to_verify placeholder 17 of getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.firstName);
        statement.bindStringOrNull(2 + start, model.lastName);
        if (model.baseEntity != null) {
            statement.bindStringOrNull(3 + start, model.baseEntity.entityId);
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindStringOrNull(4 + start, model.about);
        statement.bindStringOrNull(5 + start, model.coverPicture);
        statement.bindNumberOrNull(6 + start, model.birthday);
        statement.bindStringOrNull(7 + start, model.email);
        statement.bindNumberOrNull(8 + start, model.friendsCount);
        statement.bindNumberOrNull(9 + start, model.groupsCount);
        statement.bindStringOrNull(10 + start, model.friendlyUrl);
        statement.bindStringOrNull(11 + start, model.language);
        statement.bindStringOrNull(12 + start, model.phone);
        statement.bindStringOrNull(13 + start, model.website);
        statement.bindNumberOrNull(14 + start, model.timelinePrivacy);
        // Unlike the other numeric columns, relation goes through bindLong, so this slot is never
        // bound as NULL.
        statement.bindLong(15 + start, model.relation);
        statement.bindNumberOrNull(16 + start, model.gender);
        statement.bindStringOrNull(17 + start, model.getNewEmailToVerify());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
        // Indexes 1 to 17 fill the SET list in insert order; index 18 is the WHERE `user_id`=?
        // key.
        statement.bindStringOrNull(1, model.firstName);
        statement.bindStringOrNull(2, model.lastName);
        if (model.baseEntity != null) {
            statement.bindStringOrNull(3, model.baseEntity.entityId);
        } else {
            statement.bindNull(3);
        }
        statement.bindStringOrNull(4, model.about);
        statement.bindStringOrNull(5, model.coverPicture);
        statement.bindNumberOrNull(6, model.birthday);
        statement.bindStringOrNull(7, model.email);
        statement.bindNumberOrNull(8, model.friendsCount);
        statement.bindNumberOrNull(9, model.groupsCount);
        statement.bindStringOrNull(10, model.friendlyUrl);
        statement.bindStringOrNull(11, model.language);
        statement.bindStringOrNull(12, model.phone);
        statement.bindStringOrNull(13, model.website);
        statement.bindNumberOrNull(14, model.timelinePrivacy);
        statement.bindLong(15, model.relation);
        statement.bindNumberOrNull(16, model.gender);
        statement.bindStringOrNull(17, model.getNewEmailToVerify());
        // The WHERE key is the same entityId written into SET slot 3, so an update always targets
        // the row with the current entity's id; with no entity it binds NULL, and in SQL
        // `user_id`=NULL matches no row.
        if (model.baseEntity != null) {
            statement.bindStringOrNull(18, model.baseEntity.entityId);
        } else {
            statement.bindNull(18);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
        // Deletion is by user_id alone; a model without baseEntity binds NULL, which matches no
        // row.
        if (model.baseEntity != null) {
            statement.bindStringOrNull(1, model.baseEntity.entityId);
        } else {
            statement.bindNull(1);
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seventeen placeholders, one per entry of ALL_COLUMN_PROPERTIES, filled by
        // bindToInsertStatement.
        return "INSERT INTO `users`(`firstName`,`lastName`,`user_id`,`about`,`coverPicture`,`birthday`,`email`,`friendsCount`,`groupsCount`,`friendlyUrl`,`language`,`phone`,`website`,`timelinePrivacy`,`relation`,`gender`,`new_email_to_verify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `users` SET `firstName`=?,`lastName`=?,`user_id`=?,`about`=?,`coverPicture`=?,`birthday`=?,`email`=?,`friendsCount`=?,`groupsCount`=?,`friendlyUrl`=?,`language`=?,`phone`=?,`website`=?,`timelinePrivacy`=?,`relation`=?,`gender`=?,`new_email_to_verify`=? WHERE `user_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `users` WHERE `user_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE means inserting a user_id that already exists overwrites the old row
        // instead of failing; ON DELETE CASCADE drops the user row when its BaseEntity row is
        // deleted while SQLite enforces foreign keys. The referenced table name is taken from
        // FlowManager each time this string is built.
        return "CREATE TABLE IF NOT EXISTS `users`(`firstName` TEXT, `lastName` TEXT, `user_id` TEXT, `about` TEXT, `coverPicture` TEXT, `birthday` INTEGER, `email` TEXT, `friendsCount` INTEGER, `groupsCount` INTEGER, `friendlyUrl` TEXT, `language` TEXT, `phone` TEXT, `website` TEXT, `timelinePrivacy` INTEGER, `relation` INTEGER, `gender` INTEGER, `new_email_to_verify` TEXT, PRIMARY KEY(`user_id`) ON CONFLICT REPLACE, FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, User model) {
        // Columns missing from the cursor or holding NULL leave the string fields null.
        model.firstName = cursor.getStringOrDefault("firstName");
        model.lastName = cursor.getStringOrDefault("lastName");

        // getColumnIndex gives -1 when the query did not select user_id, in which case baseEntity
        // is set to null instead of being looked up.
        final int baseEntity_entityIdColumn = cursor.getColumnIndex("user_id");
        if (baseEntity_entityIdColumn != -1 && !cursor.isNull(baseEntity_entityIdColumn)) {
            // Loads the full BaseEntity with its own query for every user row read, so reading n
            // users runs n extra selects; if no BaseEntity row has this id, querySingle yields
            // null.
            model.baseEntity = SQLite.select()
                    .from(BaseEntity.class)
                    .where(BaseEntity_Table.entityId.eq(cursor.getString(baseEntity_entityIdColumn)))
                    .querySingle();
        } else {
            model.baseEntity = null;
        }

        model.about = cursor.getStringOrDefault("about");
        model.coverPicture = cursor.getStringOrDefault("coverPicture");
        // Boxed numeric fields get null as the default, so a NULL column stays null rather than
        // turning into 0.
        model.birthday = cursor.getLongOrDefault("birthday", null);
        model.email = cursor.getStringOrDefault("email");
        model.friendsCount = cursor.getIntOrDefault("friendsCount", null);
        model.groupsCount = cursor.getIntOrDefault("groupsCount", null);
        model.friendlyUrl = cursor.getStringOrDefault("friendlyUrl");
        model.language = cursor.getStringOrDefault("language");
        model.phone = cursor.getStringOrDefault("phone");
        model.website = cursor.getStringOrDefault("website");
        model.timelinePrivacy = cursor.getIntOrDefault("timelinePrivacy", null);
        // relation uses the overload without a null default, the read-side counterpart of the
        // bindLong write.
        model.relation = cursor.getIntOrDefault("relation");
        model.gender = cursor.getIntOrDefault("gender", null);
        model.setNewEmailToVerify(cursor.getStringOrDefault("new_email_to_verify"));
    }

    @Override
    public final boolean exists(User model, DatabaseWrapper wrapper) {
        // A count query restricted by the primary clause; it reports whether a row with this
        // model's user_id is present.
        return SQLite.selectCountOf()
                .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(User model) {
        // Builds `user_id` = entityId of the attached entity; the cast only selects the
        // IConditional overload of eq so the null argument compiles, giving a null key condition
        // for a model without baseEntity.
        OperatorGroup clause = OperatorGroup.clause();
        if (model.baseEntity != null) {
            clause.and(user_id.eq(model.baseEntity.entityId));
        } else {
            clause.and(user_id.eq((IConditional) null));
        }
        return clause;
    }
}
