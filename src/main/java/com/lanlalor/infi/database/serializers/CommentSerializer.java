/*
 * Converts a Comment to a Blob column value and back, with JavaUtils doing the byte conversion
 * both ways. A Blob is written only when the bytes pass JavaUtils.isNotNullNotEmpty, and only such
 * bytes are decoded; every other case yields null.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Comment;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class CommentSerializer extends TypeConverter<Blob, Comment> {


    @Override
    public Blob getDBValue(Comment model) {
        byte[] blob = convertToByte(model);
        return JavaUtils.isNotNullNotEmpty(blob) ? new Blob(blob) : null;
    }

    @Override
    public Comment getModelValue(Blob data) {
        Comment result = null;
        if (data != null) {
            byte[] blob = data.getBlob();
            if (JavaUtils.isNotNullNotEmpty(blob)) {
                // The cast assumes the bytes were written by getDBValue; bytes that decode to
                // another type throw ClassCastException here.
                result = (Comment) JavaUtils.convertFromByteToObject(blob);
            }
        }
        return result;
    }

    private byte[] convertToByte(Comment model) {
        return JavaUtils.convertObjectToByte(model);
    }
}
