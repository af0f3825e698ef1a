/*
 * Static helpers that turn server response models (friends, contacts, users, stories, years,
 * groups, members, feeds) into the app's local database models and into the BaseEntity records
 * those models point to. No state is kept between calls, and each method builds a new object
 * except userConvertToUser, which can fill a User that already exists. Several converters take a
 * BaseEntity built beforehand, for example by one of the ConvertToBaseEntity helpers, and attach
 * it as the owner, group or member link of the model they create. The story methods can derive the
 * local Story, its owning Year and its Moment list from one StoryResponse.
 */
package com.lanlalor.infi.base.utilities.converters;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Month;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.Year;
import com.lanlalor.infi.network.models.Contact;
import com.lanlalor.infi.network.models.Friend;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.lanlalor.infi.network.models.group.Member;
import com.lanlalor.infi.network.models.responses.StoryResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NetworkConverter {
    /**
     * Wraps the network friend through the BaseEntity constructor; unlike the user and group
     * variants, no type string is set here, so the type is whatever that constructor assigns.
     */
    public static BaseEntity friendConvertToBaseEntity(Friend friendNetwork) {
        return new BaseEntity(friendNetwork);
    }

    /**
     * Convert contact object to friend object.
     *
     * @param contact : @{@link Contact}
     * @return friend object: @{@link Friend}
     */
    public static Friend contactConvertToFriend(Contact contact) {
        // Identity fields come from the contact's embedded entity, so contact.getEntity() must be
        // non-null or this throws NullPointerException.
        Friend friendNetwork = new Friend();
        BaseEntity contactEntity = contact.getEntity();
        friendNetwork.setId(contactEntity.getId());
        friendNetwork.setName(contactEntity.getName());
        friendNetwork.setProfileImageUrl(contactEntity.getProfileImageUrl());
        friendNetwork.setType(contactEntity.getType());
        // A missing relation status (0) is stored as 4
        int relationStatus = contact.getRelationStatus() == 0 ?
                4 : contact.getRelationStatus();
        // Example: a contact with status 2 keeps 2, while one with status 0 is stored with 4.
        friendNetwork.setRelationStatus(relationStatus);
        return friendNetwork;
    }

    /**
     * Builds the local friendship record linking two entities built beforehand; only the
     * became-friend value and the relation status are read from the network friend, which must be
     * non-null.
     */
    public static com.lanlalor.infi.database.models.Friend friendConvertToFriend(BaseEntity userEntity,
                                                                                 BaseEntity friendEntity,
                                                                                 Friend friend) {
        return new com.lanlalor.infi.database.models.Friend(userEntity,
                friendEntity,
                friend.getBecameFriend(), friend.getRelationStatus());
    }

    /**
     * Overload that always creates a new local User instead of updating one.
     */
    public static User userConvertToUser(BaseEntity entity, com.lanlalor.infi.network.models.User networkUser) {
        return userConvertToUser(entity, networkUser, null);
    }

    /**
     * Copies the profile fields from the network user onto localUser, creating a User when it is
     * null, and returns it; passing an existing User updates that same instance, so its earlier
     * values for these fields are replaced.
     */
    public static User userConvertToUser(BaseEntity entity, com.lanlalor.infi.network.models.User networkUser, User localUser) {
        if (localUser == null) {
            localUser = new User();
        }
        // The entity is set on a User passed in as well, so the caller decides which BaseEntity
        // the user belongs to.
        localUser.setBaseEntity(entity);
        localUser.setAbout(networkUser.getAbout());
        localUser.setBirthday(networkUser.getBirthday());
        localUser.setCoverPicture(networkUser.getCoverPicture());
        localUser.setEmail(networkUser.getEmail());
        localUser.setFirstName(networkUser.getFirstName());
        localUser.setLastName(networkUser.getLastName());
        localUser.setFriendlyUrl(networkUser.getFriendlyUrl());
        localUser.setGender(networkUser.getGender());
        localUser.setLanguage(networkUser.getLanguage());
        localUser.setTimelinePrivacy(networkUser.getTimelinePrivacy());
        localUser.setPhone(networkUser.getPhone());
        localUser.setRelation(networkUser.getRelation());
        localUser.setPhone(networkUser.getPhone());
        localUser.setWebsite(networkUser.getWebsite());
        localUser.setFriendsCount(networkUser.mFriendsCount);
        localUser.setNewEmailToVerify(networkUser.getNewEmailToVerify());
        return localUser;
    }

    /**
     * Builds the entity from the network user and then forces its type to "user", overriding
     * whatever the constructor set.
     */
    public static BaseEntity userConvertToBaseEntity(com.lanlalor.infi.network.models.User networkUser) {
        BaseEntity userEntity = new BaseEntity(networkUser);
        userEntity.setType("user");
        return userEntity;
    }

    /**************Convert storyNetwork To Story*****************/
    public static Story storyResponseConvertToStory(String owner, StoryResponse storyResponse) {
        // Returns null for a null response; otherwise storyResponse.mStory must be non-null,
        // because its story id is read to create the local Story.
        Story localStory = null;
        if (storyResponse != null) {
            localStory = new Story(storyResponse.mStory.getStoryId());
            Story.bindTo(owner, storyResponse.mStory, localStory);
            // Story.bindTo fills the fields from the nested network story for the given owner; the
            // three remote counters and the sharer come from the response wrapper and are set
            // after it.
            localStory.setRemoteMomentsCount(storyResponse.mMomentsCount);
            localStory.setRemoteCommentsCounter(storyResponse.mCommentsCount);
            localStory.setRemoteInfisCounter(storyResponse.mInfisCount);
            localStory.setSharedBy(storyResponse.getSharedBy());
        }
        return localStory;
    }

    /**************Convert Story To Year*****************/
    public static Year storyConvertToYear(BaseEntity currentOwner, StoryResponse storyResponse) {
        // Only the year id, read from the response's mYear, and the owner are set; no counters. A
        // null response gives null.
        Year localYear = null;
        if (storyResponse != null) {
            localYear = new Year();
            localYear.setYearId(storyResponse.mYear);
            localYear.setEntity(currentOwner);
        }
        return localYear;
    }

    /**************Convert Story To Year*****************/
    public static Year storyConvertToYear(Calendar calendar, BaseEntity currentOwner, Story story) {
        // The year comes from the story's timestamp: a Calendar passed in is reused and left
        // holding that timestamp, otherwise a new one in the default time zone is created. A story
        // near the turn of the year can therefore land in different years depending on the
        // calendar's time zone. A null story gives null.
        Year localYear = null;
        if (story != null) {
            localYear = new Year();
            Calendar startCalendar = calendar != null ? calendar : Calendar.getInstance();
            startCalendar.setTime(new Date(story.getSafeTimestamp()));
            localYear.setYearId(startCalendar.get(Calendar.YEAR));
            localYear.setEntity(currentOwner);
        }
        return localYear;
    }

    /**************Convert StoryToOriginalOwner*****************/
    public static BaseEntity storyConvertToOriginalOwner(Story localStory) {
        // Null-safe: a null story gives null instead of throwing.
        return localStory == null ? null : localStory.getOriginalOwner();
    }

    /**************Convert StoryToMoments*****************/

    /**
     * Convert attached story moments to App local moments collection.
     *
     * @param invoker         : User who is invoking the stories request event, As stories and moments can be
     *                        shared between multiple clients*
     * @param localStory      : The Local Story Object that holds this moments.
     * @param storyFullObject : The server Story Full object, to get its moments any convert them to local collection
     * @return Local Moments Array List: @{@link ArrayList<Moment>}
     */
    public static ArrayList<Moment> storyConvertToMoments(BaseEntity invoker,
                                                          Story localStory,
                                                          StoryResponse storyFullObject) {
        // Returns null, not an empty list, when the response, its story, or its moment list is
        // null or empty, so callers must check for null.
        ArrayList<Moment> localMoments = null;
        if (storyFullObject != null && storyFullObject.mStory != null) {
            List<com.lanlalor.infi.network.models.Moment> networkMoments =
                    storyFullObject.mStory.getMoments();
            storyFullObject.mStory.getStoryId();
            if (JavaUtils.isNotNullNotEmpty(networkMoments)) {
                // Capacity is set to the network list size because each network moment yields
                // exactly one local moment, kept in server order.
                localMoments = new ArrayList<Moment>(networkMoments.size());
                Moment localMoment;
                for (com.lanlalor.infi.network.models.Moment networkMoment : networkMoments) {
                    // Each moment is bound with the invoker and the local story so that it is tied
                    // to both.
                    localMoment = Moment.bindTo(invoker, localStory, networkMoment);
                    localMoments.add(localMoment);
                }
            }
        }
        return localMoments;
    }


    /**************Convert TopStoryNetwork To Year*****************/
    public static Year yearConvertToYear(BaseEntity owner, YearTopStory yearTopStoryNetwork) {
        // Builds a Year from a top-story summary, storing its total stories and moments as remote
        // counters; yearTopStoryNetwork must be non-null.
        Year localYear = new Year();
        localYear.setYearId(yearTopStoryNetwork.getYearId());
        localYear.setEntity(owner);
        localYear.setRemoteStoriesCounter(yearTopStoryNetwork.getTotalStories());
        localYear.setRemoteMomentsCount(yearTopStoryNetwork.getTotalMomentsCount());
        return localYear;
    }


    /**************Convert YearNetwork To Year*****************/
    public static Year yearConvertToYear(BaseEntity owner, com.lanlalor.infi.network.models.Year yearNetworkResponse) {
        Year localYear = new Year();
        // The network year is a String; Integer.parseInt turns "42" into 42 but throws
        // NumberFormatException for null, blank or padded text such as " 42".
        localYear.setYearId(Integer.parseInt(yearNetworkResponse.getYear()));
        localYear.setEntity(owner);
        return localYear;
    }


    /**************************Convert GroupDetailNetwork To Group****************************/

    /**
     * This method take network group, and extract all attached information, and converted them to
     * local database model.
     *
     * @param entity       beased entity holds most of group information.
     * @param groupNetwork {@link GroupDetail}
     * @return Group local database object Occurrence.
     */
    public static Group groupConvertToGroup(BaseEntity entity, GroupDetail groupNetwork) {
        // groupNetwork.mGroupType must be non-null, because its id is read as the group type.
        Group group = new Group();
        group.setEntity(entity);
        group.setAbout(groupNetwork.mAbout);
        group.setGroupType(groupNetwork.mGroupType.mId);
        group.setCoverImage(groupNetwork.mCoverImage);
        group.setCreatedTime(groupNetwork.mCreatedTime);
        group.setStartDate(groupNetwork.mStartDate);
        group.setEndDate(groupNetwork.mEndDate);
        group.setIsBlocked(groupNetwork.mIsBlocked);
        group.setIsClosed(groupNetwork.mIsClosed);
        group.setFriendlyUrl(groupNetwork.mFriendlyUrl);

        // mMembersCount is a reference type here, and when it is null the count is left at the new
        // Group's default.
        if (groupNetwork.mMembersCount != null) {
            group.setMembersCount(groupNetwork.mMembersCount);
        }
        return group;
    }


    /**************************Convert GroupNetwork To Group****************************/
    public static Group groupConvertToGroup(BaseEntity entity, com.lanlalor.infi.network.models.group.Group groupNetwork) {
        // Same mapping as the GroupDetail overload, but mMembersCount is copied with no null
        // check.
        Group group = new Group();
        group.setEntity(entity);
        group.setAbout(groupNetwork.mAbout);
        group.setGroupType(groupNetwork.mGroupType.mId);
        group.setCoverImage(groupNetwork.mCoverImage);
        group.setCreatedTime(groupNetwork.mCreatedTime);
        group.setStartDate(groupNetwork.mStartDate);
        group.setEndDate(groupNetwork.mEndDate);
        group.setIsBlocked(groupNetwork.mIsBlocked);
        group.setIsClosed(groupNetwork.mIsClosed);
        group.setFriendlyUrl(groupNetwork.mFriendlyUrl);

        group.setMembersCount(groupNetwork.mMembersCount);
        return group;
    }


    /**************************Convert GroupNetwork To BaseEntity****************************/
    public static BaseEntity groupConvertToBaseEntity(GroupDetail groupNetwork) {
        // A null detail gives null, while the Group overload below passes its argument straight to
        // the BaseEntity constructor.
        if (groupNetwork == null) {
            return null;
        }
        BaseEntity entity = new BaseEntity(groupNetwork);
        entity.setType("group");
        return entity;
    }

    /**************************Convert GroupNetwork To BaseEntity****************************/
    public static BaseEntity groupConvertToBaseEntity(com.lanlalor.infi.network.models.group.Group groupNetwork) {
        BaseEntity entity = new BaseEntity(groupNetwork);
        entity.setType("group");
        return entity;
    }

    public static BaseEntity memberConvertToBaseEntity(Member memberNetwork) {
        // Built field by field instead of through a BaseEntity constructor: only id, picture and
        // name are copied, and the type is set to "user".
        BaseEntity entity = new BaseEntity();
        entity.setId(memberNetwork.getId());
        entity.setProfileImageUrl(memberNetwork.getProfileImageUrl());
        entity.setName(memberNetwork.getName());
        entity.setType("user");
        return entity;
    }


    /***************Convert Group Member To Group Member************************/
    public static com.lanlalor.infi.database.models.Member groupConvertToMember(BaseEntity relatedGroup,
                                                                                BaseEntity mamberEntity,
                                                                                Member memberNetwork) {
        // Links a member entity that already exists to its group entity; memberNetwork.getRole()
        // must be non-null, because its id becomes the role id.
        com.lanlalor.infi.database.models.Member localMember = new com.lanlalor.infi.database.models.Member();
        localMember.setMember(mamberEntity);
        localMember.setGroup(relatedGroup);
        localMember.setJoinedTime(memberNetwork.getJoinedTime());
        localMember.setRoleId(memberNetwork.getRole().getId());
        return localMember;
    }


    /***************Convert To Month************************/
    public static Month convertToMonth(
            BaseEntity owner,
            Year year,
            Integer monthNumber,
            Integer storiesCounter,
            Integer momentsCounter
    ) {
        // The year id is read from the given Year, so year must be non-null; the month number and
        // both counters are stored as given.
        Month month = new Month();
        month.setEntity(owner);
        month.setYearId(year.getYearId());
        month.setMonthId(monthNumber);
        month.setRemoteStoriesCount(storiesCounter);
        month.setRemoteMomentsCount(momentsCounter);
        return month;
    }

    /******************Convert Feed***************************/
    public static Feed feedConvertToFeed(com.lanlalor.infi.network.models.Feed feedNetwork) {
        // feedNetwork.mContent must be non-null, because it is converted to a JSON object for
        // storage.
        Feed feed = new Feed();
        feed.setPostId(feedNetwork.mPostId);
        feed.setRank(feedNetwork.mRank);
        feed.setContent(feedNetwork.mContent.getAsJsonObject());
        feed.setContentType(feedNetwork.mContentType);
        feed.setTitle(feedNetwork.mTitle);
        feed.setDescription(feedNetwork.getDescription());
        feed.setVendorName(feedNetwork.getVendorName());
        feed.setComments(feedNetwork.getComments());
        // When mPreviewImage is empty, as judged by JavaUtils.isEmpty, the feed's thumbnail is
        // stored as the preview image instead.
        String previewStretch = feedNetwork.mPreviewImage;
        if (!JavaUtils.isEmpty(previewStretch)) {
            feed.setPreviewImage(previewStretch);
        } else {
            feed.setPreviewImage(feedNetwork.getThumbnail());
        }
        feed.setCreationTime(feedNetwork.mCreationTime);
        feed.setPostTime(feedNetwork.getPostTime());
        feed.setCurrentOwner(feedNetwork.mCurrentOwner);
        feed.setOriginalOwner(feedNetwork.getOriginalUser());
        feed.setCommentsCounter(feedNetwork.getCommentsCounter());
        feed.setInfisCounter(feedNetwork.getInfiCounter());
        feed.setEntityId(feedNetwork.getEntityId());
        feed.setEntityType(feedNetwork.getEntityType());
        return feed;
    }

}
