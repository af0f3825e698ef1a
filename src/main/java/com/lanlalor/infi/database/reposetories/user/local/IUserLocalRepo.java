/*
 * Declares the local-storage side of user data, as an extension of IBaseLocalRepository. Reads
 * come back in one of three ways: as a DBFlow FlowCursor returned directly, as a plain List, or
 * through a RepoCallParam.BaseCallParam listener. Writes take either network models (User, Friend,
 * Contact, Group, CirclesDeltasResponse) or database models, and they return nothing. One friend
 * check reports through its own TestUserListResult callback instead of the shared listener type.
 */
package com.lanlalor.infi.database.reposetories.user.local;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.Contact;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.UserActionsLogItemResponse;
import com.lanlalor.infi.network.models.group.Group;
import com.lanlalor.infi.network.models.responses.CirclesDeltasResponse;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.List;

public interface IUserLocalRepo extends IBaseLocalRepository {
    /**
     * Single-method callback used only by testListOfInfiUsersWhoIsMyFriend. Its one result is an
     * ArrayMap keyed by String with Integer values.
     */
    interface TestUserListResult {
        void onGetFriendsRelationCompleted(ArrayMap<String, Integer> result);
    }

    /**
     * An annotation type used here only as a holder for six distinct consecutive int constants, 0
     * through 5, reached as Action.CHANGE_NAME and so on.
     */
    @interface Action {
        int CHANGE_NAME = 0;
        int CHANGE_BIRTHDAY = 1;
        int CHANGE_GENDER = 2;
        int CHANGE_EMAIL = 3;
        int CHANGE_PASSWORD = 4;
        int DELETE_ACCOUNT = 5;
    }

    FlowCursor fetchUserDetails(String userUID);

    void saveUser(com.lanlalor.infi.network.models.User networkUser);

    void saveProfilePicture(String userImageUrl, String errorText);

    void saveCoverPicture(String userImageUrl, String errorText);

    FlowCursor fetchUserGroups(String userUID, int groupLimit, String groupQuery);

    FlowCursor fetchUserFriendsCount(String userUID);

    void saveUserFriendsCount(String userUID, int total);

    void decreaseUserFriendsCounter(String userUID);

    void increaseUserFriendsCounter(String userUID);

    FlowCursor fetchUserGroupsCount(String userUID);

    void saveUserGroupsCount(String userUID, int total);

    void saveResidences(String userUID, List<Residence> residence);

    void saveCareer(String userUID, List<Career> career);

    void saveEducation(String userUID, List<Education> education);

    void saveFamilyMembers(String userUID, List<FamilyMember> familyMember);

    void updateUserName(String userUID, String firstName, String lastName);

    void updateUserGender(String userUID, Integer gender);

    void updateUserBirthday(String userUID, Long birthday);

    void updateUserEmail(String userUID, String email);

    /**
     * The clearBefore flag lets a caller choose between replacing the stored friend list and
     * adding to it in a single call.
     */
    void saveFriends(String userUID, List<Friend> friends, boolean clearBefore);

    /**
     * Paging is by a single int page index, with the order driven by sortFirstname and a
     * caller-supplied condition prefix.
     */
    FlowCursor fetchFriends(boolean sortFirstname, String userUID, String orderByConditionPrefix, int page);

    void saveContacts(String userUID, List<Contact> contacts);

    void saveUserGroups(final String userUID, final List<Group> networkGroups);

    /**
     * Both ids and type are marked non-null. The type is limited to Constant.Timeline.EntityType
     * string values, and the result goes to the listener rather than being returned.
     */
    void getEntitiesByIds(RepoCallParam.BaseCallParam resultListener, @NonNull final Collection<String> ids, @NonNull final @Constant.Timeline.EntityType String type);

    /**
     * Takes the same relationType and operation ints that IUserRemoteRepo.changeFriendship
     * receives.
     */
    void updateFriendshipRelation(BaseEntity user, BaseEntity friend, int relationType, int operation);

    List<BaseEntity> fetchFavoriteEntities(Integer limit);

    void removeUsersCareer(String userUID, String careerPk);

    void removeUsersEducation(String userUID, String educationPk);

    void removeUsersFamilyMember(String userUID, String familyMemberPk);

    void removeUsersResidence(String userUID, String residencePk);

    void getCircles(RepoCallParam.BaseCallParam resultListener, String column);

    /**
     * The add and remove lists describe one friend's circle membership changes in a single call,
     * mirroring the remote editFriendCircles.
     */
    void syncFriendToCircles(RepoCallParam.BaseCallParam resultListener, @NonNull String friendId, List<String> add, List<String> remove);

    FlowCursor getAllCirclesCursor();

    void deleteFriendsById(String userUID, List<String> fetchedIds);

    FlowCursor fetchUserActionsLog();

    void setUserActionsLog(RepoCallParam.BaseCallParam<?> resultListener, List<UserActionsLogItemResponse> logs);

    void syncCirclesDelta(RepoCallParam.BaseCallParam resultListener, CirclesDeltasResponse deltas);

    void addNewCircle(RepoCallParam.BaseCallParam resultListener, Circle circle, List<String> friendsPkList);

    void removeCircle(RepoCallParam.BaseCallParam resultListener, String circlePk);

    void storeCircle(RepoCallParam.BaseCallParam resultListener, Circle circle);

    void syncCircle(RepoCallParam.BaseCallParam resultListener, String circleId, String circleName, List<String> friendsToAdd, List<String> friendsToRemove);

    void testListOfInfiUsersWhoIsMyFriend(String currentUserPk, List<String> listOfInfiFriends, TestUserListResult resultListener);

    void updateDefaultCircle(RepoCallParam.BaseCallParam resultListener, @NonNull String circleId);

    void increaseRankCounter(String userPk);

    /**
     * Group counters are adjusted through a User object, while the friend counters above take a
     * userUID string.
     */
    void increaseUserGroupsCounter(User user);

    void decreaseUserGroupsCounter(User user);
}
