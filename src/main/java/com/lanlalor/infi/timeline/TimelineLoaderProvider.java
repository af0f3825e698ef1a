/*
 * Builds Android support-library loaders that read timeline, story, moment, tag, friend, group,
 * user and platform data from the local database. It also provides LoaderManager callback classes
 * that start those loaders and pass their results to small listener interfaces. Each static
 * factory wraps a repository query in an anonymous FlowQueryCursorLoader or CustomQueryBaseLoader.
 * It overrides prepareCursor to run the query and, where needed, processQueryResult to build
 * counts or Total lists, or postLoadFromCursor to fill in related rows on the loaded models. The
 * nested callbacks pack their arguments into a Bundle under a Constant.Loaders id; onCreateLoader
 * unpacks that Bundle and calls the matching factory, and onLoadFinished hands
 * data.getQueryResult() to the listener when one is set. Most entry points restart an id that
 * already has a loader and init it otherwise, and several entry points share one id, so starting
 * one replaces the load of the other.
 */
package com.lanlalor.infi.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.CustomQueryBaseLoader;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.IQueryResult;
import com.lanlalor.infi.database.custom.InfiLoaderCallback;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.custom.QuerySingleResult;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Friend_Table;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentHashData;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.Platform;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.Year;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.publish.auto.loader.AutoStoryLoader;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation turns off Android lint's StaticFieldLeak check for the whole class, which covers
 * every anonymous loader subclass the static factories below create with a captured Context.
 */
@SuppressLint("StaticFieldLeak")
public class TimelineLoaderProvider {

    /**
     * Log tag shared by the outer factories and every nested callback class, since the nested
     * classes read this outer constant directly.
     */
    private static final String TAG = "TimelineLoaderProvider";
    /**
     * Bundle keys read by the comments loader and the total-friends search loader;
     * UserGroupsLoaderCallback declares its own LIMIT_PARAM with the same text, which hides this
     * one inside that class.
     */
    public static final String LIMIT_PARAM = "limit";
    public static final String OFFSET_PARAM = "offset";

    /**
     * Friend list of userId, filtered by query and by friendsOnly, with -1 as the row limit; the
     * FlowQueryCursorLoader base turns the cursor rows into List<Friend> using the TypeToken and
     * Friend.class given here. The friendsOfUser URI is the same one createFriendsCountLoader
     * passes to its base.
     */
    public static FlowQueryCursorLoader createFriendsLoader(Context context, boolean friendsOnly, final String userId, final String query) {
        return new FlowQueryCursorLoader<List<Friend>, QueryListResult>(context,
                new TypeToken<List<Friend>>() {
                }.getType(),
                Friend.class,
                QueryListResult.class,
                InfiContentProvider.UserProvider.friendsOfUser(userId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().fetchFriends(friendsOnly, userId, query, -1);
            }
        };
    }

