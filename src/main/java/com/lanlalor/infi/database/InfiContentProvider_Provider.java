/*
 * Exposes the SQLite tables of InfiDatabase through Android's ContentProvider API under the
 * authority com.lanlalor.infi.database. onCreate fills a UriMatcher with path patterns, each tied
 * to an integer match code. getType, query, insert, bulkInsert, delete and update each start by
 * matching the incoming URI and switching on that code to pick a table and, for patterns with
 * wildcards, extra WHERE terms built from fixed path segment positions. Every read and write goes
 * through FlowManager's writable database handle for InfiDatabase, and inserts and updates take
 * their SQLite conflict algorithm from the DBFlow ModelAdapter registered for the target table.
 * Writes notify the content resolver so that cursors registered by query can refresh, and the
 * matcher is only filled in onCreate, so every other method relies on onCreate having run first.
 */
package com.lanlalor.infi.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * Content provider for authority "com.lanlalor.infi.database" on top of DBFlow's
 * BaseContentProvider. Each registered path maps to one match code, and every operation switches
 * on that code to pick a table of InfiDatabase and, where the path carries ids, extra WHERE terms.
 */
public final class InfiContentProvider_Provider extends BaseContentProvider {
  /**
   * Match codes handed to MATCHER.addURI in onCreate and read back by every switch below. Each
   * constant is the previous one plus one, so the 33 codes run from 0 (this one) up to 32 for
   * MembersProvider_withId. Only their distinctness matters. None of them equals
   * UriMatcher.NO_MATCH (-1), which is what match returns for an unregistered path, so such a URI
   * always reaches a switch's default branch, or no branch at all in query.
   */
  private static final int UserProvider_CONTENT_URI = 0;

  /**
   * Code for entitiesuser/<id>. The wildcard sits at path segment 1, which every id-filtered
   * handler for this code reads with pathSegments.get(1).
   */
  private static final int UserProvider_withId = UserProvider_CONTENT_URI + 1;

  /**
   * Code for entities/<id>/educations. Like the careers, residence and friends codes that follow,
   * its handlers filter the entities table by the id at segment 1 and do not reach a separate
   * table.
   */
  private static final int UserProvider_educationsOfUser = UserProvider_withId + 1;

  private static final int UserProvider_CareerOfUser = UserProvider_educationsOfUser + 1;

  private static final int UserProvider_ResidenceOfUser = UserProvider_CareerOfUser + 1;

  private static final int UserProvider_friendsOfUser = UserProvider_ResidenceOfUser + 1;

  /**
   * Code for entitiesuser/<id>/groups. It is the only user sub-path that starts with entitiesuser
   * rather than entities, and it still reads its id at segment 1 and filters the entities table,
   * not the groups table.
   */
  private static final int UserProvider_groupsOfUser = UserProvider_friendsOfUser + 1;

  /**
   * The codes from here through UserProvider_friendCircles belong to fixed paths with no wildcard.
   * Their handlers therefore add no WHERE terms and hand the caller's selection to the entities
   * table unchanged.
   */
  private static final int UserProvider_interestsOfTab = UserProvider_groupsOfUser + 1;

  private static final int UserProvider_hobbyCategories = UserProvider_interestsOfTab + 1;

  private static final int UserProvider_hobbiesOfCategory = UserProvider_hobbyCategories + 1;

  private static final int UserProvider_hobby = UserProvider_hobbiesOfCategory + 1;

  private static final int UserProvider_interestByIdAndType = UserProvider_hobby + 1;

  private static final int UserProvider_fetchAllCircles = UserProvider_interestByIdAndType + 1;

  private static final int UserProvider_circleById = UserProvider_fetchAllCircles + 1;

  private static final int UserProvider_friendCircles = UserProvider_circleById + 1;

  /**
   * Group codes cover two paths: groups for the whole table, and groups/<id>, which is filtered by
   * entityId taken from segment 1.
   */
  private static final int GroupProvider_CONTENT_URI = UserProvider_friendCircles + 1;

  private static final int GroupProvider_withId = GroupProvider_CONTENT_URI + 1;

  /**
   * Story codes cover four paths: the whole table, one story by owner and story id, an owner's
   * suggested stories, and the stories of one vendor. Their wildcard segments sit at indexes 2 and
   * 4.
   */
  private static final int StoryProvider_CONTENT_URI = GroupProvider_withId + 1;

  private static final int StoryProvider_withId = StoryProvider_CONTENT_URI + 1;

  private static final int StoryProvider_suggestedStories = StoryProvider_withId + 1;

  private static final int StoryProvider_withVendor = StoryProvider_suggestedStories + 1;

  /**
   * Moment codes cover three paths: the whole table, one moment found by three ids at segments 2,
   * 4 and 6, and comments found by a moment id at segment 2.
   */
  private static final int MomentProvider_CONTENT_URI = StoryProvider_withVendor + 1;

