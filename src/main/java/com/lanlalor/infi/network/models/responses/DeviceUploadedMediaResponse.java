/*
 * Gson-mapped page of imported media items from the "media_ids" array together with a
 * "nextPageToken" string; both are null when their keys are absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.ImportedMediaItem;

import java.util.List;

public class DeviceUploadedMediaResponse {
    @SerializedName("nextPageToken")
    private String                  mNextPageToken;
    @SerializedName("media_ids")
    private List<ImportedMediaItem> mImportedMediaItems;

    public String getNextPageToken() {
        return mNextPageToken;
    }

    public List<ImportedMediaItem> getImportedMediaItems() {
        return mImportedMediaItems;
    }

    /**
     * Returns this so the call can be chained, unlike setNextPageToken, which returns void.
     */
    public DeviceUploadedMediaResponse setImportedMediaItems(List<ImportedMediaItem> importedMediaItems) {
        mImportedMediaItems = importedMediaItems;
        return this;
    }

    public void setNextPageToken(String nextPageToken) {
        mNextPageToken = nextPageToken;
    }
}
