/*
 * Reads rows of a query result into UploadRow objects for DBFlow and exposes one typed property
 * per result column so queries can name them. loadFromCursor looks up each column by name and
 * copies its value into a model field. Several column names differ from the fields they fill, such
 * as invokerType into entityType and rowStoryId into storyId. The permExceptions blob is decoded
 * by a serializer owned by the adapter instance. The static property finds that serializer through
 * the adapter FlowManager has registered, so it only resolves once that adapter has been
 * constructed.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.database.serializers.MomentFinePermissionsSerializer;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UploadRow_QueryTable extends QueryModelAdapter<UploadRow> {
    /**
     * Each property names a column of the query result, not a model field.
     */
    public static final Property<String> entityId = new Property<String>(UploadRow.class, "entityId");

    public static final Property<String> invokerType = new Property<String>(UploadRow.class, "invokerType");

    public static final Property<String> rowStoryId = new Property<String>(UploadRow.class, "rowStoryId");

    public static final Property<Long> storyTimestamp = new Property<Long>(UploadRow.class, "storyTimestamp");

    public static final Property<String> storyTitle = new Property<String>(UploadRow.class, "storyTitle");

    public static final Property<Integer> storyUploadState = new Property<Integer>(UploadRow.class, "storyUploadState");

    public static final Property<String> rowMomentId = new Property<String>(UploadRow.class, "rowMomentId");

    public static final Property<String> momentTitle = new Property<String>(UploadRow.class, "momentTitle");

    public static final Property<String> momentDescription = new Property<String>(UploadRow.class, "momentDescription");

    public static final Property<String> momentContent = new Property<String>(UploadRow.class, "momentContent");

    public static final Property<String> momentContentType = new Property<String>(UploadRow.class, "momentContentType");

    public static final Property<String> momentResId = new Property<String>(UploadRow.class, "momentResId");

    public static final Property<Integer> momentPermissionType = new Property<Integer>(UploadRow.class, "momentPermissionType");

    /**
     * The converter is not captured here but looked up on demand from the registered adapter
     * instance, because the serializer belongs to that instance.
     */
    public static final TypeConvertedProperty<Blob, MomentFinePermissions> permExceptions = new TypeConvertedProperty<Blob, MomentFinePermissions>(UploadRow.class, "permExceptions", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter<Blob,MomentFinePermissions> getTypeConverter(Class<?> modelClass) {
            // This cast holds only when the adapter registered for modelClass is this class; any
            // other adapter type throws ClassCastException.
            UploadRow_QueryTable adapter = (UploadRow_QueryTable)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.typeConverterMomentFinePermissionsSerializer;
        }
    });

    public static final Property<Integer> momentRetry = new Property<Integer>(UploadRow.class, "momentRetry");

    public static final Property<Integer> momentSource = new Property<Integer>(UploadRow.class, "momentSource");

    public static final Property<String> rowCoverMomentId = new Property<String>(UploadRow.class, "rowCoverMomentId");

    public static final Property<String> storyDescription = new Property<String>(UploadRow.class, "storyDescription");

    /**
     * One serializer per adapter, created in the constructor and shared by loadFromCursor and the
     * permExceptions property.
     */
    private final MomentFinePermissionsSerializer typeConverterMomentFinePermissionsSerializer;

    public UploadRow_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterMomentFinePermissionsSerializer = new MomentFinePermissionsSerializer();
    }

    @Override
    public final Class<UploadRow> getModelClass() {
        return UploadRow.class;
    }

    @Override
    public final UploadRow newInstance() {
        return new UploadRow();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UploadRow model) {
        // getStringOrDefault yields null when the column is absent from the cursor or holds SQL
        // NULL, so partial projections still load.
        model.entityId = cursor.getStringOrDefault("entityId");
        model.entityType = cursor.getStringOrDefault("invokerType");
        model.storyId = cursor.getStringOrDefault("rowStoryId");
        
        // The explicit null default keeps a missing or NULL timestamp as null rather than 0.
        model.storyTimestamp = cursor.getLongOrDefault("storyTimestamp", null);

        model.storyTitle = cursor.getStringOrDefault("storyTitle");
        // Integer columns fall back to 0 when missing or NULL, so 0 cannot be told apart from an
        // absent value.
        model.storyUploadState = cursor.getIntOrDefault("storyUploadState");
        model.momentId = cursor.getStringOrDefault("rowMomentId");
        model.momentTitle = cursor.getStringOrDefault("momentTitle");
        model.momentDescription = cursor.getStringOrDefault("momentDescription");
        model.momentContent = cursor.getStringOrDefault("momentContent");
        model.momentContentType = cursor.getStringOrDefault("momentContentType");
        model.momentResId = cursor.getStringOrDefault("momentResId");
        model.momentPermissionType = cursor.getIntOrDefault("momentPermissionType");
        // The blob is read by index rather than through an OrDefault helper because it must be
        // wrapped in a Blob before conversion.
        int index_permExceptions = cursor.getColumnIndex("permExceptions");
        if(index_permExceptions != -1 && !cursor.isNull(index_permExceptions)) {
            model.permExceptions = typeConverterMomentFinePermissionsSerializer.getModelValue(new Blob(cursor.getBlob(index_permExceptions)));
        } else {
            // The serializer is still called on a missing or NULL column, so the resulting
            // permExceptions is whatever it returns for null.
            model.permExceptions = typeConverterMomentFinePermissionsSerializer.getModelValue(null);
        }
        model.momentRetry = cursor.getIntOrDefault("momentRetry");
        // Column name and field name match here, unlike the story and moment id columns above.
        model.momentSource  = cursor.getIntOrDefault("momentSource");
        model.coverMomentId = cursor.getStringOrDefault("rowCoverMomentId");
        model.storyDescription = cursor.getStringOrDefault("storyDescription");
    }
}
