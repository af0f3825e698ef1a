/*
 * Describes one story as a timeline row and builds the DBFlow queries whose cursors fill such
 * rows. A row comes either from a network story model through the constructor, or from a
 * FlowCursor returned by one of the static query methods. Those methods share the projection from
 * getQueryBaseSelect, which aliases Story and cover-Moment columns to the names in Columns. Every
 * query keeps only published, non-deleted stories of the given owner. The row-returning queries
 * sort newest first and group by story id, while the count query reuses the timeline filter
 * without either.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Calendar;
import java.util.List;

public class TimelineRow extends BaseQueryModel {
    String storyId;

    String coverMomentId;
    String coverMomentType;
    String coverMomentContent;

    /**
     * Comes from the caller in the network constructor, but from the Story year column when loaded
     * from a query.
     */
    int yearId;

    /**
     * Calendar month plus one, so it runs from 1 to 12. It is exposed as getMonthId.
     */
    int month;
    Long storyTimestamp;
    String storyTitle;
    boolean storyIsPublished;
    boolean storyIsShareable;
    boolean storyIsEditable;
    String storyPrivacy;
    int storyUploadState;

    String storyOwnerId;

    /**
     * Info of the cover moment; null when the story has no cover moment.
     */
    Moment.Info momentInfo;

    /**
     * Neither position field is in the query projection, so rows read from those cursors keep the
     * cursor default. positionYears also has no getter.
     */
    double positionYears;
    double positionMonths;

    public TimelineRow() {
    }

    /**
     * Copies the fields the timeline shows from a network story. A null story leaves every field
     * at its default except yearId. A story without a cover moment leaves the cover fields and
     * momentInfo null. storyPrivacy is never set here.
     */
    public TimelineRow(com.lanlalor.infi.network.models.Story story, int yearId) {
        if (story != null) {
            this.storyId = story.getStoryId();
            if (story.getCoverMoment() != null) {
                this.coverMomentId = story.getCoverMoment().getMomentId();
                this.coverMomentContent = story.getCoverMoment().getContent();
                this.coverMomentType = story.getCoverMoment().getContentType();
                this.momentInfo = story.getCoverMoment().getInfo();
            }
            this.storyTimestamp = story.getStoryTimestamp();
            this.storyIsEditable = story.isEditable();
            this.storyIsPublished = story.isPublished();
            this.storyIsShareable = story.isShareable();
            this.storyOwnerId = story.getOriginalOwner().getId();
            // A row built from a network story is marked as synced rather than carrying an upload
            // state of its own.
            this.storyUploadState = Constant.UploadState.SYNCED;
            this.storyTitle = story.getStoryTitle();
            this.positionYears = story.getPositionYears();
            this.positionMonths = story.getPositionMonths();
            // The month comes from the timestamp in the default time zone, not from a server
            // field. Calendar.MONTH is 0-based, so a March timestamp gives 2 and month becomes 3.
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(story.getStoryTimestamp());
            this.month = cal.get(Calendar.MONTH) + 1;
        }
        this.yearId = yearId;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getCoverMomentId() {
        return coverMomentId;
    }

    public String getCoverMomentType() {
        return coverMomentType;
    }

    public String getCoverMomentContent() {
        return coverMomentContent;
    }

    public int getYearId() {
        return yearId;
    }

    public int getMonthId() {
        return month;
    }

    public Long getStoryTimestamp() {
        return storyTimestamp;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public boolean isStoryIsPublished() {
        return storyIsPublished;
    }

    public boolean isStoryIsShareable() {
        return storyIsShareable;
    }

    public boolean isStoryIsEditable() {
        return storyIsEditable;
    }

    public String getStoryPrivacy() {
        return storyPrivacy;
    }

    public String getStoryOwnerId() {
        return storyOwnerId;
    }

    public Moment.Info getMomentInfo() {
        return momentInfo;
    }

    public double getPositionMonths() {
        return positionMonths;
    }

    @Constant.UploadState
    public int getStoryUploadState() {
        return storyUploadState;
    }

    /**
     * A null cover type counts as low priority. The null test runs first, so the equals calls
     * never see null. The comparisons are case-sensitive, so "Text" is not low priority.
     */
    public boolean isLowPriority() {
        return getCoverMomentType() == null ||
                getCoverMomentType().equals("calendar") ||
                getCoverMomentType().equals("text") ||
                getCoverMomentType().equals("link");
    }


    public boolean hasLifestyleImage() {
        // True only for a lifestyle cover whose info, lifestyle part and image are all present.
        // Each null test comes before the dereference it guards.
        return JavaUtils.equals(coverMomentType, "lifestyle") && momentInfo != null
                && momentInfo.mLifeStyle != null && momentInfo.mLifeStyle.getImage() != null;
    }

    @NonNull
    private static Select getQueryBaseSelect() {
        // Each alias must match a column name that the query adapter reads. Privacy and the two
        // position columns are not selected, so rows from these queries keep their defaults for
        // them.
        Select select = SQLite.select(
                Story_Table.storyId.withTable().as(Columns.STORY_ID),
                Story_Table.coverMoment.withTable().as(Columns.COVER_MOMENT_ID),
                Moment_Table.contentType.withTable().as(Columns.COVER_MOMENT_TYPE),
                Moment_Table.content.withTable().as(Columns.COVER_MOMENT_CONTENT),
                Story_Table.year.withTable().as(Columns.YEAR_ID),
                Story_Table.month.withTable().as(Columns.MONTH_ID),
                Story_Table.timestamp.withTable().as(Columns.STORY_TIMESTAMP),
                Story_Table.storyTitle.withTable().as(Columns.STORY_TITLE),
                Story_Table.isEditable.withTable().as(Columns.STORY_IS_EDITABLE),
                Story_Table.isPublished.withTable().as(Columns.STORY_IS_PUBLISHED),
                Story_Table.isShareable.withTable().as(Columns.STORY_IS_SHAREABLE),
                Story_Table.uploadState.withTable().as(Columns.STORY_UPLOAD_STATE),
                Story_Table.currentOwner.withTable().as(Columns.STORY_OWNER_ID),
                Moment_Table.info.withTable().as(Columns.MOMENT_INFO)
        );

        return select;
    }

    /**
     * Finds the owner's published, non-deleted stories that carry any of the given tags or have a
     * tagged user whose name is in the list.
     */
    public static com.raizlabs.android.dbflow.structure.database.FlowCursor executeFilterByTag(String entityId, List<String> tags) {
        Select select = getQueryBaseSelect();
        // The tag and tagged-user tests are grouped into one OR clause, so the owner, published
        // and delete checks apply to both branches.
        Where<Story> where = select
                .from(Story.class)
                .leftOuterJoin(Moment.class).on(Story_Table.coverMoment.withTable().eq(Moment_Table.momentId.withTable()))
                .leftOuterJoin(Tag.class).on(Story_Table.storyId.withTable().eq(Tag_Table.story.withTable()))
                .leftOuterJoin(TaggedUser.class).on(Story_Table.storyId.withTable().eq(TaggedUser_Table.story.withTable()))
                .where(
                        OperatorGroup.clause(
                                Tag_Table.tag.withTable().in(tags)
                        )
                                .or(TaggedUser_Table.name.withTable().in(tags))
                )
                .and(Story_Table.currentOwner.withTable().eq(entityId))
                .and(Story_Table.isPublished.withTable().eq(true))
                .and(Story_Table.deleteMark.withTable().eq(false));

        // The two left joins give one joined row per matching tag or tagged user, and grouping by
        // story id returns each story once. For example, a story with tags a and b, both in the
        // list, gives two joined rows and one result.
        getTimelineOrderBy(where);
        where.groupBy(Story_Table.storyId.withTable());
        return where.query();
    }

    /**
     * The vendor is lower-cased before comparison, so it matches only stored names in lower case,
     * and it must not be null.
     */
    public static com.raizlabs.android.dbflow.structure.database.FlowCursor executeFilterByVendor(String entityId, String vendor) {
        Select select = getQueryBaseSelect();
        Where<Story> where = select
                .from(Story.class)
                .leftOuterJoin(Moment.class).on(Story_Table.coverMoment.withTable().eq(Moment_Table.momentId.withTable()))
                .where(Story_Table.vendorName.withTable().eq(vendor.toLowerCase()))
                .and(Story_Table.currentOwner.withTable().eq(entityId))
                .and(Story_Table.isPublished.withTable().eq(true))
                .and(Story_Table.deleteMark.withTable().eq(false));

        getTimelineOrderBy(where);
        where.groupBy(Story_Table.storyId.withTable());
        return where.query();
    }

    /**
     * Unlike the filter queries, this one also drops stories whose cover moment is marked deleted.
     */
    public static com.raizlabs.android.dbflow.structure.database.FlowCursor fetchRowsForTimeline(String entityId) {
        Select select = getQueryBaseSelect();
        Where<Story> where = getTimelineRowsWhere(select, entityId);
        getTimelineOrderBy(where);
        where.groupBy(Story_Table.storyId.withTable());
        return where.query();
    }

    /**
     * The false flag sorts in descending order, so the latest timestamp comes first.
     */
    private static void getTimelineOrderBy(Where<Story> where) {
        where.orderBy(Story_Table.timestamp.withTable(), false);
    }

    public static com.raizlabs.android.dbflow.structure.database.FlowCursor getStoriesCountForTimeline(String entityId) {
        // Uses the same timeline filter with a count projection and no grouping, so the count is
        // taken over joined rows.
        Select select = SQLite.selectCountOf();
        Where<Story> where = getTimelineRowsWhere(select, entityId);
        return where.query();
    }

    /**
     * The Moment test accepts a NULL deleteMark because the left join leaves Moment columns NULL
     * for a story with no matching cover moment. Without it, such stories would drop out.
     */
    private static Where<Story> getTimelineRowsWhere(Select select, String entityId) {

        return select
                .from(Story.class)
                .leftOuterJoin(Moment.class)
                .on(Story_Table.coverMoment.withTable().eq(Moment_Table.momentId.withTable()))
                .where(Story_Table.currentOwner.withTable().eq(entityId))
                .and(Story_Table.isPublished.withTable().eq(true))
                .and(Story_Table.deleteMark.withTable().eq(false))
                .and(OperatorGroup.clause(Moment_Table.deleteMark.withTable().eq(false))
                        .or(Moment_Table.deleteMark.withTable().isNull()));
    }

    /**
     * Alias names shared by the projection and the literal column names the query adapter reads,
     * so a change here must be matched there.
     */
    public interface Columns {
        String STORY_ID = "storyId";

        String COVER_MOMENT_TYPE = "coverMomentType";
        String COVER_MOMENT_CONTENT = "coverMomentContent";

        String COVER_MOMENT_ID = "coverMomentId";
        String YEAR_ID = "yearId";
        String MONTH_ID = "month";
        /**
         * Declared but not used by getQueryBaseSelect.
         */
        String POSITION_YEARS = "position_years";
        String POSITION_MONTHS = "position_months";

        String STORY_TIMESTAMP = "storyTimestamp";
        String STORY_TITLE = "storyTitle";
        String STORY_IS_PUBLISHED = "storyIsPublished";
        String STORY_IS_SHAREABLE = "storyIsShareable";
        String STORY_IS_EDITABLE = "storyIsEditable";
        String STORY_PRIVACY = "storyPrivacy";
        String STORY_UPLOAD_STATE = "storyUploadState";
        String STORY_OWNER_ID = "storyOwnerId";
        String MOMENT_INFO = "momentInfo";
    }
}
