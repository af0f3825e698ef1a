/*
 * Maps a Content model to a Blob column through JavaUtils byte conversion and back; a null model
 * or null Blob maps to null.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.Content;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class ContentSerializer extends TypeConverter<Blob, Content> {
    @Override
    public Blob getDBValue(Content model) {
        return model != null ? new Blob(JavaUtils.convertObjectToByte(model)) : null;
    }

    @Override
    public Content getModelValue(Blob data) {
        // Both conditions must hold before decoding, so a null Blob or bytes rejected by
        // isNotNullNotEmpty yield null instead of reaching the cast.
        return data != null && JavaUtils.isNotNullNotEmpty(data.getBlob()) ? (Content) JavaUtils.convertFromByteToObject(data.getBlob()) : null;
    }
}
