/*
 * Deletes media files on the IntentService worker thread, one intent at a time. startDeleteMedia
 * packs a Media list under ACTION_DELETE. onHandleIntent picks the Media-list branch, or a list of
 * path strings when only that extra is present. The Media branch broadcasts a media-scanner
 * request for each file and then deletes it, while the path branch deletes only existing regular
 * files.
 */
package com.lanlalor.infi.camera;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanlalor.infi.camera.models.Media;

import java.io.File;
import java.util.ArrayList;

public class DeleteMediaService extends IntentService {
    private static final String ACTION_DELETE = "com.lanlalor.camera.action.DELETE";

    private static final String MEDIA_EXTRA_PARAM = "com.lanlalor.camera.extra.DELETE_MEDIA";
    private static final String URI_EXTRA_PARAM = "com.lanlalor.camera.extra.DELETE_URI";

    public static void startDeleteMedia(Context context, ArrayList<Media> data) {
        Intent intent = new Intent(context, DeleteMediaService.class);
        intent.setAction(ACTION_DELETE);
        intent.putParcelableArrayListExtra(MEDIA_EXTRA_PARAM, data);

        context.startService(intent);
    }

    public DeleteMediaService() {
        super("DeleteMediaService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            if (ACTION_DELETE.equals(action)) {
                Bundle extras = intent.getExtras();

                // The Media extra takes precedence when both keys are present.
                if (extras.containsKey(MEDIA_EXTRA_PARAM)) {
                    final ArrayList<Media> dataToDelete = intent.getParcelableArrayListExtra(MEDIA_EXTRA_PARAM);
                    handleDeleteByMedia(dataToDelete);
                } else if(extras.containsKey(URI_EXTRA_PARAM)) {
                    final ArrayList<String> dataToDelete = intent.getStringArrayListExtra(URI_EXTRA_PARAM);
                    handleDeleteByUri(dataToDelete);
                }
            }
        }
    }

    private void handleDeleteByMedia(ArrayList<Media> dataToDelete) {
        if (dataToDelete != null) {
            Intent mediaScannerIntent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileContentUri;
            // Each item has its own try, so one failure is printed and the rest still run; the
            // same intent is reused with its data replaced each time.
            for (Media media : dataToDelete) {
                try {
                    fileContentUri = Uri.fromFile(media.getFile());
                    mediaScannerIntent.setData(fileContentUri);
                    sendBroadcast(mediaScannerIntent);

                    // Deletion happens after the scan broadcast is sent for the file.
                    media.delete();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleDeleteByUri(ArrayList<String> dataToDelete) {
        if (dataToDelete != null) {
            for(String uriToDelete : dataToDelete) {
                try {
                    // The string is used as a plain filesystem path, not parsed as a Uri;
                    // directories and missing files fail isFile and are skipped.
                    File file = new File(uriToDelete);

                    if(file.isFile()) {
                        file.delete();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
