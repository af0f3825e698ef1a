/*
 * Declares the local database operations for groups and their members. These cover storing groups
 * and member lists from network models, deleting groups or members, moving group and user
 * counters, changing member roles and relations, updating the about text and pictures, and reading
 * a group or member back as a cursor. Several methods take a DatabaseWrapper so they run on a
 * database handle the caller already holds. The delete and leave methods require a non-null
 * RepoCallParam.
 */
package com.lanlalor.infi.database.reposetories.group.local;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.lanlalor.infi.network.models.group.Member;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.List;

public interface IGroupLocalDataSource extends IBaseLocalRepository {

    void saveMembers(String groupId, List<Member> membersList);

    /**
     * Together with the next overload, stores a group from either the detailed or the summary
     * network model, taking the same picture URI list and main photo URL.
     */
    void saveGroup(DatabaseWrapper databaseWrapper,
                   GroupDetail groupDetail,
                   List<Uri> profilePictures,
                   String mainPhotoUrl);

    void saveGroup(DatabaseWrapper databaseWrapper,
                   com.lanlalor.infi.network.models.group.Group group,
                   List<Uri> profilePictures,
                   String mainPhotoUrl);

    void decreaseUserGroupsCounter(User user);

    void increaseUserGroupsCounter(User user);

    void deleteGroupById(@NonNull RepoCallParam.BaseCallParam repoCallParam, String groupId);

    void leaveGroup(@NonNull RepoCallParam.BaseCallParam repoCallParam, String groupId, String userId);

    void deleteMember(@NonNull RepoCallParam.BaseCallParam repoCallParam,
                      String groupId,
                      String[] membersIds);

    void decreaseGroupMembersCounter(Group group);

    void increaseGroupMembersCounter(Group group);

    void changeMemberRole(String groupId, String userId, int newRole);

    void changeMemberRelation(DatabaseWrapper databaseWrapper, String ownerId, String targetId, int newRelation);

    void updateGroupAbout(String groupId, String about);

    /**
     * Takes the owning entity as a BaseEntity and a collection of members, unlike the other
     * saveMembers overload, which takes only a group id and a list.
     */
    void saveMembers(DatabaseWrapper databaseWrapper, BaseEntity profile, Collection<Member> members, List<Uri> profilePictures, String profilePhotoUrl);

    void saveGroup(String ownerId, GroupDetail groupDetail, String profilePhotoUrl);

    void saveGroup(String userId, GroupDetail groupDetail);

    void deleteGroupsById(@NonNull RepoCallParam.BaseCallParam repoCallParam, List<String> ids);

    void saveProfilePicture(String myId, String photoUrl);

    void saveCoverPicture(String myId, String photoUrl);

    void fetchGroupCoverImage(RepoCallParam.BaseCallParam repoCallParam, String photoUrl);

    /**
     * Both readers return a FlowCursor, an Android cursor that keeps its resources until it is
     * closed.
     */
    FlowCursor fetchGroup(String groupId);

    FlowCursor fetchMember(String groupId, String ownerId);
}
