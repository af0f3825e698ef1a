/*
 * Uploads locally queued moments to the server, then sends deletions for moments marked deleted.
 * startBulkUploadLocalMoments pulls one UploadRow at a time. Calendar rows go to a
 * story-with-calendar-moments request. Other rows go to uploadMoment, which compresses images
 * (WEBP plus face boxes) or transcodes videos, checks the original file hash for duplicates, and
 * then either creates a new story with its first moment or adds the moment to an existing story.
 * After each server create, local temporary ids are replaced by server ids and recorded in
 * mChangedKeys for getPKIfChangedAfterSync, content observers are notified and sync rows are
 * marked synced. Upload failures go through handleFaliure, which counts retries, lowers priority
 * or deletes the local moment and possibly its story.
 */
package com.lanlalor.infi.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.ImageUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MediaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.RealPathUtil;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.models.CalendarUploadRow;
import com.lanlalor.infi.database.models.ImportedMediaItem;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.SyncRow;
import com.lanlalor.infi.database.models.UploadRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.FaceDetectorData;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiCompressedException;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.network.models.responses.CreateCalendarStoryWithMomentsResponse;
import com.lanlalor.infi.network.models.responses.CreateFirstMomentInStoryResponse;
import com.lanlalor.infi.network.models.responses.DeleteMomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single shared instance is reached through getInstance, so mChangedKeys and the cached
 * destination path are shared by every caller.
 */
public class InfiMediaManager {

    /**
     * Besides tagging log lines, this value names the subfolder that initDestinationFilesPath
     * tries to create under the chosen cache directory.
     */
    private static final String TAG = "InfiMediaManager";
    /**
     * Once a failed create's row shows this many retries, its upload priority is set to -1.
     */
    private static final int DEFAULT_RETRY_POLICY = 3;
    /**
     * A failed moment whose row, as loaded, shows more retries than this is deleted locally
     * whatever the error was.
     */
    private static final int MAX_RETRY_POLICY = 10;
    /**
     * One reused instance marks hash duplicates; handleFailedMomentCreation only checks its type,
     * never its message.
     */
    private InfiDuplicateMoment mInfiDuplicateMomentException;
    /**
     * Filled lazily by initDestinationFilesPath and kept once non-null, so the directory choice is
     * made only once per process.
     */
    private static String sCompressedDestinationDirPath;
    /**
     * Maps temporary local story and moment ids to the ids the server assigned. This class only
     * ever adds entries, so the map grows by one entry per uploaded story or moment.
     */
    private final ConcurrentHashMap<String, String> mChangedKeys = new ConcurrentHashMap<>();

    /**
     * String constants that select the failure-handling branch; only CREATE leads to any action in
     * the shown handlers.
     */
    public @interface Action {
        String CREATE = "create";
        String EDIT = "edit";
        String DELETE = "delete";
    }


    /**
     * The holder class is loaded, and the instance built, on the first getInstance call; JVM class
     * initialisation guarantees it is built once.
     */
    private static class InfiMediaManagerHolder {
        static final InfiMediaManager INSTANCE = new InfiMediaManager();
    }

    private InfiMediaManager() {
        mInfiDuplicateMomentException = new InfiDuplicateMoment();
    }

    /**
     * May return the app files directory when no cache directory could be used.
     */
    public static String getDestinationDirPath() {
        initDestinationFilesPath();
        return sCompressedDestinationDirPath;
    }

    /**
     * Tries the external cache dir first, then the internal cache dir, and falls back to the files
     * dir. A TAG subfolder is added only when a cache dir was chosen; if that subfolder cannot be
     * made, the cache root itself is used.
     */
    private static void initDestinationFilesPath() {
        if (sCompressedDestinationDirPath != null){
            return;
        }
        Context context = BaseApplication.getInstance();
        File externalCacheDir = context.getExternalCacheDir();
        if (isDirectoryValid(externalCacheDir)) {
            sCompressedDestinationDirPath = externalCacheDir.getAbsolutePath();
        } else {
            File cacheDir = context.getCacheDir();
            if (isDirectoryValid(cacheDir)) {
                sCompressedDestinationDirPath = cacheDir.getAbsolutePath();
            }
        }
        // Example: both cache dirs are null or unwritable, so the files dir path is used as is,
        // with no TAG subfolder.
        if (sCompressedDestinationDirPath == null) {
            InfiLogger.getInstance().logRemote("Upload service couldnt find cache directory to save compressed files");
            sCompressedDestinationDirPath = context.getFilesDir().getAbsolutePath();
        } else {
            File uploadServiceFolder = new File(sCompressedDestinationDirPath, TAG);
            if (isDirectoryValid(uploadServiceFolder)) {
                sCompressedDestinationDirPath = uploadServiceFolder.getAbsolutePath();
            }
        }
    }

