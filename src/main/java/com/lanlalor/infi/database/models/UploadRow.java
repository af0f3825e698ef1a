/*
 * Describes the next locally created moment waiting for upload, joined with its story and owning
 * entity. Both static query entry points go through getModelQueriable. It selects from Moment with
 * inner joins to Story and BaseEntity, keeps only moments in the CREATED_LOCALLY state and returns
 * at most one row. getNextMomentToUploadCursor pairs it with the aliased projection, and
 * hasNextData pairs it with a count projection. Circle ids are not part of the query; loadCircles
 * fills them afterwards.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public class UploadRow extends BaseQueryModel {
    String entityId;
    /**
     * Read from the entity's invokerType column.
     */
    @Constant.Timeline.EntityType
    String entityType;
    String storyId;
    Long storyTimestamp;
    String storyTitle;
    String storyDescription;
    int storyUploadState;
    String momentId;
    String momentTitle;

    String momentDescription;

    String momentContent;
    @Constant.Moment.ContentType
    String momentContentType;
    String momentResId;
    @Constant.Moment.Privacy
    int momentPermissionType;
    int momentRetry;

    int momentSource;

    /**
     * The story's cover moment, which need not be the moment being uploaded.
     */
    String coverMomentId;

    MomentFinePermissions permExceptions;

    /**
     * Stays null until loadCircles fills it.
     */
    private List<String> circleIds;

    public String getEntityId() {
        return entityId;
    }

    @Constant.Timeline.EntityType
    public String getEntityType() {
        return entityType;
    }

    public String getStoryId() {
        return storyId;
    }

    public Long getStoryTimestamp() {
        return storyTimestamp;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getStoryDescription() {
        return storyDescription;
    }

    @Constant.UploadState
    public int getStoryUploadState() {
        return storyUploadState;
    }

    public String getMomentId() {
        return momentId;
    }

    public String getMomentTitle() {
        return momentTitle;
    }

    public String getMomentContent() {
        return momentContent;
    }

    @Constant.Moment.ContentType
    public String getMomentContentType() {
        return momentContentType;
    }

    public String getMomentResId() {
        return momentResId;
    }

    @Constant.Moment.Privacy
    public int getMomentPermissionType() {
        return momentPermissionType;
    }

    /**
     * Returns the int retry counter widened to long.
     */
    public long getMomentRetry() {
        return momentRetry;
    }

    public String getCoverMomentId() {
        return coverMomentId;
    }


    @NonNull
    public static Select getQueryBaseSelect() {
        // Aliases come from Columns. The story id, moment id and cover-moment id aliases carry a
        // row prefix and so differ from the matching field names, while the rest match their
        // fields.
        return SQLite.select(
                (BaseEntity_Table.entityId.withTable().as(Columns.ENTITY_ID)),
                BaseEntity_Table.invokerType.withTable().as(Columns.ENTITY_TYPE),
                Story_Table.coverMoment.withTable().as(Columns.COVER_MOMENT_ID),
                Story_Table.storyId.withTable().as(Columns.STORY_ID),
                Story_Table.storyTitle.withTable().as(Columns.STORY_TITLE),
                Story_Table.uploadState.withTable().as(Columns.STORY_UPLOAD_STATE),
                Story_Table.timestamp.withTable().as(Columns.STORY_TIMESTAMP),
                Story_Table.description.withTable().as(Columns.STORY_DESCRIPTION),
                Moment_Table.momentId.withTable().as(Columns.MOMENT_ID),
                Moment_Table.title.withTable().as(Columns.MOMENT_TITLE),
                Moment_Table.content.withTable().as(Columns.MOMENT_CONTENT),
                Moment_Table.contentType.withTable().as(Columns.MOMENT_TYPE),
                Moment_Table.description.withTable().as(Columns.MOMENT_DESCRIPTION),
                Moment_Table.res_id.withTable().as(Columns.MOMENT_RES_ID),
                Moment_Table.permissionType.withTable().as(Columns.MOMENT_PERMISSION_TYPE),
                Moment_Table.retryCounter.withTable().as(Columns.MOMENT_RETRY),
                Moment_Table.source.withTable().as(Columns.MOMENT_SOURCE),
                Moment_Table.permExceptions.withTable().as(Columns.MOMENT_PERMISSION_EXCEPTIONS)
        );
    }

    public static com.raizlabs.android.dbflow.structure.database.FlowCursor getNextMomentToUploadCursor() {
        final Select select = getQueryBaseSelect();
        return getModelQueriable(select).query();
    }

    public static boolean hasNextData() {
        // Reuses the same joined, filtered query with a count projection, so the joins and the
        // upload-state filter match the upload cursor.
        final Select countOf = SQLite.selectCountOf();
        return getModelQueriable(countOf).hasData();
    }

    /**
     * The inner joins drop any moment whose story or entity row is missing. Rows are sorted by
     * content type ascending, then by upload time descending, and limit 1 keeps the first. For
     * example, pending image and video moments give the image one, and of two image moments the
     * one with the larger uploadTime wins.
     */
    public static BaseModelQueriable<Moment> getModelQueriable(Select select) {
        BaseModelQueriable<Moment> deleteJoin = select
                .from(Moment.class)
                .innerJoin(Story.class).on(Moment_Table.story.withTable().eq(Story_Table.storyId.withTable()))
                .innerJoin(BaseEntity.class).on(Moment_Table.entity.withTable().eq(BaseEntity_Table.entityId.withTable()))
                .where(Moment_Table.uploadState.withTable().is(Constant.UploadState.CREATED_LOCALLY))
                .orderBy(Moment_Table.contentType.withTable(), true)
                .orderBy(Moment_Table.uploadTime.withTable(), false)
                .limit(1);
        return deleteJoin;
    }

    public List<String> getCircleIds() {
        return circleIds;
    }

    /**
     * Projection aliases; ENTITY_TYPE keeps the invokerType column name.
     */
    public interface Columns {
        String MOMENT_RETRY = "momentRetry";
        String MOMENT_TYPE = "momentContentType";
        String STORY_ID = "rowStoryId";
        String STORY_UPLOAD_STATE = "storyUploadState";
        String STORY_TITLE = "storyTitle";
        String STORY_TIMESTAMP = "storyTimestamp";
        String STORY_DESCRIPTION = "storyDescription";
        String MOMENT_CONTENT = "momentContent";
        String MOMENT_SOURCE = "momentSource";
        String MOMENT_PERMISSION_TYPE = "momentPermissionType";
        String MOMENT_RES_ID = "momentResId";
        String MOMENT_ID = "rowMomentId";
        String ENTITY_ID = "entityId";
        String ENTITY_TYPE = "invokerType";
        String MOMENT_TITLE = "momentTitle";
        String MOMENT_DESCRIPTION = "momentDescription";
        String COVER_MOMENT_ID = "rowCoverMomentId";
        String MOMENT_PERMISSION_EXCEPTIONS = "permExceptions";
    }

    public MomentFinePermissions getPermExceptions() {
        return permExceptions;
    }

    @Override
    public String toString() {
        // Leaves out permExceptions and circleIds.
        return "UploadRow{" +
                "entityId='" + entityId + '\'' +
                ", entityType='" + entityType + '\'' +
                ", storyId='" + storyId + '\'' +
                ", storyTimestamp=" + storyTimestamp +
                ", storyTitle='" + storyTitle + '\'' +
                ", storyUploadState=" + storyUploadState +
                ", momentId='" + momentId + '\'' +
                ", momentTitle='" + momentTitle + '\'' +
                ", momentDescription='" + momentDescription + '\'' +
                ", momentContent='" + momentContent + '\'' +
                ", momentContentType='" + momentContentType + '\'' +
                ", momentResId='" + momentResId + '\'' +
                ", momentPermissionType=" + momentPermissionType +
                ", momentRetry=" + momentRetry +
                ", momentSource=" + momentSource +
                ", coverMomentId='" + coverMomentId + '\'' +
                ", storyDescription='" + storyDescription + '\'' +
                '}';
    }

    public String getMomentDescription() {
        return momentDescription;
    }

    public int getMomentSource() {
        return momentSource;
    }


    /**
     * Looks up the circle ids for the row's moment and stores them on the row, and a null row is
     * ignored. momentId must already be loaded, because the query never fills circleIds.
     */
    public static void loadCircles(UploadRow rowToUpload) {
        if (rowToUpload != null) {
            rowToUpload.circleIds = MomentToCircle.API.retrieveCirclesByMomentId(null, rowToUpload.momentId);
        }
    }
}
