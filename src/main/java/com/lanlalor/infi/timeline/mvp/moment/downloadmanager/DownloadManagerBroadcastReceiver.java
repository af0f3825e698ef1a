/*
 * Handles the system download-complete broadcast. It looks up the finished download's status
 * through DownloadManager and posts a DownloadManagerEvent on the app bus for success or failure.
 * It then calls Moment.API.update_clearDownloadManagerId with the id. A status other than
 * successful or failed posts nothing, but the id is still cleared.
 */
package com.lanlalor.infi.timeline.mvp.moment.downloadmanager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Moment;

public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadManagerBR";
    /**
     * Default passed to getLongExtra, so a broadcast without EXTRA_DOWNLOAD_ID yields -1 and is
     * ignored.
     */
    public static final int NO_DOWNLOAD_ID = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        InfiLogger.d(TAG, intent.toString());

        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, NO_DOWNLOAD_ID);

        if (downloadId != NO_DOWNLOAD_ID && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            try {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Filtering by the download id means the cursor holds at most the one row for this
                // download.
                Cursor cursor = manager.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            AppInstance.sharedInstance().getBus().post(new DownloadManagerEvent(downloadId, DownloadManagerEvent.MomentDownloadState.FINISHED_SUCCESSFULLY));
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            AppInstance.sharedInstance().getBus().post(new DownloadManagerEvent(downloadId, DownloadManagerEvent.MomentDownloadState.CANCELED));
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                InfiLogger.e(TAG, "", e);
            }
            // This call sits outside the try block, so the id is cleared even when the query
            // throws or the status is neither success nor failure.
            Moment.API.update_clearDownloadManagerId(downloadId);
        }
    }
}