    /**
     * An existing path is valid only if it is a writable directory. A missing path is valid if a
     * single-level mkdir succeeds, with no separate writability check. Null gives false.
     */
    private static boolean isDirectoryValid(File dirFile) {
        boolean isValid = false;
        if (dirFile != null) {
            boolean exists = dirFile.exists();
            if (exists) {
                isValid = dirFile.isDirectory() && dirFile.canWrite();
            } else {
                isValid = dirFile.mkdir();
            }
        }
        return isValid;
    }

    public static InfiMediaManager getInstance() {
        return InfiMediaManagerHolder.INSTANCE;
    }

    /**
     * Returns the server id recorded for a temporary id, or the given id unchanged. Example: after
     * temp moment "m-1" is uploaded as "9876", a call with "m-1" returns "9876", and a call with
     * "9876" returns "9876".
     */
    public String getPKIfChangedAfterSync(String itemId) {
        String newKey;
        if (mChangedKeys.containsKey(itemId)) {
            newKey = mChangedKeys.get(itemId);
        } else {
            newKey = itemId;
        }
        return newKey;
    }

    /**
     * Unpacks the row into the full overload; the location is read only when the geo-location
     * constant is on, otherwise null is sent.
     */
    private void uploadNewMomentSync(UploadRow uploadRow, MediaWrapper content, HashMap<String, String> momentExtendedData,
                                     String hash, boolean hasHash) throws InfiNetworkException {
        Moment.Location location = null;
        if (Constant.ACTIVATE_GEO_LOCATION) {
            location = MomentUtils.getLocation(uploadRow);
        }
        uploadNewMomentSync(uploadRow.getStoryId(), uploadRow.getMomentId(), uploadRow.getMomentTitle(),
                uploadRow.getMomentDescription(), uploadRow.getMomentContentType(), content,
                uploadRow.getMomentPermissionType(), uploadRow.getMomentResId(), momentExtendedData,
                hash, hasHash, location, uploadRow.getPermExceptions(), uploadRow.getCircleIds());
    }