  private static final int MomentProvider_withId = MomentProvider_CONTENT_URI + 1;

  private static final int MomentProvider_comments = MomentProvider_withId + 1;

  /**
   * Feed codes cover the whole feed table and one post picked by the id at segment 2.
   */
  private static final int FeedProvider_CONTENT_URI = MomentProvider_comments + 1;

  private static final int FeedProvider_withId = FeedProvider_CONTENT_URI + 1;

  /**
   * Vendor codes target the platforms table: all rows, or the rows whose vendor_name equals
   * segment 2.
   */
  private static final int VendorProvider_CONTENT_URI = FeedProvider_withId + 1;

  private static final int VendorProvider_withName = VendorProvider_CONTENT_URI + 1;

  /**
   * Tag codes cover the tags table unfiltered, or filtered either by userId or by story, both read
   * from segment 2.
   */
  private static final int TagsProvider_CONTENT_URI = VendorProvider_withName + 1;

  private static final int TagsProvider_forTimelineByUserId = TagsProvider_CONTENT_URI + 1;

  private static final int TagsProvider_forTimelineByStoryId = TagsProvider_forTimelineByUserId + 1;

  /**
   * Code for the fixed taggedUsers path. It has no wildcard, so the caller's selection alone picks
   * the rows.
   */
  private static final int TaggedPeopleProvider_CONTENT_URI = TagsProvider_forTimelineByStoryId + 1;

  /**
   * Code for the fixed members path. It has no wildcard, so every handler for this code passes the
   * caller's selection straight to the members table.
   */
  private static final int MembersProvider_withId = TaggedPeopleProvider_CONTENT_URI + 1;

