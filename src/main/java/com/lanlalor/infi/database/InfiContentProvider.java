package com.lanlalor.infi.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.ChatRoom;

public class InfiContentProvider {
    /**
     * Authority segment of every Uri built in this class.
     */
    public static final String AUTHORITY = "com.lanlalor.infi.database";

    public static final String BASE_CONTENT_URI = "content://";

    private static Uri buildUri(String... paths) {
        Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + AUTHORITY).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }

    public static class UserProvider {
        // Entity CRUD
        public static final String ENDPOINT = "entities";

        // Hobby
        private static final String HOBBY_CATEGORIES = "hobby_category",
                HOBBY_BY_CATEGORY_ID = "hobbies",
                HOBBY = "hobbies";

        // Library
        private static final String INTEREST = "interests";

        // Circle
        private static final String CIRCLE = "circles",
                FRIEND_CIRCLES = "friends_by_circles";

        /**
         * {@link #CONTENT_URI} point to public user table
         */
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        /**
         * Builds user/<id>, a different first segment from CONTENT_URI's entities path. A null id
         * becomes the segment "null" through String.valueOf.
         */
        public static Uri withId(String userId) {
            return buildUri("user", String.valueOf(userId));
        }

        public static Uri educationsOfUser(String id) {
            // Gives entities/<id>/educations; the career, residence and friends builders below
            // differ only in the last segment.
            return buildUri("entities", id, "educations");
        }

        public static Uri CareerOfUser(String id) {
            return buildUri("entities", id, "careers");
        }

        public static Uri ResidenceOfUser(String id) {
            return buildUri("entities", id, "residence");
        }

        public static Uri friendsOfUser(String id) {
            return buildUri("entities", id, "friends");
        }

        public static Uri groupsOfUser(String id) {
            // Gives user/<id>/groups, sharing the user prefix with withId rather than entities.
            return buildUri("user", id, "groups");
        }

        public static Uri interestsOfTab(int tabIndex) {
            // The tab index is written in decimal, so tab 2 gives interests/2.
            return buildUri("interests", String.valueOf(tabIndex));
        }

        public static Uri hobbyCategories() {
            return buildUri(HOBBY_CATEGORIES);
        }

        public static Uri hobbiesOfCategory(String categoryId) {
            // HOBBY_BY_CATEGORY_ID and HOBBY are both "hobbies", so this gives
            // hobbies/byCategoryId/<id> under the same first segment as hobby().
            return buildUri(HOBBY_BY_CATEGORY_ID, "byCategoryId", categoryId);
        }

        public static Uri hobby() {
            return buildUri(HOBBY);
        }

        public static Uri interestByIdAndType(String id,
                                              @Constant.LifeStyle.InterestType int interestType) {
            // Gives interests/<id>/<type>, with the InterestType constant written as a decimal
            // number.
            return buildUri(INTEREST, id, String.valueOf(interestType));
        }

        public static Uri fetchAllCircles() {
            return buildUri(CIRCLE);
        }

        public static Uri circleById(String id) {
            return buildUri(CIRCLE, id);
        }

        public static Uri friendCircles(String customCircleId) {
            return buildUri(FRIEND_CIRCLES, customCircleId);
        }

        public static Uri circleByDisplayName(String displayName) {
            // The display name is encoded as one segment, so spaces or slashes in it do not change
            // the path depth.
            return buildUri(CIRCLE, "circleName", displayName);
        }

        public static Uri[] onInsert(ContentValues contentValues) {
            // ContentValues.getAsString returns null for a missing "entityId", which ends up as
            // the segment "null" in the returned Uri.
            String id = contentValues.getAsString("entityId");
            return new Uri[]{withId(id)};
        }

        public static Uri[] onUpdate(ContentValues v) {
            String id = v.getAsString("entityId");
            return new Uri[]{withId(id)};
        }

        public static Uri[] onDelete(Context context, Uri uri) {
            // An empty array means a delete asks for no Uri to be notified.
            return new Uri[]{};
        }
    }

    public static class GroupProvider {
        // Entity CRUD
        public static final String ENDPOINT = "groups";

        // Member inner path
        private static final String MEMBERS = "members";

        /**
         * Built once, when GroupProvider is first loaded.
         */
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        /**
         * @param id = entityId
         */
        public static Uri withId(String id) {
            return buildUri(ENDPOINT, id);
        }

        public static Uri memberById(String groupId,
                                     String userId) {
            // For group g1 and user u7 this gives groups/g1/members/u7, one level below
            // membersOfGroups.
            return buildUri(ENDPOINT, groupId, MEMBERS, userId);
        }

        //getMembers of group
        public static Uri membersOfGroups(String groupId) {
            return buildUri(ENDPOINT, groupId, MEMBERS);
        }

        public static Uri[] onInsert(ContentValues contentValues) {
            String id = contentValues.getAsString("entityId");
            // Reads the group's id from the "entityId" key, the same key the user provider uses.
            return new Uri[]{withId(id)};
        }
    }

    public static class YearProvider {
        static final String ENDPOINT = "years";
        private static final String USER = "users",
                VENDOR = "vendor",
                MOMENT_COUNT = "momentsCount",
                STORY_COUNT = "storiesCount";

        public static Uri specificUser(String entityId) {
            return buildUri(ENDPOINT, USER, entityId);
        }

        public static Uri specificVendor(String entityId, String vendorName) {
            // Extends the specificUser Uri, so entity e1 and vendor v give
            // years/users/e1/vendor/v.
            return specificUser(entityId).buildUpon()
                    .appendPath(VENDOR).appendPath(vendorName)
                    .build();
        }

        public static Uri specificYearId(String entityId, int yearId) {
            // The literal "users" matches USER, so this shares the years/users/<id> prefix with
            // the other year paths.
            return buildUri(ENDPOINT, "users", entityId, String.valueOf(yearId));
        }

        public static Uri forMomentCount(String entityId) {
            return buildUri(ENDPOINT, USER, entityId, MOMENT_COUNT);
        }

        public static Uri forStoryCount(String entityId) {
            return buildUri(ENDPOINT, USER, entityId, STORY_COUNT);
        }
    }

    public static class StoryProvider {
        static final String ENDPOINT = "stories";
        private final static String SUGGESTED_STORY = "suggestedStory",
                VENDOR = "vendor",
                STORY = "story";
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri withId(String entityId, String storyId) {
            // Gives stories/<entityId>/story/<storyId>. Both ids are needed, and a null one
            // becomes the segment "null".
            return buildUri(ENDPOINT, entityId, STORY, storyId);
        }

        public static Uri suggestedStories(String entityId) {
            return buildUri(ENDPOINT, entityId, SUGGESTED_STORY);
        }

        public static Uri withVendor(String vendor) {
            return buildUri(ENDPOINT, VENDOR, vendor);
        }

        public static Uri[] onInsert(ContentValues contentValues) {
            String entityId = contentValues.getAsString("entityId");
            String storyId = contentValues.getAsString("storyId");
            // Needs both "entityId" and "storyId" in the inserted values to rebuild the story Uri.
            return new Uri[]{withId(entityId, storyId)};
        }
    }

    public static class MomentProvider {
        static final String ENDPOINT = "moments";
        private final static String STORY = "story",
                MOMENT = "moment";
        private static final String COMMENTS = "comments";
        private static final String CIRCLE = "circles";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri withId(String storyId, String momentId) {
            // Gives moments/story/<storyId>/moment/<momentId>. It is keyed by story and moment,
            // not by entity.
            return buildUri(ENDPOINT, STORY, storyId, MOMENT, momentId);
        }

        public static Uri comments(String momentId) {
            return buildUri(ENDPOINT, momentId, COMMENTS);
        }

        /**
         * @return Uris that should notify loader to reload data
         */
        public static Uri[] onInsert(ContentValues contentValues) {
            String entityId = contentValues.getAsString("entityId");
            String storyId = contentValues.getAsString("storyId");
            String momentId = contentValues.getAsString("momentId");
            // Returns the parent story's Uri first and then the moment's own Uri, so observers of
            // either one reload. The values must carry entityId, storyId and momentId.
            return new Uri[]{StoryProvider.withId(entityId, storyId), withId(storyId, momentId)};
        }

        public static Uri circles(String momentId) {
            // Puts circles before the id (moments/circles/<id>), while comments puts its segment
            // after the id (moments/<id>/comments).
            return buildUri(ENDPOINT, CIRCLE, momentId);
        }
    }

    public static class CalendarMomentDataProvider {
        private static final String ENDPOINT = "moments_extended_data",
                CALENDAR_MOMENT = "CalendarMomentData";

        public static Uri withId(String momentId) {
            // Shares the moments_extended_data first segment with MomentHashDataProvider; the
            // second segment tells the two kinds of data apart.
            return buildUri(ENDPOINT, CALENDAR_MOMENT, momentId);
        }
    }

    public static class DashboardProvider {
        static final String ENDPOINT = "action_logs",
                SYNC_ENDPOINT = "synced_status";
        /**
         * Two fixed collection Uris: action_logs and synced_status.
         */
        public static Uri CONTENT_URI = buildUri(ENDPOINT),
                SYNC_CONTENT_URI = buildUri(SYNC_ENDPOINT);
    }

    public static class MomentHashDataProvider {
        private static final String ENDPOINT = "moments_extended_data",
                MOMENT_HASH_DATA = "MomentHashData";

        public static Uri withId(String momentId) {
            return buildUri(ENDPOINT, MOMENT_HASH_DATA, momentId);
        }
    }

    public static class FeedProvider {
        static final String ENDPOINT = "feed", POST = "post";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri withId(String postId) {
            // Gives feed/post/<postId>.
            return buildUri(ENDPOINT, POST, postId);
        }
    }

    public static class NotificationProvider {
        static final String ENDPOINT = "notifications";

        /**
         * @param id = notificationId
         */
        public static Uri withId(String id) {
            // Gives notifications/<id>. No collection Uri is defined for notifications.
            return buildUri(ENDPOINT, id);
        }
    }

    public static class ChatProvider {
        static final String CHAT_ROOM_ENDPOINT = "chats";
        static final String MESSAGE_ENDPOINT = "messages";

        //chatRoom
        public static Uri withType(@ChatRoom.ChatRoomType int type) {
            // The type constant is written in decimal, so this gives chats/<type>, the same
            // two-segment shape that withChatRoomId gives with a room id.
            return buildUri(CHAT_ROOM_ENDPOINT, String.valueOf(type));
        }

        public static Uri withChatRoomId(String chatRoomId) {
            return buildUri(CHAT_ROOM_ENDPOINT, chatRoomId);
        }

        public static Uri withPartnerId(String partnerId) {
            // Repeats the chats segment, giving chats/chats/partnerId/<id>.
            return buildUri(CHAT_ROOM_ENDPOINT, CHAT_ROOM_ENDPOINT, "partnerId", partnerId);
        }

        public static Uri all() {
            return buildUri(CHAT_ROOM_ENDPOINT);
        }

        public static Uri messagesOfRoom(String chatRoomId) {
            return buildUri(MESSAGE_ENDPOINT, chatRoomId);
        }

        public static Uri olderMessagesOfRoom(String chatRoomId) {
            // Adds an "older" segment to messages/<roomId>; newerMessagesOfRoom adds "newer" to
            // the same prefix.
            return buildUri(MESSAGE_ENDPOINT, chatRoomId, "older");
        }

        public static Uri newerMessagesOfRoom(String chatRoomId) {
            return buildUri(MESSAGE_ENDPOINT, chatRoomId, "newer");
        }

        public static Uri messagesOfRecipient(String recipientId) {
            // Gives messages/recipientId/<id>, where the fixed segment tells it apart from
            // messages/<roomId>.
            return buildUri(MESSAGE_ENDPOINT, "recipientId", recipientId);
        }

        public static Uri olderMessagesOfRoomByRecipientId(String recipientId) {
            // Uses a "byRecipientId" segment, not the "recipientId" that messagesOfRecipient uses,
            // and ends with "older".
            return buildUri(MESSAGE_ENDPOINT, "byRecipientId", recipientId, "older");
        }
    }

    public static class VendorProvider {
        static final String ENDPOINT = "platforms",
                VENDOR = "vendor";
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri withName(String vendorName) {
            // Gives platforms/vendor/<name>, with the name encoded as one segment.
            return buildUri(ENDPOINT, VENDOR, vendorName);
        }
    }

    public static class TagsProvider {
        static final String ENDPOINT = "tags";
        private static final String USER = "user";
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri forTimelineByUserId(String userId) {
            // The user, story and moment tag paths share the tags prefix and differ in the second
            // segment.
            return buildUri(ENDPOINT, USER, userId);
        }

        public static Uri forTimelineByStoryId(String storyId) {
            return buildUri(ENDPOINT, "story", storyId);
        }

        public static Uri forTimelineByMomentId(String momentId) {
            return buildUri(ENDPOINT, "moment", momentId);
        }
    }

    public static class TaggedPeopleProvider {
        static final String ENDPOINT = "taggedUsers";
        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        public static Uri forTimelineByMomentId(String momentId) {
            // Gives taggedUsers/moment/<id>; the story variant below swaps in "story".
            return buildUri(ENDPOINT, "moment", momentId);
        }

        public static Uri forTimelineByStoryId(String storyId) {
            return buildUri(ENDPOINT, "story", storyId);
        }
    }

    public static class MembersProvider {
        static final String ENDPOINT = "members";

        public static Uri withId(String id) {
            // Gives members/<id> under its own first segment, separate from the
            // groups/<id>/members paths in GroupProvider.
            return buildUri(ENDPOINT, id);
        }
    }
}
