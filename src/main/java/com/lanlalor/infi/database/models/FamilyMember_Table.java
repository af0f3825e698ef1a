/*
 * Maps the FamilyMember model onto the `family_members` SQLite table through DBFlow's
 * ModelAdapter. Here the table name matches FamilyMember.TABLE_NAME, and the column names use the
 * model's field names rather than its JSON keys. The Property constants drive query building, the
 * bind methods fill prepared statements in the column order of their SQL strings, and
 * loadFromCursor reads rows back. Rows are keyed by the pair id and userId; the update, delete and
 * exists paths all filter on that pair. relation is a plain int, while birthday is nullable end to
 * end.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FamilyMember_Table extends ModelAdapter<com.lanlalor.infi.database.models.FamilyMember> {
  /**
   * Primary Key
   **/
  public static final Property<String> id = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "id");

  public static final Property<String> userId = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "userId");

  public static final Property<String> firstName = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "firstName");

  public static final Property<String> lastName = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "lastName");

  public static final Property<Integer> relation = new Property<Integer>(com.lanlalor.infi.database.models.FamilyMember.class, "relation");

  public static final Property<Long> birthday = new Property<Long>(com.lanlalor.infi.database.models.FamilyMember.class, "birthday");

  public static final Property<String> email = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "email");

  public static final Property<String> phone = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "phone");

  public static final Property<String> profilePicture = new Property<String>(com.lanlalor.infi.database.models.FamilyMember.class, "profilePicture");

  /**
   * Order matches the column lists in the INSERT, UPDATE and CREATE strings, and
   * getAllColumnProperties returns this same instance on every call.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,firstName,lastName,relation,birthday,email,phone,profilePicture};

  public FamilyMember_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FamilyMember> getModelClass() {
    return FamilyMember.class;
  }

  @Override
  public final String getTableName() {
    return "`family_members`";
  }

  @Override
  public final FamilyMember newInstance() {
    return new FamilyMember();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // A bare name such as "phone" is wrapped in backticks to "`phone`" before matching, so quoted
    // and unquoted names both work; anything else throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`relation`": {
        return relation;
      }
      case "`birthday`": {
        return birthday;
      }
      case "`email`": {
        return email;
      }
      case "`phone`": {
        return phone;
      }
      case "`profilePicture`": {
        return profilePicture;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, com.lanlalor.infi.database.models.FamilyMember model) {
    // A null String or a null birthday is put as null, which stores SQL NULL; relation is always a
    // number.
    values.put("`id`", model.id);
    values.put("`userId`", model.userId);
    values.put("`firstName`", model.firstName);
    values.put("`lastName`", model.lastName);
    values.put("`relation`", model.relation);
    values.put("`birthday`", model.birthday);
    values.put("`email`", model.email);
    values.put("`phone`", model.phone);
    values.put("`profilePicture`", model.profilePicture);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, com.lanlalor.infi.database.models.FamilyMember model, int start) {
    // Slots are 1-based and shifted by start, so with start 0 the nine fields fill positions 1 to
    // 9 in the order of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.userId);
    statement.bindStringOrNull(3 + start, model.firstName);
    statement.bindStringOrNull(4 + start, model.lastName);
    // The int relation is widened to long for bindLong, so this column is never NULL.
    statement.bindLong(5 + start, model.relation);
    // bindNumberOrNull writes SQL NULL when birthday is null, where bindLong would have no NULL
    // path.
    statement.bindNumberOrNull(6 + start, model.birthday);
    statement.bindStringOrNull(7 + start, model.email);
    statement.bindStringOrNull(8 + start, model.phone);
    statement.bindStringOrNull(9 + start, model.profilePicture);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, com.lanlalor.infi.database.models.FamilyMember model) {
    // Slots 1 to 9 fill the SET list and 10 and 11 fill the WHERE clause from the same id and
    // userId. The update therefore targets the model's existing key and leaves that key unchanged.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.firstName);
    statement.bindStringOrNull(4, model.lastName);
    statement.bindLong(5, model.relation);
    statement.bindNumberOrNull(6, model.birthday);
    statement.bindStringOrNull(7, model.email);
    statement.bindStringOrNull(8, model.phone);
    statement.bindStringOrNull(9, model.profilePicture);
    statement.bindStringOrNull(10, model.id);
    statement.bindStringOrNull(11, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      com.lanlalor.infi.database.models.FamilyMember model) {
    // Binding both key parts limits the delete to this user's row for this id.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.userId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `family_members`(`id`,`userId`,`firstName`,`lastName`,`relation`,`birthday`,`email`,`phone`,`profilePicture`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `family_members` SET `id`=?,`userId`=?,`firstName`=?,`lastName`=?,`relation`=?,`birthday`=?,`email`=?,`phone`=?,`profilePicture`=? WHERE `id`=? AND `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `family_members` WHERE `id`=? AND `userId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With ON CONFLICT REPLACE, inserting an existing id and userId pair replaces the stored row
    // instead of raising an error. IF NOT EXISTS keeps any existing table as it is, so a changed
    // column list here does not reach a table already created.
    return "CREATE TABLE IF NOT EXISTS `family_members`(`id` TEXT, `userId` TEXT, `firstName` TEXT, `lastName` TEXT, `relation` INTEGER, `birthday` INTEGER, `email` TEXT, `phone` TEXT, `profilePicture` TEXT, PRIMARY KEY(`id`, `userId`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      com.lanlalor.infi.database.models.FamilyMember model) {
    // Columns are fetched by name, so the column order of the cursor does not matter; a missing or
    // NULL column gives the cursor's default.
    model.id = cursor.getStringOrDefault("id");
    model.userId = cursor.getStringOrDefault("userId");
    model.firstName = cursor.getStringOrDefault("firstName");
    model.lastName = cursor.getStringOrDefault("lastName");
    // A NULL relation becomes the cursor's int default, not a null value.
    model.relation = cursor.getIntOrDefault("relation");
    // The explicit null default keeps a missing or NULL birthday as null rather than turning it
    // into a number, matching the nullable field.
    model.birthday = cursor.getLongOrDefault("birthday",null);
    model.email = cursor.getStringOrDefault("email");
    model.phone = cursor.getStringOrDefault("phone");
    model.profilePicture = cursor.getStringOrDefault("profilePicture");
  }

  @Override
  public final boolean exists(com.lanlalor.infi.database.models.FamilyMember model,
      DatabaseWrapper wrapper) {
    // Counts the rows matching both key columns and reports whether any data came back.
    return SQLite.selectCountOf().from(FamilyMember.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      com.lanlalor.infi.database.models.FamilyMember model) {
    // AND-ing the two equalities mirrors the WHERE clause of the update and delete strings, so
    // exists identifies the same row those statements act on.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    clause.and(userId.eq(model.userId));
    return clause;
  }
}