  /**
   * Per-instance table from path pattern to match code. It is built with NO_MATCH as the root
   * code, so match returns -1 for anything not registered in onCreate.
   */
  private final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * Registers every path pattern, then returns whatever BaseContentProvider.onCreate returns,
   * which the platform reads as whether the provider started. In UriMatcher patterns, * matches
   * any single segment of text, while # would allow digits only, so the ids in these paths may be
   * any string: for example, entitiesuser/abc matches code 1. Registration comes before the base
   * call so the matcher is complete before the provider serves its first request.
   */
  @Override
  public final boolean onCreate() {
    // Base path for the entities table. With the setNotificationUri behaviour used in query, a
    // cursor on this URI also hears changes announced on entities/<id>/educations and its sibling
    // sub-paths, because they sit beneath it.
    MATCHER.addURI("com.lanlalor.infi.database", "entities", UserProvider_CONTENT_URI);
    // This pattern starts with the segment entitiesuser, not entities, so entitiesuser/42 yields
    // the segments [entitiesuser, 42] and the id is read at index 1. For the same reason this URI
    // is not a descendant of the entities URI when changes are announced.
    MATCHER.addURI("com.lanlalor.infi.database", "entitiesuser/*", UserProvider_withId);
    // entities/42/educations yields [entities, 42, educations], so the id is again at index 1. The
    // educations, careers, residence and friends patterns differ only in their last segment.
    MATCHER.addURI("com.lanlalor.infi.database", "entities/*/educations", UserProvider_educationsOfUser);
    MATCHER.addURI("com.lanlalor.infi.database", "entities/*/careers", UserProvider_CareerOfUser);
    MATCHER.addURI("com.lanlalor.infi.database", "entities/*/residence", UserProvider_ResidenceOfUser);
    MATCHER.addURI("com.lanlalor.infi.database", "entities/*/friends", UserProvider_friendsOfUser);
    // entitiesuser/42/groups yields [entitiesuser, 42, groups], so the id is at index 1 here too.
    MATCHER.addURI("com.lanlalor.infi.database", "entitiesuser/*/groups", UserProvider_groupsOfUser);
    // The paths interests, hobby_category and circles are each passed to addURI twice with
    // different codes. Whichever code the matcher ends up reporting, both codes of a pair get
    // identical handling in query, insert, bulkInsert, delete and update, and getType returns the
    // same MIME type for each pair.
    MATCHER.addURI("com.lanlalor.infi.database", "interests", UserProvider_interestsOfTab);
    MATCHER.addURI("com.lanlalor.infi.database", "hobby_category", UserProvider_hobbyCategories);
    MATCHER.addURI("com.lanlalor.infi.database", "hobby_category", UserProvider_hobbiesOfCategory);
    MATCHER.addURI("com.lanlalor.infi.database", "hobbies", UserProvider_hobby);
    MATCHER.addURI("com.lanlalor.infi.database", "interests", UserProvider_interestByIdAndType);
    MATCHER.addURI("com.lanlalor.infi.database", "circles", UserProvider_fetchAllCircles);
    MATCHER.addURI("com.lanlalor.infi.database", "circles", UserProvider_circleById);
    // A fixed path with no wildcard. Its handlers, like those of the other fixed user paths, work
    // on the entities table.
    MATCHER.addURI("com.lanlalor.infi.database", "friends_by_circles", UserProvider_friendCircles);
    MATCHER.addURI("com.lanlalor.infi.database", "groups", GroupProvider_CONTENT_URI);
    // groups/7 gives the segments [groups, 7], so the group id is at index 1.
    MATCHER.addURI("com.lanlalor.infi.database", "groups/*", GroupProvider_withId);
    MATCHER.addURI("com.lanlalor.infi.database", "stories", StoryProvider_CONTENT_URI);
    // stories/user/U/story/S gives [stories, user, U, story, S]: the owner is at index 2 and the
    // story id at index 4.
    MATCHER.addURI("com.lanlalor.infi.database", "stories/user/*/story/*", StoryProvider_withId);
    // stories/user/U/suggestedStory puts the owner at index 2. The last segment is a fixed literal
    // and adds no value.
    MATCHER.addURI("com.lanlalor.infi.database", "stories/user/*/suggestedStory", StoryProvider_suggestedStories);
    // stories/vendor/V puts the vendor at index 2.
    MATCHER.addURI("com.lanlalor.infi.database", "stories/vendor/*", StoryProvider_withVendor);
    MATCHER.addURI("com.lanlalor.infi.database", "moments", MomentProvider_CONTENT_URI);
    // moments/user/U/story/S/moment/M gives seven segments, with U, S and M at indexes 2, 4 and 6.
    MATCHER.addURI("com.lanlalor.infi.database", "moments/user/*/story/*/moment/*", MomentProvider_withId);
    // moments/moment/M/comments puts M at index 2.
    MATCHER.addURI("com.lanlalor.infi.database", "moments/moment/*/comments", MomentProvider_comments);
    MATCHER.addURI("com.lanlalor.infi.database", "feed", FeedProvider_CONTENT_URI);
    // feed/post/P puts the post id at index 2.
    MATCHER.addURI("com.lanlalor.infi.database", "feed/post/*", FeedProvider_withId);
    MATCHER.addURI("com.lanlalor.infi.database", "platforms", VendorProvider_CONTENT_URI);
    // platforms/vendor/V puts the vendor name at index 2.
    MATCHER.addURI("com.lanlalor.infi.database", "platforms/vendor/*", VendorProvider_withName);
    MATCHER.addURI("com.lanlalor.infi.database", "tags", TagsProvider_CONTENT_URI);
    // tags/user/U and tags/story/S both carry their value at index 2. Only the code, and so the
    // filtered column, tells them apart.
    MATCHER.addURI("com.lanlalor.infi.database", "tags/user/*", TagsProvider_forTimelineByUserId);
    MATCHER.addURI("com.lanlalor.infi.database", "tags/story/*", TagsProvider_forTimelineByStoryId);
    MATCHER.addURI("com.lanlalor.infi.database", "taggedUsers", TaggedPeopleProvider_CONTENT_URI);
    MATCHER.addURI("com.lanlalor.infi.database", "members", MembersProvider_withId);
    // Called last, after the matcher is filled. Its boolean is passed on as is.
    return super.onCreate();
  }

  /**
   * Resolves the database name through DBFlow's registry for InfiDatabase instead of a literal, so
   * the name follows however InfiDatabase is configured.
   */
  @Override
  public final String getDatabaseName() {
    return FlowManager.getDatabaseName(InfiDatabase.class);
  }

