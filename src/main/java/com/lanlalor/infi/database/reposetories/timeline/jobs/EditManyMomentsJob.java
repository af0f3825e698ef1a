/*
 * Pushes every locally edited moment of one owner to the server in one bulk request, then marks
 * those moments synced. The job holds no moment ids: onRun reads the edited moments from storage
 * when it runs, so one queued job per owner covers every edit stored by then. Each moment becomes
 * a JSON object with its id, title and description. On failure the exception is logged remotely
 * and rethrown, and upload states stay unchanged.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class EditManyMomentsJob extends Job {
    public final static String TAG = "EditManyMomentsJob";
    private final String mOwnerId;
    @Constant.Timeline.EntityType
    private String mEntityType;

    public EditManyMomentsJob(String ownerId, @Constant.Timeline.EntityType String entityType) {
        // The single-instance key combines TAG with the owner id, so queued jobs for different
        // owners keep separate keys.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .persist()
                .singleInstanceBy(TAG + "_" + ownerId)
                .requireNetwork()
        );
        mOwnerId = ownerId;
        mEntityType = entityType;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A null or empty result skips the request, and the run ends without error.
        final List<Moment> editedMoments = Moment.API.select_editedMoments(null, mOwnerId);
        if (JavaUtils.isNotNullNotEmpty(editedMoments)) {
            try {

                JsonArray jsonEditedMoments = new JsonArray();
                for (Moment editedMoment : editedMoments) {
                    JsonObject jsonMoment = new JsonObject();
                    jsonMoment.add("momentId", new JsonPrimitive(editedMoment.getMomentId()));
                    String title = editedMoment.getTitle();
                    // A missing title or description is sent as an explicit JSON null rather than
                    // left out, so each object always has all three keys.
                    jsonMoment.add("title",
                            title != null ? new JsonPrimitive(title) : JsonNull.INSTANCE);
                    String description = editedMoment.getDescription();
                    jsonMoment.add("description",
                            description != null ? new JsonPrimitive(description) : JsonNull.INSTANCE);
                    jsonEditedMoments.add(jsonMoment);
                }
                InfiResponse<InfiServerResponse<List<JsonElement>>> response =
                        TimelineAPI.editBulkMoments(mEntityType, mOwnerId, jsonEditedMoments)
                                .executeSync();
                // An error response throws here, before any upload state changes.
                NetworkManager.throwInfiException(response);
                // The ids come from the same list that was serialized, so exactly the moments sent
                // in the request move to SYNCED.
                List<String> editedMomentsIds = new ArrayList<>(editedMoments.size());
                for (Moment moment : editedMoments) {
                    editedMomentsIds.add(moment.getMomentId());
                }
                Moment.API.update_uploadState(null, editedMomentsIds, Constant.UploadState.SYNCED);
            } catch (Exception e) {
                // The failure is logged remotely and locally, then rethrown so the queue sees the
                // run as failed.
                InfiLogger.getInstance().logRemoteException(e);
                InfiLogger.e(TAG, "Edited moments build failed");
                throw e;
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returns null whatever the throwable or run count.
        return null;
    }
}
