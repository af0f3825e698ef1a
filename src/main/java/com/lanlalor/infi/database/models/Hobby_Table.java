/*
 * Maps Hobby to the hobbies table with hobbyId as the primary key and ON CONFLICT REPLACE. The
 * hobby's category is flattened to a categoryId column that holds only mCategory.cid. The write
 * methods bind hobbyId, categoryId, title in that order to match the SQL strings, and a null
 * category becomes SQL NULL. loadFromCursor does the reverse: it rebuilds a HobbyCategory holding
 * just the cid and leaves its title and background null. Rows are matched by hobbyId alone.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Hobby_Table extends ModelAdapter<Hobby> {

  /**
   * Creates an instance of adapter with the specified {@link DatabaseDefinition}
   *
   * @param databaseDefinition
   */
  public Hobby_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public static final Property<String> hobbyId = new Property<>(Hobby.class, "hobbyId");

  /**
   * No Hobby field has this name. The column's value comes from mCategory.cid on write and becomes
   * mCategory on read.
   */
  public static final Property<String> categoryId = new Property<>(Hobby.class, "categoryId");

  public static final Property<String> title = new Property<>(Hobby.class, "title");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {hobbyId,categoryId,title};

  @Override
  public final Class<Hobby> getModelClass() {
    return Hobby.class;
  }

  @Override
  public final String getTableName() {
    return "`hobbies`";
  }

  @Override
  public final Hobby newInstance() {
    return new Hobby();
  }

  @Override
  public final Property getProperty(String name) {
    // Backtick quoting lets "title" and "`title`" resolve alike. Unknown names throw.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`hobbyId`": {
        return hobbyId;
      }
      case "`categoryId`": {
        return categoryId;
      }
      case "`title`": {
        return title;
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
  public final void bindToInsertValues(ContentValues contentValues, Hobby model) {
    contentValues.put("`hobbyId`", model.hobbyId);
    // Only the category's cid is written here. The category's title and background are not saved
    // with the hobby, and a null category stores NULL, so a hobby can be kept without a category.
    if (model.mCategory != null) {
      contentValues.put("`categoryId`", model.mCategory.cid);
    } else {
      contentValues.putNull("`categoryId`");
    }
    contentValues.put("`title`", model.mTitle);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Hobby model,
      int start) {
    // start offsets all three placeholders, as in the category adapter. The category slot is bound
    // to NULL when mCategory is null.
    sqLiteStatement.bindStringOrNull(1 + start,model.hobbyId);
    if (model.mCategory != null) {
      sqLiteStatement.bindStringOrNull(2 + start,model.mCategory.cid);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    sqLiteStatement.bindStringOrNull(3 + start,model.mTitle);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Hobby model) {
    // Placeholders 1 to 3 fill SET and placeholder 4 is the WHERE hobbyId, both taken from the
    // model's current hobbyId.
    sqLiteStatement.bindStringOrNull(1,model.hobbyId);
    if (model.mCategory != null) {
      sqLiteStatement.bindStringOrNull(2,model.mCategory.cid);
    } else {
      sqLiteStatement.bindNull(2);
    }
    sqLiteStatement.bindStringOrNull(3,model.mTitle);
    sqLiteStatement.bindStringOrNull(4, model.hobbyId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Hobby model) {
    sqLiteStatement.bindStringOrNull(1, model.hobbyId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `hobbies`(`hobbyId`,`categoryId`,`title`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `hobbies` SET `hobbyId`=?,`categoryId`=?,`title`=? WHERE `hobbyId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `hobbies` WHERE `hobbyId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key points at cid in the table that FlowManager reports for HobbyCategory, so it
    // follows that class's table name. With NO ACTION, no cascade runs on hobbies when a
    // category's cid changes or the category is deleted.
    return "CREATE TABLE IF NOT EXISTS `hobbies`(`hobbyId` TEXT, `categoryId` TEXT, `title` TEXT, PRIMARY KEY(`hobbyId`) ON CONFLICT REPLACE, FOREIGN KEY(`categoryId`) REFERENCES "
     + FlowManager.getTableName(HobbyCategory.class) + "(`cid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Hobby model) {
    model.hobbyId = cursor.getStringOrDefault("hobbyId");
    // getColumnIndex returns -1 when the cursor has no categoryId column, for example a projection
    // of only hobbyId and title. In that case, or when the value is NULL, mCategory is null.
    // Otherwise it becomes a new category with only cid set.
    int index_categoryId_HobbyCategory_Table = cursor.getColumnIndex("categoryId");
    if (index_categoryId_HobbyCategory_Table == -1 || cursor.isNull(index_categoryId_HobbyCategory_Table)) {
      model.mCategory = null;
    } else {
      model.mCategory = new HobbyCategory();
      model.mCategory.cid = cursor.getString(index_categoryId_HobbyCategory_Table);
    }
    model.mTitle = cursor.getStringOrDefault("title");
  }

  @Override
  public final boolean exists(Hobby model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's hobbyId.
    return SQLite.selectCountOf()
    .from(Hobby.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Hobby model) {
    // The clause uses hobbyId alone, matching PRIMARY KEY(`hobbyId`).
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(hobbyId.eq(model.hobbyId));
    return clause;
  }
}
