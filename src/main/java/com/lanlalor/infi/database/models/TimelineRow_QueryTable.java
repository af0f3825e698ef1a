/*
 * Maps cursor rows onto TimelineRow by column name and supplies typed column properties for
 * building queries against it. loadFromCursor writes the package-private fields directly, so the
 * names it reads must match the aliases in TimelineRow.Columns. The momentInfo column holds a blob
 * that an InfoSerilaizer, one per adapter instance, turns into a Moment.Info. The static
 * momentInfo property reaches that same converter instance by looking the adapter up through
 * FlowManager.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.database.serializers.InfoSerilaizer;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TimelineRow_QueryTable extends QueryModelAdapter<TimelineRow> {
  /**
   * A single converter per adapter, used both by loadFromCursor and by the momentInfo property's
   * getter.
   */
  private final InfoSerilaizer typeConverterInfoSerilaizer = new InfoSerilaizer();

  public TimelineRow_QueryTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TimelineRow> getModelClass() {
    return TimelineRow.class;
  }

  @Override
  public final TimelineRow newInstance() {
    return new TimelineRow();
  }

  /**
   * Column properties keyed by the same names as the TimelineRow.Columns aliases, for use in query
   * clauses.
   */
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> storyId = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "storyId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> coverMomentId = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "coverMomentId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> coverMomentType = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "coverMomentType");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> coverMomentContent = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "coverMomentContent");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> yearId = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(TimelineRow.class, "yearId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> month = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(TimelineRow.class, "month");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Long> storyTimestamp = new com.raizlabs.android.dbflow.sql.language.property.Property<Long>(TimelineRow.class, "storyTimestamp");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> storyTitle = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "storyTitle");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> storyIsPublished = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(TimelineRow.class, "storyIsPublished");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> storyIsShareable = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(TimelineRow.class, "storyIsShareable");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> storyIsEditable = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(TimelineRow.class, "storyIsEditable");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> storyPrivacy = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "storyPrivacy");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> storyUploadState = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(TimelineRow.class, "storyUploadState");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> storyOwnerId = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(TimelineRow.class, "storyOwnerId");

  public static final com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty<com.raizlabs.android.dbflow.data.Blob, Moment.Info> momentInfo = new com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty<com.raizlabs.android.dbflow.data.Blob, Moment.Info>(TimelineRow.class, "momentInfo", true,
      new com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // Casts whatever adapter FlowManager returns for modelClass, so it works only when
          // modelClass maps to this adapter, that is, TimelineRow.
          TimelineRow_QueryTable adapter = (TimelineRow_QueryTable)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterInfoSerilaizer;
        }
      });

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Double> position_years = new com.raizlabs.android.dbflow.sql.language.property.Property<Double>(TimelineRow.class, "position_years");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<Double> position_months = new com.raizlabs.android.dbflow.sql.language.property.Property<Double>(TimelineRow.class, "position_months");

  /**
   * Missing or NULL columns fall back to defaults: strings and the Long timestamp to null, ints
   * and doubles to zero, and booleans to false.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, TimelineRow model) {
    model.storyId = cursor.getStringOrDefault("storyId");
    model.coverMomentId = cursor.getStringOrDefault("coverMomentId");
    model.coverMomentType = cursor.getStringOrDefault("coverMomentType");
    model.coverMomentContent = cursor.getStringOrDefault("coverMomentContent");
    model.yearId = cursor.getIntOrDefault("yearId");
    model.month = cursor.getIntOrDefault("month");
    // The explicit null default keeps a missing timestamp as null instead of turning it into 0.
    model.storyTimestamp = cursor.getLongOrDefault("storyTimestamp", null);
    model.storyTitle = cursor.getStringOrDefault("storyTitle");
    // Booleans are read by index with explicit checks, so a missing column (index -1) or an SQL
    // NULL gives false.
    int index_storyIsPublished = cursor.getColumnIndex("storyIsPublished");
    if (index_storyIsPublished != -1 && !cursor.isNull(index_storyIsPublished)) {
      model.storyIsPublished = cursor.getBoolean(index_storyIsPublished);
    } else {
      model.storyIsPublished = false;
    }
    int index_storyIsShareable = cursor.getColumnIndex("storyIsShareable");
    if (index_storyIsShareable != -1 && !cursor.isNull(index_storyIsShareable)) {
      model.storyIsShareable = cursor.getBoolean(index_storyIsShareable);
    } else {
      model.storyIsShareable = false;
    }
    int index_storyIsEditable = cursor.getColumnIndex("storyIsEditable");
    if (index_storyIsEditable != -1 && !cursor.isNull(index_storyIsEditable)) {
      model.storyIsEditable = cursor.getBoolean(index_storyIsEditable);
    } else {
      model.storyIsEditable = false;
    }
    model.storyPrivacy = cursor.getStringOrDefault("storyPrivacy");
    model.storyUploadState = cursor.getIntOrDefault("storyUploadState");
    model.storyOwnerId = cursor.getStringOrDefault("storyOwnerId");
    int index_momentInfo = cursor.getColumnIndex("momentInfo");
    if (index_momentInfo != -1 && !cursor.isNull(index_momentInfo)) {
      // Wraps the raw bytes in a Blob and hands them to the converter.
      model.momentInfo = typeConverterInfoSerilaizer.getModelValue(new com.raizlabs.android.dbflow.data.Blob(cursor.getBlob(index_momentInfo)));
    } else {
      // A missing or NULL column still goes through the converter, with null as input, so the
      // converter decides the empty value.
      model.momentInfo = typeConverterInfoSerilaizer.getModelValue(null);
    }
    // The TimelineRow queries do not select these two columns, so both fields get the cursor
    // default of zero.
    model.positionYears = cursor.getDoubleOrDefault("position_years");
    model.positionMonths = cursor.getDoubleOrDefault("position_months");
  }
}
