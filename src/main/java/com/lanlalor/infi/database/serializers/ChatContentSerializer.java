package com.lanlalor.infi.database.serializers;

import com.lanlalor.infi.database.models.Message;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Serializer for Message.ChatContent into a text column and from a text column into Message.ChatContent.
 */
public class ChatContentSerializer extends TypeConverter<String, Message.ChatContent> {

    @Override
    public String getDBValue(Message.ChatContent model) {
        return model != null ? model.mContent : null;
    }

    /**
     * This never returns null. A null column gives a ChatContent whose mContent is null, while
     * getDBValue maps null to null.
     */
    @Override
    public Message.ChatContent getModelValue(String cont) {
        Message.ChatContent mcont = new Message.ChatContent();
        mcont.mContent = cont;

        return mcont;
    }
}
