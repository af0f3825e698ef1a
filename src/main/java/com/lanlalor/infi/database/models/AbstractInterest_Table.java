/*
 * Binds AbstractInterest to the interests table. Static properties name each column, fixed SQL
 * strings define the table and its insert, update and delete statements, and the bind methods fill
 * those placeholders in the same column order. loadFromCursor reads a row back into a model by
 * column name. The images and isFavorite columns pass through converter instances held by the
 * adapter, which the static properties reach by looking up the registered adapter through
 * FlowManager. The key is the pair id and type, used in the update and delete WHERE clauses, in
 * exists and in getPrimaryConditionClause.
 */
package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * The type parameter ties this adapter to AbstractInterest; newInstance builds plain base objects,
 * not the subclasses chosen by AbstractInterest.createFromType.
 */
public final class AbstractInterest_Table extends ModelAdapter<AbstractInterest> {
    /**
     * Primary Key
     */
    public static final Property<String> id = new Property(AbstractInterest.class, "id");

    /**
     * Primary Key
     */
    public static final Property<Integer> type = new Property(AbstractInterest.class, "type");

    /**
     * The column name given to each property must match its name in getCreationQuery.
     */
    public static final Property<String> data1 = new Property(AbstractInterest.class, "data1");

    public static final Property<String> data2 = new Property(AbstractInterest.class, "data2");

    public static final Property<String> data3 = new Property(AbstractInterest.class, "data3");

    public static final Property<String> data4 = new Property(AbstractInterest.class, "data4");

    public static final Property<String> data5 = new Property(AbstractInterest.class, "data5");

    public static final Property<String> data6 = new Property(AbstractInterest.class, "data6");

    public static final Property<String> data7 = new Property(AbstractInterest.class, "data7");

    public static final Property<String> data8 = new Property(AbstractInterest.class, "data8");

    public static final Property<String> data9 = new Property(AbstractInterest.class, "data9");

    public static final Property<String> data10 = new Property(AbstractInterest.class, "data10");

    public static final Property<String> data11 = new Property(AbstractInterest.class, "data11");

    public static final Property<String> data12 = new Property(AbstractInterest.class, "data12");

    public static final Property<String> data13 = new Property(AbstractInterest.class, "data13");

    public static final Property<String> data14 = new Property(AbstractInterest.class, "data14");