  @Override
  public final String getType(Uri uri) {
    switch (MATCHER.match(uri)) {
      case UserProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/entities";
      }
      // Among the entities codes, only the single-user path reports an item type. The user
      // sub-paths below it report the dir type, although their queries use the same entityId
      // filter.
      case UserProvider_withId:{
        return "vnd.android.cursor.item/entities";
      }
      case UserProvider_educationsOfUser:{
        return "vnd.android.cursor.dir/entities";
      }
      case UserProvider_CareerOfUser:{
        return "vnd.android.cursor.dir/entities";
      }
      case UserProvider_ResidenceOfUser:{
        return "vnd.android.cursor.dir/entities";
      }
      case UserProvider_friendsOfUser:{
        return "vnd.android.cursor.dir/entities";
      }
      case UserProvider_groupsOfUser:{
        return "vnd.android.cursor.dir/entities";
      }
      // Both interests codes return this same type, so which of the two the matcher yields makes
      // no difference here.
      case UserProvider_interestsOfTab:{
        return "vnd.android.cursor.dir/interests";
      }
      // Both hobby_category codes return this same type.
      case UserProvider_hobbyCategories:{
        return "vnd.android.cursor.dir/hobby_category";
      }
      case UserProvider_hobbiesOfCategory:{
        return "vnd.android.cursor.dir/hobby_category";
      }
      case UserProvider_hobby:{
        return "vnd.android.cursor.dir/hobbies";
      }
      case UserProvider_interestByIdAndType:{
        return "vnd.android.cursor.dir/interests";
      }
      // The two circles codes and friends_by_circles report an item type. Their query handlers add
      // no filter, so how many rows come back depends entirely on the caller's selection.
      case UserProvider_fetchAllCircles:{
        return "vnd.android.cursor.item/circles";
      }
      case UserProvider_circleById:{
        return "vnd.android.cursor.item/circles";
      }
      case UserProvider_friendCircles:{
        return "vnd.android.cursor.item/friends_by_circles";
      }
      case GroupProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/groups";
      }
      case GroupProvider_withId:{
        return "vnd.android.cursor.item/groups";
      }
      case StoryProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/stories";
      }
      // A story found by owner and story id is reported as a single item.
      case StoryProvider_withId:{
        return "vnd.android.cursor.item/stories";
      }
      case StoryProvider_suggestedStories:{
        return "vnd.android.cursor.dir/stories";
      }
      case StoryProvider_withVendor:{
        return "vnd.android.cursor.dir/stories";
      }
      case MomentProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/moments";
      }
      // A moment found by its three ids is reported as a single item.
      case MomentProvider_withId:{
        return "vnd.android.cursor.item/moments";
      }
      // The comments path reports the same item type as a single moment, because both read the
      // moments table.
      case MomentProvider_comments:{
        return "vnd.android.cursor.item/moments";
      }
      case FeedProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/feed";
      }
      case FeedProvider_withId:{
        return "vnd.android.cursor.item/feed";
      }
      case VendorProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/platforms";
      }
      // Lookup by vendor name reports a dir type, unlike the other single-value lookups such as
      // groups/<id> or feed/post/<id>.
      case VendorProvider_withName:{
        return "vnd.android.cursor.dir/platforms";
      }
      case TagsProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/tags";
      }
      // Both tag lookups report a dir type, since one user or one story can own many tag rows.
      case TagsProvider_forTimelineByUserId:{
        return "vnd.android.cursor.dir/tags";
      }
      case TagsProvider_forTimelineByStoryId:{
        return "vnd.android.cursor.dir/tags";
      }
      case TaggedPeopleProvider_CONTENT_URI:{
        return "vnd.android.cursor.dir/taggedUsers";
      }
      // The members path reports a dir type.
      case MembersProvider_withId:{
        return "vnd.android.cursor.dir/members";
      }
      // match returned NO_MATCH or a code with no case. Throwing tells the caller that the URI
      // does not belong to this provider.
      default:{
        throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
  }

  /**
   * Runs SQLiteDatabase.query on the table picked by the match code, with no GROUP BY or HAVING,
   * passing the caller's projection and sort order through. A null projection returns all columns,
   * and a null sortOrder leaves the order to SQLite. For wildcard paths,
   * DatabaseUtils.concatenateWhere joins the caller's selection with a column = ? term, and the
   * path values are appended after the caller's arguments, so placeholders and arguments stay in
   * the same order. Unlike the other operations, an unmatched URI does not throw here: no case
   * runs and null is returned.
   */
  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // Starts as null so that an unmatched URI falls through to a null return and skips the
    // notification registration at the end.
    Cursor retCursor = null;
    switch (MATCHER.match(uri)) {
      case UserProvider_CONTENT_URI:{
        // Reads the whole table. A null selection returns every row of entities.
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Example: on entitiesuser/42, the selection name = ? with arguments [Ann] becomes WHERE
      // (name = ?) AND (entityId = ?) with arguments [Ann, 42]. With a null or empty selection,
      // concatenateWhere returns just entityId = ? and appendSelectionArgs returns just [42].
      // getPathSegments returns decoded segments, so an escaped id such as a%20b is bound as a b.
      case UserProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      // The educations, careers, residence, friends and user-groups paths filter exactly as the
      // single-user path does, by entityId at segment 1 of the entities table. Each returns the
      // same rows for the same id; only the MIME type and the URI the cursor watches differ.
      case UserProvider_educationsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      case UserProvider_CareerOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      case UserProvider_ResidenceOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      case UserProvider_friendsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      // Despite the groups segment, this reads the entities table, not the groups table, filtered
      // by the id at segment 1.
      case UserProvider_groupsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      // From here to the friends_by_circles case the URI carries no values, so the caller's
      // selection alone decides which entities rows come back.
      case UserProvider_interestsOfTab:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case UserProvider_hobbyCategories:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Both hobby_category codes and both interests codes run this same whole-table read.
      case UserProvider_hobbiesOfCategory:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case UserProvider_hobby:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case UserProvider_interestByIdAndType:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case UserProvider_fetchAllCircles:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Both circles codes run the same unfiltered entities query.
      case UserProvider_circleById:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      case UserProvider_friendCircles:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("entities", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Reads the whole groups table, narrowed only by the caller's selection.
      case GroupProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("groups", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Filters the groups table on its entityId column. For example, groups/7 adds entityId = ?
      // bound to 7.
      case GroupProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("groups", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), null, null, sortOrder);
        break;
      }
      // Reads the whole stories table.
      case StoryProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("stories", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Adds two terms in one clause, currentOwner from segment 2 and storyId from segment 4,
      // appended in that order to match the two placeholders. For example,
      // stories/user/u1/story/s9 binds u1 and then s9.
      case StoryProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("stories", projection, DatabaseUtils.concatenateWhere(selection, "currentOwner = ? AND storyId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4)}), null, null, sortOrder);
        break;
      }
      // Suggested stories filter only on the owner at segment 2. The suggestedStory literal adds
      // no condition, so the result is every story whose currentOwner matches, narrowed only by
      // the caller's selection.
      case StoryProvider_suggestedStories:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("stories", projection, DatabaseUtils.concatenateWhere(selection, "currentOwner = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Filters stories on the vendorName column with the value at segment 2. For example,
      // stories/vendor/v binds v.
      case StoryProvider_withVendor:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("stories", projection, DatabaseUtils.concatenateWhere(selection, "vendorName = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Reads the whole moments table.
      case MomentProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("moments", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Binds entityId, storyId and momentId from segments 2, 4 and 6. Here the owner column is
      // entityId, not currentOwner as in the stories table.
      case MomentProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("moments", projection, DatabaseUtils.concatenateWhere(selection, "entityId = ? AND storyId = ? AND momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4), pathSegments.get(6)}), null, null, sortOrder);
        break;
      }
      // Comments are read from the moments table itself, filtered by momentId from segment 2. No
      // separate comments table is touched.
      case MomentProvider_comments:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("moments", projection, DatabaseUtils.concatenateWhere(selection, "momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Reads the whole feed table.
      case FeedProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("feed", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Filters feed on postId with the value at segment 2. For example, feed/post/p1 binds p1.
      case FeedProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("feed", projection, DatabaseUtils.concatenateWhere(selection, "postId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Reads the whole platforms table.
      case VendorProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("platforms", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Filters on vendor_name, with an underscore, which differs from the vendorName column used
      // in the stories table.
      case VendorProvider_withName:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("platforms", projection, DatabaseUtils.concatenateWhere(selection, "vendor_name = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Reads the whole tags table.
      case TagsProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("tags", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Tags of one user: adds userId = ? bound to segment 2.
      case TagsProvider_forTimelineByUserId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("tags", projection, DatabaseUtils.concatenateWhere(selection, "userId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Tags of one story: filters the story column with the value at segment 2.
      case TagsProvider_forTimelineByStoryId:{
        final List<String> pathSegments = uri.getPathSegments();
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("tags", projection, DatabaseUtils.concatenateWhere(selection, "story = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), null, null, sortOrder);
        break;
      }
      // Reads taggedUsers with only the caller's selection.
      case TaggedPeopleProvider_CONTENT_URI:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("taggedUsers", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
      // Reads members with only the caller's selection. No id is taken from the path.
      case MembersProvider_withId:{
        retCursor = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().query("members", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      }
    }
    // Registers the cursor on the request URI, so a later notifyChange on that URI, or on a path
    // beneath it, makes the cursor report a change. Paths beneath it count because
    // setNotificationUri also observes descendant URIs. This is skipped when no case matched,
    // since retCursor is then null.
    if (retCursor != null) {
      retCursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return retCursor;
  }

  /**
   * Inserts one row into the table picked by the match code and returns the request URI with the
   * new row id appended. Wildcard segments in the URI play no part in the insert: the row comes
   * only from contentValues, so an insert through entitiesuser/42 stores entityId 42 only if
   * contentValues carries it. Unmatched URIs throw IllegalArgumentException.
   */
  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
    // Assigned in every matched case, and the default throws, so it is always set when the return
    // is reached.
    Uri retUri;
    switch (MATCHER.match(uri)) {
      case UserProvider_CONTENT_URI:{
        // The DBFlow model class registered for the entities table supplies its insert conflict
        // action. getSQLiteDatabaseAlgorithmInt turns that action into the SQLiteDatabase
        // CONFLICT_ constant that insertWithOnConflict expects, so changing the model's conflict
        // setting changes how a duplicate key is handled here.
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        // Observers of the request URI are told about the change unconditionally, before the
        // result URI is built and whatever id came back.
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Inserting through entitiesuser/<id> stores into the entities table just as the base path
      // does. Only the notified URI and the returned URI differ.
      case UserProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // All user sub-path codes insert into entities with the same conflict action. The id in the
      // path is not written into the row.
      case UserProvider_educationsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_CareerOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_ResidenceOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_friendsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_groupsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // The fixed user paths also insert into entities. The interests, hobby and circles paths do
      // not reach tables of their own.
      case UserProvider_interestsOfTab:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_hobbyCategories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_hobbiesOfCategory:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_hobby:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_interestByIdAndType:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_fetchAllCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_circleById:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case UserProvider_friendCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a group row, using the conflict action of the model class registered for groups.
      case GroupProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("groups", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // For a single group, the change is announced on each URI in the array returned by
      // InfiContentProvider.GroupProvider.onInsert for the inserted values, not on the request
      // URI. Observers of the request URI hear about it only if that array contains it or a URI
      // above it.
      case GroupProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("groups", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.GroupProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a story row, using the stories model's insert conflict action.
      case StoryProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Announces on the URIs that InfiContentProvider.StoryProvider.onInsert derives from the new
      // values. The owner and story id in the request path are not used for the row or for
      // notification.
      case StoryProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.StoryProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Inserting through the suggested-stories or vendor paths adds a plain stories row. Neither
      // path value is copied into contentValues.
      case StoryProvider_suggestedStories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case StoryProvider_withVendor:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a moment row, using the moments model's insert conflict action.
      case MomentProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Notifies the URIs built by InfiContentProvider.MomentProvider.onInsert from the inserted
      // values, so the three path ids in the request URI play no part.
      case MomentProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.MomentProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // A comment inserted through the comments path is stored as a row of the moments table.
      case MomentProvider_comments:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a feed row and returns the feed URI with the row id appended.
      case FeedProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("feed", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case FeedProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("feed", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a platforms row. The vendor-name path inserts the same way and does not fill
      // vendor_name from the URI.
      case VendorProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("platforms", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case VendorProvider_withName:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("platforms", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a tags row. The user and story tag paths below behave the same way, apart from the
      // URI that is notified and returned.
      case TagsProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case TagsProvider_forTimelineByUserId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      case TagsProvider_forTimelineByStoryId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a taggedUsers row with that table's insert conflict action.
      case TaggedPeopleProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "taggedUsers"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("taggedUsers", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // Adds a members row with that table's insert conflict action.
      case MembersProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "members"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("members", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retUri = ContentUris.withAppendedId(uri, id);
        break;
      }
      // An unregistered path has no table, so the insert is refused with IllegalArgumentException.
      default:{
        throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
    return retUri;
  }

  /**
   * Handles one ContentValues per call, with the same table choice, conflict action and
   * notification as insert, but returns a count instead of a URI: 1 when the returned row id is
   * positive and 0 otherwise. For example, a row id of 17 gives 1, and -1 gives 0.
   */
  @Override
  protected final int bulkInsert(Uri uri, ContentValues contentValues) {
    // Keeps the raw row id only long enough to turn it into the 0-or-1 result at the end.
    long retId;
    switch (MATCHER.match(uri)) {
      case UserProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        // Same as the matching insert case: the conflict action comes from the entities model, and
        // observers of the request URI are always notified.
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Path ids are ignored here as well, so every entities code writes an identical row for
      // identical values.
      case UserProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_educationsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_CareerOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_ResidenceOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_friendsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_groupsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // The fixed user paths write into entities just as the base path does.
      case UserProvider_interestsOfTab:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_hobbyCategories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_hobbiesOfCategory:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_hobby:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_interestByIdAndType:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_fetchAllCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_circleById:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case UserProvider_friendCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("entities", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Adds one group row and notifies the request URI.
      case GroupProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("groups", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // As in insert, a single-group write notifies the URIs returned by
      // InfiContentProvider.GroupProvider.onInsert instead of the request URI.
      case GroupProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("groups", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.GroupProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retId = id;
        break;
      }
      case StoryProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // A single-story write notifies the URIs from InfiContentProvider.StoryProvider.onInsert.
      case StoryProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.StoryProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retId = id;
        break;
      }
      case StoryProvider_suggestedStories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case StoryProvider_withVendor:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("stories", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Adds one moment row with the moments model's conflict action.
      case MomentProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // A single-moment write notifies the URIs from InfiContentProvider.MomentProvider.onInsert.
      case MomentProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        Uri[] notifyUris = InfiContentProvider.MomentProvider.onInsert(contentValues);
        for (Uri notifyUri : notifyUris) {
          getContext().getContentResolver().notifyChange(notifyUri, null);
        }
        retId = id;
        break;
      }
      case MomentProvider_comments:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("moments", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Feed, platforms, tags, taggedUsers and members follow the same pattern: insert, notify the
      // request URI, keep the id.
      case FeedProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("feed", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case FeedProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("feed", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case VendorProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("platforms", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case VendorProvider_withName:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("platforms", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case TagsProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case TagsProvider_forTimelineByUserId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case TagsProvider_forTimelineByStoryId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("tags", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      case TaggedPeopleProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "taggedUsers"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("taggedUsers", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Adds one members row. Like every case here, it contributes at most 1 to the count.
      case MembersProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "members"));
        long id = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().insertWithOnConflict("members", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
        getContext().getContentResolver().notifyChange(uri, null);
        retId = id;
        break;
      }
      // Unregistered paths throw before any write, so nothing is counted.
      default:{
        throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
    // Only the sign of the row id matters, so a row id of 0 is also reported as not inserted.
    return retId > 0 ? 1 : 0;
  }

  /**
   * Deletes rows from the table picked by the match code, using the same path-to-WHERE rules as
   * query, and returns how many were removed. On a path without wildcards, a null selection
   * removes every row of that table, since SQLiteDatabase.delete treats a null WHERE clause as all
   * rows. Observers of the request URI are notified only when at least one row went, and unmatched
   * URIs throw.
   */
  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    // Holds the int row count that SQLiteDatabase.delete returns. It is narrowed back to int at
    // the end with no loss.
    long retCount;
    switch (MATCHER.match(uri)) {
      case UserProvider_CONTENT_URI:{
        // A null selection here clears the whole entities table.
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        // On entitiesuser/42 with a null selection, only rows whose entityId is 42 are removed.
        // Extra caller terms narrow the delete further, because they are joined with AND.
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deleting through a user sub-path such as entities/42/educations removes the same entities
      // rows as entitiesuser/42, because the only added filter is entityId.
      case UserProvider_educationsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_CareerOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_ResidenceOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_friendsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // The user-groups path deletes from entities, not groups, using the id at segment 1.
      case UserProvider_groupsOfUser:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // For these fixed paths nothing from the URI narrows the delete, so the caller's selection
      // is the only limit, and a null selection empties entities.
      case UserProvider_interestsOfTab:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobbyCategories:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobbiesOfCategory:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobby:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_interestByIdAndType:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_fetchAllCircles:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_circleById:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_friendCircles:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("entities", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from groups using only the caller's selection.
      case GroupProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("groups", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes groups whose entityId equals segment 1, joined with any caller terms.
      case GroupProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("groups", DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from stories using only the caller's selection.
      case StoryProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("stories", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Both the owner and the story id must match. For example, stories/user/u1/story/s9 removes
      // only rows with currentOwner u1 and storyId s9.
      case StoryProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("stories", DatabaseUtils.concatenateWhere(selection, "currentOwner = ? AND storyId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes every story whose currentOwner equals segment 2. With a null selection,
      // stories/user/u1/suggestedStory deletes all of u1's stories.
      case StoryProvider_suggestedStories:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("stories", DatabaseUtils.concatenateWhere(selection, "currentOwner = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes the stories whose vendorName equals segment 2.
      case StoryProvider_withVendor:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("stories", DatabaseUtils.concatenateWhere(selection, "vendorName = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from moments using only the caller's selection.
      case MomentProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("moments", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // All three ids from segments 2, 4 and 6 must match before a moment row is removed.
      case MomentProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("moments", DatabaseUtils.concatenateWhere(selection, "entityId = ? AND storyId = ? AND momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4), pathSegments.get(6)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes moments rows whose momentId equals segment 2. With a null selection, every row of
      // that moment goes, not only comment data.
      case MomentProvider_comments:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("moments", DatabaseUtils.concatenateWhere(selection, "momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from feed using only the caller's selection.
      case FeedProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("feed", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes feed rows with the postId from segment 2.
      case FeedProvider_withId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("feed", DatabaseUtils.concatenateWhere(selection, "postId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from platforms using only the caller's selection.
      case VendorProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("platforms", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes the platforms rows whose vendor_name equals segment 2.
      case VendorProvider_withName:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("platforms", DatabaseUtils.concatenateWhere(selection, "vendor_name = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from tags using only the caller's selection.
      case TagsProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("tags", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes the tags of the user at segment 2, joined with any caller terms.
      case TagsProvider_forTimelineByUserId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("tags", DatabaseUtils.concatenateWhere(selection, "userId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Removes the tags whose story column equals segment 2.
      case TagsProvider_forTimelineByStoryId:{
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("tags", DatabaseUtils.concatenateWhere(selection, "story = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from taggedUsers using only the caller's selection. A null selection empties the
      // table.
      case TaggedPeopleProvider_CONTENT_URI:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("taggedUsers", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Deletes from members using only the caller's selection. A null selection empties the
      // table.
      case MembersProvider_withId:{
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().delete("members", selection, selectionArgs);
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // An unregistered path deletes nothing and throws.
      default:{
        throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
    // The count is an int from the start, so the cast cannot overflow.
    return (int) retCount;
  }

  /**
   * Updates rows in the table picked by the match code, with the same path-to-WHERE rules as query
   * and delete. It uses the conflict action the table's ModelAdapter declares for updates, which
   * is read separately from the insert action. It returns the number of rows changed, notifies
   * observers of the request URI only when that number is above zero, and throws for unmatched
   * URIs.
   */
  @Override
  public int update(Uri uri, ContentValues contentValues, String selection,
      String[] selectionArgs) {
    long retCount;
    switch (MATCHER.match(uri)) {
      // Without a selection, every entities row receives the given values.
      case UserProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        // updateWithOnConflict receives the update conflict constant, so a change that would
        // violate a unique key follows the model's update rule rather than its insert rule.
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Example: contentValues {name=Bo} on entitiesuser/42 with a null selection runs UPDATE
      // entities SET name = ? WHERE entityId = ?, binding 42 as the WHERE argument.
      case UserProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // The user sub-paths update the same entities rows as entitiesuser/<id>, selected only by
      // entityId from segment 1.
      case UserProvider_educationsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_CareerOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_ResidenceOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_friendsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // The user-groups path updates entities, not groups.
      case UserProvider_groupsOfUser:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Fixed user paths add no filter, so a null selection updates every entities row.
      case UserProvider_interestsOfTab:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobbyCategories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobbiesOfCategory:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_hobby:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_interestByIdAndType:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_fetchAllCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_circleById:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      case UserProvider_friendCircles:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "entities"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("entities", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates groups using only the caller's selection.
      case GroupProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("groups", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates groups whose entityId equals segment 1.
      case GroupProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "groups"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("groups", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(1)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates stories using only the caller's selection.
      case StoryProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("stories", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates only the story matching both the owner at segment 2 and the story id at segment 4.
      case StoryProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("stories", contentValues, DatabaseUtils.concatenateWhere(selection, "currentOwner = ? AND storyId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates every story owned by the user at segment 2. The suggestedStory literal adds no
      // further condition.
      case StoryProvider_suggestedStories:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("stories", contentValues, DatabaseUtils.concatenateWhere(selection, "currentOwner = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the stories whose vendorName equals segment 2.
      case StoryProvider_withVendor:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "stories"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("stories", contentValues, DatabaseUtils.concatenateWhere(selection, "vendorName = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates moments using only the caller's selection.
      case MomentProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("moments", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the moment matched by the three ids at segments 2, 4 and 6.
      case MomentProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("moments", contentValues, DatabaseUtils.concatenateWhere(selection, "entityId = ? AND storyId = ? AND momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2), pathSegments.get(4), pathSegments.get(6)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates moments rows whose momentId equals segment 2.
      case MomentProvider_comments:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "moments"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("moments", contentValues, DatabaseUtils.concatenateWhere(selection, "momentId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates feed using only the caller's selection.
      case FeedProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("feed", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the feed rows whose postId equals segment 2.
      case FeedProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "feed"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("feed", contentValues, DatabaseUtils.concatenateWhere(selection, "postId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates platforms using only the caller's selection.
      case VendorProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("platforms", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the platforms rows whose vendor_name equals segment 2. If contentValues itself
      // changes vendor_name, the same URI no longer finds those rows afterwards.
      case VendorProvider_withName:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "platforms"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("platforms", contentValues, DatabaseUtils.concatenateWhere(selection, "vendor_name = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates tags using only the caller's selection.
      case TagsProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("tags", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the tags whose userId equals segment 2.
      case TagsProvider_forTimelineByUserId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("tags", contentValues, DatabaseUtils.concatenateWhere(selection, "userId = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates the tags whose story column equals segment 2.
      case TagsProvider_forTimelineByStoryId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "tags"));
        final List<String> pathSegments = uri.getPathSegments();
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("tags", contentValues, DatabaseUtils.concatenateWhere(selection, "story = ?"), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{pathSegments.get(2)}), ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates taggedUsers using only the caller's selection.
      case TaggedPeopleProvider_CONTENT_URI:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "taggedUsers"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("taggedUsers", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // Updates members using only the caller's selection.
      case MembersProvider_withId:{
        ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(InfiDatabase.class, "members"));
        long count = FlowManager.getDatabase(InfiDatabase.class).getWritableDatabase().updateWithOnConflict("members", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
        if (count > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        retCount = count;
        break;
      }
      // An unregistered path changes nothing and throws.
      default:{
        throw new IllegalArgumentException("Unknown URI" + uri);
      }
    }
    // The count of changed rows comes back from updateWithOnConflict as an int, so narrowing it
    // here loses nothing.
    return (int) retCount;
  }
}
