/*
 * Gson-mapped list of imported media items read from the same "media_ids" key, without a page
 * token.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.ImportedMediaItem;

import java.util.List;

public class ImportedMediaItemResponse {
    @SerializedName("media_ids")
    public List<ImportedMediaItem> mItems;

    public List<ImportedMediaItem> getItems() {
        return mItems;
    }

    /**
     * Multi-line debug text; a null list prints as "null".
     */
    @Override public String toString() {
        return "ImportedMediaItemResponse{" +
                "\n\tmItems=" + mItems +
                '}';
    }
}
