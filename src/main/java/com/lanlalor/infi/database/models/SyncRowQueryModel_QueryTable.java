/*
 * Maps cursor rows from SyncRowQueryModel's summary query into SyncRowQueryModel fields, reading
 * each column by its alias. The static properties give typed references to those aliases, and info
 * is stored as a blob that is turned into a Moment.Info by the InfoSerilaizer owned by this
 * adapter. The info property reaches that same serializer by looking up the adapter registered for
 * the model class, so one converter instance serves both loading and property use.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.database.serializers.InfoSerilaizer;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SyncRowQueryModel_QueryTable extends QueryModelAdapter<SyncRowQueryModel> {


    /**
     * The getter casts the adapter FlowManager registered for the model class to this type and
     * returns its serializer, so it depends on this class being that registered adapter.
     */
    public static final TypeConvertedProperty<Blob, Moment.Info> info = new TypeConvertedProperty<Blob, Moment.Info>(SyncRowQueryModel.class, "info", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        SyncRowQueryModel_QueryTable adapter = (SyncRowQueryModel_QueryTable)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterInfoSerilaizer;
      }
    });

    public static final Property<String> rowStoryId = new Property<String>(SyncRowQueryModel.class, "rowStoryId");

    public static final Property<String> storyTitle = new Property<String>(SyncRowQueryModel.class, "storyTitle");

    public static final Property<Integer> total = new Property<Integer>(SyncRowQueryModel.class, "total");

    public static final Property<Integer> alreadySynced = new Property<Integer>(SyncRowQueryModel.class, "alreadySynced");

    public static final Property<String> cover_moment_content = new Property<String>(SyncRowQueryModel.class, "cover_moment_content");

    public static final Property<String> cover_moment_content_type = new Property<String>(SyncRowQueryModel.class, "cover_moment_content_type");

    /**
     * Created once per adapter in the constructor and shared by loadFromCursor and the info
     * property.
     */
    private final InfoSerilaizer typeConverterInfoSerilaizer;

    public SyncRowQueryModel_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterInfoSerilaizer = new InfoSerilaizer();
    }

    @Override
    public final Class<SyncRowQueryModel> getModelClass() {
        return SyncRowQueryModel.class;
    }

    @Override
    public final SyncRowQueryModel newInstance() {
        return new SyncRowQueryModel();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SyncRowQueryModel model) {
        // A missing or NULL info column still goes through the converter with null, so model.info
        // becomes whatever the serializer returns for null rather than being skipped.
        int index_info = cursor.getColumnIndex("info");
        if(index_info != -1 && !cursor.isNull(index_info)) {
            model.info = typeConverterInfoSerilaizer.getModelValue(new Blob(cursor.getBlob(index_info)));
        } else {
            model.info = typeConverterInfoSerilaizer.getModelValue(null);
        }
        // The OrDefault reads give null for absent or NULL text columns and 0 for the two counts.
        model.storyId = cursor.getStringOrDefault("rowStoryId");
        model.storyTitle = cursor.getStringOrDefault("storyTitle");
        model.total = cursor.getIntOrDefault("total");
        model.alreadySynced = cursor.getIntOrDefault("alreadySynced");
        model.coverMomentContent = cursor.getStringOrDefault("cover_moment_content");
        model.coverMomentContentType = cursor.getStringOrDefault("cover_moment_content_type");
    }

}
