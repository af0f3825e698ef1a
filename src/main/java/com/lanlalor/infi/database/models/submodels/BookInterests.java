/*
 * Represents a book interest on the generic slots of BaseInterest, and builds one from a volume
 * JSON object. Title sits in data1 and author in data2, the slots BaseInterest reads as list title
 * and BOOK subtitle. Genre, summary, publisher, date, page count, categories and preview link fill
 * data3 to data9, and the chosen main image and thumbnail fill data10 and data11. The deserializer
 * from getJsonDeserializer creates the book from the id, then fills text and image fields from the
 * nested volume info. Completeness is tracked through the large image slot.
 */
package com.lanlalor.infi.database.models.submodels;

import android.text.Html;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookInterests extends BaseInterest {


    /**
     * Sets only id and type; the deserializer always passes BOOK.
     */
    public BookInterests(@Constant.LifeStyle.InterestType int type, String id) {
        setId(id);
        setType(type);
    }

    public String getTitle() {
        return data1;
    }

    public String getAuthor() {
        return data2;
    }

    public String getGenre() {
        return data3;
    }

    public String getSummary() {
        return data4;
    }

    public String getPublisher() {
        return data5;
    }

    public String getYearOfPublication() {
        return data6;
    }

    /**
     * Page count is kept as text; the deserializer stores the integer form, for example 320
     * becomes "320".
     */
    public String getPageCount() {
        return data7;
    }

    public String getCategories() {
        return data8;
    }

    public String getPreviewLink() {
        return data9;
    }

    public void setTitle(String data) {
        data1 = data;
    }

    public void setAuthor(String data) {
        data2 = data;
    }

    public void setGenre(String data) {
        data3 = data;
    }

    public void setSummary(String data) {
        data4 = data;
    }

    public void setPublisher(String data) {
        data5 = data;
    }

    public void setYearOfPublication(String data) {
        data6 = data;
    }

    public void setPageCount(String data) {
        data7 = data;
    }

    public void setCategories(String data) {
        data8 = data;
    }

    public void setPreviewLink(String data) {
        data9 = data;
    }


    public void setLargeImage(String data) {
        data10 = data;
    }

    public String getLargeImage() {
        return data10;
    }

    public void setThumbnail(String data) {
        data11 = data;
    }

    public String getThmbnail() {
        return data11;
    }


    /**
     * A book is complete once any large image value is stored. A deserialized book with no main
     * image link stays incomplete until setHasAllData runs.
     */
    @Override
    public boolean hasAllData() {
        return getLargeImage() != null;
    }

    /**
     * Overwrites unconditionally, so an existing large image URL is replaced by "".
     */
    @Override
    public void setHasAllData() {
        setLargeImage("");
    }

    /**
     * Returns a new deserializer on each call. Its two arrays list image-link keys in order of
     * preference.
     */
    public static JsonDeserializer<BookInterests> getJsonDeserializer() {
        return new JsonDeserializer<BookInterests>() {

            private final String[] IMAGE_TYPES = {"large", "medium", "small"};
            private final String[] THUMBNAIL_TYPES = {"thumbnail", "smallThumbnail"};

            @Override
            public BookInterests deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                if (json == null) {
                    return null;
                }

                BookInterests bookInterest = null;
                try {
                    // Null, JSON-null and non-object elements give null without logging.
                    if (json.isJsonNull() || !json.isJsonObject()) {
                        return null;
                    }
                    JsonObject response = json.getAsJsonObject();


                    String id;
                    // If reading the id fails, the error is logged and null is returned before any
                    // other field is touched.
                    try {
                        id = JavaUtils.optString(response, NetworkColumns.ID);
                        bookInterest = new BookInterests(Constant.LifeStyle.InterestType.BOOK, id);
                    } catch (Exception e) {
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                        return null;
                    }

                    // Any exception from here on also logs and yields null. Gson's getAsJsonObject
                    // throws ClassCastException when volumeInfo is present but not an object,
                    // which lands here.
                    try {
                        JsonObject volumeInfo = response.getAsJsonObject(NetworkColumns.VOLUME_INFO);
                        // Without volume info the book is returned with only id and type, so
                        // hasAllData is false for it.
                        if (volumeInfo != null) {
                            //text
                            String title = JavaUtils.optString(volumeInfo, NetworkColumns.TITLE);
                            String publisher = JavaUtils.optString(volumeInfo, NetworkColumns.PUBLISHER);
                            String publishedDate = JavaUtils.optString(volumeInfo, NetworkColumns.PUBLISHED_DATE);
                            String description = JavaUtils.optString(volumeInfo, NetworkColumns.DESCRIPTION);
                            // HTML markup in the description is rendered to plain text before
                            // storing.
                            if (description != null) {
                                description = Html.fromHtml(description).toString();
                            }

                            //image info

                            String largeImage = null;
                            String thumbnail = null;
                            List<String> images = null;
                            JsonObject imageLinks = volumeInfo.getAsJsonObject(NetworkColumns.IMAGE_LINKS);
                            if (imageLinks != null) {
                                // The first of large, medium and small that is present becomes the
                                // main image; then the first of thumbnail and smallThumbnail is
                                // appended. Example: links with only medium and smallThumbnail
                                // give images [medium, smallThumbnail], with largeImage medium and
                                // thumbnail smallThumbnail.
                                for (String imageType : IMAGE_TYPES) {
                                    largeImage = JavaUtils.optString(imageLinks, imageType);
                                    if (largeImage != null) {
                                        images = new ArrayList<>();
                                        images.add(largeImage);
                                        break;
                                    }
                                }
                                for (String imageType : THUMBNAIL_TYPES) {
                                    thumbnail = JavaUtils.optString(imageLinks, imageType);
                                    if (thumbnail != null) {
                                        // The list is created here as well, so a thumbnail alone
                                        // still yields a one-element list.
                                        if (images == null) {
                                            images = new ArrayList<>();
                                        }
                                        images.add(thumbnail);
                                        break;
                                    }
                                }
                            }
                            String previewLink = JavaUtils.optString(volumeInfo, NetworkColumns.PREVIEW_LINK);
                            int pageCount = JavaUtils.optInt(volumeInfo, NetworkColumns.PAGE_COUNT);

                            JsonArray authorsJsonArray = volumeInfo.getAsJsonArray(NetworkColumns.AUTHORS);
                            JsonArray categoryJsonArray = volumeInfo.getAsJsonArray(NetworkColumns.CATEGORIES);

                            bookInterest.setTitle(title);
                            bookInterest.setPublisher(publisher);
                            bookInterest.setYearOfPublication(publishedDate);
                            bookInterest.setPageCount(String.valueOf(pageCount));
                            bookInterest.setSummary(description);
                            bookInterest.setPreviewLink(previewLink);
                            // Authors and categories are each joined into one string by JavaUtils;
                            // the author string also serves as the BOOK list subtitle.
                            bookInterest.setAuthor(JavaUtils.generateStringFromStringJsonArray(authorsJsonArray));
                            bookInterest.setCategories(JavaUtils.generateStringFromStringJsonArray(categoryJsonArray));

                            // images is null when no link key matched.
                            bookInterest.setImages(images);
                            bookInterest.setLargeImage(largeImage);
                            bookInterest.setThumbnail(thumbnail);

                        }
                    } catch (Exception e) {
                        InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", e.getLocalizedMessage());
                        return null;

                    }

                } catch (JsonSyntaxException s) {
                    InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, "AbstractInterest", s.getLocalizedMessage());
                }

                return bookInterest;
            }

        };

    }


    /**
     * JSON member names read from the volume object and its volumeInfo.
     */
    private interface NetworkColumns {

        String ID = "id";

        String VOLUME_INFO = "volumeInfo";

        String TITLE = "title";
        String PUBLISHER= "publisher";

        String PUBLISHED_DATE = "publishedDate";
        String DESCRIPTION = "description";
        String IMAGE_LINKS = "imageLinks";
        String PREVIEW_LINK = "previewLink";
        String PAGE_COUNT = "pageCount";
        String AUTHORS = "authors";
        String CATEGORIES = "categories";

    }


}
