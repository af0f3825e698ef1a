/*
 * Implements the remote user contract by turning each call into a job on the JobManager given to
 * the constructor. No method here does network work itself. Some calls enqueue a job at once,
 * while others first cancel queued jobs that match a tag and add the new job inside the
 * AsyncCancelCallback. That order means the new job is enqueued only after the cancellation has
 * finished, whatever the CancelResult holds. With TagConstraint.ANY a job is cancelled if it
 * carries any listed tag; with TagConstraint.ALL it must carry all of them.
 */
package com.lanlalor.infi.database.reposetories.user.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.timeline.jobs.ChangeLastSyncedCalendarJob;
import com.lanlalor.infi.database.reposetories.timeline.jobs.UploadEntityImageJob;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeAccountEmailJob;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.database.reposetories.user.jobs.DeleteUsersCareerJob;
import com.lanlalor.infi.database.reposetories.user.jobs.DeleteUsersEducationJob;
import com.lanlalor.infi.database.reposetories.user.jobs.DeleteUsersFamilyMemberJob;
import com.lanlalor.infi.database.reposetories.user.jobs.DeleteUsersResidenceJob;
import com.lanlalor.infi.database.reposetories.user.jobs.FetchFriendsSuggestionsJob;
import com.lanlalor.infi.database.reposetories.user.jobs.FetchUserActionsLogJob;
import com.lanlalor.infi.database.reposetories.user.jobs.FetchUserDetailsJob;
import com.lanlalor.infi.database.reposetories.user.jobs.FetchUserFriendsRelationJob;
import com.lanlalor.infi.database.reposetories.user.jobs.FetchUserGroupsJob;
import com.lanlalor.infi.database.reposetories.user.jobs.GrabContactsJob;
import com.lanlalor.infi.database.reposetories.user.jobs.SetUserCoverImageJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUserBirthdayJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUserGenderJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUserNameJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUsersCareerJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUsersEducationJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUsersFamilyMembersJob;
import com.lanlalor.infi.database.reposetories.user.jobs.UpdateUsersResidenceJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.AddCircleJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.DeleteCircleJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.EditCircleJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.EditFriendToCircleJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.FetchCirclesJob;
import com.lanlalor.infi.database.reposetories.user.jobs.circles.SetCircleAsDefaultJob;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserRemoteRepo extends BaseRemoteRepository implements IUserRemoteRepo {
    /**
     * Used only in the debug log written when an image upload's cancellation completes.
     */
    private static final String TAG = "UserRemoteRepo";

    /**
     * Hands the job queue to BaseRemoteRepository; every method below reaches it through
     * getJobManager().
     */
    public UserRemoteRepo(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void fetchUserDetails(String userUID) {
        // Delegates with false, so the one-argument form is the same as passing false explicitly.
        fetchUserDetails(userUID, false);
    }

    @Override
    public void fetchUserDetails(String userUID, boolean forRefreshUserExtraInfoOnly) {
        // The boolean is forwarded unchanged to FetchUserDetailsJob; nothing is cancelled first,
        // so repeated calls queue repeated fetches.
        getJobManager().addJobInBackground(new FetchUserDetailsJob(userUID, forRefreshUserExtraInfoOnly));
    }

    @Override
    public void fetchFriends(String userPk, Integer page, Integer countPerPage) {
        getJobManager().addJobInBackground(new FetchUserFriendsRelationJob(userPk, page, countPerPage));
    }

    @Override
    public void fetchFriendsDeltas(int limit) {
        // Uses the limit-only constructor of the same job class as the paged fetch above, with no
        // user or page.
        getJobManager().addJobInBackground(new FetchUserFriendsRelationJob(limit));
    }

    @Override
    public void cancelFetchFriends(String userPk) {
        // Cancels by the class-name string plus userPk, so it affects only jobs that carry those
        // tags.
        cancelJobByTags("FetchUserFriendsRelationJob", userPk);
    }

    @Override
    public void fetchFriendsSuggestions() {
        getJobManager().addJobInBackground(new FetchFriendsSuggestionsJob());
    }

    @Override
    public void fetchGroups(String userPk, Integer page, Integer countPerPage) {
        getJobManager().addJobInBackground(new FetchUserGroupsJob(userPk, page, countPerPage));
    }

    @Override
    public void fetchGroupsDeltas(int limit) {
        getJobManager().addJobInBackground(new FetchUserGroupsJob(limit));
    }

    @Override
    public void cancelFetchGroups(String userPk) {
        cancelJobByTags("FetchUserGroupsJob", userPk);
    }

    @Override
    public void uploadEntityImage(final String previousCoverImage, final String path, final @Constant.Timeline.ImageType String imageType, final @Constant.Timeline.EntityType String type, final String createdEntityUID) {
        // we cancel existing (same) jobs because they are operating on the same image
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                InfiLogger.d(TAG, "onCancelled() called with: path: [" + path + "]");
                getJobManager().addJobInBackground(new UploadEntityImageJob(previousCoverImage, path, imageType, type, createdEntityUID));
            }
        }, TagConstraint.ANY, UploadEntityImageJob.getCancellationTag(imageType, createdEntityUID));
    }

    @Override
    public void changeFriendship(final BaseEntity user, final BaseEntity friend, @Constant.User.RelationType final int relation, final @ChangeFriendshipJob.Operation int operation) {
        // Both entities are needed before cancelling, because the tag uses friend.getId() and the
        // callback compares both ids; a null either way returns without touching the queue.
        if (friend == null || user == null) return;

        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                // The self-check runs after cancellation. If user and friend share an id, say both
                // "a", pending jobs tagged for "a" are still cancelled but no new job is added.
                if (!JavaUtils.equals(user.getId(), friend.getId())) {
                    getJobManager().addJobInBackground(new ChangeFriendshipJob(user, friend, relation, operation));
                }
            }
        }, TagConstraint.ANY, ChangeFriendshipJob.getCancellationTag(friend.getId()));
    }

    @Override
    public void fetchCircles() {
        getJobManager().addJobInBackground(new FetchCirclesJob());
    }

    @Override
    public void addCircle(final String circleName, final List<String> friendsUIDs) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new AddCircleJob(circleName, friendsUIDs));
            }
        }, TagConstraint.ALL, "AddCircleJob", circleName);
    }

    @Override
    public void editCircle(@NonNull final String circleId,@Nullable final String circleName, final List<String> friendsToAdd, final List<String> friendsToRemove) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new EditCircleJob(circleId, circleName, friendsToAdd, friendsToRemove));
            }
        }, TagConstraint.ALL, "EditCircleJob", circleId);
    }

    @Override
    public void setCircleAsDefault(@NonNull final String circleId) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new SetCircleAsDefaultJob(circleId));
            }
        }, TagConstraint.ALL, "SetCircleAsDefaultJob");
    }

    @Override
    public void deleteCircle(@NonNull String circleId) {
        // Enqueued without cancelling anything, so pending edit or default-circle jobs for the
        // same circle stay in the queue.
        getJobManager().addJobInBackground(new DeleteCircleJob(circleId));
    }

    @Override
    public void updateInsertCareer(String userPk, Career career) {
        // UpdateUsersCareerJob takes a list, so the single career is wrapped in a one-element
        // list. Unlike education and family members, no earlier career job is cancelled.
        List<Career> list = new ArrayList<>();
        list.add(career);
        getJobManager().addJobInBackground(new UpdateUsersCareerJob(userPk, list));
    }

    @Override
    public void deleteCareer(String userPk, String careerPk) {
        getJobManager().addJobInBackground(new DeleteUsersCareerJob(userPk, careerPk));
    }

    @Override
    public void setCalendarSyncTimestamp(List<String> calendarIds, long timestamp) {
        // The job is enqueued only when JavaUtils.isNotNullNotEmpty accepts the id list; otherwise
        // the call does nothing.
        if (JavaUtils.isNotNullNotEmpty(calendarIds)) {
            getJobManager().addJobInBackground(new ChangeLastSyncedCalendarJob(calendarIds, timestamp));
        }
    }

    @Override
    public void updateInsertEducation(final String userPk, final Education education) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new UpdateUsersEducationJob(userPk, education));
            }
        }, TagConstraint.ANY, UpdateUsersEducationJob.getCancellationTag(education));
    }

    @Override
    public void deleteEducation(String userUID, String educationId) {
        getJobManager().addJobInBackground(new DeleteUsersEducationJob(userUID, educationId));
    }

    @Override
    public void updateInsertFamilyMember(final String userPk, final FamilyMember fMember) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new UpdateUsersFamilyMembersJob(userPk, fMember));
            }
        }, TagConstraint.ANY, UpdateUsersFamilyMembersJob.getCancellationTag(fMember));
    }

    @Override
    public void deleteFamilyMember(String userPk, String familyMemberPk) {
        getJobManager().addJobInBackground(new DeleteUsersFamilyMemberJob(userPk, familyMemberPk));
    }

    @Override
    public void updateInsertResidence(String userPk, Residence residence) {
        // Residences, like careers, are enqueued directly with no cancellation of earlier updates.
        getJobManager().addJobInBackground(new UpdateUsersResidenceJob(userPk, residence));
    }

    @Override
    public void deleteResidence(String userPk, String residencePk) {
        getJobManager().addJobInBackground(new DeleteUsersResidenceJob(userPk, residencePk));
    }

    @Override
    public void changeAccountEmail(String userUID, String oldEmail, String newEmail) {
        getJobManager().addJobInBackground(new ChangeAccountEmailJob(userUID, oldEmail, newEmail));
    }

    @Override
    public void updateUserName(final String userUID, final String oldFirstName, final String newFirstName, final String oldLastName, final String newLastName, final boolean forUpdateFriendsList) {
        // Name changes are enqueued without cancellation, so successive renames all run in order
        // of queueing, unlike the gender and birthday updates below.
        getJobManager().addJobInBackground(new UpdateUserNameJob(userUID, oldFirstName, newFirstName, oldLastName, newLastName, forUpdateFriendsList));
    }

    @Override
    public void updateUserGender(final String userUID, final int newGender, final Integer oldGender, final boolean forUpdateFriendsList) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new UpdateUserGenderJob(userUID, newGender, oldGender, forUpdateFriendsList));
            }
        }, TagConstraint.ANY, UpdateUserGenderJob.getCancellationTag(userUID));
    }

    @Override
    public void updateUserBirthday(final String userUID, final long newBirthday, final Long oldBirthday, final boolean forUpdateFriendsList) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new UpdateUserBirthdayJob(userUID, newBirthday, oldBirthday, forUpdateFriendsList));
            }
        }, TagConstraint.ANY, UpdateUserBirthdayJob.getCancellationTag());
    }

    @Override
    public void grabUserContactsIfNeed(final boolean sendEvenNoPermission) {
        // Both values are read from the "sp_contacts" preferences and default to 0. On a first run
        // with nothing stored, the age check below is therefore always met. This method only reads
        // these values and does not write them.
        int lastContactsSyncVersion = LocalStorage.getInstance().getIntFromPref("last_sync_version", "sp_contacts", 0);
        long lastContactsSyncTimeStamp = LocalStorage.getInstance().getLongFromPref("last_sync_timestamp", "sp_contacts", 0L);

        // Any one of three conditions enqueues the grab: the force flag, an app version code above
        // the last synced one (for example 13 against a stored 12), or at least 7 days
        // (604,800,000 ms) since the stored timestamp.
        if (sendEvenNoPermission || AndroidUtils.getAppVersionCode() > lastContactsSyncVersion
                || System.currentTimeMillis() - lastContactsSyncTimeStamp >= TimeUnit.DAYS.toMillis(7)) {
            getJobManager().addJobInBackground(new GrabContactsJob());
        }
    }

    @Override
    public void setUserCoverImage(final String imageUrl) {
        // A fixed tag, so only the most recent cover image request stays pending.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new SetUserCoverImageJob(imageUrl));
            }
        }, TagConstraint.ANY, "SetUserCoverImageJob");
    }

    @Override
    public void fetchUserActionsLog(final boolean fromPullToRefresh) {
        // A fixed tag, so a new log fetch, pull-to-refresh or not, replaces any pending one and
        // carries only its own flag.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new FetchUserActionsLogJob(fromPullToRefresh));
            }
        }, TagConstraint.ANY, "FetchUserActionsLogJob");
    }

    @Override
    public void editFriendCircles(String friendId, List<String> add, List<String> remove) {
        // Enqueued directly. Unlike the circle edits above, earlier changes to the same friend's
        // circles are not cancelled.
        getJobManager().addJobInBackground(new EditFriendToCircleJob(friendId, add, remove));
    }

}
