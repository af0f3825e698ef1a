package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

import java.util.List;

/**
 * Serializer for List of BaseEntity into BLOB column and from BLOB column into List of BaseEntity. <br/>
 */
public class ListOfBaseEntitySerilaizer extends TypeConverter<Blob, List<BaseEntity>> {

    @Override
    public Blob getDBValue(List<BaseEntity> model) {
        return model != null ? new Blob(JavaUtils.convertObjectToByte(model)) : null;
    }

    @Override
    public List<BaseEntity> getModelValue(Blob data) {
        // An empty blob is not filtered and reaches the deserializer. Because the cast is
        // unchecked, a wrong element type surfaces only when items are used.
        return data == null ? null : (List<BaseEntity>) JavaUtils.convertFromByteToObject(data.getBlob());
    }
}
