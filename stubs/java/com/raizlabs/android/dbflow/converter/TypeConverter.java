// Stand-in for DBFlow 4: converts a model value to the value stored in a column and back.
package com.raizlabs.android.dbflow.converter;

/**
 * @param <DataClass>  type stored in the database
 * @param <ModelClass> type held by the model
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
