package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

/**
 * Serializer for BaseEntity into BLOB column and from BLOB column into BaseEntity. <br/>
 */
public class BaseEntitySerilaizer extends TypeConverter<Blob, BaseEntity> {

    /**
     * @param model BaseEntity data to put into DB as blob
     * @return The Blob object to save in DB
     */
    @Override
    public Blob getDBValue(BaseEntity model) {
        // A null model is stored as a null column rather than as serialized bytes.
        return model != null ? new Blob(JavaUtils.convertObjectToByte(model)) : null;
    }

    /**
     * @param data The BaseEntity raw object from table
     * @return The BaseEntity object
     */
    @Override
    public BaseEntity getModelValue(Blob data) {
        // A null or empty blob reads back as null, so deserialization only runs on non-empty
        // bytes.
        return data != null && JavaUtils.isNotNullNotEmpty(data.getBlob()) ? (BaseEntity) JavaUtils.convertFromByteToObject(data.getBlob()) : null;
    }
}
