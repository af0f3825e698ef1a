/*
 * Declares the remote side of user data, as an extension of IBaseRemoteRepository. Every method
 * returns void, so none hands a result back to its caller. The methods cover profile details,
 * friends, groups, circles, profile sections, account fields, contacts, images and the actions
 * log. Several edits carry both old and new values plus a forUpdateFriendsList flag.
 */
package com.lanlalor.infi.database.reposetories.user.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;

import java.util.List;

public interface IUserRemoteRepo extends IBaseRemoteRepository {
    void fetchUserDetails(String userUID);

    /**
     * Overload that adds a boolean which the one-argument form leaves as false in UserRemoteRepo.
     */
    void fetchUserDetails(String userUID, boolean forceRefresh);

    /**
     * Paged fetch with boxed page and limit. fetchFriendsDeltas below takes only a primitive limit
     * and no user.
     */
    void fetchFriends(String userUID, Integer page, Integer limit);

    void fetchFriendsDeltas(int limit);

    void cancelFetchFriends(String userUID);

    void fetchGroups(String userUID, Integer page, Integer limit);

    void fetchGroupsDeltas(int limit);

    void cancelFetchGroups(String userUID);

    void uploadEntityImage(String previousCoverImage, final String path, final @Constant.Timeline.ImageType String imageType, final @Constant.Timeline.EntityType String type, final String createdEntityUID);

    /**
     * The int arguments are restricted by the Constant.User.RelationType and
     * ChangeFriendshipJob.Operation annotations.
     */
    void changeFriendship(BaseEntity user, BaseEntity friend, @Constant.User.RelationType int relationType, @ChangeFriendshipJob.Operation int operation);

    void fetchCircles();

    void addCircle(String circleName, List<String> friendsUIDs);

    /**
     * circleId is required while circleName may be null, so an edit can change membership alone.
     */
    void editCircle(@NonNull String circleId, @Nullable String circleName, List<String> friendsToAdd, List<String> friendsToRemove);

    void editFriendCircles(String friendId, List<String> add, List<String> remove);

    void deleteCircle(@NonNull String circleId);

    void updateInsertCareer(String userUID, Career career);

    void deleteCareer(String userUID, String careerId);

    void setCalendarSyncTimestamp(List<String> calendarIds, long timestamp);

    void updateInsertEducation(String userUID, Education education);

    void deleteEducation(String userUID, String educationId);

    void updateInsertFamilyMember(String userUID, FamilyMember familyMember);

    void deleteFamilyMember(String userUID, String familyMemberId);

    void updateInsertResidence(String userUID, Residence residence);

    void deleteResidence(String userUID, String residenceId);

    void changeAccountEmail(String userUID, String oldEmail, String newEmail);

    /**
     * Old and new first and last names are passed together with forUpdateFriendsList.
     */
    void updateUserName(String userUID, String oldFirstName, String newFirstName, String oldLastName, String newLastName, boolean forUpdateFriendsList);

    /**
     * The new gender is a primitive int, while the old value is a boxed Integer and may therefore
     * be null. The same split applies to the birthday below.
     */
    void updateUserGender(String userUID, int newGender, Integer oldGender, boolean forUpdateFriendsList);

    void updateUserBirthday(String userUID, long newBirthday, Long oldBirthday, boolean forUpdateFriendsList);

    /**
     * The boolean lets a caller force the contacts grab past the implementation's version and age
     * checks.
     */
    void grabUserContactsIfNeed(boolean sendEvenNoPermission);

    void fetchFriendsSuggestions();

    void setUserCoverImage(String imageUrl);

    void fetchUserActionsLog(boolean fromPullToRefresh);

    void setCircleAsDefault(@NonNull String circleId);
}
