/*
 * Collects multipart form parts in the order they are added: files, JSON or plain-text strings,
 * JPEG-encoded bitmaps and raw bytes. Every add method funnels into addPart, which appends a
 * FormBodyPart to mParts. build turns the list into one multipart HttpEntity with Apache's
 * MultipartEntityBuilder, sets it as the parent RequestBuilder's body and returns the parent. The
 * one-argument overloads use the PartType constants as field names.
 */
package com.lanlalor.infi.network.base.builder.multipart;

import android.graphics.Bitmap;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.builder.BaseBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartPartBuilder<T> extends BaseBuilder<T> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PartType {
        String JSON = "json";
        String IMAGE = "image";
        String VIDEO = "video";
        String TEXT_PLAIN = "text_plain";
        String AUDIO = "audio";
    }

    /**
     * Null until the first part is added. With no parts the entity is null, so build sets a null
     * body.
     */
    private List<FormBodyPart> mParts;

    public MultipartPartBuilder(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    /**
     * The path is wrapped in a File with no existence check here.
     */
    public MultipartPartBuilder<T> addImagePart(String filePath) {
        File imgFile = new File(filePath);
        return addImagePart(imgFile);
    }

    public MultipartPartBuilder<T> addVideoPart(String filePath) {
        File videoFile = new File(filePath);
        return addVideoPart(videoFile);
    }

    public MultipartPartBuilder<T> addAudioPart(String filePath) {
        File audioFile = new File(filePath);
        return addAudioPart(audioFile);
    }

    public MultipartPartBuilder<T> addImagePart(File imgFile) {
        return addFilePart(PartType.IMAGE, imgFile);
    }

    public MultipartPartBuilder<T> addVideoPart(File videoFile) {
        return addFilePart(PartType.VIDEO, videoFile);
    }

    public MultipartPartBuilder<T> addAudioPart(File audioFile) {
        return addFilePart(PartType.AUDIO, audioFile);
    }

    /**
     * Serialized with the Gson instance from the app component, then sent under the field name
     * json as application/json.
     */
    public MultipartPartBuilder<T> addJSONPart(Map<String, Object> body) {
        return addJSONPart(AppInstance.sharedInstance().getAppComponent().getGson().toJson(body));
    }

    public MultipartPartBuilder<T> addJSONPart(Object body) {
        return addJSONPart(AppInstance.sharedInstance().getAppComponent().getGson().toJson(body));
    }

    /**
     * A String argument picks this overload over addJSONPart(Object), so the text is sent as
     * given. Passed through Gson instead, the text a would become the quoted JSON string "a".
     */
    public MultipartPartBuilder<T> addJSONPart(String body) {
        return addJSONPart(PartType.JSON, body);
    }

    public MultipartPartBuilder<T> addTextPart(String body) {
        return addTextPart(PartType.TEXT_PLAIN, body);
    }

    public MultipartPartBuilder<T> addJSONPart(String bodyFieldName, Map<String, String> body) {
        return addJSONPart(bodyFieldName, AppInstance.sharedInstance().getAppComponent().getGson().toJson(body));
    }

    public MultipartPartBuilder<T> addJSONPart(String bodyFieldName, String body) {
        return addPart(bodyFieldName, new StringBody(body, ContentType.APPLICATION_JSON));
    }

    public MultipartPartBuilder<T> addTextPart(String bodyFieldName, String body) {
        return addPart(bodyFieldName, new StringBody(body, ContentType.TEXT_PLAIN));
    }

    public MultipartPartBuilder<T> addFilePart(String fileFieldName, String filePath) {
        File file = new File(filePath);
        return addFilePart(fileFieldName, file);
    }

    /**
     * A null bitmap adds nothing. Otherwise the image is compressed in memory to JPEG at quality
     * 65 of 100 and sent as application/octet-stream under a fixed file name.
     */
    public MultipartPartBuilder<T> addBitmap(String bodyFieldName, Bitmap aBitmap) {
        if (aBitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            aBitmap.compress(Bitmap.CompressFormat.JPEG, 65, bos);
            ByteArrayBody bab = new ByteArrayBody(bos.toByteArray(), ContentType.APPLICATION_OCTET_STREAM, "tumbnail.jpg");
            addPart(bodyFieldName, bab);
        }
        return this;
    }

    public MultipartPartBuilder<T> addByteArrayPart(String bodyFieldName, String fileName, byte[] arr) {
        ByteArrayBody bab = new ByteArrayBody(arr, fileName);
        return addPart(bodyFieldName, bab);
    }

    public MultipartPartBuilder<T> addBitmapv2(String bodyFieldName, Bitmap aBitmap) {
        // The bitmap is encoded as JPEG before upload, as addBitmap does.
        return addBitmap(bodyFieldName, aBitmap);
    }

    public MultipartPartBuilder<T> addFilePart(String fileFieldName, File file) {
        FileBody fileBody = new FileBody(file);
        return addPart(fileFieldName, fileBody);
    }

    /**
     * Parts keep insertion order, and several parts may share one field name.
     */
    private MultipartPartBuilder<T> addPart(String fieldName, ContentBody body) {
        if (mParts == null) {
            mParts = new ArrayList<>();
        }
        mParts.add(new FormBodyPart(fieldName, body));
        return this;
    }

    @Override
    public RequestBuilder<T> build() {
        RequestBuilder<T> builder = JavaUtils.getWeakRef(mRequestBuilder);
        // If the parent is gone, the parts are dropped and BaseBuilder's fallback builder is
        // returned instead.
        return builder != null ? builder.setBody(this.buildMultipartEntities()) : super.build();
    }

    /**
     * Copies only each part's name and body into the entity builder, in list order.
     */
    private HttpEntity buildMultipartEntities() {
        HttpEntity mentity = null;
        if (mParts != null) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            for (FormBodyPart part : mParts) {
                builder.addPart(part.getName(), part.getBody());
            }
            mentity = builder.build();
        }
        return mentity;
    }
}