    /**
     * Pairs a limited friend list with the count of every matching friend, for the search screen
     * reached through FriendsLoaderCallback.initTotalSearchLoader. The base gets no content URI,
     * unlike the plain friends loader.
     */
    private static CustomQueryBaseLoader createUserFriendsLoaderWithTotal(ActivityBase context, boolean friendsOnly, final String userId, final String query, final int limit) {
        return new CustomQueryBaseLoader<Total<Friend>, QueryListResult>(context,
                new TypeToken<List<Friend>>() {
                }.getType(),
                Friend.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                // The same fetchFriends query as the plain loader, here reached through the app
                // component, with the caller's limit in place of -1.
                return BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource()
                        .fetchFriends(friendsOnly, userId, query, limit);
            }

            @NonNull
            @Override
            protected IQueryResult<Total<Friend>> processQueryResult(FlowCursor cursor) {
                // DBFlow's list model loader maps each row of the cursor to a Friend; with no
                // existing list passed in, a new list is built.
                final List<Friend> Friends = FlowManager
                        .getInstanceAdapter(Friend.class)
                        .getListModelLoader()
                        .convertToData(cursor, null);
                // Counted separately because the cursor holds at most limit rows. Example: limit 5
                // and 12 matching friends give a list of 5 and a total of 12.
                // Friends-only counts the rows of status 3, as the list's query keeps them.
                long totalFriends = friendsOnly
                        ? Friend.API.getBaseFriendClause(userId, query, true).and(Friend_Table.relationStatus.eq(3)).count()
                        : Friend.API.fetchTotalCountForUser(userId, query);
                // The cursor goes into the result next to the Total, as in every
                // processQueryResult in this class that reads a cursor.
                return new QuerySingleResult<>(cursor, new Total<>(Friends, totalFriends));
            }
        };
    }

    /**
     * Reads favorite entities without a cursor: prepareCursor gives null, and processQueryResult
     * ignores its cursor argument and fetches the list straight from the user repository. The
     * limit is boxed, so a null limit is passed on unchanged to fetchFavoriteEntities.
     */
    public static CustomQueryBaseLoader createFavoriteEntitiesLoader(Context context, final Integer limit) {
        return new CustomQueryBaseLoader<BaseEntity, QueryListResult>(context,
                new TypeToken<List<BaseEntity>>() {
                }.getType(),
                BaseEntity.class,
                QueryListResult.class,
                null) {

            @NonNull
            @Override
            protected IQueryResult<BaseEntity> processQueryResult(FlowCursor cursor) {
                List<BaseEntity> favoriteEntities = Repo.getUserRepository().getLocalDataSource().fetchFavoriteEntities(limit);
                // The result carries a null cursor because no cursor was opened for this loader.
                return new QueryListResult<BaseEntity>(null, favoriteEntities);
            }

            @Override
            protected FlowCursor prepareCursor() {
                return null;
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<BaseEntity> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
            }
        };
    }

    /**
     * Every group membership of userId as Member rows, with -1 as the limit and the query text as
     * a filter; the base does the row-to-model conversion.
     */
    public static FlowQueryCursorLoader createUserGroupsLoader(Context context, final String userId, final String query) {
        return new FlowQueryCursorLoader<List<Member>, QueryListResult>(context,
                new TypeToken<List<Member>>() {
                }.getType(),
                Member.class,
                QueryListResult.class,
                InfiContentProvider.UserProvider.groupsOfUser(userId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().fetchUserGroups(userId, -1, query);
            }
        };
    }


    /**
     * Limited membership list plus the total number of groups, built for
     * UserGroupsLoaderCallback's Total overload.
     */
    private static CustomQueryBaseLoader createUserGroupsLoaderWithTotal(Context context, final String userId, final int limit) {
        return new CustomQueryBaseLoader<Total<Member>, QueryListResult>(context,
                new TypeToken<List<Member>>() {
                }.getType(),
                Member.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                // Passes no query text, so this loader only applies the user id and the limit.
                return BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource()
                        .fetchUserGroups(userId, limit, null);
            }

            @NonNull
            @Override
            protected IQueryResult<Total<Member>> processQueryResult(FlowCursor cursor) {
                final List<Member> Members = FlowManager
                        .getInstanceAdapter(Member.class)
                        .getListModelLoader()
                        .convertToData(cursor, null);
                // When limit is -1 the cursor already holds every group, so the list size is the
                // total and no second query runs. Otherwise a separate count is made. Example:
                // limit 5 with 8 groups gives 5 members and a total of 8 from
                // fetchTotalCountForUser; limit -1 with 8 groups gives 8 and 8.
                long totalMembers =limit == -1? Members.size() :Member.API.fetchTotalCountForUser(userId);
                return new QuerySingleResult<>(cursor, new Total<>(Members, totalMembers));
            }
        };
    }


    /**
     * Year rows of the entity's timeline from fetchTimeline, which postLoadFromCursor then fills
     * with months and published stories and whose story covers it refreshes. storyLimit caps the
     * stories read for each year; TimelineLoaderCallback passes -1 when no limit was put in its
     * bundle.
     */
    public static FlowQueryCursorLoader createTimelineLoader(Context context, final String entityId, final int storyLimit) {
        return new FlowQueryCursorLoader<List<Year>, QueryListResult>(context,
                new TypeToken<List<Year>>() {
                }.getType(),
                Year.class,
                QueryListResult.class,
                InfiContentProvider.YearProvider.specificUser(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource().fetchTimeline(entityId);
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<List<Year>> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                List<Year> queryResult = modelQueryResult.getQueryResult();
                /*
                NOTE: Only to display cover image for the story.
                */
                if (JavaUtils.isNotNullNotEmpty(queryResult)) {
                    for (Year year : queryResult) {
                        // Return value is dropped; the call is made only for its effect on the
                        // Year object.
                        year.getMonths();
                        // Stories are loaded per year with the loader's storyLimit, so a limit of
                        // 3 reads up to three stories for each year independently, not three in
                        // total.
                        List<Story> stories = year.loadPublishStoriesByYear(storyLimit, true);
                        if (JavaUtils.isNotNullNotEmpty(stories)) {
                            for (Story s : stories) {
                                Moment coverMoment = s.getCoverMoment();
                                if (coverMoment != null) {
                                    // Replaces the cover with a fresh Moment row of the same
                                    // momentId that is not marked deleted. querySingle gives null
                                    // when no row matches, so a cover whose row has deleteMark
                                    // true ends up null on the story. Example: cover m1 marked
                                    // deleted leaves the story with no cover.
                                    s.setCoverMoment(SQLite.select()
                                            .from(Moment.class)
                                            .where()
                                            .and(Moment_Table.momentId.eq(coverMoment.getMomentId()))
                                            .and(Moment_Table.deleteMark.eq(false)).querySingle());
                                }
                            }
                        }
                    }
                }
                // Logs the whole year list, which includes the enriched stories when there were
                // any.
                InfiLogger.d(TAG, "postLoadFromCursor() called with: modelQueryResult = [" + queryResult + "]");
            }
        };
    }

    /**
     * Flat TimelineRow list for the entity from fetchManagerRowsTimeline; it shares the
     * specificUser URI with createTimelineLoader. FilteredTimelineLoaderCallback uses it when the
     * bundle holds neither tags nor a vendor.
     */
    public static FlowQueryCursorLoader createTimelineRow(Context context, final String entityId) {
        return new FlowQueryCursorLoader<List<TimelineRow>, QueryListResult>(context,
                new TypeToken<List<TimelineRow>>() {
                }.getType(),
                TimelineRow.class,
                QueryListResult.class,
                InfiContentProvider.YearProvider.specificUser(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchManagerRowsTimeline(entityId);
            }
        };
    }

    /**
     * TimelineRow list of the entity limited to the given tags; no content URI is passed to the
     * base. Reached only with a non-empty tag list from FilteredTimelineLoaderCallback.
     */
    public static FlowQueryCursorLoader createTimelineByTag(Context context, final String entityId, final List<String> tags) {
        return new FlowQueryCursorLoader<List<TimelineRow>, QueryListResult>(context,
                new TypeToken<List<TimelineRow>>() {
                }.getType(),
                TimelineRow.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchManagerByTags(entityId, tags);
            }
        };
    }

    /**
     * TimelineRow list for one vendor; the owner is always AppInstance's self UID, since the
     * vendor entry point in FilteredTimelineLoaderCallback carries no entity id.
     */
    public static FlowQueryCursorLoader createTimelineByVendor(Context context, final String vendor) {
        return new FlowQueryCursorLoader<List<TimelineRow>, QueryListResult>(context,
                new TypeToken<List<TimelineRow>>() {
                }.getType(),
                TimelineRow.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchManagerByVendor(AppInstance.sharedInstance().getSelfUID(), vendor);
            }
        };
    }

    /**
     * Single count of the entity's moments, with an optional vendor or tag filter;
     * TimelineTotalMomentsCountLoaderCallback passes both filters as null for its unfiltered id,
     * only the tag list for its tag id and only the vendor for its vendor id.
     */
    public static CustomQueryBaseLoader createMomentsCountLoader(Context context, final String entityId, final String vendorToFilter, final List<String> filterTagsList) {
        return new CustomQueryBaseLoader<Integer, QuerySingleResult>(context,
                Integer.class,
                QuerySingleResult.class,
                InfiContentProvider.YearProvider.forMomentCount(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource()
                        .fetchTotalMomentsCount(entityId, vendorToFilter, filterTagsList);
            }

            @NonNull
            @Override
            protected IQueryResult<Integer> processQueryResult(FlowCursor cursor) {
                Integer momentsCount = null;
                // Reads the first column of the first row only. An empty cursor leaves the count
                // null, so the listener gets null, not 0. Example: a cursor with one row holding
                // 42 yields 42.
                if (cursor.moveToFirst()) {
                    momentsCount = cursor.getInt(0);
                }
                return new QuerySingleResult<>(cursor, momentsCount);
            }
        };
    }

    /**
     * Count of the entity's timeline stories, keyed on YearProvider.forStoryCount; the Integer is
     * null when the count cursor has no rows.
     */
    public static CustomQueryBaseLoader createStoriesCountLoader(Context context, final String entityId) {
        return new CustomQueryBaseLoader<Integer, QuerySingleResult>(context,
                Integer.class,
                QuerySingleResult.class,
                InfiContentProvider.YearProvider.forStoryCount(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTotalTimelineStoriesCount(entityId);
            }

            @NonNull
            @Override
            protected IQueryResult<Integer> processQueryResult(FlowCursor cursor) {
                Integer storiesCount = null;
                // Same first-row, first-column reading as the moment count; no row means a null
                // count.
                if (cursor.moveToFirst()) {
                    storiesCount = cursor.getInt(0);
                }
                return new QuerySingleResult<>(cursor, storiesCount);
            }
        };
    }

    /**
     * Count of the groups the entity belongs to; its URI argument is the same groupsOfUser URI the
     * group list loader uses.
     */
    public static CustomQueryBaseLoader createGroupsCountLoader(Context context, final String entityId) {
        return new CustomQueryBaseLoader<Integer, QuerySingleResult>(context,
                Integer.class,
                QuerySingleResult.class,
                InfiContentProvider.UserProvider.groupsOfUser(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().fetchUserGroupsCount(entityId);
            }

            @NonNull
            @Override
            protected IQueryResult<Integer> processQueryResult(FlowCursor cursor) {
                Integer groupsCount = null;
                // First column of the first row, or null when the count query returns nothing.
                if (cursor.moveToFirst()) {
                    groupsCount = cursor.getInt(0);
                }
                return new QuerySingleResult<>(cursor, groupsCount);
            }
        };
    }

    /**
     * Count of the entity's friends, using the friendsOfUser URI of the friend list loader.
     */
    public static CustomQueryBaseLoader createFriendsCountLoader(Context context, final String entityId) {
        return new CustomQueryBaseLoader<Integer, QuerySingleResult>(context,
                Integer.class,
                QuerySingleResult.class,
                InfiContentProvider.UserProvider.friendsOfUser(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().fetchUserFriendsCount(entityId);
            }

            @NonNull
            @Override
            protected IQueryResult<Integer> processQueryResult(FlowCursor cursor) {
                Integer friendsCount = null;
                // An empty cursor leaves friendsCount null, and UserFriendsCountLoaderCallback
                // forwards that null to its listener.
                if (cursor.moveToFirst()) {
                    friendsCount = cursor.getInt(0);
                }
                return new QuerySingleResult<>(cursor, friendsCount);
            }
        };
    }

    /**
     * Tags used on an entity's timeline, at most limit of them; TagsLoaderCallback's user branch
     * is the only caller.
     */
    public static FlowQueryCursorLoader createTagsLoaderForTimelineByUser(Context context, final String entityId, final int limit) {
        return new FlowQueryCursorLoader<List<Tag>, QueryListResult>(context,
                new TypeToken<List<Tag>>() {
                }.getType(),
                Tag.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTagsForTimeline(entityId, limit);
            }
        };
    }

    /**
     * Tags of one story with a row limit; chosen by TagsLoaderCallback when the bundle has a story
     * id but no moment id.
     */
    public static FlowQueryCursorLoader createTagsLoaderForTimelineByStory(Context context, final String storyId, final int limit) {
        return new FlowQueryCursorLoader<List<Tag>, QueryListResult>(context,
                new TypeToken<List<Tag>>() {
                }.getType(),
                Tag.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTagsForStory(storyId, limit);
            }
        };
    }

    /**
     * Tags of one moment, queried with both the story id and the moment id.
     */
    private static FlowQueryCursorLoader createTagsLoaderForTimelineByMoment(Context context, final String storyId, final String momentId, final int limit) {
        return new FlowQueryCursorLoader<List<Tag>, QueryListResult>(context,
                new TypeToken<List<Tag>>() {
                }.getType(),
                Tag.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTagsForMoment(storyId, momentId, limit);
            }
        };
    }

    /**
     * Tagged users of one moment with the count of all of them, for TaggedUsersLoaderCallback's
     * moment branch.
     */
    private static CustomQueryBaseLoader createTaggedUserLoaderForMomentTimeline(Context context, final String storyId, final String momentId, final int limit) {
        return new CustomQueryBaseLoader<Total<TaggedUser>, QuerySingleResult>(context,
                new TypeToken<List<TaggedUser>>() {
                }.getType(),
                TaggedUser.class,
                QuerySingleResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTaggedUsersForMoment(storyId, momentId, limit);
            }

            @NonNull
            @Override
            protected IQueryResult<Total<TaggedUser>> processQueryResult(FlowCursor cursor) {
                final List<TaggedUser> taggedUser = FlowManager
                        .getInstanceAdapter(TaggedUser.class)
                        .getListModelLoader()
                        .convertToData(cursor, null);
                // With limit -1 every tagged user is in the list, so its size is the total;
                // otherwise the count comes from a separate query. Example: limit 5 with 9 tagged
                // users gives 5 in the list and a total of 9.
                long totalTaggedUsers = limit == -1?  taggedUser.size() : TaggedUser.fetchTotalCountForMoment(storyId, momentId);
                return new QuerySingleResult<>(cursor, new Total<>(taggedUser, totalTaggedUsers));
            }
        };
    }

    /**
     * Tagged users of a story plus their full count, for TaggedUsersLoaderCallback's story branch.
     */
    public static CustomQueryBaseLoader createTaggedUserLoaderForStoryTimeline(Context context, final String storyId, final int limit) {
        return new CustomQueryBaseLoader<Total<TaggedUser>, QueryListResult>(context,
                new TypeToken<List<TaggedUser>>() {
                }.getType(),
                TaggedUser.class,
                QueryListResult.class,
                null) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchTaggedUsersForStory(storyId, limit);
            }

            @NonNull
            @Override
            protected IQueryResult<Total<TaggedUser>> processQueryResult(FlowCursor cursor) {
                final List<TaggedUser> taggedUser = FlowManager
                        .getInstanceAdapter(TaggedUser.class)
                        .getListModelLoader()
                        .convertToData(cursor, null);
                // Same rule as the moment version: limit -1 uses the list size, any other limit
                // asks fetchTotalCountForStory for the total.
                long totalTaggedUsers = limit == -1? taggedUser.size() : TaggedUser.fetchTotalCountForStory(storyId);
                return new QuerySingleResult<>(cursor, new Total<>(taggedUser, totalTaggedUsers));
            }
        };
    }

    /**
     * One story of an entity, whose references postLoadFromCursor fills according to three flags:
     * fullStory loads owners, tagged users and moments; loadCover loads the cover; loadMoments
     * loads moments without a full story.
     */
    public static FlowQueryCursorLoader createStoryLoader(Context context, final String entityId, final String storyId, final boolean fullStory, final boolean loadCover, final boolean loadMoments) {
        return new FlowQueryCursorLoader<Story, QuerySingleResult>(context,
                Story.class,
                QuerySingleResult.class,
                InfiContentProvider.StoryProvider.withId(entityId, storyId)) {

            @Override
            protected FlowCursor prepareCursor() {
                // The story id goes through InfiMediaManager.getPKIfChangedAfterSync before the
                // query, and the returned key is what fetchStory looks up.
                return Repo.getTimelineRepository().getLocalDataSource()
                        .fetchStory(entityId, InfiMediaManager.getInstance().getPKIfChangedAfterSync(storyId));
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<Story> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                Story story = modelQueryResult.getQueryResult();
                if (story != null) {
                    // Full story: each owner reference that is set is swapped for the BaseEntity
                    // found by its id, so the story carries complete entity rows instead of the
                    // bare references read from the cursor.
                    if (fullStory) {
                        if (story.getCurrentOwner() != null) {
                            BaseEntity currentOwner = BaseEntity.getById(story.getCurrentOwner().getId());
                            story.setCurrentOwner(currentOwner);
                        }

                        if (story.getOriginalOwner() != null) {
                            BaseEntity originalOwner = BaseEntity.getById(story.getOriginalOwner().getId());
                            story.setOriginalOwner(originalOwner);
                        }

                        if (story.getSharedBy() != null) {
                            BaseEntity sharedBy = BaseEntity.getById(story.getSharedBy().getId());
                            story.setSharedBy(sharedBy);
                        }

                        // Tagged users are read with the storyId as given, not the key from
                        // getPKIfChangedAfterSync; the list and the count of all tagged users are
                        // joined into one Total on the story.
                        final List<TaggedUser> taggedUsers = TaggedUser.fetchForStory(storyId, 5).queryList();

                        long totalTaggedUsers = TaggedUser.fetchTotalCountForStory(storyId);

                        story.setTaggedUser(new Total<TaggedUser>(taggedUsers, totalTaggedUsers));
                        // Return value is dropped; the call is made for its effect on the story.
                        story.getMoments();
                    }
                    /**Load the cover moment for a full story even if the cover flag is false*/
                    if (story.getCoverMoment() != null && (fullStory || loadCover)) {
                        // Example: fullStory false and loadCover false keep the cover as read from
                        // the cursor; with either flag true it becomes Moment.getMomentById of
                        // that cover's id.
                        Moment coverMoment = Moment.getMomentById(story.getCoverMoment().getMomentId());
                        story.setCoverMoment(coverMoment);
                    }
                    // Skipped for full stories because the full branch already called getMoments;
                    // so fullStory true with loadMoments true still calls it only once.
                    if (loadMoments && !fullStory) {
                        story.getMoments();
                    }
                }
            }
        };
    }

    /**
     * Stories suggested for the entity, each with its owner, sharer and cover references replaced
     * by full rows in postLoadFromCursor.
     */
    public static FlowQueryCursorLoader createSuggestedStoriesLoader(Context context, final String entityId) {
        return new FlowQueryCursorLoader<List<Story>, QueryListResult>(context,
                new TypeToken<List<Story>>() {
                }.getType(),
                Story.class,
                QueryListResult.class,
                InfiContentProvider.StoryProvider.suggestedStories(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchSuggestedStory(entityId);
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<List<Story>> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                // Guards a null result and a null list; null entries inside the list are skipped
                // one by one.
                if (modelQueryResult != null && modelQueryResult.getQueryResult() != null) {
                    for (Story story : modelQueryResult.getQueryResult()) {
                        if (story != null) {

                            if (story.getSharedBy() != null) {
                                // Looks up the BaseEntity whose entityId matches the reference;
                                // querySingle gives null when none exists, so a reference to a
                                // missing entity is cleared rather than kept.
                                BaseEntity sharedBy = SQLite.select()
                                        .from(BaseEntity.class)
                                        .where(BaseEntity_Table.entityId.eq(story.getSharedBy().getId()))
                                        .querySingle();
                                story.setSharedBy(sharedBy);
                            }

                            if (story.getOriginalOwner() != null) {
                                BaseEntity originalOwner = SQLite.select()
                                        .from(BaseEntity.class)
                                        .where(BaseEntity_Table.entityId.eq(story.getOriginalOwner().getId()))
                                        .querySingle();
                                story.setOriginalOwner(originalOwner);
                            }

                            if (story.getCurrentOwner() != null) {
                                BaseEntity currentOwner = SQLite.select()
                                        .from(BaseEntity.class)
                                        .where(BaseEntity_Table.entityId.eq(story.getCurrentOwner().getId()))
                                        .querySingle();
                                story.setCurrentOwner(currentOwner);
                            }

                            // Unlike createStoryLoader, the cover is always refreshed here, with
                            // no flag to turn it off.
                            if (story.getCoverMoment() != null) {
                                Moment coverMoment = Moment.getMomentById(story.getCoverMoment().getMomentId());
                                story.setCoverMoment(coverMoment);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * One user's details; with loadFullData set, the career, education, residence and family
     * getters are called on the loaded user.
     */
    public static FlowQueryCursorLoader createUserLoader(Context context, final String entityId, final boolean loadFullData) {
        return new FlowQueryCursorLoader<User, QuerySingleResult>(context,
                User.class,
                QuerySingleResult.class,
                InfiContentProvider.UserProvider.withId(entityId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getUserRepository().getLocalDataSource().fetchUserDetails(entityId);
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<User> modelQueryResult) {
                // The four getter results are dropped; each call is made only for its effect on
                // the User object, and nothing runs when loadFullData is false or no user was
                // found.
                if (loadFullData && modelQueryResult != null && modelQueryResult.getQueryResult() != null) {
                    User user = modelQueryResult.getQueryResult();
                    user.getCareer();
                    user.getEducation();
                    user.getResidence();
                    user.getFamilyMembers();
                }
            }
        };
    }

    /**
     * One moment looked up by story and moment id, both passed through getPKIfChangedAfterSync
     * first; the postLoad step then passes the moment's entity and original owner to
     * BaseEntity.load.
     */
    public static FlowQueryCursorLoader createMomentLoader(Context context, final String storyId, final String momentId) {
        return new FlowQueryCursorLoader<Moment, QuerySingleResult>(context,
                Moment.class,
                QuerySingleResult.class,
                InfiContentProvider.MomentProvider.withId(storyId, momentId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchMoment(
                        InfiMediaManager.getInstance().getPKIfChangedAfterSync(storyId),
                        InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<Moment> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                if (modelQueryResult != null && modelQueryResult.getQueryResult() != null) {
                    Moment moment = modelQueryResult.getQueryResult();
                    // Each reference is passed to BaseEntity.load only when set, so a moment with
                    // no entity or original owner is returned as read.
                    if (moment.getEntity() != null) {
                        BaseEntity.load(moment.getEntity());
                    }
                    if (moment.getOriginalOwner() != null) {
                        BaseEntity.load(moment.getOriginalOwner());
                    }
                }
            }
        };
    }

    /**
     * Extended data of one moment. The cursor from fetchMomentExtendedData only decides whether a
     * lookup happens; the MomentHashData itself comes from a separate getMomentHashData call with
     * the same mapped id.
     */
    private static CustomQueryBaseLoader createMomentHashDataDataLoader(Context context, final String momentId) {
        return new CustomQueryBaseLoader<MomentHashData, QuerySingleResult>(context,
                MomentHashData.class,
                QuerySingleResult.class,
                InfiContentProvider.MomentHashDataProvider.withId(momentId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchMomentExtendedData(InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
            }

            @NonNull
            @Override
            protected IQueryResult<MomentHashData> processQueryResult(FlowCursor cursor) {
                QuerySingleResult result;
                // A null cursor gives a result with a null cursor and null data, which
                // MomentHashDataLoaderCallback forwards to its listener as null.
                if (cursor != null) {
                    MomentHashData momentHashData = Repo.getTimelineRepository().getLocalDataSource().getMomentHashData(InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
                    result = new QuerySingleResult<>(
                            cursor,
                            momentHashData
                    );
                } else {
                    result = new QuerySingleResult<>(null, null);
                }
                return result;
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<MomentHashData> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                if (modelQueryResult != null && modelQueryResult.getQueryResult() != null) {
                    MomentHashData queryResult = modelQueryResult.getQueryResult();
                }
            }
        };
    }

    /**
     * Calendar data of one moment, read the same way as the hash data: a cursor from
     * fetchCalendarMomentData, then a separate getCalendarMomentData lookup with the same mapped
     * id.
     */
    public static CustomQueryBaseLoader createCalendarMomentDataLoader(Context context, final String momentId) {
        return new CustomQueryBaseLoader<CalendarMoment, QuerySingleResult>(context,
                CalendarMoment.class,
                QuerySingleResult.class,
                InfiContentProvider.CalendarMomentDataProvider.withId(momentId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchCalendarMomentData(InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
            }

            @NonNull
            @Override
            protected IQueryResult<CalendarMoment> processQueryResult(FlowCursor cursor) {
                QuerySingleResult result = null;
                if (cursor != null) {
                    CalendarMoment calendarMomentData = Repo.getTimelineRepository()
                            .getLocalDataSource()
                            .getCalendarMomentData(InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId));
                    // With a cursor present, the result holds that cursor and the looked-up
                    // CalendarMoment, which may itself be null if the lookup finds nothing.
                    result = new QuerySingleResult<>(cursor, calendarMomentData);
                }
                return result;
            }
        };
    }

    /**
     * One page of comments on a moment; offset and limit come from CommentsMomentLoaderCallback,
     * which uses -1 for either when the caller gives null.
     */
    public static FlowQueryCursorLoader createCommentsMomentLoader(Context context, final int offset, final int limit, final String momentId) {
        return new FlowQueryCursorLoader<List<Comment>, QueryListResult>(context,
                new TypeToken<List<Comment>>() {
                }.getType(),
                Comment.class,
                QueryListResult.class,
                InfiContentProvider.MomentProvider.comments(momentId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchComment(
                        offset, limit, InfiMediaManager.getInstance().getPKIfChangedAfterSync(momentId)
                );
            }
        };
    }

    /**
     * One group by id, whose entity is then set from BaseEntity.getById with the same id, so the
     * group id doubles as the entity id.
     */
    public static FlowQueryCursorLoader createGroupLoader(Context context, final String groupId) {
        return new FlowQueryCursorLoader<Group, QuerySingleResult>(context,
                Group.class,
                QuerySingleResult.class,
                InfiContentProvider.GroupProvider.withId(groupId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getGroupRepository().getLocalDataSource().fetchGroup(groupId);
            }

            @Override
            protected void postLoadFromCursor(IQueryResult<Group> modelQueryResult) {
                super.postLoadFromCursor(modelQueryResult);
                // Only a loaded group gets its entity; a null result is passed on as is, which is
                // why the listener interface marks the group @Nullable.
                if (modelQueryResult != null && modelQueryResult.getQueryResult() != null) {
                    Group group = modelQueryResult.getQueryResult();
                    BaseEntity entity = BaseEntity.getById(groupId);
                    group.setEntity(entity);
                }
            }
        };
    }

    /**
     * All cloud platforms from fetchVendors, with the vendor provider's content URI passed to the
     * base; takes no arguments.
     */
    public static FlowQueryCursorLoader createCloudDetailsLoader(Context context) {
        return new FlowQueryCursorLoader<List<Platform>, QueryListResult>(context,
                new TypeToken<List<Platform>>() {
                }.getType(),
                Platform.class,
                QueryListResult.class,
                InfiContentProvider.VendorProvider.CONTENT_URI) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getTimelineRepository().getLocalDataSource().fetchVendors();
            }
        };
    }

    /**
     * One group member looked up by group id and member id; MemberLoaderCallback only creates it
     * when both ids are non-empty.
     */
    public static FlowQueryCursorLoader createMemberLoader(Context context, final String groupId, final String memberId) {
        return new FlowQueryCursorLoader<Member, QuerySingleResult>(context,
                Member.class,
                QuerySingleResult.class,
                InfiContentProvider.GroupProvider.memberById(groupId, memberId)) {
            @Override
            protected FlowCursor prepareCursor() {
                return Repo.getGroupRepository().getLocalDataSource().fetchMember(groupId, memberId);
            }
        };
    }

    /**
     * Runs AutoStoryLoader under AUTOMATIC_STORY_LOADER_ID and passes its Response to
     * IAutoStoryLoaderCallback. It holds no parameter bundle, and starting the loader is left to
     * the InfiLoaderCallback2 base.
     */
    public static class AutoStoryLoaderCallback extends InfiLoaderCallback2<AutoStoryLoaderCallback.IAutoStoryLoaderCallback, AutoStoryLoader.Response> {

        /**
         * Only builds the callback; like the other InfiLoaderCallback2 types here, the caller
         * still has to start it, for example with init(context).
         */
        public static AutoStoryLoaderCallback initLoader(IAutoStoryLoaderCallback callback) {
            return new AutoStoryLoaderCallback(callback, Constant.Loaders.AUTOMATIC_STORY_LOADER_ID);
        }

        public AutoStoryLoaderCallback(IAutoStoryLoaderCallback callback, int loaderId) {
            super(callback, null, loaderId);
        }

        @Override
        public Loader<AutoStoryLoader.Response> onCreateLoader(int id, Bundle args) {
            // Ignores id and args: every loader created here is a plain AutoStoryLoader.
            return new AutoStoryLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<AutoStoryLoader.Response> loader, AutoStoryLoader.Response data) {
            IAutoStoryLoaderCallback callback = getCallback();
            if (callback != null) {
                // The whole Response goes to the listener, not unwrapped like the query results
                // elsewhere.
                callback.onAutoStoryLoaderComplete(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<AutoStoryLoader.Response> loader) {
            // Reset only logs; the listener is not told.
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }

        public interface IAutoStoryLoaderCallback {
            void onAutoStoryLoaderComplete(AutoStoryLoader.Response response);
        }
    }

    /**
     * Runs createFriendsCountLoader for one entity id stored in the InfiLoaderCallback2 parameter
     * bundle and hands the Integer count to its listener.
     */
    public static class UserFriendsCountLoaderCallback extends InfiLoaderCallback2<UserFriendsCountLoaderCallback.IUserFriendsCountLoaderCallback, QuerySingleResult<Integer>> {
        private static final String ARG_ENTITY_ID = "entity_id";

        /**
         * Builds but does not start the callback; the bundle carries only the entity id.
         */
        public static UserFriendsCountLoaderCallback initLoader(IUserFriendsCountLoaderCallback callback, String entityId) {
            Bundle params = new Bundle();
            params.putString(ARG_ENTITY_ID, entityId);
            return new UserFriendsCountLoaderCallback(callback, params, Constant.Loaders.USER_FRIENDS_COUNT_LOADER_ID);
        }

        public UserFriendsCountLoaderCallback(IUserFriendsCountLoaderCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        @Override
        public Loader<QuerySingleResult<Integer>> onCreateLoader(int id, Bundle args) {
            // Reads the entity id from the bundle built by initLoader; an id missing from the
            // bundle reaches the count loader as null.
            String entityId = args.getString(ARG_ENTITY_ID);
            return TimelineLoaderProvider.createFriendsCountLoader(getContext(), entityId);
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Integer>> loader, QuerySingleResult<Integer> data) {
            IUserFriendsCountLoaderCallback callback = getCallback();
            if (callback != null) {
                // The count is null when the count query returned no row.
                callback.onFriendsCountLoaderComplete(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Integer>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }

        public interface IUserFriendsCountLoaderCallback {
            void onFriendsCountLoaderComplete(Integer count);
        }
    }

    /**
     * Group-count counterpart of UserFriendsCountLoaderCallback, built the same way around
     * createGroupsCountLoader and USER_GROUPS_COUNT_LOADER_ID.
     */
    public static class UserGroupsCountLoaderCallback extends InfiLoaderCallback2<UserGroupsCountLoaderCallback.IUserGroupsCountLoaderCallback, QuerySingleResult<Integer>> {
        private static final String ARG_ENTITY_ID = "entity_id";

        /**
         * Only builds the callback with a one-entry bundle; starting it is left to the
         * InfiLoaderCallback2 base.
         */
        public static UserGroupsCountLoaderCallback initLoader(IUserGroupsCountLoaderCallback callback, String entityId) {
            Bundle params = new Bundle();
            params.putString(ARG_ENTITY_ID, entityId);
            return new UserGroupsCountLoaderCallback(callback, params, Constant.Loaders.USER_GROUPS_COUNT_LOADER_ID);
        }

        public UserGroupsCountLoaderCallback(IUserGroupsCountLoaderCallback callback, Bundle params, int loaderId) {
            super(callback, params, loaderId);
        }

        @Override
        public Loader<QuerySingleResult<Integer>> onCreateLoader(int id, Bundle args) {
            String entityId = args.getString(ARG_ENTITY_ID);
            return TimelineLoaderProvider.createGroupsCountLoader(getContext(), entityId);
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Integer>> loader, QuerySingleResult<Integer> data) {
            IUserGroupsCountLoaderCallback callback = getCallback();
            if (callback != null) {
                // The listener may receive null when the count query gave no row.
                callback.onGroupsCountLoaderComplete(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Integer>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: loader = [" + loader + "]");
        }

        public interface IUserGroupsCountLoaderCallback {
            void onGroupsCountLoaderComplete(Integer count);
        }
    }

    /**
     * Moment-count callback with three entry points: unfiltered, by tags and by vendor. Each uses
     * its own loader id, so the three counts can be live together, and onCreateLoader picks the
     * filter from the id.
     */
    public static class TimelineTotalMomentsCountLoaderCallback extends InfiLoaderCallback<TimelineTotalMomentsCountLoaderCallback.ITimelineTotalMomentsCountLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Integer>> {

        public static final String ENTITY_PARAM = "entity";
        public static final String TAGS_PARAM = "tags";
        public static final String VENDOR_PARAM = "vendor";

        /**
         * initLoader on an id that already has a loader keeps that loader and its old arguments,
         * while restartLoader drops it and builds a new one from the new bundle; checking
         * getLoader first makes every call apply its entity id.
         */
        public static void initLoader(ActivityBase context, ITimelineTotalMomentsCountLoaderCallback callback, LoaderManager manager, String entityId) {
            Bundle bndl = new Bundle(2);
            bndl.putString(ENTITY_PARAM, entityId);
            TimelineTotalMomentsCountLoaderCallback timelineTotalMomentsCountLoaderCallback = new TimelineTotalMomentsCountLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID, bndl, timelineTotalMomentsCountLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID, bndl, timelineTotalMomentsCountLoaderCallback);
            }
        }

        /**
         * Tag-filtered count under its own id; the tag list travels in the bundle next to the
         * entity id.
         */
        public static void initLoaderByTags(ActivityBase context, ITimelineTotalMomentsCountLoaderCallback callback, LoaderManager manager, String entityId, ArrayList<String> tags) {
            Bundle bndl = new Bundle(2);
            bndl.putString(ENTITY_PARAM, entityId);
            bndl.putStringArrayList(TAGS_PARAM, tags);
            TimelineTotalMomentsCountLoaderCallback timelineTotalMomentsCountLoaderCallback = new TimelineTotalMomentsCountLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_TAGS);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_TAGS, bndl, timelineTotalMomentsCountLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_TAGS, bndl, timelineTotalMomentsCountLoaderCallback);
            }

        }

        /**
         * Vendor-filtered count under its own id, with the entity id and vendor name in the
         * bundle.
         */
        public static void initLoaderByVendor(ActivityBase context, ITimelineTotalMomentsCountLoaderCallback callback, LoaderManager manager, String entityId, String vendor) {
            Bundle bndl = new Bundle(2);
            bndl.putString(ENTITY_PARAM, entityId);
            bndl.putString(VENDOR_PARAM, vendor);
            TimelineTotalMomentsCountLoaderCallback timelineTotalMomentsCountLoaderCallback = new TimelineTotalMomentsCountLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_VENDOR);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_VENDOR, bndl, timelineTotalMomentsCountLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_VENDOR, bndl, timelineTotalMomentsCountLoaderCallback);
            }

        }

        public TimelineTotalMomentsCountLoaderCallback(ITimelineTotalMomentsCountLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<Integer>> onCreateLoader(int id, Bundle args) {
            InfiLogger.d(TAG, "TimelineTotalMomentsCountLoader - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
            Context context = getContext();
            // No bundle or no context means no loader, and the manager gets null.
            if (args != null && context != null) {
                String entityId = args.getString(ENTITY_PARAM);
                String vendorToFilter = null;
                ArrayList<String> filterTagsList = null;
                // The id selects the filter: tags id reads only the tag list, vendor id reads only
                // the vendor, the plain id reads neither, and any other id returns null. Example:
                // vendor id with entity e1 and vendor v builds createMomentsCountLoader(context,
                // e1, v, null).
                if (id == Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_TAGS) {
                    filterTagsList = args.getStringArrayList(TAGS_PARAM);
                } else if (id == Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_VENDOR) {
                    vendorToFilter = args.getString(VENDOR_PARAM);
                } else if (id != Constant.Loaders.TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID) {
                    return null;
                }
                return TimelineLoaderProvider.createMomentsCountLoader(context, entityId, vendorToFilter, filterTagsList);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Integer>> loader, QuerySingleResult<Integer> data) {
            InfiLogger.d(TAG, "TimelineTotalMomentsCountLoader - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            ITimelineTotalMomentsCountLoaderCallback callback = getCallback();
            if (callback != null) {
                // The count is null when the count query returned no row.
                callback.onTimelineTotalMomentsCountLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Integer>> loader) {

        }

        public interface ITimelineTotalMomentsCountLoaderCallback {
            void onTimelineTotalMomentsCountLoaderCompleted(Integer count);
        }
    }

    /**
     * Story-count callback for one entity, started by initLoader with the same init-or-restart
     * check as the moment counts.
     */
    public static class TimelineTotalStoriesCountLoaderCallback extends InfiLoaderCallback<TimelineTotalStoriesCountLoaderCallback.ITimelineTotalStoriesCountLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Integer>> {

        private static final String ENTITY_PARAM = "entity";

        /**
         * A new entity id replaces any running story count because an existing loader is restarted
         * rather than reused.
         */
        public static void initLoader(ActivityBase activityBase, ITimelineTotalStoriesCountLoaderCallback callback, LoaderManager manager, String entityId) {
            Bundle bndl = new Bundle(2);
            bndl.putString(ENTITY_PARAM, entityId);
            TimelineTotalStoriesCountLoaderCallback loaderCallback = new TimelineTotalStoriesCountLoaderCallback(callback, activityBase);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_TOTAL_STORIES_COUNTER_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_TOTAL_STORIES_COUNTER_LOADER_ID, bndl, loaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_TOTAL_STORIES_COUNTER_LOADER_ID, bndl, loaderCallback);
            }
        }

        public TimelineTotalStoriesCountLoaderCallback(ITimelineTotalStoriesCountLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<Integer>> onCreateLoader(int id, Bundle args) {
            // Any other id gets no loader; the log line is written only for this id.
            if (id == Constant.Loaders.TIMELINE_TOTAL_STORIES_COUNTER_LOADER_ID) {
                InfiLogger.d(TAG, "TimelineTotalStoriesCountLoader - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                if (args != null && context != null) {
                    String entityId = args.getString(ENTITY_PARAM);
                    return TimelineLoaderProvider.createStoriesCountLoader(context, entityId);
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Integer>> loader, QuerySingleResult<Integer> data) {
            InfiLogger.d(TAG, "TimelineTotalStoriesCountLoader - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            ITimelineTotalStoriesCountLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onTimelineTotalStoriesCountLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Integer>> loader) {

        }

        public interface ITimelineTotalStoriesCountLoaderCallback {
            void onTimelineTotalStoriesCountLoaderCompleted(Integer count);
        }
    }

    /**
     * Holds only static entry points: both initLoader overloads build anonymous callbacks under
     * USER_GROUPS_LOADER_ID, one for a plain list and one for a limited list with its total. Since
     * both use one id, the latest call replaces whatever loader the other started.
     */
    public static class UserGroupsLoaderCallback {

        /**
         * Limit used by the Total overload when its limit argument is null.
         */
        public static final int DEFAULT_GROUPS_VALUE = 5;
        public static final String USER_ID_PARAM = "user";
        public static final String QUERY_PARAM = "query";
        public static final String LIMIT_PARAM = "limit";

        /**
         * Plain group list of userId filtered by query; a null query is stored in the bundle as
         * null.
         */
        public static void initLoader(final ActivityBase context, final IUserGroupsLoaderCallback callback, LoaderManager manager, String userId, String query) {
            Bundle bndl = new Bundle(1);
            bndl.putString(USER_ID_PARAM, userId);
            bndl.putString(QUERY_PARAM, query);
            LoaderManager.LoaderCallbacks<QueryListResult<Member>> loaderCallbacks = new LoaderManager.LoaderCallbacks<QueryListResult<Member>>() {

                @Override
                public Loader<QueryListResult<Member>> onCreateLoader(int id, Bundle args) {
                    // Builds only for this id with a bundle, a context and a non-empty user id;
                    // anything else gives the manager null.
                    if (id == Constant.Loaders.USER_GROUPS_LOADER_ID && args != null && context != null) {
                        String entityId = args.getString(USER_ID_PARAM);
                        String query = args.getString(QUERY_PARAM);
                        if (JavaUtils.isNotEmpty(entityId)) {
                            return TimelineLoaderProvider.createUserGroupsLoader(context, entityId, query);
                        }
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<QueryListResult<Member>> loader, QueryListResult<Member> data) {
                    if (callback != null) {
                        callback.onUserGroupsLoaderCompleted(data.getQueryResult());
                    }
                }

                @Override
                public void onLoaderReset(Loader<QueryListResult<Member>> loader) {

                }
            };
            if (manager.getLoader(Constant.Loaders.USER_GROUPS_LOADER_ID) == null) {
                manager.initLoader(Constant.Loaders.USER_GROUPS_LOADER_ID, bndl, loaderCallbacks);
            } else {
                manager.restartLoader(Constant.Loaders.USER_GROUPS_LOADER_ID, bndl, loaderCallbacks);
            }

        }

        /**
         * Limited group list with total. Example: limit null stores 5, so the listener gets up to
         * five members and the full count; limit -1 lists every group and uses the list size as
         * the total.
         */
        public static void initLoader(final ActivityBase context, final ITotalUserGroupsLoaderCallback callback, LoaderManager manager, String userId, Integer limit) {
            Bundle bndl = new Bundle(1);
            bndl.putString(USER_ID_PARAM, userId);
            bndl.putInt(LIMIT_PARAM, limit != null ? limit : DEFAULT_GROUPS_VALUE);
            // Restarts when id 7 exists so the new user id and limit take effect.
            LoaderManager.LoaderCallbacks<QuerySingleResult<Total<Member>>> totalCallbacks = new LoaderManager.LoaderCallbacks<QuerySingleResult<Total<Member>>>() {

                @Override
                public Loader<QuerySingleResult<Total<Member>>> onCreateLoader(int id, Bundle args) {
                    if (id == Constant.Loaders.USER_GROUPS_LOADER_ID && args != null && context != null) {
                        String entityId = args.getString(USER_ID_PARAM);
                        // The bundle always holds a limit here, so getInt never falls back to its
                        // 0 default.
                        int limit = args.getInt(LIMIT_PARAM);
                        if (JavaUtils.isNotEmpty(entityId)) {
                            return TimelineLoaderProvider.createUserGroupsLoaderWithTotal(context, entityId, limit);
                        }
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<QuerySingleResult<Total<Member>>> loader, QuerySingleResult<Total<Member>> data) {
                    if (callback != null) {
                        callback.onTotalUserGroupsLoaderCompleted(data.getQueryResult());
                    }
                }

                @Override
                public void onLoaderReset(Loader<QuerySingleResult<Total<Member>>> loader) {

                }
            };
            if (manager.getLoader(Constant.Loaders.USER_GROUPS_LOADER_ID) == null) {
                manager.initLoader(Constant.Loaders.USER_GROUPS_LOADER_ID, bndl, totalCallbacks);
            } else {
                manager.restartLoader(Constant.Loaders.USER_GROUPS_LOADER_ID, bndl, totalCallbacks);
            }
        }

        public interface IUserGroupsLoaderCallback {
            void onUserGroupsLoaderCompleted(List<Member> members);
        }

        public interface ITotalUserGroupsLoaderCallback {
            void onTotalUserGroupsLoaderCompleted(Total<Member> groups);
        }
    }

    /**
     * Suggested stories for an entity, falling back to AppInstance's self UID when no entity is
     * given.
     */
    public static class SuggestedStoriesLoaderCallback extends InfiLoaderCallback<SuggestedStoriesLoaderCallback.ISuggestedStoriesLoaderCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Story>> {

        public static final String ID_PARAM = "id";

        public static void initLoader(ActivityBase context, ISuggestedStoriesLoaderCallback callback, LoaderManager manager, String entityId) {
            Bundle bndl = new Bundle(1);
            // A null entity id is replaced here, so onCreateLoader always finds an id in the
            // bundle.
            bndl.putString(ID_PARAM, entityId != null ? entityId : AppInstance.sharedInstance().getSelfUID());
            SuggestedStoriesLoaderCallback suggestedStoriesLoaderCallback = new SuggestedStoriesLoaderCallback(callback, context);
            // initLoader alone: if a suggested-stories loader already exists, it is kept with its
            // old bundle and the new entity id is not applied.
            manager.initLoader(Constant.Loaders.SUGGESTED_STORIES_LOADER_ID, bndl, suggestedStoriesLoaderCallback);
        }

        public SuggestedStoriesLoaderCallback(ISuggestedStoriesLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QueryListResult<Story>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.SUGGESTED_STORIES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    // Reads the id from the bundle built by initLoader and creates the loader
                    // whenever a context is present.
                    return TimelineLoaderProvider.createSuggestedStoriesLoader(context, args.getString(ID_PARAM));
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Story>> loader, QueryListResult<Story> data) {
            ISuggestedStoriesLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onSuggestedStoriesLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Story>> loader) {

        }

        public interface ISuggestedStoriesLoaderCallback {

            void onSuggestedStoriesLoaderCompleted(List<Story> stories);
        }
    }

    /**
     * Friend list callback built on InfiLoaderCallback2 with USER_FRIENDS_LOADER_ID. The list
     * entry points funnel into the static builder, and initTotalSearchLoader adds a separate
     * limited-list-with-total path under the same id.
     */
    public static class FriendsLoaderCallback extends InfiLoaderCallback2<FriendsLoaderCallback.IFriendsLoaderCallback, QueryListResult<Friend>> {

        public static final String USER_ID_PARAM = "user";
        public static final String QUERY_PARAM = "query";
        public static final String RELATION_FRIENDS_ONLY_PARAM = "relations";

        /**
         * Same as the query overload with no query text.
         */
        public static void initLoader(ActivityBase context, IFriendsLoaderCallback callback, boolean friendsOnly, String userId) {
            initLoader(context, callback, friendsOnly, userId, null);
        }

        public static void initLoader(ActivityBase context, IFriendsLoaderCallback callback, boolean friendsOnly, String userId, String query) {
            // Builds the callback and starts it through the base's init with the activity.
            initLoader(callback, friendsOnly, userId, query).init(context);
        }

        /**
         * Builds the three-entry bundle and returns an unstarted callback, for callers that start
         * it themselves.
         */
        public static FriendsLoaderCallback initLoader(IFriendsLoaderCallback callback, boolean friendsOnly, String userId, String query) {
            Bundle bndl = new Bundle(3);
            bndl.putString(USER_ID_PARAM, userId);
            bndl.putBoolean(RELATION_FRIENDS_ONLY_PARAM, friendsOnly);
            bndl.putString(QUERY_PARAM, query);
            return new FriendsLoaderCallback(callback, bndl);
        }

        /**
         * Private, so instances only come from initLoader, which fixes the loader id.
         */
        private FriendsLoaderCallback(IFriendsLoaderCallback callback, Bundle params) {
            super(callback, params, Constant.Loaders.USER_FRIENDS_LOADER_ID);
        }

        /**
         * Writes the query into the bundle from getParams; onCreateLoader only reads it when a
         * loader is next created from that bundle.
         */
        public void setSearchQuery(String query) {
            getParams().putString(QUERY_PARAM, query);
        }

        @Override
        public Loader<QueryListResult<Friend>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.USER_FRIENDS_LOADER_ID) {
                ActivityBase context = getContext();
                if (args != null && context != null) {
                    String entityId = args.getString(USER_ID_PARAM);
                    String query = args.getString(QUERY_PARAM);
                    // A bundle without the flag is read as false.
                    boolean friendsOnly = args.getBoolean(RELATION_FRIENDS_ONLY_PARAM, false);
                    // An empty user id yields no loader.
                    if (JavaUtils.isNotEmpty(entityId)) {
                        return TimelineLoaderProvider.createFriendsLoader(context, friendsOnly, entityId, query);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Friend>> loader, QueryListResult<Friend> data) {
            IFriendsLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onFriendsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Friend>> loader) {

        }

        public interface IFriendsLoaderCallback {
            void onFriendsLoaderCompleted(List<Friend> friends);
        }

        /**
         * Uses the friends list id, so it and the plain friends list replace each other's loader.
         * The callbacks come from getTotalFriendsLoaderCallback, not from this class, and the
         * limit caps the list but not the total.
         */
        public static void initTotalSearchLoader(ActivityBase context, ITotalFriendsLoaderCallback callback, LoaderManager manager, boolean friendsOnly, String userId, String query, int limit) {
            Bundle bndl = new Bundle(1);
            bndl.putString(USER_ID_PARAM, userId);
            bndl.putString(QUERY_PARAM, query);
            bndl.putInt(LIMIT_PARAM, limit);
            bndl.putBoolean(RELATION_FRIENDS_ONLY_PARAM, friendsOnly);
            if (manager.getLoader(Constant.Loaders.USER_FRIENDS_LOADER_ID) == null) {
                manager.initLoader(Constant.Loaders.USER_FRIENDS_LOADER_ID, bndl, getTotalFriendsLoaderCallback(context, callback));
            } else {
                manager.restartLoader(Constant.Loaders.USER_FRIENDS_LOADER_ID, bndl, getTotalFriendsLoaderCallback(context, callback));
            }
        }

        /**
         * Anonymous callbacks for the total search; onCreateLoader does not check the id and
         * builds no loader for an empty user id.
         */
        private static LoaderManager.LoaderCallbacks<QuerySingleResult<Total<Friend>>> getTotalFriendsLoaderCallback(final ActivityBase context, final ITotalFriendsLoaderCallback callback) {
            return new LoaderManager.LoaderCallbacks<QuerySingleResult<Total<Friend>>>() {
                @Override
                public Loader<QuerySingleResult<Total<Friend>>> onCreateLoader(int id, Bundle args) {
                    String userId = args.getString(USER_ID_PARAM);
                    String query = args.getString(QUERY_PARAM);
                    int limit = args.getInt(LIMIT_PARAM);
                    boolean friendsOnly = args.getBoolean(RELATION_FRIENDS_ONLY_PARAM, false);
                    // The friendsOnly flag defaults to false if missing, and the limit is the one
                    // stored by initTotalSearchLoader.
                    return JavaUtils.isNotEmpty(userId) ? TimelineLoaderProvider.createUserFriendsLoaderWithTotal(context, friendsOnly, userId, query, limit) : null;
                }

                @Override
                public void onLoadFinished(Loader<QuerySingleResult<Total<Friend>>> loader, QuerySingleResult<Total<Friend>> data) {
                    if (callback != null) {
                        callback.onTotalFriendsLoaderCompleted(data.getQueryResult());
                    }
                }

                @Override
                public void onLoaderReset(Loader<QuerySingleResult<Total<Friend>>> loader) {

                }
            };
        }

        public interface ITotalFriendsLoaderCallback {
            void onTotalFriendsLoaderCompleted(Total<Friend> friends);
        }
    }

    /**
     * Single user callback; the loadFullData flag is kept on the callback and passed to
     * createUserLoader when the loader is built.
     */
    public static class UserLoaderCallback extends InfiLoaderCallback<UserLoaderCallback.IUserLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<User>> {

        public static final String USER_ID_PARAM = "user";
        /**
         * Read only in onCreateLoader, so it takes effect only for a loader this instance creates.
         */
        boolean loadFullData;

        public static void initLoader(ActivityBase context, IUserLoaderCallback callback, LoaderManager manager, String userId) {
            // Same as the full overload with loadFullData false.
            initLoader(context, callback, manager, userId, false);
        }

        public static void initLoader(ActivityBase context, IUserLoaderCallback callback, LoaderManager manager, String userId, boolean loadFullData) {
            Bundle bndl = new Bundle(1);
            bndl.putString(USER_ID_PARAM, userId);
            UserLoaderCallback userLoaderCallback = new UserLoaderCallback(callback, context, loadFullData);
            // initLoader alone: an existing user loader is kept with its old bundle, so a
            // different user id or full-data flag is not applied until that loader is destroyed.
            manager.initLoader(Constant.Loaders.USER_LOADER_ID, bndl, userLoaderCallback);
        }

        public UserLoaderCallback(IUserLoaderCallback callback, ActivityBase context, boolean loadFullData) {
            super(callback, context);
            this.loadFullData = loadFullData;
        }

        @Override
        public Loader<QuerySingleResult<User>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.USER_LOADER_ID) {
                InfiLogger.d(TAG, "StoryActivity - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                if (args != null && context != null) {
                    String entityId = args.getString(USER_ID_PARAM);
                    // An empty user id yields no loader.
                    if (JavaUtils.isNotEmpty(entityId)) {
                        return TimelineLoaderProvider.createUserLoader(context, entityId, loadFullData);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<User>> loader, QuerySingleResult<User> data) {
            IUserLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onUserLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<User>> loader) {

        }

        public interface IUserLoaderCallback {
            void onUserLoaderCompleted(User user);
        }
    }

    /**
     * Flat timeline rows, either for an entity, by tags or by vendor, all under one loader id, so
     * each new entry point replaces the previous load. The filter flag is passed to the listener
     * with the rows.
     */
    public static class FilteredTimelineLoaderCallback
            extends InfiLoaderCallback<FilteredTimelineLoaderCallback.ITimelineLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<TimelineRow>> {

        private static final String ENTITY_ID_PARAM = "id";
        private static final String TAGS_PARAM = "tags";
        private static final String VENDOR_PARAM = "vendor";

        /**
         * True only for the tag and vendor entry points; the plain entity entry point leaves it
         * false.
         */
        private boolean mIsFilter;

        public static void initLoader(ActivityBase context, ITimelineLoaderCallback callback, LoaderManager manager, String entityId) {
            Bundle bndl = new Bundle(1);
            bndl.putString(ENTITY_ID_PARAM, entityId);
            FilteredTimelineLoaderCallback timelineLoaderCallback = new FilteredTimelineLoaderCallback(callback, context);
            // Same init-or-restart check as the count callbacks, on the id shared with both
            // filtered entry points.
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            }
        }

        public static void initLoaderByTag(ActivityBase context,
                                           ITimelineLoaderCallback callback,
                                           LoaderManager manager,
                                           String entityId,
                                           ArrayList<String> tags) {
            Bundle bndl = new Bundle(2);
            // The presence of this key is what routes onCreateLoader to the tag query.
            bndl.putStringArrayList(TAGS_PARAM, tags);
            bndl.putString(ENTITY_ID_PARAM, entityId);
            FilteredTimelineLoaderCallback timelineLoaderCallback = new FilteredTimelineLoaderCallback(callback, context);
            timelineLoaderCallback.mIsFilter = true;
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            }
        }

        public static void initLoaderByVendor(ActivityBase context, ITimelineLoaderCallback callback, LoaderManager manager, String vendor) {
            Bundle bndl = new Bundle(1);
            // The vendor bundle holds no entity id; the vendor loader uses the self UID instead.
            bndl.putString(VENDOR_PARAM, vendor);
            FilteredTimelineLoaderCallback timelineLoaderCallback = new FilteredTimelineLoaderCallback(callback, context);
            timelineLoaderCallback.mIsFilter = true;
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID, bndl, timelineLoaderCallback);
            }
        }

        private FilteredTimelineLoaderCallback(ITimelineLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QueryListResult<TimelineRow>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String entityId;
                    // Key presence picks the query: tags first, then vendor, else the entity rows.
                    // A tag bundle with an empty list builds nothing and returns null. Example: a
                    // bundle holding only vendor x builds createTimelineByVendor(context, x).
                    if (args.containsKey(TAGS_PARAM)) {
                        entityId = args.getString(ENTITY_ID_PARAM);
                        ArrayList<String> tags = args.getStringArrayList(TAGS_PARAM);
                        if (JavaUtils.isNotNullNotEmpty(tags)) {
                            return TimelineLoaderProvider.createTimelineByTag(context, entityId, tags);
                        }
                    } else if (args.containsKey(VENDOR_PARAM)) {
                        String vendor = args.getString(VENDOR_PARAM);
                        if (JavaUtils.isNotEmpty(vendor)) {
                            return TimelineLoaderProvider.createTimelineByVendor(context, vendor);
                        }
                    } else {
                        entityId = args.getString(ENTITY_ID_PARAM);
                        return TimelineLoaderProvider.createTimelineRow(context, entityId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<TimelineRow>> loader, QueryListResult<TimelineRow> data) {
            ITimelineLoaderCallback callback = getCallback();
            if (callback != null) {
                // mIsFilter is the flag set when this callback was created, so the listener can
                // tell a filtered list from the full one.
                callback.onTimelineLoaderCompleted(data.getQueryResult(), mIsFilter);
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<TimelineRow>> loader) {
        }

        public interface ITimelineLoaderCallback {
            void onTimelineLoaderCompleted(List<TimelineRow> rows, boolean isFiltered);
        }
    }

    /**
     * Tagged users of a moment or a story as a Total, all under TAGGED_USERS_LOADER_ID, so a new
     * request replaces the current one.
     */
    public static class TaggedUsersLoaderCallback extends InfiLoaderCallback<TaggedUsersLoaderCallback.ITaggedUsersLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Total<TaggedUser>>> {

        /**
         * Limits used when the moment or story entry points get no explicit limit, and by
         * onCreateLoader when the bundle lacks one.
         */
        public static final int DEFAULT_TAGGED_USERS_VALUE_FOR_MOMENT = 5;
        public static final int DEFAULT_TAGGED_USERS_VALUE_FOR_STORY = 5;

        private static final String TIMELINE_TAGS_FOR_ENTITY = "entity";
        private static final String TIMELINE_TAGS_STORY = "story";
        private static final String TIMELINE_TAGS_MOMENT = "moment";
        private static final String TAGS_LIMIT = "limit";

        /**
         * Destroying drops the loader and its data, so the next entry point builds from scratch.
         */
        public static void destroyTimelineTaggedUsers(LoaderManager manager) {
            manager.destroyLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID);
        }

        public static void initTimelineTaggedUsers(ActivityBase context, LoaderManager manager, ITaggedUsersLoaderCallback callback, String entityId) {
            Bundle bndl = new Bundle(1);
            bndl.putString(TIMELINE_TAGS_FOR_ENTITY, entityId);
            TaggedUsersLoaderCallback taggedUsersLoaderCallback = new TaggedUsersLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            }
        }

        public static void initTimelineLoaderForStory(ActivityBase context, LoaderManager manager, ITaggedUsersLoaderCallback callback, String storyId) {
            initTimelineLoaderForStory(context, manager, callback, storyId, DEFAULT_TAGGED_USERS_VALUE_FOR_STORY);
        }

        /**
         * The limit is stored in the bundle; -1 makes the story loader list every tagged user and
         * use the list size as the total.
         */
        public static void initTimelineLoaderForStory(ActivityBase context, LoaderManager manager, ITaggedUsersLoaderCallback callback, String storyId, int limit) {
            Bundle bndl = new Bundle(2);
            bndl.putString(TIMELINE_TAGS_STORY, storyId);
            bndl.putInt(TAGS_LIMIT, limit);
            TaggedUsersLoaderCallback taggedUsersLoaderCallback = new TaggedUsersLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            }
        }

        public static void initTimelineLoaderForMoment(ActivityBase context,
                                                       LoaderManager manager,
                                                       ITaggedUsersLoaderCallback callback,
                                                       String storyId,
                                                       String momentId) {
            initTimelineLoaderForMoment(context, manager, callback, storyId, momentId, DEFAULT_TAGGED_USERS_VALUE_FOR_MOMENT);
        }

        /**
         * The bundle holds story id, moment id and limit; onCreateLoader routes it to the moment
         * query because the moment key is present.
         */
        public static void initTimelineLoaderForMoment(ActivityBase context,
                                                       LoaderManager manager,
                                                       ITaggedUsersLoaderCallback callback,
                                                       String storyId,
                                                       String momentId,
                                                       int limit) {
            Bundle bndl = new Bundle(1);
            bndl.putString(TIMELINE_TAGS_STORY, storyId);
            bndl.putString(TIMELINE_TAGS_MOMENT, momentId);
            bndl.putInt(TAGS_LIMIT, limit);
            TaggedUsersLoaderCallback taggedUsersLoaderCallback = new TaggedUsersLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGGED_USERS_LOADER_ID, bndl, taggedUsersLoaderCallback);
            }
        }

        private TaggedUsersLoaderCallback(ITaggedUsersLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<Total<TaggedUser>>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.TAGGED_USERS_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    // The moment key is tested first because moment bundles also hold a story id;
                    // testing the story key first would send moment requests to the story query.
                    // Example: story s1, moment m1, limit 5 builds the moment loader with s1, m1
                    // and 5.
                    if (args.containsKey(TIMELINE_TAGS_MOMENT)) {
                        String storyId = args.getString(TIMELINE_TAGS_STORY);
                        String momentId = args.getString(TIMELINE_TAGS_MOMENT);
                        int limit = args.getInt(TAGS_LIMIT, DEFAULT_TAGGED_USERS_VALUE_FOR_MOMENT);

                        return TimelineLoaderProvider.createTaggedUserLoaderForMomentTimeline(context, storyId, momentId, limit);
                    } else if (args.containsKey(TIMELINE_TAGS_FOR_ENTITY)) {
                        String entityId = args.getString(TIMELINE_TAGS_FOR_ENTITY);

                    } else if (args.containsKey(TIMELINE_TAGS_STORY)) {
                        String storyId = args.getString(TIMELINE_TAGS_STORY);
                        // Story bundles from initTimelineLoaderForStory always hold a limit, so
                        // the default only matters for bundles built elsewhere.
                        int limit = args.getInt(TAGS_LIMIT, DEFAULT_TAGGED_USERS_VALUE_FOR_STORY);
                        return TimelineLoaderProvider.createTaggedUserLoaderForStoryTimeline(context, storyId, limit);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Total<TaggedUser>>> loader, QuerySingleResult<Total<TaggedUser>> data) {
            ITaggedUsersLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onTaggedUsersLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Total<TaggedUser>>> loader) {
        }

        public interface ITaggedUsersLoaderCallback {
            void onTaggedUsersLoaderCompleted(Total<TaggedUser> taggedUsers);
        }
    }

    /**
     * Tags of a moment, story or user timeline, all under TAGS_LOADER_ID; onCreateLoader picks the
     * query from the keys present in the bundle.
     */
    public static class TagsLoaderCallback extends InfiLoaderCallback<TagsLoaderCallback.ITagsLoaderCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Tag>> {

        private static final String TIMELINE_TAGS_FOR_USER = "userId";
        private static final String TIMELINE_TAGS_FOR_STORY = "story";
        private static final String TIMELINE_TAGS_FOR_MOMENT = "moment";

        private static final String TAGS_LIMIT = "limit";

        /**
         * Tag limit when the bundle holds none; no entry point in this class puts a limit, so
         * every tag loader built here uses this value.
         */
        public static final int TAG_DEFAULT_LIMIT_FOR_ALL_LOADERS = 15;

        /**
         * The bundle holds the moment and its story; the moment key takes priority in
         * onCreateLoader.
         */
        public static void initLoaderForMoment(ActivityBase context, LoaderManager manager, ITagsLoaderCallback callback, String storyId, String momentId) {
            Bundle bndl = new Bundle(2);
            bndl.putString(TIMELINE_TAGS_FOR_MOMENT, momentId);
            bndl.putString(TIMELINE_TAGS_FOR_STORY, storyId);
            TagsLoaderCallback tagsLoaderCallback = new TagsLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            }
        }

        /**
         * Removes the tags loader and its data so the next init creates a new one.
         */
        public static void destroyTimelineTags(LoaderManager manager) {
            manager.destroyLoader(Constant.Loaders.TAGS_LOADER_ID);
        }

        public static void initTimelineLoaderForUser(ActivityBase context, ITagsLoaderCallback callback, LoaderManager manager, String userId) {
            Bundle bndl = new Bundle(1);
            bndl.putString(TIMELINE_TAGS_FOR_USER, userId);
            TagsLoaderCallback tagsLoaderCallback = new TagsLoaderCallback(callback, context);
            // Restarts an existing loader 15 so the user id takes effect, as the story and moment
            // entry points do.
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            }
        }

        /**
         * The bundle holds both the user and the story id, but the story key is tested before the
         * user key, so the story query is built and the user id is not read.
         */
        public static void initTimelineLoaderForStory(ActivityBase context, ITagsLoaderCallback callback, LoaderManager manager, String userId, String storyId) {
            Bundle bndl = new Bundle(2);
            bndl.putString(TIMELINE_TAGS_FOR_USER, userId);
            bndl.putString(TIMELINE_TAGS_FOR_STORY, storyId);
            TagsLoaderCallback tagsLoaderCallback = new TagsLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TAGS_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TAGS_LOADER_ID, bndl, tagsLoaderCallback);
            }
        }

        private TagsLoaderCallback(ITagsLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QueryListResult<Tag>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.TAGS_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    int limit = args.getInt(TAGS_LIMIT, TAG_DEFAULT_LIMIT_FOR_ALL_LOADERS);
                    // Order of the key tests: moment, then story, then user; a bundle with none of
                    // them builds no loader.
                    if (args.containsKey(TIMELINE_TAGS_FOR_MOMENT)) {
                        String storyId = args.getString(TIMELINE_TAGS_FOR_STORY);
                        String momentId = args.getString(TIMELINE_TAGS_FOR_MOMENT);
                        return TimelineLoaderProvider.createTagsLoaderForTimelineByMoment(context, storyId, momentId, limit);
                    } else if (args.containsKey(TIMELINE_TAGS_FOR_STORY)) {
                        String storyId = args.getString(TIMELINE_TAGS_FOR_STORY);
                        return TimelineLoaderProvider.createTagsLoaderForTimelineByStory(context, storyId, limit);
                    } else if (args.containsKey(TIMELINE_TAGS_FOR_USER)) {
                        String userId = args.getString(TIMELINE_TAGS_FOR_USER);
                        return TimelineLoaderProvider.createTagsLoaderForTimelineByUser(context, userId, limit);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Tag>> loader, QueryListResult<Tag> data) {
            ITagsLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onTagsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Tag>> loader) {
        }

        public interface ITagsLoaderCallback {
            void onTagsLoaderCompleted(List<Tag> tags);
        }
    }

    /**
     * Year-by-year timeline of an entity, with a cap on the stories loaded for each year.
     */
    public static class TimelineLoaderCallback extends InfiLoaderCallback<TimelineLoaderCallback.ITimelineLoaderCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Year>> {

        public static final String ENTITY_ID_PARAM = "entity";
        public static final String STORIES_LIMIT_PARAM = "story_limit";

        /**
         * Same init-or-restart check, so a new entity id or story limit replaces the running
         * timeline load.
         */
        public static void initLoader(ActivityBase context, ITimelineLoaderCallback callback, LoaderManager manager, String entityId, int storiesLimit) {
            Bundle bndl = new Bundle(2);
            bndl.putString(ENTITY_ID_PARAM, entityId);
            bndl.putInt(STORIES_LIMIT_PARAM, storiesLimit);
            TimelineLoaderCallback timelineLoaderCallback = new TimelineLoaderCallback(callback, context);
            Loader<Object> loader = manager.getLoader(Constant.Loaders.TIMELINE_LOADER_ID);
            if (loader == null) {
                manager.initLoader(Constant.Loaders.TIMELINE_LOADER_ID, bndl, timelineLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.TIMELINE_LOADER_ID, bndl, timelineLoaderCallback);
            }
        }

        public TimelineLoaderCallback(ITimelineLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QueryListResult<Year>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.TIMELINE_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String entityId = args.getString(ENTITY_ID_PARAM);
                    // -1 when the key is missing, which createTimelineLoader passes to
                    // loadPublishStoriesByYear unchanged.
                    int storiesLimit = args.getInt(STORIES_LIMIT_PARAM, -1);
                    if (JavaUtils.isNotEmpty(entityId)) {
                        return TimelineLoaderProvider.createTimelineLoader(context, entityId, storiesLimit);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Year>> loader, QueryListResult<Year> data) {
            ITimelineLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onTimelineLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Year>> loader) {
        }

        public interface ITimelineLoaderCallback {
            void onTimelineLoaderCompleted(List<Year> years);
        }
    }

    /**
     * Single story callback on InfiLoaderCallback2 with STORY_LOADER_ID; the three flags in its
     * bundle decide which related data createStoryLoader loads.
     */
    public static class StoryLoaderCallback extends InfiLoaderCallback2<StoryLoaderCallback.IStoryLoaderCallback, QuerySingleResult<Story>> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Story>> {

        private static final String ENTITY_ID_PARAM = "entity";
        private static final String STORY_ID_PARAM = "story";
        private static final String FULL_STORY_PARAM = "full";
        private static final String COVER_MOMENT_PARAM = "cover";
        private static final String MOMENTS_PARAM = "moments";

        /**
         * Defaults to a full story, which also loads the cover.
         */
        public static void initLoader(ActivityBase context, IStoryLoaderCallback callback, LoaderManager manager, String entityId, String storyId) {
            initLoader(context, callback, manager, entityId, storyId, true);
        }

        public static void initLoader(ActivityBase context, IStoryLoaderCallback callback, LoaderManager manager, String entityId, String storyId, boolean isFullStory) {
            // The cover flag follows the full-story flag.
            initLoader(context, callback, manager, entityId, storyId, isFullStory, isFullStory);
        }

        public static void initLoader(ActivityBase context, IStoryLoaderCallback callback, LoaderManager manager, String entityId, String storyId, boolean isFullStory, boolean withCoverMoment) {
            InfiLogger.d(TAG, "initLoaderByTag() called with: entityId = [" + entityId + "], storyId = [" + storyId + "]");
            // Destroys the current story loader before starting a new one, so the new bundle is
            // used instead of a kept loader with old arguments; this overload always passes false
            // for the moments flag.
            manager.destroyLoader(Constant.Loaders.STORY_LOADER_ID);
            StoryLoaderCallback.initLoader(callback, entityId, storyId, isFullStory, withCoverMoment, false).init(context);
        }

        /**
         * Builds the five-entry bundle and returns an unstarted callback; callers wanting moments
         * without a full story use this overload.
         */
        public static StoryLoaderCallback initLoader(IStoryLoaderCallback callback, String entityId, String storyId, boolean isFullStory, boolean withCoverMoment, boolean withMoments) {
            Bundle bndl = new Bundle(5);
            bndl.putString(ENTITY_ID_PARAM, entityId);
            bndl.putString(STORY_ID_PARAM, storyId);
            bndl.putBoolean(FULL_STORY_PARAM, isFullStory);
            bndl.putBoolean(COVER_MOMENT_PARAM, withCoverMoment);
            bndl.putBoolean(MOMENTS_PARAM, withMoments);
            return new StoryLoaderCallback(callback, bndl, Constant.Loaders.STORY_LOADER_ID);
        }

        public StoryLoaderCallback(IStoryLoaderCallback callback, Bundle bundle, int id) {
            super(callback, bundle, id);
        }

        @Override
        public Loader<QuerySingleResult<Story>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.STORY_LOADER_ID) {
                InfiLogger.d(TAG, "onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                if (args != null && context != null) {
                    String entityId = args.getString(ENTITY_ID_PARAM);
                    String storyId = args.getString(STORY_ID_PARAM);
                    // A missing full-story key counts as true, while missing cover and moments
                    // keys count as false.
                    boolean fullStory = args.getBoolean(FULL_STORY_PARAM, true);
                    boolean loadCover = args.getBoolean(COVER_MOMENT_PARAM);
                    boolean loadMoments = args.getBoolean(MOMENTS_PARAM);
                    // Both the entity id and the story id must be non-empty, or no loader is
                    // built.
                    if (JavaUtils.isNotEmpty(entityId) && JavaUtils.isNotEmpty(storyId)) {
                        return TimelineLoaderProvider.createStoryLoader(context, entityId, storyId, fullStory, loadCover, loadMoments);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Story>> loader, QuerySingleResult<Story> data) {
            InfiLogger.d(TAG, "onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IStoryLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onStoryLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Story>> loader) {
        }

        public interface IStoryLoaderCallback {
            void onStoryLoaderCompleted(Story story);
        }
    }

    /**
     * Extended data of one moment, under MOMENT_EXTENDED_DATA_LOADER_ID, the same id
     * CalendarMomentDataLoaderCallback uses, so starting one replaces the other's loader.
     */
    public static class MomentHashDataLoaderCallback extends InfiLoaderCallback<MomentHashDataLoaderCallback.IMomentHashDataLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<MomentHashData>> {

        public static final String MOMENT_ID_PARAM = "moment";

        public static void initLoader(ActivityBase context,
                                      LoaderManager loaderManager,
                                      IMomentHashDataLoaderCallback callback,
                                      String momentId) {
            Bundle bundle = new Bundle(1);
            bundle.putString(MOMENT_ID_PARAM, momentId);
            // Init-or-restart on the shared id; a new callback instance is created in either
            // branch.
            if (loaderManager.getLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID) == null) {
                loaderManager.initLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID, bundle, new MomentHashDataLoaderCallback(callback, context));
            } else {
                loaderManager.restartLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID, bundle, new MomentHashDataLoaderCallback(callback, context));
            }
        }

        public MomentHashDataLoaderCallback(IMomentHashDataLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<MomentHashData>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String momentId = args.getString(MOMENT_ID_PARAM);
                    if (JavaUtils.isNotEmpty(momentId)) {
                        return TimelineLoaderProvider.createMomentHashDataDataLoader(context, momentId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<MomentHashData>> loader, QuerySingleResult<MomentHashData> data) {
            IMomentHashDataLoaderCallback callback = getCallback();
            // A null data object is not forwarded; a result holding null data is forwarded as
            // null.
            if (callback != null && data != null) {
                callback.onMomentExtendedDataLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<MomentHashData>> loader) {

        }

        public interface IMomentHashDataLoaderCallback {
            void onMomentExtendedDataLoaderCompleted(MomentHashData data);
        }
    }

    /**
     * Calendar data of one moment, sharing the extended-data loader id with
     * MomentHashDataLoaderCallback.
     */
    public static class CalendarMomentDataLoaderCallback extends InfiLoaderCallback<CalendarMomentDataLoaderCallback.ICalendarMomentDataLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<CalendarMoment>> {

        public static final String MOMENT_ID_PARAM = "moment";

        public static void initLoader(ActivityBase context, LoaderManager loaderManager, ICalendarMomentDataLoaderCallback callback, String momentId) {
            Bundle bundle = new Bundle(1);
            bundle.putString(MOMENT_ID_PARAM, momentId);
            // Init-or-restart on the shared id, so a new moment id replaces the current load.
            if (loaderManager.getLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID) == null) {
                loaderManager.initLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID, bundle, new CalendarMomentDataLoaderCallback(callback, context));
            } else {
                loaderManager.restartLoader(Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID, bundle, new CalendarMomentDataLoaderCallback(callback, context));
            }
        }

        public CalendarMomentDataLoaderCallback(ICalendarMomentDataLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<CalendarMoment>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.MOMENT_EXTENDED_DATA_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String momentId = args.getString(MOMENT_ID_PARAM);
                    if (JavaUtils.isNotEmpty(momentId)) {
                        return TimelineLoaderProvider.createCalendarMomentDataLoader(context, momentId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<CalendarMoment>> loader, QuerySingleResult<CalendarMoment> data) {
            InfiLogger.d(TAG, "MomentLoaderCallback - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            ICalendarMomentDataLoaderCallback callback = getCallback();
            // Only non-null data objects reach the listener; the CalendarMoment inside may still
            // be null.
            if (callback != null && data != null) {
                callback.onMomentExtendedDataLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<CalendarMoment>> loader) {
        }

        public interface ICalendarMomentDataLoaderCallback {
            void onMomentExtendedDataLoaderCompleted(CalendarMoment data);
        }
    }

    /**
     * Single moment callback on InfiLoaderCallback2, keyed on MOMENT_LOADER_ID, with the story and
     * moment ids in its bundle.
     */
    public static class MomentLoaderCallback extends InfiLoaderCallback2<MomentLoaderCallback.IMomentLoaderCallback, QuerySingleResult<Moment>> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Moment>> {

        public static final String STORY_ID_PARAM = "story";
        public static final String MOMENT_ID_PARAM = "moment";

        public static void initLoader(ActivityBase context, IMomentLoaderCallback callback, String storyId, String momentId) {
            // Builds the callback and starts it through the base's init with the activity.
            MomentLoaderCallback.newInstance(callback, storyId, momentId).init(context);
        }

        /**
         * Returns an unstarted callback, for callers that start it themselves.
         */
        public static MomentLoaderCallback newInstance(IMomentLoaderCallback callback, String storyId, String momentId) {
            Bundle bundleLoadStory = new Bundle(2);
            bundleLoadStory.putString(STORY_ID_PARAM, storyId);
            bundleLoadStory.putString(MOMENT_ID_PARAM, momentId);
            return new MomentLoaderCallback(callback, bundleLoadStory);
        }

        private MomentLoaderCallback(IMomentLoaderCallback callback, Bundle args) {
            super(callback, args, Constant.Loaders.MOMENT_LOADER_ID);
        }

        @Override
        public Loader<QuerySingleResult<Moment>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.MOMENT_LOADER_ID) {
                InfiLogger.d(TAG, "StoryActivity - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                if (args != null && context != null) {
                    String storyId = args.getString(STORY_ID_PARAM);
                    String momentId = args.getString(MOMENT_ID_PARAM);
                    // Both ids must be non-empty, or no loader is built.
                    if (JavaUtils.isNotEmpty(storyId) && JavaUtils.isNotEmpty(momentId)) {
                        return TimelineLoaderProvider.createMomentLoader(context, storyId, momentId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Moment>> loader, QuerySingleResult<Moment> data) {
            InfiLogger.d(TAG, "MomentLoaderCallback - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IMomentLoaderCallback callback = getCallback();
            if (callback != null && data != null) {
                callback.onMomentLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Moment>> loader) {
        }

        public interface IMomentLoaderCallback {
            void onMomentLoaderCompleted(Moment moment);
        }
    }

    /**
     * One page of a moment's comments, with the moment id, offset and limit in the bundle under
     * COMMENT_MOMENTS_LOADER_ID.
     */
    public static class CommentsMomentLoaderCallback extends InfiLoaderCallback<CommentsMomentLoaderCallback.ICommentsMomentLoaderCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Comment>> {

        public static final String MOMENT_ID = "moment";

        public static void initLoader(ActivityBase context, LoaderManager manager, ICommentsMomentLoaderCallback callback, String momentId, Integer offset, Integer limit) {
            Bundle bndl = new Bundle(1);
            bndl.putString(MOMENT_ID, momentId);
            // Null offset or limit is stored as -1, which createCommentsMomentLoader passes to
            // fetchComment as is.
            bndl.putInt(OFFSET_PARAM, offset != null ? offset.intValue() : -1);
            bndl.putInt(LIMIT_PARAM, limit != null ? limit.intValue() : -1);
            CommentsMomentLoaderCallback commentsMomentLoaderCallback = new CommentsMomentLoaderCallback(callback, context);
            // Init-or-restart, so asking for another page or moment replaces the current comment
            // load.
            if (manager.getLoader(Constant.Loaders.COMMENT_MOMENTS_LOADER_ID) == null) {
                manager.initLoader(Constant.Loaders.COMMENT_MOMENTS_LOADER_ID, bndl, commentsMomentLoaderCallback);
            } else {
                manager.restartLoader(Constant.Loaders.COMMENT_MOMENTS_LOADER_ID, bndl, commentsMomentLoaderCallback);
            }
        }

        public CommentsMomentLoaderCallback(ICommentsMomentLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        public interface ICommentsMomentLoaderCallback {
            void onCommentsMomentLoaderCompleted(List<Comment> comments);
        }

        @Override
        public Loader<QueryListResult<Comment>> onCreateLoader(int id, Bundle args) {
            InfiLogger.d(TAG, "onCreateCommentsMomentLoader() called with: args = [" + args + "]");
            if (id == Constant.Loaders.COMMENT_MOMENTS_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String momentId = args.getString(MOMENT_ID);
                    // -1 defaults match what initLoader stores for null arguments.
                    int offset = args.getInt(OFFSET_PARAM, -1);
                    int limit = args.getInt(LIMIT_PARAM, -1);
                    if (JavaUtils.isNotEmpty(momentId)) {
                        return TimelineLoaderProvider.createCommentsMomentLoader(context, offset, limit, momentId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Comment>> loader, QueryListResult<Comment> data) {
            ICommentsMomentLoaderCallback callback = getCallback();
            if (callback != null) {
                callback.onCommentsMomentLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Comment>> loader) {
        }
    }

    /**
     * Single group member callback under MEMBER_LOADER_ID.
     */
    public static class MemberLoaderCallback extends InfiLoaderCallback<MemberLoaderCallback.IMemberLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Member>> {

        public MemberLoaderCallback(IMemberLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        public static final String GROUP_ID_PARAM = "groupId";
        public static final String MEMBER_ID_PARAM = "memberId";

        public static void initLoader(ActivityBase context, IMemberLoaderCallback callback, LoaderManager manager, String groupId, String memberId) {
            MemberLoaderCallback memberLoaderCallback = new MemberLoaderCallback(callback, context);
            Bundle bundle = new Bundle(2);
            bundle.putString(GROUP_ID_PARAM, groupId);
            bundle.putString(MEMBER_ID_PARAM, memberId);
            // initLoader alone: an existing member loader is kept with its old group and member
            // ids.
            manager.initLoader(Constant.Loaders.MEMBER_LOADER_ID, bundle, memberLoaderCallback);
        }


        @Override
        public Loader<QuerySingleResult<Member>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.MEMBER_LOADER_ID) {
                Context context = getContext();
                if (args != null && context != null) {
                    String groupId = args.getString(GROUP_ID_PARAM);
                    String memberId = args.getString(MEMBER_ID_PARAM);
                    // Both ids must be non-empty, or no loader is built.
                    if (JavaUtils.isNotEmpty(groupId) && JavaUtils.isNotEmpty(memberId)) {
                        return TimelineLoaderProvider.createMemberLoader(context, groupId, memberId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Member>> loader, QuerySingleResult<Member> data) {
            InfiLogger.d(TAG, "MemberLoaderCallback - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IMemberLoaderCallback callback = getCallback();
            if (callback != null && data != null) {
                callback.onMemberLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Member>> loader) {

        }

        public interface IMemberLoaderCallback {
            void onMemberLoaderCompleted(Member member);
        }
    }

    /**
     * Single group callback with no static starter; a caller registers it under GROUP_LOADER_ID
     * with a bundle holding the group id under GROUP_ID_PARAM.
     */
    public static class GroupLoaderCallback extends InfiLoaderCallback<GroupLoaderCallback.IGroupLoaderCallback> implements LoaderManager.LoaderCallbacks<QuerySingleResult<Group>> {

        public static final String GROUP_ID_PARAM = "groupId";

        public GroupLoaderCallback(IGroupLoaderCallback callback, ActivityBase context) {
            super(callback, context);
        }

        @Override
        public Loader<QuerySingleResult<Group>> onCreateLoader(int id, Bundle args) {
            if (id == Constant.Loaders.GROUP_LOADER_ID) {
                InfiLogger.d(TAG, "StoryActivity - onCreateLoader() called with: id = [" + id + "], args = [" + args + "]");
                Context context = getContext();
                if (args != null && context != null) {
                    String groupId = args.getString(GROUP_ID_PARAM);
                    // An empty group id yields no loader.
                    if (JavaUtils.isNotEmpty(groupId)) {
                        return TimelineLoaderProvider.createGroupLoader(context, groupId);
                    }
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<Group>> loader, QuerySingleResult<Group> data) {
            InfiLogger.d(TAG, "GroupLoaderCallback - onLoadFinished() called with: loader = [" + loader + "], data = [" + data + "]");
            IGroupLoaderCallback callback = getCallback();
            // The group passed on may be null when no group row was found, as the interface marks.
            if (callback != null && data != null) {
                callback.onGroupLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<Group>> loader) {

        }

        public interface IGroupLoaderCallback {
            void onGroupLoaderCompleted(@Nullable Group group);
        }
    }


    /**
     * List of all cloud platforms, with no arguments, under CLOUD_DETAIL_LOADER_ID.
     */
    public static class CloudLoaderCallback extends InfiLoaderCallback<CloudLoaderCallback.ICloudDetailsCallback> implements LoaderManager.LoaderCallbacks<QueryListResult<Platform>> {

        public CloudLoaderCallback(ICloudDetailsCallback callback, ActivityBase context) {
            super(callback, context);
        }

        public static void initLoader(ActivityBase context, ICloudDetailsCallback callback, LoaderManager manager) {
            // The bundle stays empty; onCreateLoader reads nothing from it.
            Bundle bndl = new Bundle(1);
            CloudLoaderCallback cloudLoaderCallback = new CloudLoaderCallback(callback, context);
            // initLoader alone, so an existing platform loader is kept and reused.
            manager.initLoader(Constant.Loaders.CLOUD_DETAIL_LOADER_ID, bndl, cloudLoaderCallback);
        }

        @Override
        public Loader<QueryListResult<Platform>> onCreateLoader(int id, Bundle args) {
            // Builds a loader only for its own id and when a context is present.
            if (id == Constant.Loaders.CLOUD_DETAIL_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    return TimelineLoaderProvider.createCloudDetailsLoader(context);
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Platform>> loader, QueryListResult<Platform> data) {
            ICloudDetailsCallback callback = getCallback();
            if (callback != null) {
                callback.onCloudDetailsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Platform>> loader) {
        }

        public interface ICloudDetailsCallback {
            void onCloudDetailsLoaderCompleted(List<Platform> platforms);
        }
    }


}
