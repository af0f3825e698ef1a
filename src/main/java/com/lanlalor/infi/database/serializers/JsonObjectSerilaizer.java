/*
 * Stores a Gson JsonObject as its JSON text. Writing turns model.toString() into bytes through
 * JavaUtils; reading decodes the bytes back to a String and parses it with the Gson instance from
 * the app component. A null model writes null, and a null Blob or null or zero-length bytes read
 * as null.
 */
package com.lanlalor.infi.database.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

public class JsonObjectSerilaizer extends TypeConverter<Blob, JsonObject> {

    @Override
    public Blob getDBValue(JsonObject model) {
        return model != null ? new Blob(convertToByte(model)) : null;
    }

    @Override
    public JsonObject getModelValue(Blob data) {
        return data != null ? convertFromByteToObject(data.getBlob()) : null;
    }

    private byte[] convertToByte(JsonObject model) {
        return JavaUtils.convertObjectToByte(model.toString());
    }

    private JsonObject convertFromByteToObject(byte[] bytes) {
        JsonObject object = null;
        if (bytes != null && bytes.length > 0) {
            // The String cast holds only for bytes written by convertToByte.
            String jsonObject = (String) JavaUtils.convertFromByteToObject(bytes);
            // Reading therefore needs AppInstance and its app component to be available.
            Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
            object = gson.fromJson(jsonObject, JsonObject.class);
        }
        return object;
    }
}
