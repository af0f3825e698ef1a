// Stand-in for DBFlow 4: a column whose model values pass through a TypeConverter.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * @param <T> type stored in the database
 * @param <V> type held by the model
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean mConvertToDB;
    private final TypeConverterGetter mGetter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        this(table, NameAlias.builder(columnName).build(), convertToDB, getter);
    }

    private TypeConvertedProperty(Class<?> table, NameAlias nameAlias, boolean convertToDB, TypeConverterGetter getter) {
        super(table, nameAlias);
        mConvertToDB = convertToDB;
        mGetter = getter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object toDatabaseValue(Object value) {
        if (!mConvertToDB || value == null) {
            return value;
        }
        return mGetter.getTypeConverter(mTable).getDBValue(value);
    }

    @Override
    public TypeConvertedProperty<T, V> withTable() {
        return new TypeConvertedProperty<>(mTable, mNameAlias.withTable(mTable), mConvertToDB, mGetter);
    }

    @Override
    public TypeConvertedProperty<T, V> withTable(NameAlias tableAlias) {
        return new TypeConvertedProperty<>(mTable, mNameAlias.withQualifier(tableAlias.getNameAsKey()), mConvertToDB, mGetter);
    }
}
