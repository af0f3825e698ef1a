/*
 * Converts a Story to a Blob column and back through JavaUtils. Bytes failing
 * JavaUtils.isNotNullNotEmpty become a null column, and a null Blob, or one holding such bytes,
 * reads as null.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.Story;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class StorySerializer extends TypeConverter<Blob, Story> {

    @Override
    public Blob getDBValue(Story model) {
        byte[] blob = convertToByte(model);
        return JavaUtils.isNotNullNotEmpty(blob) ? new Blob(blob) : null;
    }

    @Override
    public Story getModelValue(Blob data) {
        Story result = null;
        if (data != null) {
            byte[] blob = data.getBlob();
            if (JavaUtils.isNotNullNotEmpty(blob)) {
                // A Blob holding bytes of another type fails this cast with ClassCastException.
                result = (Story) JavaUtils.convertFromByteToObject(blob);
            }
        }
        return result;
    }


    private byte[] convertToByte(Story model) {
        return JavaUtils.convertObjectToByte(model);
    }
}
