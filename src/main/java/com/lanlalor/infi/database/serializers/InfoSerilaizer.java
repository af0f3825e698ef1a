/*
 * Converts Moment.Info to a Blob column and back through JavaUtils. Bytes failing
 * JavaUtils.isNotNullNotEmpty produce a null column, and a null Blob, or one holding such bytes,
 * reads back as null.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class InfoSerilaizer extends TypeConverter<Blob, Moment.Info> {


    @Override
    public Blob getDBValue(Moment.Info model) {
        byte[] blob = convertToByte(model);
        // convertToByte runs even for a null model; this check alone decides whether any Blob is
        // written.
        return JavaUtils.isNotNullNotEmpty(blob) ? new Blob(blob) : null;
    }

    @Override
    public Moment.Info getModelValue(Blob data) {
        Moment.Info result = null;
        if (data != null) {
            byte[] blob = data.getBlob();
            if (JavaUtils.isNotNullNotEmpty(blob)) {
                result = (Moment.Info) JavaUtils.convertFromByteToObject(blob);
            }
        }
        return result;
    }

    private byte[] convertToByte(Moment.Info model) {
        return JavaUtils.convertObjectToByte(model);
    }
}
