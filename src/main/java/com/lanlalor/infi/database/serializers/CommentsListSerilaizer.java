/*
 * Stores a whole List of Comment as one Blob through JavaUtils and restores it; a null list writes
 * null.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Comment;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

import java.util.List;

public class CommentsListSerilaizer extends TypeConverter<Blob, List<Comment>> {

    @Override
    public Blob getDBValue(List<Comment> model) {
        return model != null ? new Blob(JavaUtils.convertObjectToByte(model)) : null;
    }

    @Override
    public List<Comment> getModelValue(Blob data) {
        // No emptiness check runs before decoding, and the unchecked cast leaves element types
        // unverified until the elements are used.
        return data == null ? null : (List<Comment>) JavaUtils.convertFromByteToObject(data.getBlob());
    }
}
