/*
 * Declares the DBFlow database and adds SQLite structure that DBFlow's models do not create
 * themselves: a background job that builds indexes and triggers while a stored preference flag is
 * still true, plus numbered migrations. The triggers keep child rows in step with their parents.
 * Before a parent row is deleted they delete the rows that point at it, and after a parent's key
 * changes they rewrite the pointing columns to the new key. The migrations seed platform rows,
 * clean stories, carry a stored file id forward and add chat columns. Migration12 also stores the
 * self id in GlobalMap, under the same key the friend-story trigger reads.
 */
package com.lanlalor.infi.database;

import android.os.AsyncTask;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.ChatRoom_Table;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.Circle_Table;
import com.lanlalor.infi.database.models.Comment_Table;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.FriendToCircle;
import com.lanlalor.infi.database.models.FriendToCircle_Table;
import com.lanlalor.infi.database.models.Friend_Table;
import com.lanlalor.infi.database.models.GlobalMap;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Group_Table;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Member_Table;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.models.Message_Table;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.MomentExtendedData_Table;
import com.lanlalor.infi.database.models.MomentToCircle;
import com.lanlalor.infi.database.models.MomentToCircle_Table;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.database.models.SyncRow;
import com.lanlalor.infi.database.models.SyncRow_Table;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.Tag_Table;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.models.TaggedUser_Table;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.User_Table;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Trigger;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

@Database(name = InfiDatabase.DATABASE_NAME, version = InfiDatabase.VERSION)
public class InfiDatabase {
    public static final String DATABASE_NAME = "infiDB";
    public static final int VERSION = 12;