    /**
     * A blank or null storyId makes this a no-op with no request and no exception. A successful
     * response with null moment data also changes nothing locally.
     */
    private void uploadNewMomentSync(String storyId, String prevMomentId, String momentTitle, String momentDescription,
                                     String momentContentType, MediaWrapper momentContent, int momentVisibilityType,
                                     String resId, HashMap<String, String> momentExtendedData, String hash,
                                     boolean hasHash, Moment.Location location,
                                     MomentFinePermissions fineGranulePermission, List<String> circleIds) throws InfiNetworkException {
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(storyId)) {
            InfiResponse<InfiServerResponse<com.lanlalor.infi.network.models.Moment>> infiResponse = TimelineAPI.createNewMoment(
                    storyId, momentTitle, momentDescription, momentContentType, momentContent,
                    momentVisibilityType, resId, momentExtendedData, hash, hasHash, location,
                    fineGranulePermission, circleIds, null).executeSync();
            // The try also covers the local updates, so a failure while rewriting ids locally is
            // rethrown as a network exception built from the same response.
            try {
                com.lanlalor.infi.network.models.Moment moment = NetworkManager.getDataOrThrow(infiResponse);
                if (moment != null) {
                    String newMomentId = moment.getMomentId();
                    Moment.API.update_newMomentAfterUpload(null, prevMomentId, newMomentId, moment.getInfo(),
                            moment.getIsEditable(), moment.getContent());
                    // Records the id change and notifies observers of the old moment URI before
                    // the sync row is marked, so listeners can map the old id.
                    notifyLocalTempMomentIdUpdated(storyId, prevMomentId, newMomentId);
                    notifySyncRowHasBeenUpdated(storyId, newMomentId);
                    // Storing the hash lets later duplicate checks in uploadMoment find it locally
                    // without a server call.
                    addNewImportedMediaItem(storyId, newMomentId, momentContentType, hash, resId);
                }
            } catch (Throwable throwable) {
                throw InfiNetworkException.throwBy(infiResponse);
            }
        }
    }

    /**
     * The imported-media table is what ImportedMediaItem.API.checkIsHashExist searches during
     * duplicate detection.
     */
    private void addNewImportedMediaItem(String storyId, String momentId, String momentContentType,
                                         String hash, String resId) {
        ImportedMediaItem.API.insert(storyId, momentId, momentContentType, hash, resId);
    }

    /**
     * Used when the row's story has never been uploaded: one request creates the story and its
     * first moment, and the local story id and moment id are then both replaced.
     */
    private void uploadNewStoryWithMomentSync(UploadRow uploadRow, MediaWrapper content,
                                              HashMap<String, String> momentExtendedData, String hash,
                                              boolean hasHash) throws InfiNetworkException {

        String prevMomentId = uploadRow.getMomentId();
        String prevStoryId = uploadRow.getStoryId();
        String uid = uploadRow.getEntityId();
        Moment.Location location = Constant.ACTIVATE_GEO_LOCATION ? MomentUtils.getLocation(uploadRow) : null;
        InfiResponse<InfiServerResponse<CreateFirstMomentInStoryResponse>> infiResponse =
                TimelineAPI.createNewStoryAndUploadFirstMoment(uploadRow.getEntityType(), uid, uploadRow.getStoryTimestamp(),
                        uploadRow.getStoryTitle(), uploadRow.getStoryDescription(), uploadRow.getMomentTitle(),
                        uploadRow.getMomentDescription(), uploadRow.getMomentContentType(), content,
                        uploadRow.getMomentPermissionType(), uploadRow.getMomentResId(), momentExtendedData,
                        hash, hasHash, location, uploadRow.getPermExceptions(), uploadRow.getCircleIds(), null).executeSync();
        // A null or failed response throws. A successful response lacking the story or moment
        // leaves local data untouched and throws nothing.
        if (infiResponse != null && !infiResponse.hasError()) {
            CreateFirstMomentInStoryResponse createFirstMomentInStoryResponse = infiResponse.getResult().mData;
            if (createFirstMomentInStoryResponse != null
                    && createFirstMomentInStoryResponse.mStory != null
                    && createFirstMomentInStoryResponse.mMoment != null) {
                String newStoryId = createFirstMomentInStoryResponse.mStory.getStoryId();
                String newMomentId = createFirstMomentInStoryResponse.mMoment.getMomentId();
                // The story id is rewritten first, because the moment update below is keyed by the
                // new story id.
                Story.API.update_newStoryAfterUpload(null, prevStoryId, newStoryId);
                notifyLocalTempStoryIdUpdated(uid, prevStoryId, newStoryId);
                Repo.getTimelineRepository().getLocalDataSource()
                        .updateMomentValuesAfterUpdate(uid, newStoryId, prevMomentId, newMomentId,
                                createFirstMomentInStoryResponse.mMoment.getInfo(),
                                createFirstMomentInStoryResponse.mMoment.getIsEditable(),
                                createFirstMomentInStoryResponse.mMoment.getContent());
                // The notification uses the previous story id, matching the URI the moment had
                // before its story id changed.
                notifyLocalTempMomentIdUpdated(prevStoryId, prevMomentId, newMomentId);
                notifySyncRowHasBeenUpdated(newStoryId, newMomentId);
                addNewImportedMediaItem(newStoryId, newMomentId, uploadRow.getMomentContentType(), hash, uploadRow.getMomentResId());
            }
        } else {
            throw InfiNetworkException.throwBy(infiResponse);
        }
    }

    /**
     * Sends the whole calendar story in one request. The response map is keyed by the local moment
     * ids that were sent, and each value carries the server moment. No imported-media hash is
     * recorded on this path.
     */
    private void uploadNewStoryWithCalendarMomentsSync(UploadRow uploadRow, List<CalendarUploadRow> calendarUploadRows) throws InfiNetworkException {
        InfiResponse<InfiServerResponse<CreateCalendarStoryWithMomentsResponse>> infiResponse =
                TimelineAPI.createNewCalendarStoryAndWithMoments(uploadRow, calendarUploadRows).executeSync();

        if (infiResponse != null && !infiResponse.hasError()) {
            CreateCalendarStoryWithMomentsResponse createCalendarStoryWithMomentsResponse = infiResponse.getResult().mData;
            if (createCalendarStoryWithMomentsResponse != null) {
                HashMap<String, com.lanlalor.infi.network.models.Moment> momentsMap = createCalendarStoryWithMomentsResponse.mMomentsMap;
                if (createCalendarStoryWithMomentsResponse.mStory != null && momentsMap != null) {
                    String newStoryId = createCalendarStoryWithMomentsResponse.mStory.getStoryId();
                    String prevStoryId = uploadRow.getStoryId();
                    Story.API.update_newStoryAfterUpload(null, prevStoryId, newStoryId);
                    notifyLocalTempStoryIdUpdated(uploadRow.getEntityId(), prevStoryId, newStoryId);
                    for (Map.Entry<String, com.lanlalor.infi.network.models.Moment> momentsEntry:
                         momentsMap.entrySet()) {
                        com.lanlalor.infi.network.models.Moment value = momentsEntry.getValue();
                        // The entry key is the local temporary moment id; the value holds the
                        // server-assigned id and content.
                        String preMomentId = momentsEntry.getKey();
                        String newMomentId = value.getMomentId();
                        Repo.getTimelineRepository().getLocalDataSource()
                                .updateMomentValuesAfterUpdate(uploadRow.getEntityId(), newStoryId, preMomentId,
                                        newMomentId, value.getInfo(), value.getIsEditable(), value.getContent());
                        notifyLocalTempMomentIdUpdated(prevStoryId, preMomentId, newMomentId);
                        notifySyncRowHasBeenUpdated(newStoryId, newMomentId);
                    }
                }
            }
        } else {
            throw InfiNetworkException.throwBy(infiResponse);
        }
    }

    /**
     * Routes by entity string; any value other than "moment" or "story" is ignored. Within the
     * story branch and the moment edit and delete branches nothing is done.
     */
    private void handleFaliure(@Constant.Timeline.Entity String entity, @Action String action, UploadRow uploadRow, Exception e) {
        switch (entity) {
            case "moment":
                handleFailedUploadMoment(action, uploadRow, e);
                break;
            case "story":
                handleFailedUploadStory(action, uploadRow, e);
                break;
        }
    }

    private void handleFailedUploadMoment(@Action String action, UploadRow uploadRow, Exception e) {
        switch (action) {
            case Action.CREATE:
                handleFailedMomentCreation(uploadRow, e);
                break;
            case Action.EDIT:
                break;
            case Action.DELETE:
                break;
        }
    }

    /**
     * A network error with one of the listed codes, or a duplicate marker, deletes the local
     * moment. Any other exception type increments the stored retry counter and, at
     * DEFAULT_RETRY_POLICY or more, sets upload priority to -1. A network error with another code
     * does neither, and is deleted only when retries exceed MAX_RETRY_POLICY.
     */
    private void handleFailedMomentCreation(UploadRow uploadRow, Exception e) {

        if (uploadRow != null && uploadRow.getMomentId() != null) {
            boolean shouldDelete = false;
            if (e instanceof InfiNetworkException){
                int codeError = ((InfiNetworkException) e).getCodeError();
                if (codeError == 907 ||
                        codeError == 400 ||
                        codeError == 101 ||
                        codeError == 902 ||
                        codeError == 949){
                    shouldDelete = true;
                }
            } else if (e instanceof InfiDuplicateMoment){
                shouldDelete = true;
            } else {
                // Example: an IOException on a row loaded with retry 3 increments the stored
                // counter and sets priority -1. The same error with retry 11 also triggers the
                // deletion below.
                Moment.API.increaseRetryCounterByColumn(null, uploadRow.getEntityId(), uploadRow.getMomentId());
                if (uploadRow.getMomentRetry() >= DEFAULT_RETRY_POLICY) {
                    Moment.API.update_uploadPriority(null, uploadRow.getMomentId(), -1);
                }
            }

            // Uses the retry value loaded with the row, not the one just incremented in the
            // database.
            if (shouldDelete || uploadRow.getMomentRetry() > MAX_RETRY_POLICY) {
                deleteMomentOnFailed(uploadRow.getMomentId());
                // After the moment is removed, its story is deleted too when the local data source
                // reports it may be, for example a story left with no uploaded content.
                if (Repo.getTimelineRepository().getLocalDataSource()
                        .isStoryCanBeDeletedLocally(uploadRow.getStoryId())) {
                    Repo.getTimelineRepository().getLocalDataSource()
                            .deleteStory(RepoCallParam.syncCall(), uploadRow.getEntityId(), uploadRow.getStoryId());
                }
            }
        } else {
            // Reached when a failure happens before a row was loaded, since the upload loop resets
            // uploadRow to null each pass.
            InfiLogger.getInstance().logRemoteException("The uploadRow is NULL - Something goes wrong !!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    private void deleteMomentOnFailed(String momentId) {
        Moment.API.delete(null, momentId);
    }

    private void handleFailedUploadStory(String action, UploadRow uploadRow, Exception e) {
        switch (action) {
            case Action.CREATE:
                break;
            case Action.EDIT:
                break;
            case Action.DELETE:
                break;
        }
    }

    /**
     * Exception type that marks a hash duplicate; it is never thrown, only passed to the failure
     * handler.
     */
    private static class InfiDuplicateMoment extends Exception {

        private InfiDuplicateMoment(){
            super("This moment already exist in the server");
        }
    }

    /**
     * Uploads queued rows one by one until the next-row cursor yields nothing or shouldContinue
     * returns a non-SUCCESS result. An exception on a row is caught and sent to failure handling,
     * so the loop goes on to the next row. The deletion pass runs only when the result is still
     * SUCCESS, and the final status is returned.
     */
    @InfiMediaUploadService.BulkUploadResult
    int startBulkUploadLocalMoments() {
        InfiLogger.d(TAG, "startBulkUploadLocalMoments() called");
        int returnVal = InfiMediaUploadService.shouldContinue();
        if (returnVal == InfiMediaUploadService.BulkUploadResult.SUCCESS) {
            UploadRow uploadRow = null;
            SingleModelLoader<UploadRow> singleModelLoader = FlowManager.getQueryModelAdapter(UploadRow.class).getSingleModelLoader();
            do {
                try {
                    // Clearing the row first means a failed load ends the loop and keeps the
                    // previous row from being handled again.
                    uploadRow = null;
                    returnVal = InfiMediaUploadService.shouldContinue();
                    if (returnVal == InfiMediaUploadService.BulkUploadResult.SUCCESS){
                        // Loads at most one row from the cursor of the next moment to upload; null
                        // means nothing is left.
                        uploadRow = singleModelLoader.convertToData(UploadRow.getNextMomentToUploadCursor(), null);
                    } else {
                        //stop uploading
                        break;
                    }
                    if (uploadRow != null) {
                        // Circle ids are loaded here because the create requests send
                        // uploadRow.getCircleIds().
                        UploadRow.loadCircles(uploadRow);
                        InfiLogger.d(TAG, TAG +" - startBulkUploadLocalMoments() called with momentId: " + uploadRow.getMomentId());
                        // Only an exact "calendar" content type takes the calendar path;
                        // handleNewMoment checks the same type ignoring case.
                        boolean isCalendarMoments = JavaUtils.equals(uploadRow.getMomentContentType(), "calendar");
                        if (isCalendarMoments) {
                            uploadCalendarStory(uploadRow);
                        } else {
                            if (uploadMoment(uploadRow)) {
                                InfiLogger.d(TAG, "upload new moment successfully");
                            }
                        }
                    }
                } catch (Exception e) {
                    InfiLogger.e(TAG, "startBulkUploadLocalMoments: error=", e, true);
                    // Both calendar and ordinary failures are reported as a moment create, so the
                    // moment rules in handleFailedMomentCreation apply to either.
                    handleFaliure("moment", Action.CREATE, uploadRow, e);
                }
            } while (uploadRow != null);
        }
        if (returnVal == InfiMediaUploadService.BulkUploadResult.SUCCESS) {
            returnVal = deleteMoments();
        }
        return returnVal;
    }

    /**
     * Builds one CalendarUploadRow per calendar moment of the row's story and skips null entries.
     * A network failure here is only printed, so it never reaches handleFaliure.
     */
    private void uploadCalendarStory(UploadRow uploadRow) {
        List<Moment> moments = Moment.API.select_calendarMomentsByStoryId(uploadRow.getStoryId()).queryList();
        List<CalendarUploadRow> calendarUploadRows = new ArrayList<>(moments.size());
        for (int i = 0; i < moments.size(); i++) {
            Moment moment = moments.get(i);
            if (moment != null) {
                HashMap<String, String> calendarMomentData = Repo.getTimelineRepository().getLocalDataSource()
                        .getCalendarMomentData(moment.getMomentId());

                String accountType = MomentExtendedData.getValue("account_type", calendarMomentData);
                // A "LOCAL" account type is replaced by "#" plus the device id before the calendar
                // key is built. Two devices with local calendars therefore produce different
                // calendar ids.
                if (JavaUtils.equals(accountType, "LOCAL") ) {
                    calendarMomentData.put("account_type", "#" + AndroidUtils.getUniqueDeviceId());
                }
                String account_name = calendarMomentData.get("account_name");
                accountType = calendarMomentData.get("account_type");
                String calendarId = MomentExtendedData.getConcatCalendarKey(account_name, accountType);
                String startDate = calendarMomentData.get("event_start");
                String endDate = calendarMomentData.get("event_end");
                String eventTitle = calendarMomentData.get("event_title");
                String eventLocation = calendarMomentData.get("event_location");
                // A null split value gives a null resId instead of the string "null".
                String resId = moment.getResIdFromSplit() != null ? String.valueOf(moment.getResIdFromSplit()) : null;
                CalendarUploadRow calendarUploadRow = new CalendarUploadRow(moment.getMomentId(), null, resId, calendarId, startDate,
                        endDate, eventTitle, eventLocation, moment.getContent(), moment.getContentType());
                calendarUploadRows.add(calendarUploadRow);
            }
        }
        try {
            uploadNewStoryWithCalendarMomentsSync(uploadRow, calendarUploadRows);
        } catch (InfiNetworkException e) {
            e.printStackTrace();
        }

    }

    /**
     * Image and video rows are compressed and hash-checked first; other content is sent as is with
     * no hash. The result is true whenever handleNewMoment ran and false only when the upload was
     * cancelled as a duplicate.
     */
    private boolean uploadMoment(UploadRow uploadRow) throws InfiCompressedException, NoSuchAlgorithmException, IOException, InfiNetworkException {
        boolean isCompressed = false, isImageMoment = JavaUtils.equals(uploadRow.getMomentContentType(), "image"),
                isVideoMoment = JavaUtils.equals(uploadRow.getMomentContentType(), "video");
        if (isImageMoment || isVideoMoment) {
            MediaWrapper mediaWrapper = processMedia(uploadRow, isImageMoment);
            String content = mediaWrapper.getContent();
            // The hash is taken from the original content path, not from the compressed file, so
            // duplicates are found by source file.
            String originalSHA1 = AndroidUtils.generateInfiHash(uploadRow.getMomentContent());
            InfiLogger.d(TAG, content + " -##- originalSHA1: " + originalSHA1);

            boolean hasHash;
            String hashUploadResultCode = "unknown";
            boolean shouldCancelUpload = false;
            // duplicate check only for media imported from device files
            if (uploadRow.getMomentSource() == Constant.Moment.Source.FIRST_SPLIT || uploadRow.getMomentSource() == Constant.Moment.Source.SECOND_SPLIT) {
                // A hit in the local imported-media table counts as "exists-for-user" and skips
                // the server lookup.
                boolean checkHashExist = ImportedMediaItem.API.checkIsHashExist(originalSHA1);
                if (checkHashExist) {
                    hashUploadResultCode = "exists-for-user";
                } else {
                    InfiResponse<InfiServerResponse<HashMap<String, String>>> infiResponse = TimelineAPI.checkIfHashExists(AppInstance.sharedInstance().getSelfUID(), originalSHA1).executeSync();
                    hashUploadResultCode = checkHasHashByType(infiResponse, originalSHA1);
                }

                boolean isDuplicate = JavaUtils.equals(hashUploadResultCode, "exists-for-user");

                // A duplicate is not uploaded. It is passed to the failure handler with the
                // duplicate marker, which deletes the local moment.
                if (isDuplicate) {
                    shouldCancelUpload = true;
                    handleFaliure("moment", Action.CREATE, uploadRow, mInfiDuplicateMomentException);
                }
            }
            if (!shouldCancelUpload) {
                // The code is still "unknown" only for sources other than the two split sources,
                // so those rows get their server hash lookup here.
                if ("unknown".equals(hashUploadResultCode)){
                    InfiResponse<InfiServerResponse<HashMap<String, String>>> response = TimelineAPI.checkIfHashExists(AppInstance.sharedInstance().getSelfUID(), originalSHA1).executeSync();
                    hashUploadResultCode = checkHasHashByType(response, originalSHA1);
                }
                // Any result except "not-exists" is sent as hasHash true. Example:
                // "exists-for-user" for a non-split source still uploads, with hasHash true.
                hasHash = !JavaUtils.equals(hashUploadResultCode, "not-exists");
                handleNewMoment(uploadRow, mediaWrapper, originalSHA1, hasHash);
                isCompressed = true;
            }
        } else {
            handleNewMoment(uploadRow, new MediaWrapper(uploadRow.getMomentContent()), null, false);
            isCompressed = true;
        }
        return isCompressed;
    }

    /**
     * For each synced moment marked deleted, asks the server to delete it and removes it locally
     * when the server confirms, or when the call fails with error code 400. Other failures keep
     * the local row for a later pass. A stop from shouldContinue returns at once with that result.
     */
    @InfiMediaUploadService.BulkUploadResult
    private int deleteMoments() {
        Collection<Moment> syncedDeletedMoments = Moment.API.select_syncedDeletedMoments(null);
        int returnVal = InfiMediaUploadService.BulkUploadResult.SUCCESS;
        if (JavaUtils.isNotNullNotEmpty(syncedDeletedMoments)) {
            for (Moment moment : syncedDeletedMoments) {
                returnVal = InfiMediaUploadService.shouldContinue();
                if (returnVal == InfiMediaUploadService.BulkUploadResult.SUCCESS) {
                    boolean deleteLocally = false;
                    InfiResponse<InfiServerResponse<DeleteMomentResponse>> response = TimelineAPI.deleteMoment(moment.getEntity().getType(),
                            moment.getEntity().getId(), moment.getMomentId()).executeSync();

                    try {
                        DeleteMomentResponse deleteMomentResponse = NetworkManager.getDataOrThrow(response);
                        deleteLocally = deleteMomentResponse != null && deleteMomentResponse.isDeleted();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable instanceof InfiNetworkException) {
                            deleteLocally = ((InfiNetworkException) throwable).getCodeError() == 400;
                        }
                    }
                    if (deleteLocally) {
                        // Observers are not notified for this local removal.
                        Repo.getTimelineRepository().getLocalDataSource().deleteAllMomentsFromList(RepoCallParam.
                                        syncCall().useNotifyObserver(false), moment.getEntity().getId(), moment.getStoryId(),
                                Collections.singleton(moment.getMomentId()));
                    }
                } else {
                    return returnVal;
                }
            }
        }
        return returnVal;
    }

    /**
     * Returns the server's code for this hash. It is null when the response lacks a payload, the
     * map is empty, or the hash key is absent.
     */
    @TimelineAPI.HashCodeResponseType
    private String checkHasHashByType(InfiResponse<InfiServerResponse<HashMap<String, String>>> response, String originalSHA1) {
        String hashUploadResultCode = null;
        if (InfiUtils.isResponseNotNullAndWithPayload(response)) {
            HashMap<String, String> hashMap = response.getResult().getData();
            if (!hashMap.isEmpty()) {
                hashUploadResultCode = hashMap.get(originalSHA1);
            }
        }
        return hashUploadResultCode;
    }

    /**
     * Images are compressed into a new file in the destination directory and must produce a
     * non-empty file. Videos must yield a transcoded path. Either failure throws
     * InfiCompressedException, which the failure handler treats as a retryable error.
     */
    private MediaWrapper processMedia(UploadRow uploadRow, boolean isImageMoment) throws InfiCompressedException {
        MediaWrapper mediaWrapper;
        String content = uploadRow.getMomentContent();
        if (isImageMoment) {
            File dstFile = MediaUtils.generateNewFile(InfiMediaManager.getDestinationDirPath(), content, "comp", null);
            mediaWrapper = prepareImage(dstFile, content);
            if (!dstFile.exists() || dstFile.length() <= 0) {
                InfiLogger.w(TAG, "isImageMoment: " + true);
                throw new InfiCompressedException();
            }
        } else {
            String newFilePathIfCompressed = transcodeVideoToNewQualityAndGetNewFilePath(content);
            if (newFilePathIfCompressed != null) {
                mediaWrapper =  new MediaWrapper(newFilePathIfCompressed);
            } else {

                InfiLogger.w(TAG, "isImageMoment: " + false);
                throw new InfiCompressedException();
            }
        }
        return mediaWrapper;
    }

    /**
     * Resizes to dstFile and, when the detector is operational, records the size and position of
     * each detected face. The bitmap is recycled afterwards because only the file path and face
     * list are returned. The list is empty when the detector is not operational.
     */
    @NonNull
    private MediaWrapper prepareImage(File dstFile, String content) throws InfiCompressedException {
        Bitmap bmp = resizeImage(dstFile, content);
        if (bmp != null) {
            // facial detection of images
            FaceDetector faceDetector = BaseApplication.getInstance().getFaceDetector();
            List<FaceDetectorData> array = new ArrayList<>();
            if (faceDetector.isOperational()) {
                long now = System.currentTimeMillis();
                Frame frame = new Frame.Builder().setBitmap(bmp).build();
                SparseArray<Face> faces = faceDetector.detect(frame);
                for (int i = 0; i < faces.size(); i++) {
                    Face thisFace = faces.valueAt(i);
                    array.add(new FaceDetectorData(thisFace.getWidth(), thisFace.getHeight(), thisFace.getPosition().x, thisFace.getPosition().y));
                }
                InfiLogger.d(TAG, "detection time=: " + (System.currentTimeMillis() - now) + "\tface size: " + array.size());
            }
            bmp.recycle();
            return new MediaWrapper(dstFile.toString(), array);
        } else {
            InfiLogger.w(TAG, "isImageMoment: " + true);
            throw new InfiCompressedException();
        }
    }

    /**
     * Target size comes from the source dimensions via getImageUploadDimensions, and the output is
     * WEBP at quality 80 written to dstFile. Zero or negative source dimensions mean the file
     * could not be read: this is logged three ways and null is returned.
     */
    @WorkerThread
    public static Bitmap resizeImage(File dstFile, String imagePath) {
        Bitmap resizeImageFile;
        int[] beforeResize = AndroidUtils.getImageDimensions(imagePath);
        if (beforeResize[0] > 0 && beforeResize[1] > 0) {
            int[] newDimensions = InfiUtils.getImageUploadDimensions(beforeResize);
            resizeImageFile = ImageUtils.compressImage(BaseApplication.getInstance(), imagePath, dstFile, newDimensions[0],
                    newDimensions[1], Bitmap.CompressFormat.WEBP, 80);
        } else {
            String msg = "File " + imagePath + " could not be read.";
            InfiLogger.e(TAG, msg);
            InfiLogger.getInstance().logRemote(msg);
            InfiLogger.getInstance().logRemoteException(new RuntimeException(msg));

            resizeImageFile = null;
        }
        return resizeImageFile;
    }

    /**
     * The argument is the video's content path, despite its name. Returns the file path of the
     * transcoded video, or null if transcoding gives no URI or anything throws; throwables are
     * logged, not rethrown.
     */
    @WorkerThread
    private static String transcodeVideoToNewQualityAndGetNewFilePath(String dstBmpFilePath) {
        String newPath = null;

        try {
            Uri newCompressedUri = MediaUtils.transcodeVideoFromLocalFileUri(Uri.parse(dstBmpFilePath));
            if (newCompressedUri != null) {
                Context context = BaseApplication.getInstance();
                newPath = RealPathUtil.getRealPathFromURI(context, newCompressedUri);
            }

        } catch (Throwable throwable) {
            InfiLogger.getInstance().logRemoteAndLocal(6, TAG, throwable.toString());
            InfiLogger.getInstance().logRemoteException(throwable);
        }

        return newPath;
    }

    /**
     * For calendar content, the stored calendar data becomes the moment's extended data, with a
     * "LOCAL" account type replaced by the device-based value. A story upload state of 0 creates
     * the story together with this moment. Any other state adds the moment to the existing story.
     */
    private void handleNewMoment(UploadRow uploadRow, MediaWrapper mediaWrapper, String originalSHA1, boolean hasHash) throws InfiNetworkException {

        HashMap<String, String> calendarMomentData = null;
        if (JavaUtils.equalsIgnoreCase(uploadRow.getMomentContentType(), "calendar")) {
            calendarMomentData = Repo.getTimelineRepository().getLocalDataSource()
                    .getCalendarMomentData(uploadRow.getMomentId());

            String accountType = MomentExtendedData.getValue("account_type", calendarMomentData);
            if (JavaUtils.equals(accountType, "LOCAL") ) {
                calendarMomentData.put("account_type", "#" + AndroidUtils.getUniqueDeviceId());
            }
        }

        int storyUploadState = uploadRow.getStoryUploadState();
        if (storyUploadState == 0) {
            uploadNewStoryWithMomentSync(uploadRow, mediaWrapper, calendarMomentData, originalSHA1, hasHash);
        } else {
            uploadNewMomentSync(uploadRow, mediaWrapper, calendarMomentData, originalSHA1, hasHash);
        }
    }

    /**
     * Records the id mapping before notifying, so observers of the old story URI can resolve the
     * new id through getPKIfChangedAfterSync.
     */
    private void notifyLocalTempStoryIdUpdated(String uid, String prevStoryId, String newStoryId) {
        mChangedKeys.put(prevStoryId, newStoryId);

        BaseApplication.getInstance().getContentResolver()
                .notifyChange(InfiContentProvider.StoryProvider.withId(uid, prevStoryId), null);
    }

    /**
     * Same pattern for moments: map the id first, then notify the moment URI built from the old
     * moment id.
     */
    private void notifyLocalTempMomentIdUpdated(String storyId, String prevMomentId, String newMomentId) {
        mChangedKeys.put(prevMomentId, newMomentId);
        BaseApplication.getInstance().getContentResolver()
                .notifyChange(InfiContentProvider.MomentProvider.withId(storyId, prevMomentId), null);
    }

    /**
     * Marks the sync row for the server ids as synced and notifies the dashboard sync URI so sync
     * status views refresh.
     */
    private void notifySyncRowHasBeenUpdated(String storyId, String momentId) {
        SyncRow.API.update_Status(null, storyId, momentId, SyncRow.Status.SYNCED);
        BaseApplication.getInstance().getContentResolver()
                .notifyChange(InfiContentProvider.DashboardProvider.SYNC_CONTENT_URI, null);
    }

    @Keep
    public static boolean deleteTemporaryFilesOfUploadedMoment(File file, String contentType) {
        boolean deleted = false;
        try {
            if (contentType != null && contentType.startsWith("video") && file != null){
                deleted = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }
}
