/*
 * Maps Platform objects to rows of the platforms table for DBFlow, and rows back to objects, keyed
 * by vendorName. The static Property fields and ALL_COLUMN_PROPERTIES list the seven columns in
 * the order the INSERT and UPDATE statements and their bind indexes use. The update, delete,
 * exists and primary-clause paths all select by vendorName. Every count and the status are plain
 * integer columns with no type conversion.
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

public final class Platform_Table extends ModelAdapter<Platform> {


  public static final Property<String> vendorName = new Property<>(Platform.class, "vendorName");

  public static final Property<Integer> status = new Property<>(Platform.class, "status");

  public static final Property<Integer> audio = new Property<>(Platform.class, "audio");

  public static final Property<Integer> file = new Property<>(Platform.class, "file");

  public static final Property<Integer> image = new Property<>(Platform.class, "image");

  public static final Property<Integer> text = new Property<>(Platform.class, "text");

  public static final Property<Integer> video = new Property<>(Platform.class, "video");

  /**
   * Same order as the column list in getCompiledStatementQuery, so index n in
   * bindToInsertStatement is the nth entry here.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{vendorName, status, audio, file, image, text, video};

  public Platform_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Platform> getModelClass() {
    return Platform.class;
  }

  @Override
  public final String getTableName() {
    // Built from Platform.TABLE_NAME, giving `platforms`; the SQL strings below spell the name
    // out, so renaming the constant alone would not change them.
    return "`" + Platform.TABLE_NAME + "`";
  }

  @Override
  public final Platform newInstance() {
    return new Platform();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are backtick-quoted before matching, so status and `status` both resolve; any
    // other name, including a differently cased one, throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`vendorName`": {
        return vendorName;
      }
      case "`status`": {
        return status;
      }
      case "`audio`": {
        return audio;
      }
      case "`file`": {
        return file;
      }
      case "`image`": {
        return image;
      }
      case "`text`": {
        return text;
      }
      case "`video`": {
        return video;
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
  public final void bindToInsertValues(ContentValues values, Platform model) {
    values.put("`vendorName`", model.vendorName);
    values.put("`status`", model.status);
    values.put("`audio`", model.audio);
    values.put("`file`", model.file);
    values.put("`image`", model.image);
    values.put("`text`", model.text);
    values.put("`video`", model.video);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Platform model, int start) {
    // With start 0 the values land on ?1 to ?7 in column order, and a non-zero start shifts them
    // past earlier parameters.
    sqLiteStatement.bindStringOrNull(1 + start, model.vendorName);
    sqLiteStatement.bindLong(2 + start, model.status);
    sqLiteStatement.bindLong(3 + start, model.audio);
    sqLiteStatement.bindLong(4 + start, model.file);
    sqLiteStatement.bindLong(5 + start, model.image);
    sqLiteStatement.bindLong(6 + start, model.text);
    sqLiteStatement.bindLong(7 + start, model.video);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Platform model) {
    sqLiteStatement.bindStringOrNull(1, model.vendorName);
    sqLiteStatement.bindLong(2, model.status);
    sqLiteStatement.bindLong(3, model.audio);
    sqLiteStatement.bindLong(4, model.file);
    sqLiteStatement.bindLong(5, model.image);
    sqLiteStatement.bindLong(6, model.text);
    sqLiteStatement.bindLong(7, model.video);
    // The eighth parameter is the WHERE key, taken from the same field as the first, so the update
    // targets the row whose key equals the model's current vendorName.
    sqLiteStatement.bindStringOrNull(8, model.vendorName);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Platform model) {
    sqLiteStatement.bindStringOrNull(1, model.vendorName);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `platforms`(`vendorName`,`status`,`audio`,`file`,`image`,`text`,`video`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `platforms` SET `vendorName`=?,`status`=?,`audio`=?,`file`=?,`image`=?,`text`=?,`video`=? WHERE `vendorName`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `platforms` WHERE `vendorName`=?";
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT REPLACE turns an insert for an existing vendorName into a replacement of that
    // row, so re-saving a vendor leaves one row with the newest counts and status.
    return "CREATE TABLE IF NOT EXISTS `platforms`(`vendorName` TEXT, `status` INTEGER, `audio` INTEGER, `file` INTEGER, `image` INTEGER, `text` INTEGER, `video` INTEGER, PRIMARY KEY(`vendorName`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Platform model) {
    // Columns missing from the cursor or holding NULL load as defaults (null for the name, 0 for
    // the integers) instead of failing, so a partial projection still yields a Platform.
    model.vendorName = cursor.getStringOrDefault("vendorName");
    model.status = cursor.getIntOrDefault("status");
    model.audio = cursor.getIntOrDefault("audio");
    model.file = cursor.getIntOrDefault("file");
    model.image = cursor.getIntOrDefault("image");
    model.text = cursor.getIntOrDefault("text");
    model.video = cursor.getIntOrDefault("video");
  }

  @Override
  public final boolean exists(Platform model, DatabaseWrapper wrapper) {
    // Existence depends only on whether a row has the same vendorName, as built by
    // getPrimaryConditionClause.
    return SQLite.selectCountOf().from(Platform.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Platform model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(vendorName.eq(model.vendorName));
    return clause;
  }
}