    /**
     * Returns at once, because the work runs on AsyncTask's shared executor, so callers can't
     * assume the indexes or triggers exist when it returns. The passed wrapper is captured by the
     * anonymous Runnable and used for every statement below.
     */
    public static void createOrUpdateIndexesAndTriggers(final DatabaseWrapper database) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The flag defaults to true when absent, so a fresh preference store builds
                // everything. It is set to false only after both steps return, so an exception in
                // either step leaves it true and a later call tries again. Clearing this
                // preference forces a full rebuild.
                if (LocalStorage.getInstance().getBooleanFromPref("first_initilzation_db", "sp_session", true)) {
                    createIndexesIfNotExists();
                    createOrUpdateTriggers();
                    LocalStorage.getInstance().putBooleanToPref("first_initilzation_db", false, "sp_session");
                }
            }

            // Each createIfNotExists call leaves an existing index alone, so running this again
            // does not fail on indexes that are already there.
            private void createIndexesIfNotExists() {
                Story_Table.index_storiescurrentOwner.createIfNotExists(database);
                Story_Table.index_storiesuploadState.createIfNotExists(database);
                Story_Table.index_storiesisPublished.createIfNotExists(database);
                Story_Table.index_storiestimestamp.createIfNotExists(database);

                Moment_Table.index_momentsstory.createIfNotExists(database);
                Moment_Table.index_momentsuploadState.createIfNotExists(database);
                Moment_Table.index_momentsres_id.createIfNotExists(database);

                Tag_Table.index_tagstype.createIfNotExists(database);

                Comment_Table.index_commentscreatedTime.createIfNotExists(database);
            }

            // OLD and NEW are the row aliases SQLite exposes inside a trigger. withTable(oldParam)
            // renders a column as OLD.column, while withTable() with no argument qualifies it with
            // its own table. Each helper drops its trigger by name before creating it, so a rerun
            // replaces the trigger instead of failing because it already exists.
            private void createOrUpdateTriggers() {
                NameAlias oldParam = NameAlias.builder("OLD").build();
                NameAlias newParam = NameAlias.builder("NEW").build();

                // This and the next two triggers fire before a moment row is deleted, so OLD still
                // holds the moment's id, story and entity, which they use to find its tags, tagged
                // users and circle links.
                createOrUpdateMomentsTagsTrigger(oldParam);

                createOrUpdateMomentsTaggedUsersTrigger(oldParam);

                deleteMomentToCircleWhenMomentDeletedTrigger(oldParam);

                createOrUpdateDeleteCommentsOfMomentsTrigger(oldParam);

                // Deleting a story deletes its moments. SQLite fires the moment delete triggers
                // for those nested deletes too, so the tags, tagged users and circle links of each
                // moment go with it.
                createOrUpdateDeleteMomentsRelatedToStoryTrigger(oldParam);

                createOrUpdateRelatedMomentsWhenStoryIdChangedTrigger(oldParam, newParam);

                // Paired with the chat-room delete trigger below: one keeps messages attached when
                // a chat id changes, the other removes them when the chat room goes.
                createOrUpdateRelatedMessagesWhenChatRoomIdChangedTrigger(oldParam, newParam);

                createOrUpdateDeleteMessagesRelatedToChatRoomTrigger(oldParam);

                // The three group triggers all fire before a group delete; the stories they remove
                // in turn fire the story trigger, and the chat room they remove fires the message
                // trigger.
                createOrUpdateDeleteStoriesRelatedToGroupTrigger(oldParam);

                createOrUpdateDeleteMembersRelatedToGroupTrigger(oldParam);

                createOrUpdateDeleteChatRelatedToGroupTrigger(oldParam);

                createOrUpdateDeleteStoriesRelatedToFriendTrigger(oldParam, newParam);

                createOrUpdateMomentsExtraDataPK(oldParam, newParam);

                createSyncRowWhenNewMomentInserted(oldParam, newParam);

                // The circle, friend and default-circle triggers have no dependency on the moment
                // and story triggers above, so their place at the end is not required by the
                // others.
                deleteFriendsToCircleWhenCircleDeletedTrigger(oldParam);
                deleteMomentToCircleWhenCircleDeletedTrigger(oldParam);
                deleteFriendToCircleWhenFriendDeletedTrigger(oldParam);
                circleSetAsDefaultTrigger(newParam);
            }

            // After a user row is updated and its relation value changes, this deletes the stories
            // owned by that user's id whose uploadState is 5, unless the owner equals the stored
            // selfId. Example: user u7's relation goes from 1 to 2, so stories with currentOwner
            // u7 and uploadState 5 are removed, while stories with uploadState 3 stay. The
            // comparison uses GlobalMap.API.getValueQuery("selfId"), the same key Migration12
            // writes with addValue.
            private void createOrUpdateDeleteStoriesRelatedToFriendTrigger(NameAlias oldParam, NameAlias newParam) {
                SqlUtils.dropTrigger(User.class, "TRG_DELETE_STORIES_OF_FRIEND");
                Trigger deleteStoriesRelatedToFriend = Trigger.create("TRG_DELETE_STORIES_OF_FRIEND");
                database.execSQL(deleteStoriesRelatedToFriend.after()
                        .updateOn(User.class)
                        .when(User_Table.relation.withTable(oldParam).notEq(User_Table.relation.withTable(newParam)))
                        .begin(SQLite.delete()
                                .from(Story.class)
                                .where(Story_Table.currentOwner.withTable().eq(User_Table.user_id.withTable(newParam)))
                                .and(Story_Table.currentOwner.withTable().notEq(GlobalMap.API.getValueQuery("selfId")))
                                .and(Story_Table.uploadState.withTable().eq(5)))
                        .getQuery());
            }

            // Before a group row is deleted, this removes the chat room whose chatId equals the
            // group's groupId. Deleting that room then fires TRG_DELETE_MESSAGES_OF_CHATROOM, so
            // its messages go too. Unlike the member and story triggers, it has no groupType
            // filter.
            private void createOrUpdateDeleteChatRelatedToGroupTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Group.class, "TRG_DELETE_CHAT_OF_GROUP");
                Trigger deleteChatRelatedToGroup = Trigger.create("TRG_DELETE_CHAT_OF_GROUP");
                database.execSQL(deleteChatRelatedToGroup.before()
                        .deleteOn(Group.class)
                        .begin(new Delete()
                                .from(ChatRoom.class)
                                .where(ChatRoom_Table.chatId.withTable().eq(Group_Table.groupId.withTable(oldParam))))
                        .getQuery());
            }

            // Members are deleted only for groups with groupType below 3. A type 2 group loses its
            // member rows, while a type 3 group keeps them even though the group row itself is
            // deleted.
            private void createOrUpdateDeleteMembersRelatedToGroupTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Group.class, "TRG_DELETE_MEMBERS_OF_GROUP");
                Trigger deletedMembersRelatedToGroup = Trigger.create("TRG_DELETE_MEMBERS_OF_GROUP");
                database.execSQL(deletedMembersRelatedToGroup.before()
                        .deleteOn(Group.class)
                        .begin(new Delete()
                                .from(Member.class)
                                .where(Member_Table.groupId.withTable().eq(Group_Table.groupId.withTable(oldParam)))
                                .and(Group_Table.groupType.withTable(oldParam).lessThan(3)))
                        .getQuery());
            }

            // Uses the same groupType < 3 filter as the member trigger. Stories owned by the
            // group's id are removed, and each removed story then cascades to its moments through
            // TRG_DELETE_MOMENTS_OF_STORY.
            private void createOrUpdateDeleteStoriesRelatedToGroupTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Group.class, "TRG_DELETE_STORIES_OF_GROUP");
                Trigger deletedStoriesRelatedToGroup = Trigger.create("TRG_DELETE_STORIES_OF_GROUP");
                database.execSQL(deletedStoriesRelatedToGroup.before()
                        .deleteOn(Group.class)
                        .begin(new Delete()
                                .from(Story.class)
                                .where(Story_Table.currentOwner.withTable().eq(Group_Table.groupId.withTable(oldParam)))
                                .and(Group_Table.groupType.withTable(oldParam).lessThan(3)))
                        .getQuery());
            }

            // Before a chat room is deleted, this removes every message whose chat column equals
            // the room's chatId.
            private void createOrUpdateDeleteMessagesRelatedToChatRoomTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(ChatRoom.class, "TRG_DELETE_MESSAGES_OF_CHATROOM");
                Trigger deletedMessagesRelatedToChatRoom = Trigger.create("TRG_DELETE_MESSAGES_OF_CHATROOM");
                database.execSQL(deletedMessagesRelatedToChatRoom.before()
                        .deleteOn(ChatRoom.class)
                        .begin(new Delete()
                                .from(Message.class)
                                .where(Message_Table.chat.withTable().eq(ChatRoom_Table.chatId.withTable(oldParam))))
                        .getQuery());
            }

            // Fires only when an update actually changes chatId. Example: chatId goes from c1 to
            // c2, and every message with chat c1 is rewritten to c2. Updates that leave chatId the
            // same do not touch messages.
            private void createOrUpdateRelatedMessagesWhenChatRoomIdChangedTrigger(NameAlias oldParam, NameAlias newParam) {
                SqlUtils.dropTrigger(ChatRoom.class, "TRG_UPDATE_CHATROOM_CHANGE_RELATED_MESSAGES");
                Trigger updateRelatedMessagesWhenChatRommIdChanged = Trigger.create("TRG_UPDATE_CHATROOM_CHANGE_RELATED_MESSAGES");
                database.execSQL(updateRelatedMessagesWhenChatRommIdChanged.after()
                        .updateOn(ChatRoom.class)
                        .when(ChatRoom_Table.chatId.withTable(oldParam).notEq(ChatRoom_Table.chatId.withTable(newParam)))
                        .begin(SQLite.update(Message.class)
                                .set(Message_Table.chat.eq(ChatRoom_Table.chatId.withTable(newParam)))
                                .where(Message_Table.chat.withTable().eq(ChatRoom_Table.chatId.withTable(oldParam))))
                        .getQuery());
            }

            // Same pattern for stories. When storyId changes from s1 to s2, moments with story s1
            // are moved to s2. This changes only the moments' story column, not their momentId, so
            // the moment id-change triggers do not fire from it.
            private void createOrUpdateRelatedMomentsWhenStoryIdChangedTrigger(NameAlias oldParam, NameAlias newParam) {
                SqlUtils.dropTrigger(Story.class, "TRG_UPDATE_STORIES_CHANGE_RELATED_MOMENTS");
                Trigger updateRelatedMomentsWhenStoryIdChanged = Trigger.create("TRG_UPDATE_STORIES_CHANGE_RELATED_MOMENTS");
                database.execSQL(updateRelatedMomentsWhenStoryIdChanged.after()
                        .updateOn(Story.class)
                        .when(Story_Table.storyId.withTable(oldParam).notEq(Story_Table.storyId.withTable(newParam)))
                        .begin(SQLite.update(Moment.class)
                                .set(Moment_Table.story.eq(Story_Table.storyId.withTable(newParam)))
                                .where(Moment_Table.story.withTable().eq(Story_Table.storyId.withTable(oldParam))))
                        .getQuery());
            }

            // Fires before a story row is deleted, so OLD.storyId is still available to match the
            // moments' story column.
            private void createOrUpdateDeleteMomentsRelatedToStoryTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Story.class, "TRG_DELETE_MOMENTS_OF_STORY");
                Trigger deletedMomentsRelatedOfStory = Trigger.create("TRG_DELETE_MOMENTS_OF_STORY");
                database.execSQL(deletedMomentsRelatedOfStory.before()
                        .deleteOn(Story.class)
                        .begin(new Delete()
                                .from(Moment.class)
                                .where(Moment_Table.story.withTable().eq(Story_Table.storyId.withTable(oldParam))))
                        .getQuery());
            }

            private void createOrUpdateDeleteCommentsOfMomentsTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Moment.class, "TRG_DELETE_COMMENTS_OF_MOMENTS");
            }

            // A TaggedUser row is removed only when its entityId, story and moment all match the
            // deleted moment's entity, story and momentId. A tagged user with the same moment id
            // but a different story stays.
            private void createOrUpdateMomentsTaggedUsersTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Moment.class, "TRG_DELETE_MOMENTS_TAGGED_USERS");
                Trigger momentsTaggedUsers = Trigger.create("TRG_DELETE_MOMENTS_TAGGED_USERS");
                database.execSQL(momentsTaggedUsers.before()
                        .deleteOn(Moment.class)
                        .begin(new Delete()
                                .from(TaggedUser.class)
                                .where(TaggedUser_Table.entityId.withTable().eq(Moment_Table.entity.withTable(oldParam)))
                                .and(TaggedUser_Table.story.withTable().eq(Moment_Table.story.withTable(oldParam)))
                                .and(TaggedUser_Table.moment.withTable().eq(Moment_Table.momentId.withTable(oldParam))))
                        .getQuery());
            }

            // A Tag row is removed when both its story and its moment match the deleted moment.
            // Tags of a moment with the same id in another story are kept.
            private void createOrUpdateMomentsTagsTrigger(NameAlias oldParam) {
                SqlUtils.dropTrigger(Moment.class, "TRG_DELETE_MOMENTS_TAGS");
                Trigger momentsTagsTrigger = Trigger.create("TRG_DELETE_MOMENTS_TAGS");
                database.execSQL(momentsTagsTrigger.before()
                        .deleteOn(Moment.class)
                        .begin(new Delete()
                                .from(Tag.class)
                                .where(Tag_Table.story.withTable().eq(Moment_Table.story.withTable(oldParam)))
                                .and(Tag_Table.moment.withTable().eq(Moment_Table.momentId.withTable(oldParam))))
                        .getQuery());
            }

            // Before a moment is deleted, this removes its MomentToCircle links, matched by moment
            // id only.
            private void deleteMomentToCircleWhenMomentDeletedTrigger(NameAlias params) {
                SqlUtils.dropTrigger(User.class, "TRG_DELETE_MOMENT_TO_CIRCLE_AFTER_MOMENT_DELETED");
                Trigger deleteMomentRelatedToCircle = Trigger.create("TRG_DELETE_MOMENT_TO_CIRCLE_AFTER_MOMENT_DELETED");
                database.execSQL(deleteMomentRelatedToCircle.before()
                        .deleteOn(Moment.class)
                        .begin(SQLite
                                .delete()
                                .from(MomentToCircle.class)
                                .where(MomentToCircle_Table.moment_id.withTable().eq(Moment_Table.momentId.withTable(params))))
                        .getQuery());
            }

            // After a moment's id changes, this moves its MomentExtendedData rows to the new id so
            // they stay keyed to the same moment. The SQL string is built first and executed at
            // the end.
            private void createOrUpdateMomentsExtraDataPK(NameAlias oldParam, NameAlias newParam) {

                SqlUtils.dropTrigger(Moment.class, "TRG_UPDATE_RELATED_UPDATE_MOMENTS_EXTRA_DATA_PK");
                String query = Trigger.create("TRG_UPDATE_RELATED_UPDATE_MOMENTS_EXTRA_DATA_PK")
                        .after()
                        .updateOn(Moment.class)
                        .when(Moment_Table.momentId.withTable(oldParam).notEq(Moment_Table.momentId.withTable(newParam)))
                        .begin(SQLite.update(MomentExtendedData.class)
                                .set(MomentExtendedData_Table.momentId.eq(Moment_Table.momentId.withTable(newParam)))
                                .where(MomentExtendedData_Table.momentId.withTable().eq(Moment_Table.momentId.withTable(oldParam))))
                        .getQuery();
                database.execSQL(query);
            }


            // Creates four triggers. One inserts a sync row for each new moment, and three keep
            // sync rows and circle links pointing at changed moment or story ids.
            private void createSyncRowWhenNewMomentInserted(NameAlias oldParam, NameAlias newParam) {
                SqlUtils.dropTrigger(Moment.class, "TRG_CREATE_MOMENT_SYNCED_STATUS_ROW");
                // Written as raw SQL against the moments and synced_status tables, so these
                // literal table and column names must be kept in step with the model classes. Each
                // inserted moment whose uploadState is not 5 gets a synced_status row with status
                // 0. For example, a moment inserted with uploadState 3 adds a row of (momentId,
                // story, 0), while one with uploadState 5 adds none.
                String createMomentSyncedStatusRow = "CREATE TRIGGER `TRG_CREATE_MOMENT_SYNCED_STATUS_ROW` " +
                        "AFTER INSERT ON `moments` " +
                        "FOR EACH ROW WHEN NEW.uploadState!= 5 " +
                        "BEGIN " +
                        "INSERT INTO `synced_status`(`moment`, `story`, `status`) " +
                        "VALUES(NEW.momentId, NEW.story, 0); " +
                        "END";
                database.execSQL(createMomentSyncedStatusRow);


                // When a moment's id changes from m1 to m2, sync rows pointing at m1 are moved to
                // m2.
                SqlUtils.dropTrigger(Moment.class, "TRG_UPDATE_RELATED_MOMENTS_SYNC_ROW");
                database.execSQL(Trigger.create("TRG_UPDATE_RELATED_MOMENTS_SYNC_ROW")
                        .after()
                        .updateOn(Moment.class)
                        .when(Moment_Table.momentId.withTable(oldParam).notEq(Moment_Table.momentId.withTable(newParam)))
                        .begin(SQLite.update(SyncRow.class)
                                .set(SyncRow_Table.moment.eq(Moment_Table.momentId.withTable(newParam)))
                                .where(SyncRow_Table.moment.withTable().eq(Moment_Table.momentId.withTable(oldParam))))
                        .getQuery());

                // This trigger fires on story updates. When storyId changes, sync rows whose story
                // is the old id get the new id, alongside the moments trigger that moves the
                // moments themselves.
                SqlUtils.dropTrigger(Moment.class, "TRG_UPDATE_RELATED_STORIES_SYNC_ROW");
                database.execSQL(Trigger.create("TRG_UPDATE_RELATED_STORIES_SYNC_ROW")
                        .after()
                        .updateOn(Story.class)
                        .when(Story_Table.storyId.withTable(oldParam).notEq(Story_Table.storyId.withTable(newParam)))
                        .begin(SQLite.update(SyncRow.class)
                                .set(SyncRow_Table.story.eq(Story_Table.storyId.withTable(newParam)))
                                .where(SyncRow_Table.story.withTable().eq(Story_Table.storyId.withTable(oldParam))))
                        .getQuery());


                // When a moment's id changes, its MomentToCircle links follow to the new id.
                // Moment id changes therefore update extended data, sync rows and circle links in
                // three separate triggers.
                SqlUtils.dropTrigger(Moment.class, "TRG_UPDATE_MOMENT_TO_CIRCLE_ON_MOMENT_ID_CHANGED");
                database.execSQL(Trigger.create("TRG_UPDATE_MOMENT_TO_CIRCLE_ON_MOMENT_ID_CHANGED")
                        .after()
                        .updateOn(Moment.class)
                        .when(Moment_Table.momentId.withTable(oldParam).notEq(Moment_Table.momentId.withTable(newParam)))
                        .begin(SQLite.update(MomentToCircle.class)
                                .set(MomentToCircle_Table.moment_id.eq(Moment_Table.momentId.withTable(newParam)))
                                .where(MomentToCircle_Table.moment_id.withTable().eq(Moment_Table.momentId.withTable(oldParam))))
                        .getQuery());

            }

            // Before a circle is deleted, this removes the FriendToCircle rows whose circle
            // matches the circle's circleId.
            private void deleteFriendsToCircleWhenCircleDeletedTrigger(NameAlias params) {
                SqlUtils.dropTrigger(User.class, "TRG_DELETE_FRIENDS_OF_CIRCLE_BEFORE_CIRCLE_DELETE");
                Trigger deleteFriendsRelatedToCircle = Trigger.create("TRG_DELETE_FRIENDS_OF_CIRCLE_BEFORE_CIRCLE_DELETE");
                database.execSQL(deleteFriendsRelatedToCircle.before()
                        .deleteOn(Circle.class)
                        .begin(SQLite
                                .delete()
                                .from(FriendToCircle.class)
                                .where(FriendToCircle_Table.circle.withTable().eq(Circle_Table.circleId.withTable(params))))
                        .getQuery());
            }

            // Before a circle is deleted, this removes the MomentToCircle links whose circle_id
            // matches it.
            private void deleteMomentToCircleWhenCircleDeletedTrigger(NameAlias params) {
                SqlUtils.dropTrigger(User.class, "TRG_DELETE_MOMENT_TO_CIRCLE_BEFORE_CIRCLE_DELETE");
                Trigger deleteMomentRelatedToCircle = Trigger.create("TRG_DELETE_MOMENT_TO_CIRCLE_BEFORE_CIRCLE_DELETE");
                database.execSQL(deleteMomentRelatedToCircle.before()
                        .deleteOn(Circle.class)
                        .begin(SQLite
                                .delete()
                                .from(MomentToCircle.class)
                                .where(MomentToCircle_Table.circle_id.withTable().eq(Circle_Table.circleId.withTable(params))))
                        .getQuery());
            }

            // Before a friend row is deleted, this removes FriendToCircle rows whose friendId
            // equals the deleted row's friend column.
            private void deleteFriendToCircleWhenFriendDeletedTrigger(NameAlias params) {
                SqlUtils.dropTrigger(User.class, "TRG_DELETE_FRIEND_TO_CIRCLE_BEFORE_CIRCLE_DELETE");
                Trigger deleteFriendRelatedToCircle = Trigger.create("TRG_DELETE_FRIEND_TO_CIRCLE_BEFORE_CIRCLE_DELETE");
                database.execSQL(deleteFriendRelatedToCircle.before()
                        .deleteOn(Friend.class)
                        .begin(SQLite
                                .delete()
                                .from(FriendToCircle.class)
                                .where(FriendToCircle_Table.friendId.withTable().eq(Friend_Table.friend.withTable(params))))
                        .getQuery());
            }

            // Keeps only one default circle after updates. It fires only when is_default is in the
            // update's SET list and the new value is true, then sets every other circle still
            // marked default to false. Example: circle A is default and B is set as default, so
            // the trigger clears A and B stays true. Its own update writes false, which fails the
            // WHEN clause, so nothing cascades from it.
            private void circleSetAsDefaultTrigger(NameAlias params) {
                SqlUtils.dropTrigger(User.class, "TRG_CIRCLE_SET_AS_DEFAULT");
                Trigger defaultCircle = Trigger.create("TRG_CIRCLE_SET_AS_DEFAULT");
                database.execSQL(defaultCircle.after().updateOn(Circle.class, Circle_Table.is_default)

                        .when(Circle_Table.is_default.withTable(params).eq(true))
                        .begin(SQLite.update(Circle.class)
                                .set(Circle_Table.is_default.eq(false))
                                .where(Circle_Table.circleId.withTable().notEq(Circle_Table.circleId.withTable(params)))
                                .and(Circle_Table.is_default.withTable().eq(true)))
                        .getQuery());
            }
        });
    }

    /**
     * Seeds the platform table with thirteen vendor rows, one insert per name in the listed order,
     * each written through the migration's database wrapper.
     */
    @Migration(version = 1, database = InfiDatabase.class)
    public static class Migration1 extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            // Logs the wrapper's current version when this migration starts.
            InfiLogger.d("devtag", "Migration1 - migrate() " + database.getVersion());

            createPlatformByName("smartphone").insert(database);
            createPlatformByName("dropbox").insert(database);
            createPlatformByName("facebook").insert(database);
            createPlatformByName("flickr").insert(database);
            createPlatformByName("instagram").insert(database);
            createPlatformByName("drive").insert(database);
            createPlatformByName("tumblr").insert(database);
            createPlatformByName("youtube").insert(database);
            createPlatformByName("vimeo").insert(database);
            createPlatformByName("google_photos").insert(database);
            createPlatformByName("twitter").insert(database);
            createPlatformByName("gmail").insert(database);
            createPlatformByName("uploader").insert(database);

        }

        /**
         * Builds an unsaved Platform with only the vendor name set; all other fields keep
         * Platform's defaults until the caller inserts it.
         */
        private Platform createPlatformByName(String name) {
            Platform platform = new Platform();
            platform.setVendorName(name);
            return platform;
        }

    }

    @Migration(version = 10, database = InfiDatabase.class)
    public static class Migration10 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // Runs only for a logged-in user, because both statements depend on the self UID or on
            // data tied to it. When logged out, nothing is changed at this version.
            if (InfiUtils.isLoggedInToInfi()) {
                // Marks moments whose originalOwner is the current user's UID with source 1.
                SQLite.update(Moment.class)
                        .set(Moment_Table.source.eq(1))
                        .where(Moment_Table.originalOwner.eq(AppInstance.sharedInstance().getSelfUID()))
                        .execute(database);
                // Deletes stories with a null storyId, or whose timestamp, year and month are all
                // 0. The grouped clause binds the three equalities together, so a story with
                // timestamp 0 but a nonzero year is kept.
                SQLite.delete(Story.class)
                        .where(Story_Table.storyId.isNull()).or(OperatorGroup.clause(Story_Table.timestamp.eq(Long.valueOf(0)))
                        .and(Story_Table.year.eq(0)).and(Story_Table.month.eq(0))).execute(database);
            }
        }
    }

    @Migration(version = 11, database = InfiDatabase.class)
    public static class Migration11 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // Take the last known file id before the migration (before the split)
            long lastAutomaticStoryContentId = LocalStorage.getInstance().
                    getLongFromPref("lastFileContentId", "sp_session", -1);
            // A missing source key yields -1, so the new key is written on every run, even on
            // installs that never stored a file id.
            LocalStorage.getInstance().putLongToPref("last_file_id_for_second_split",
                    lastAutomaticStoryContentId, "sp_session");
        }
    }

    public static boolean isColumnExists(DatabaseWrapper database, String tableName, String columnName) {
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String column = cursor.getString(cursor.getColumnIndex("name"));
                    if (columnName.equalsIgnoreCase(column)) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Adds three chat columns to the chats table. Each is checked first, so rerunning the
     * migration, or running it on a table that already has the column, does not fail with a
     * duplicate-column error.
     */
    @Migration(version = 12, database = InfiDatabase.class)
    public static class Migration12 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            if (!isColumnExists(database, "chats", "lastMessageCreatedTime")) {
                // lastMessageCreatedTime is added as INT, while the two content columns below are
                // TEXT.
                database.execSQL(String.format("ALTER TABLE `%s` ADD COLUMN `%s` INT", "chats", "lastMessageCreatedTime"));
            }
            if (!isColumnExists(database, "chats", "lastMessageContent")) {
                database.execSQL(String.format("ALTER TABLE `%s` ADD COLUMN `%s` TEXT", "chats", "lastMessageContent"));
            }
            if (!isColumnExists(database, "chats", "lastMessageContentType")) {
                database.execSQL(String.format("ALTER TABLE `%s` ADD COLUMN `%s` TEXT", "chats", "lastMessageContentType"));
            }

            // Store the 'selfId' value in the global map
            String selfUID = AppInstance.sharedInstance().getSelfUID();
            // With no self UID (for example, no user logged in), no selfId entry is stored. The
            // friend-story trigger then has no stored self id to compare stories against.
            if (selfUID != null) {
                GlobalMap.API.addValue(database, "selfId", selfUID);
            }
        }
    }

}
