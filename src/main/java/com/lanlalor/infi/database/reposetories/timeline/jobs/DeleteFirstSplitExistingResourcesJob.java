/*
 * Walks the server's list of imported media page by page, starting at a given token. For each page
 * it saves the items locally, then deletes the local contents for those items whose unique device
 * id matches this device. Paging continues while the server returns a next page token, and it
 * stops early on an empty page. When the job is cancelled by a network error, it asks the remote
 * data source to run the same work again from the starting token.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.ImportedMediaItem;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.DeviceUploadedMediaResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class DeleteFirstSplitExistingResourcesJob extends InfiJob {

    private static final String TAG = "DeleteFirstSplitExsitin";
    private final String mLimit;
    private final String mToken;
    /**
     * Paging cursor that onRun advances; every run starts it again at mToken.
     */
    private String mNextToken;

    public DeleteFirstSplitExistingResourcesJob(String limit, String token, boolean isPersistent) {
        // isPersistent sets both persistence and the network requirement, so a non-persistent
        // instance is not held back waiting for a network.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).setRequiresNetwork(isPersistent).setPersistent(isPersistent));

        mLimit = limit;
        mToken = token;

    }

    @Override
    public void onAdded() {
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public void onRun() throws Throwable {

        mNextToken = mToken;
        do {
            InfiResponse<InfiServerResponse<DeviceUploadedMediaResponse>> response =
                    UserAPI.getImportedMedia(mLimit, mNextToken).executeSync();
            NetworkManager.throwInfiException(response);

            if (InfiUtils.isResponseNotNullAndWithPayload(response)) {
                List<ImportedMediaItem> data = response.getResult().getData().getImportedMediaItems();

                if (data == null || data.isEmpty()) {
                    return;
                }

                ArrayList<Long> itemsToDelete = new ArrayList<>(data.size());
                BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource().saveExistingMediaItems(data);

                // Every item on the page is saved above, but only items whose device id matches
                // this device are queued for deletion.
                for (ImportedMediaItem importedMediaItem : data) {
                    if (JavaUtils.equals(importedMediaItem.getUniqueDeviceId(), AndroidUtils.getUniqueDeviceId())) {
                        if (importedMediaItem.getDeviceMediaId() != null) {
                            // The device media id must be a decimal string, because Long.valueOf
                            // throws NumberFormatException otherwise; null ids are skipped.
                            Long mediaId = Long.valueOf(importedMediaItem.getDeviceMediaId());
                            itemsToDelete.add(mediaId);
                        }
                    }
                }

                //delete existing contents from the device
                BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource().deleteExistingContents(itemsToDelete);

                //set the next token data;
                mNextToken = response.getResult().getData().getNextPageToken();
            }

        } while (mNextToken != null);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        if (InfiUtils.isNetworkThrowable(throwable)) {
            // Restarts from mToken rather than mNextToken, so pages that were already handled are
            // fetched again.
            Repo.getTimelineRepository().getRemoteDataSource().deleteFirstSplitExistingResources(mToken,true);
        }
    }
}