    /**
     * The converter is an instance field, so it is fetched at use time from the adapter registered
     * for the model class, and the cast needs that adapter to be this class; the column is stored
     * as text and held in the model as a List.
     */
    public static final TypeConvertedProperty<String, List> images = new TypeConvertedProperty<>(AbstractInterest.class,
            "images", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            AbstractInterest_Table adapter = (AbstractInterest_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.stringArrayConverter;
        }
    });

    /**
     * Stored as an integer and held in the model as a Boolean, converted by the adapter's
     * booleanConverter.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isFavorite = new TypeConvertedProperty<>(AbstractInterest.class,
            "isFavorite", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            AbstractInterest_Table adapter = (AbstractInterest_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.booleanConverter;
        }
    });

    /**
     * Order matches the column lists in the insert, update and creation queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, data1, data2,
            data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, images, isFavorite};

    @Override
    public final Class<AbstractInterest> getModelClass() {
        return AbstractInterest.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted, as in the SQL strings below.
        return "`interests`";
    }

    @Override
    public final AbstractInterest newInstance() {
        return new AbstractInterest();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both plain and backtick-quoted names match the cases; any other name
        // throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;

            case "`type`":
                return type;

            case "`data1`":
                return data1;

            case "`data2`":
                return data2;

            case "`data3`":
                return data3;

            case "`data4`":
                return data4;

            case "`data5`":
                return data5;

            case "`data6`":
                return data6;

            case "`data7`":
                return data7;

            case "`data8`":
                return data8;

            case "`data9`":
                return data9;

            case "`data10`":
                return data10;

            case "`data11`":
                return data11;

            case "`data12`":
                return data12;

            case "`data13`":
                return data13;

            case "`data14`":
                return data14;

            case "`images`":
                return images;

            case "`isFavorite`":
                return isFavorite;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling" +
                        " the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Both converters are used by the bind and load methods and by the static property getters;
     * stringArrayConverter is built here, while booleanConverter comes from the holder in the
     * constructor.
     */
    private final StringArrayConverter stringArrayConverter = new StringArrayConverter();
    private final BooleanConverter booleanConverter;

    public AbstractInterest_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Boolean must be a BooleanConverter, or this cast throws
        // ClassCastException when the adapter is built.
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, AbstractInterest model) {
        values.put("`id`", model.id);
        values.put("`type`", model.type);
        values.put("`data1`", model.data1);
        values.put("`data2`", model.data2);
        values.put("`data3`", model.data3);
        values.put("`data4`", model.data4);
        values.put("`data5`", model.data5);
        values.put("`data6`", model.data6);
        values.put("`data7`", model.data7);
        values.put("`data8`", model.data8);
        values.put("`data9`", model.data9);
        values.put("`data10`", model.data10);
        values.put("`data11`", model.data11);
        values.put("`data12`", model.data12);
        values.put("`data13`", model.data13);
        values.put("`data14`", model.data14);
        // Null images or isFavorite are written as NULL without calling the converter; other
        // values are converted to their stored form first.
        values.put("`images`", model.images != null ? stringArrayConverter.getDBValue(model.images) : null);
        values.put("`isFavorite`", model.isFavorite != null ? booleanConverter.getDBValue(model.isFavorite) : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AbstractInterest model, int start) {
        // Positions 1 to 18 follow the column order of getCompiledStatementQuery, and start shifts
        // the whole block; with start 0, id goes to placeholder 1 and isFavorite to 18.
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindLong(2 + start, model.type);
        statement.bindStringOrNull(3 + start, model.data1);
        statement.bindStringOrNull(4 + start, model.data2);
        statement.bindStringOrNull(5 + start, model.data3);
        statement.bindStringOrNull(6 + start, model.data4);
        statement.bindStringOrNull(7 + start, model.data5);
        statement.bindStringOrNull(8 + start, model.data6);
        statement.bindStringOrNull(9 + start, model.data7);
        statement.bindStringOrNull(10 + start, model.data8);
        statement.bindStringOrNull(11 + start, model.data9);
        statement.bindStringOrNull(12 + start, model.data10);
        statement.bindStringOrNull(13 + start, model.data11);
        statement.bindStringOrNull(14 + start, model.data12);
        statement.bindStringOrNull(15 + start, model.data13);
        statement.bindStringOrNull(16 + start, model.data14);
        statement.bindStringOrNull(17 + start, model.images != null ? stringArrayConverter.getDBValue(model.images) : null);
        statement.bindNumberOrNull(18 + start, model.isFavorite != null ? booleanConverter.getDBValue(model.isFavorite) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, AbstractInterest model) {
        // Positions 1 to 18 fill the SET list in the order of getUpdateStatementQuery.
        statement.bindStringOrNull(1, model.id);
        statement.bindLong(2, model.type);
        statement.bindStringOrNull(3, model.data1);
        statement.bindStringOrNull(4, model.data2);
        statement.bindStringOrNull(5, model.data3);
        statement.bindStringOrNull(6, model.data4);
        statement.bindStringOrNull(7, model.data5);
        statement.bindStringOrNull(8, model.data6);
        statement.bindStringOrNull(9, model.data7);
        statement.bindStringOrNull(10, model.data8);
        statement.bindStringOrNull(11, model.data9);
        statement.bindStringOrNull(12, model.data10);
        statement.bindStringOrNull(13, model.data11);
        statement.bindStringOrNull(14, model.data12);
        statement.bindStringOrNull(15, model.data13);
        statement.bindStringOrNull(16, model.data14);
        statement.bindStringOrNull(17, model.images != null ? stringArrayConverter.getDBValue(model.images) : null);
        statement.bindNumberOrNull(18, model.isFavorite != null ? booleanConverter.getDBValue(model.isFavorite) : null);
        // Positions 19 and 20 fill the WHERE clause with the model's own id and type, so the row
        // matched is the one with that key, and the SET part rewrites the key with the same
        // values.
        statement.bindStringOrNull(19, model.id);
        statement.bindLong(20, model.type);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, AbstractInterest model) {
        // Same order as the WHERE clause of getDeleteStatementQuery: id first, then type.
        statement.bindStringOrNull(1, model.id);
        statement.bindLong(2, model.type);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `interests`(`id`,`type`,`data1`,`data2`,`data3`,`data4`,`data5`,`data6`,`data7`,`data8`,`data9`,`data10`,`data11`,`data12`,`data13`,`data14`,`images`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `interests` SET `id`=?,`type`=?,`data1`=?,`data2`=?,`data3`=?,`data4`=?,`data5`=?,`data6`=?,`data7`=?,`data8`=?,`data9`=?,`data10`=?,`data11`=?,`data12`=?,`data13`=?,`data14`=?,`images`=?,`isFavorite`=? WHERE `id`=? AND `type`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `interests` WHERE `id`=? AND `type`=?";
    }

    @Override
    public final String getCreationQuery() {
        // id and type together form the key, and ON CONFLICT REPLACE makes a second insert with
        // the same pair replace the existing row instead of failing; for example, inserting id "7"
        // with type 1 twice leaves one row holding the later data.
        return "CREATE TABLE IF NOT EXISTS `interests`(`id` TEXT, `type` INTEGER, `data1` TEXT, `data2` TEXT, `data3` TEXT, `data4` TEXT, `data5` TEXT, `data6` TEXT, `data7` TEXT, `data8` TEXT, `data9` TEXT, `data10` TEXT, `data11` TEXT, `data12` TEXT, `data13` TEXT, `data14` TEXT, `images` TEXT, `isFavorite` INTEGER, PRIMARY KEY(`id`, `type`) ON CONFLICT REPLACE)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AbstractInterest model) {
        // Columns are read by name, so their order in the cursor does not matter.
        model.id = cursor.getStringOrDefault("id");
        model.type = cursor.getIntOrDefault("type");
        model.data1 = cursor.getStringOrDefault("data1");
        model.data2 = cursor.getStringOrDefault("data2");
        model.data3 = cursor.getStringOrDefault("data3");
        model.data4 = cursor.getStringOrDefault("data4");
        model.data5 = cursor.getStringOrDefault("data5");
        model.data6 = cursor.getStringOrDefault("data6");
        model.data7 = cursor.getStringOrDefault("data7");
        model.data8 = cursor.getStringOrDefault("data8");
        model.data9 = cursor.getStringOrDefault("data9");
        model.data10 = cursor.getStringOrDefault("data10");
        model.data11 = cursor.getStringOrDefault("data11");
        model.data12 = cursor.getStringOrDefault("data12");
        model.data13 = cursor.getStringOrDefault("data13");
        model.data14 = cursor.getStringOrDefault("data14");
        // A missing or NULL images column still goes through the converter with null, so the model
        // gets the converter's result for null rather than a forced null.
        int index_images = cursor.getColumnIndex("images");
        if (index_images != -1 && !cursor.isNull(index_images)) {
            model.images = stringArrayConverter.getModelValue(cursor.getString(index_images));
        } else {
            model.images = stringArrayConverter.getModelValue(null);
        }
        // Same rule for isFavorite, using the Boolean converter.
        int index_isFavorite = cursor.getColumnIndex("isFavorite");
        if (index_isFavorite != -1 && !cursor.isNull(index_isFavorite)) {
            model.isFavorite = booleanConverter.getModelValue(cursor.getInt(index_isFavorite));
        } else {
            model.isFavorite = booleanConverter.getModelValue(null);
        }
    }

    @Override
    public final boolean exists(AbstractInterest model, DatabaseWrapper wrapper) {
        // True when at least one row matches the model's id and type.
        return SQLite.selectCountOf().from(AbstractInterest.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AbstractInterest model) {
        // Both key columns are required; matching on id alone could hit rows of other types that
        // share the same id.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        clause.and(type.eq(model.type));
        return clause;
    }
}
