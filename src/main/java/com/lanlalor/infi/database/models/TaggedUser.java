/*
 * Model for a user tagged in a story or one of its moments, with the user details inherited from
 * BaseEntity. Its rows live in the taggedUsers table through TaggedUser_Table. Static helpers
 * build select, count and delete queries keyed by story and moment ids.
 */
package com.lanlalor.infi.database.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;

public class TaggedUser extends BaseEntity implements Serializable {
    public static final String TABLE_NAME = "taggedUsers";

    /**
     * Column names shared with TaggedUser_Table, which builds its story, moment and tagged_by
     * properties from them.
     */
    public interface Columns {
        String STORY = "story";
        String MOMENT = "moment";
        String TAG = "tag";
        String TAGGED_BY = "tagged_by";
    }

    String story;

    Moment moment;

    /**
     * Gson reads and writes this field under the JSON key tagged_by, which matches the column
     * name.
     */
    @SerializedName("tagged_by")
    String taggedBy;

    public TaggedUser(){
        super();
    }

    /**
     * person is handed to BaseEntity's constructor, which supplies the inherited user fields.
     */
    public TaggedUser(String story, Moment moment, BaseEntity person, String taggedBy) {
        super(person);
        this.story = story;
        this.moment = moment;
        this.taggedBy = taggedBy;
    }

    public Moment getMoment() {
        return moment;
    }

    public String getStory() {
        return story;
    }

    public String getTaggedBy() {
        return taggedBy;
    }

    public void setTaggedBy(String taggedBy) {
        this.taggedBy = taggedBy;
    }

    /**
     * Unlike setTaggedBy, this setter and setMoment return this so calls can be chained.
     */
    public TaggedUser setStory(String story) {
        this.story = story;
        return this;
    }

    public TaggedUser setMoment(Moment moment) {
        this.moment = moment;
        return this;
    }

    @Override
    public String toString() {
        return "TaggedUser{\n" +
                "\tstory='" + story + '\'' +
                "\n\t moment=" + moment +
                "\n\t taggedBy='" + taggedBy + '\'' +

                '}' + " " + super.toString();
    }

    /**
     * Returns an unexecuted query that the caller runs; limit caps the number of rows returned.
     */
    public static ModelQueriable<TaggedUser> fetchForMoment(String storyId, String momentId, int limit) {
        return SQLite.select()
                .from(TaggedUser.class)
                .where(TaggedUser_Table.story.eq(storyId))
                    .and(TaggedUser_Table.moment.eq(momentId))
                .limit(limit);

    }

    public static long fetchTotalCountForMoment(String storyId, String momentId) {
        return SQLite.selectCountOf()
                .from(TaggedUser.class)
                .where(TaggedUser_Table.story.eq(storyId))
                    .and(TaggedUser_Table.moment.eq(momentId))
                .count();
    }

    /**
     * Grouping by entityId returns each user once even when that user is tagged in several moments
     * of the story.
     */
    public static ModelQueriable<TaggedUser> fetchForStory( String storyId, int limit) {
        return SQLite.select()
                .from(TaggedUser.class)
                .where(TaggedUser_Table.story.eq(storyId))
                .groupBy(TaggedUser_Table.entityId)
                .limit(limit);

    }

    /**
     * Counts rows without grouping, so a user tagged in two moments of the story counts twice here
     * while fetchForStory lists that user once.
     */
    public static long fetchTotalCountForStory(String storyId) {
        return SQLite.selectCountOf()
                .from(TaggedUser.class)
                .where(TaggedUser_Table.story.eq(storyId))
                .count();
    }

    /**
     * Executes on the given wrapper, and only rows matching both the moment id and the story id
     * are removed.
     */
    public static void deleteTaggedUsersOfMoments(DatabaseWrapper databaseWrapper, String momentId, String story) {
        SQLite.delete(TaggedUser.class)
                .where(TaggedUser_Table.moment.eq(momentId))
                    .and(TaggedUser_Table.story.eq(story))
                .execute(databaseWrapper);
    }

}
