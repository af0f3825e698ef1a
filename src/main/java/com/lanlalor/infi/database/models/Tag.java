/*
 * Tag model linked to a user, story and moment, with a type, a rank and the user who tagged it.
 * Static helpers build DBFlow queries: tags for one moment, and tags grouped by their text and
 * ranked by how often they occur, filtered by user or by story. The nested API class runs deletes
 * and a guarded insert through a given database wrapper.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Tag implements Serializable {
    public static final String TABLE_NAME = "tags";

    /**
     * Built without identifier quoting so the name is emitted as the count(*) aggregate rather
     * than a quoted column, letting baseTagQuery sort by group size.
     */
    public static final NameAlias count_for_order_by = new NameAlias.Builder("count(*)").shouldAddIdentifierToName(false).build();

    @TagType
    int type;

    String userId;
    String story;
    Moment moment;
    String tag;
    int rank;
    String taggedBy;

    public interface Columns {
        String USER_ID = "userId";
        String STORY = "story";
        String MOMENT = "moment";
        String TAG = "tag";
        String TYPE = "type";
        String TAGGED_BY = "tagged_by";
        String RANK = "rank";
    }

    /**
     * Values order SELF, OTHER_USER, SYSTEM, which is the order getSystemComparator sorts by.
     */
    public @interface TagType {
        int SELF = 0;
        int OTHER_USER = 1;
        int SYSTEM = 2;
    }

    public Tag() {
    }

    public Tag(final String userId, final String story, final Moment moment, final String tag,
               @TagType final int type, final String taggedUser) {
        this.userId = userId;
        this.story = story;
        this.moment = moment;
        this.tag = tag;
        this.type = type;
        this.taggedBy = taggedUser;
    }

    public String getTag() {
        return tag;
    }

    public Moment getMoment() {
        return moment;
    }

    public String getStory() {
        return story;
    }

    public String getUserId() {
        return userId;
    }

    public String getTaggedBy() {
        return taggedBy;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public boolean isSystemTag(){
        return type == TagType.SYSTEM;
    }

    /**
     * Sorts ascending by type, so a list with types 2, 0, 1 becomes 0, 1, 2: self tags first,
     * system tags last.
     */
    public static Comparator<? super Tag> getSystemComparator() {
        return new Comparator<Tag>() {
            @Override
            public int compare(final Tag o1, final Tag o2) {
                int x = o1.getType();
                int y = o2.getType();
                return (x < y) ? -1 : ((x == y) ? 0 : 1);
            }
        };
    }

    /**
     * Returns a queriable limited to count rows; the query runs only when the caller executes it.
     */
    public static ModelQueriable<Tag> fetchTagsListForMoment(final String storyId, final String momentId, final int count) {
        return SQLite.select()
                .from(Tag.class)
                .where(Tag_Table.story.eq(storyId))
                .and(Tag_Table.moment.eq(momentId))
                .limit(count);
    }

    /**
     * Adds the user filter to the grouped, ranked base query.
     */
    public static ModelQueriable<Tag> fetchTagsForTimeline(final String entityId, final int limit) {
        return baseTagQuery(limit).and(Tag_Table.userId.eq(entityId));
    }

    public static ModelQueriable<Tag> fetchTagsForStory(final String storyId, final int limit) {
        return baseTagQuery(limit).and(Tag_Table.story.eq(storyId));
    }

    /**
     * Groups rows by tag text, orders by row count per tag descending, then rank descending, then
     * limits; "beach" on 3 rows comes before "sun" on 1. It has no condition yet, so callers
     * append theirs with and().
     */
    protected static Where<Tag> baseTagQuery(final int limit) {
        return SQLite.select()
                .from(Tag.class)
                .orderBy(count_for_order_by, false)
                .orderBy(Tag_Table.rank, false)
                .groupBy(Tag_Table.tag)
                .limit(limit);
    }

    /**
     * Null or empty input yields null, not an empty list; otherwise the result keeps input order.
     */
    public static List<String> getStringList(List<Tag> tagList) {
        List<String> listOfTag = null;
        if (JavaUtils.isNotNullNotEmpty(tagList)) {
            listOfTag = new ArrayList<String>(tagList.size());
            for (Tag tag : tagList) {
                listOfTag.add(tag.getTag());
            }
        }
        return listOfTag;
    }

    @TagType
    public static int getUserTagType(String momentOwner) {
        if(momentOwner.equals(AppInstance.sharedInstance().getSelfUID()))
            return TagType.SELF;
        else
            return TagType.OTHER_USER;
    }

    public static class API extends TableAPI {
        /**
         * Deletes every tag whose userId is not in usersIds.
         */
        public static void delete_ifOwnerNotInList(
                DatabaseWrapper databaseWrapper,
                Collection<String> usersIds
        ) {
            final DatabaseWrapper wrapper = getWrapper(databaseWrapper);

            SQLite.delete(Tag.class)
                    .where(Tag_Table.userId.notIn(usersIds))
                    .execute(wrapper);
        }
        /**
         * The insert is skipped when the adapter reports a row already existing for newTag.
         */
        public static void insert_row(DatabaseWrapper databaseWrapper, Tag newTag){
            final ModelAdapter<Tag> tagDBAdapter = FlowManager.getModelAdapter(Tag.class);
            if (!tagDBAdapter.exists(newTag)) {
                tagDBAdapter.insert(newTag,databaseWrapper);
            }
        }

        /**
         * Matches on story, moment id, user id and tag text only, so type, rank and taggedBy do
         * not affect which rows are deleted; newTag's moment must be non-null.
         */
        public static void delete_row(DatabaseWrapper databaseWrapper, Tag newTag){
            SQLOperator[] whereConditions  = new SQLOperator[]{
                    Tag_Table.story.eq(newTag.getStory()),
                    Tag_Table.moment.eq(newTag.getMoment().getMomentId()),
                    Tag_Table.userId.eq(newTag.getUserId()),
                    Tag_Table.tag.eq(newTag.tag)
            };
            delete(databaseWrapper, getTable(), whereConditions);
        }
        @NonNull
        private static Class<Tag> getTable() {
            return Tag.class;
        }
    }
}
