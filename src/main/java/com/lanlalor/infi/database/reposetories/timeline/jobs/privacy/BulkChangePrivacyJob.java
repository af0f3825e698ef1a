/*
 * Changes the privacy of a set of moments or stories, first in the local database and then, unless
 * the job is local-only, on the server. onAdded writes the requested privacy locally as soon as
 * the job is queued, before onRun starts. onRun then narrows the ids to those already synced,
 * sends one bulk request and posts a BulkPrivacySetEvent on the app bus. A cancelled job posts the
 * same event type from onCancel. getCancellationTag derives a tag from a type and id set, in the
 * form the constructor takes as its cancellation tag, so equal type and ids give equal tags.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs.privacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.BulkPrivacySetEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.models.privacy.PrivacyBodyBulk;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * the job to change the privacy level of a bunch of moments or stories
 */
public class BulkChangePrivacyJob
        extends InfiJob {

    /**
     * Prefix for log lines and for every tag built by getCancellationTag.
     */
    public static final String TAG = "BulkChangePrivacyJob";

    /**
     * Compared in onRun against "moments", "stories" and "all"; any other value gives no filtered
     * ids.
     */
    @Constant.Timeline.PermissionType
    private final String mType;
    private final List<String> mMomentOrStoryIds;
    /**
     * Holds full user entities for the allow and block lists; onRun reduces them to ids before
     * sending.
     */
    private final PrivacyBodyBulk<BaseEntity> mPrivacyBody;
    /**
     * When true, onRun does nothing, so only the local write from onAdded takes effect and onRun
     * posts no event.
     */
    private       boolean                     mIsLocalOnly;


    public BulkChangePrivacyJob(String cancellationTag, @Constant.Timeline.PermissionType String type,
                                Collection<String> momentOrStoryIds, PrivacyBodyBulk<BaseEntity> privacyBody,
                                boolean isLocalOnly) {
        // High priority and no network requirement, so a queued local-only change is not held back
        // while offline.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(cancellationTag)
        );

        mType = type;
        // Copies the ids so later changes to the caller's collection do not reach the job; a null
        // collection stays null.
        mMomentOrStoryIds = momentOrStoryIds != null ? new ArrayList<>(momentOrStoryIds) : null;
        mPrivacyBody = privacyBody;
        mIsLocalOnly = isLocalOnly;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded");

        BulkPrivacyOperation operation = new BulkPrivacyOperation();
        operation.setTargetType(mType);
        operation.setTargetIds(mMomentOrStoryIds);
        operation.setPrivacyBody(mPrivacyBody);

        // The local write happens here, at queue time, with true as the last argument;
        // GetBulkChangePrivacyStatusJob later calls the same method with false once the server
        // reports the operation done.
        Repo.getTimelineRepository().getLocalDataSource().updateMomentPrivacy(RepoCallParam.syncCall(), operation, true);
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        if (!mIsLocalOnly) {
            List<String> filteredIds;
            switch (mType) {
            case "moments":
                filteredIds = Moment.API.select_syncedMomentsIds(null, null, mMomentOrStoryIds);
                break;
            case "stories":
                filteredIds = Story.API.select_syncedStoriesIds(null, mMomentOrStoryIds);
                break;
            default:
                filteredIds = null;
            }

            BulkPrivacySetEvent event = new BulkPrivacySetEvent();
            // For "all" the request goes out with null ids. For the other types it is sent only if
            // at least one id is synced; otherwise the event is posted with no throwable and
            // nothing reaches the server.
            if ("all".equals(mType)
                    || JavaUtils.isNotNullNotEmpty(filteredIds)) {
                // Keeps the level and circles unchanged but turns the user entity lists into id
                // sets.
                final PrivacyBodyBulk<String> privacyBody = new PrivacyBodyBulk<>(
                        mPrivacyBody.getPrivacyLevel(),
                        mPrivacyBody.getCirclesAllowAndBlock(),
                        getEntitiesIds(mPrivacyBody.getAllowUsers()),
                        getEntitiesIds(mPrivacyBody.getBlockUsers()));

                InfiResponse<InfiServerResponse<JsonObject>> request = TimelineAPI
                        .bulkChangePrivacySettings(mType, filteredIds, privacyBody)
                        .executeSync();
                // Throws on an error response, which leaves onRun before the event at the end is
                // posted.
                JsonObject bulkOperationResponseData = NetworkManager.getDataOrThrow(request);
                String token = bulkOperationResponseData.get("operationToken").getAsString();

                if (token == null) {
                    event.setThrowable(new Exception("Error"));
                }
            }

            // Posted whether or not a request was made.
            AppInstance.sharedInstance().getBus().post(event);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel: " + cancelReason);

        BulkPrivacySetEvent event = new BulkPrivacySetEvent();
        setStatusToEvent(event, throwable);

        AppInstance.sharedInstance().getBus().post(event);
    }

    /**
     * The HashSet drops duplicates and does not keep order: entities with ids "a", "a", "b" give
     * {"a", "b"}.
     */
    private static Collection<String> getEntitiesIds(@NonNull Collection<BaseEntity> entities) {
        final Set<String> ids = new HashSet<>();
        for (BaseEntity entity : entities) {
            ids.add(entity.getId());
        }
        return ids;
    }

    @Override
    protected int getRetryLimit() {
        // Zero retries, so a failed run is not repeated.
        return 0;
    }

    /**
     * Example: type "moments" with ids "a" then "b" gives "BulkChangePrivacyJobmoments" followed
     * by the decimal CRC32 of the bytes "ab". The checksum runs over the ids joined in order, so
     * reordering usually changes it, while the single id "ab" gives the same value. Null or empty
     * ids give just TAG plus type.
     */
    public static String getCancellationTag(String type, Collection<String> momentOrStoryIds) {
        String tag = TAG + type;

        if (JavaUtils.isNotNullNotEmpty(momentOrStoryIds)) {
            final CRC32 crc32 = new CRC32();

            for (String momentOrStoryId : momentOrStoryIds) {
                crc32.update(momentOrStoryId.getBytes());
            }

            tag += crc32.getValue();
        }

        return tag;
    }

}
