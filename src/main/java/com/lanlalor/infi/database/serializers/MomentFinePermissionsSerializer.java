/*
 * Converts MomentFinePermissions to a Blob column and back with JavaUtils. Before writing, a model
 * whose circle privacy is set is replaced by one built from its view permission alone, so the
 * stored bytes come from that replacement. A read returns the decoded object, or null for a null
 * Blob or for bytes failing isNotNullNotEmpty.
 */
package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class MomentFinePermissionsSerializer extends TypeConverter<Blob, MomentFinePermissions> {

    @Override
    public Blob getDBValue(MomentFinePermissions model) {
        Blob result = null;
        if (model != null) {
            // Circle privacy is not stored; keep only the view permission
            if (model.getCirclePrivacy() != null) {
                // Only the local parameter is reassigned to a new instance; the caller's object is
                // not changed by this method.
                model = new MomentFinePermissions(model.getView());
            }
            byte[] bytes = convertToByte(model);
            result = JavaUtils.isNotNullNotEmpty(bytes) ? new Blob(bytes) : null;
        }
        return result;
    }

    @Override
    public MomentFinePermissions getModelValue(Blob data) {
        MomentFinePermissions result = null;
        if (data != null) {
            byte[] blob = data.getBlob();
            if (JavaUtils.isNotNullNotEmpty(blob)) {
                result = (MomentFinePermissions) JavaUtils.convertFromByteToObject(blob);
            }
        }
        return result;
    }


    private byte[] convertToByte(MomentFinePermissions model) {
        return JavaUtils.convertObjectToByte(model);
    }
}
