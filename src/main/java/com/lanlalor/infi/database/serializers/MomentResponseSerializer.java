/*
 * Converts a MomentResponse to a Blob column and back through JavaUtils. Writing keeps the Blob
 * only when the bytes pass JavaUtils.isNotNullNotEmpty; otherwise the column is null. Reading
 * decodes only a non-null Blob whose bytes pass the same check, then casts the result.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class MomentResponseSerializer extends TypeConverter<Blob, MomentResponse> {

    @Override
    public Blob getDBValue(MomentResponse model) {
        byte[] blob = convertToByte(model);
        return JavaUtils.isNotNullNotEmpty(blob) ? new Blob(blob) : null;
    }

    @Override
    public MomentResponse getModelValue(Blob data) {
        MomentResponse result = null;
        if (data != null) {
            byte[] blob = data.getBlob();
            if (JavaUtils.isNotNullNotEmpty(blob)) {
                result = (MomentResponse) JavaUtils.convertFromByteToObject(blob);
            }
        }
        return result;
    }


    private byte[] convertToByte(MomentResponse model) {
        return JavaUtils.convertObjectToByte(model);
    }
}
