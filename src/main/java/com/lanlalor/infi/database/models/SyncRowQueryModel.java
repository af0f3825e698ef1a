/*
 * Builds a per-story sync summary from the database, returning one row for each story that has
 * sync rows whose moment is either created locally or synced. getSyncedRowsCursor adds the joins,
 * filter, grouping and ordering to the shared column list from getQueryBaseSelect and returns a
 * cursor tied to the dashboard sync URI. The fields below are filled from that cursor by
 * SyncRowQueryModel_QueryTable, which reads columns by the alias strings in Columns, so an alias
 * changed here must also change there.
 */
package com.lanlalor.infi.database.models;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.InfiContentProvider;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;

public class SyncRowQueryModel extends BaseQueryModel implements Serializable {
    /**
     * Aliases for the selected columns; STORY_ID is "rowStoryId", and the adapter reads that alias
     * into storyId.
     */
    public interface Columns {
        String STORY_ID = "rowStoryId";
        String STORY_TITLE = "storyTitle";
        String TOTAL = "total";
        String ALREADY_SYNCED = "alreadySynced";
        String INFO = "info";
        String COVER_MOMENT_CONTENT = "cover_moment_content";
        String COVER_MOMENT_CONTENT_TYPE = "cover_moment_content_type";
    }

    /**
     * Filled only from cursor rows by the query adapter; the class has no setters.
     */
    String storyId;
    String storyTitle;
    int total;
    int alreadySynced;

    String coverMomentContent;
    @Constant.Moment.ContentType
    String coverMomentContentType;

    Moment.Info info;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public int getTotal() {
        return total;
    }

    public int getAlreadySynced() {
        return alreadySynced;
    }

    public String getCoverMomentContent() {
        return coverMomentContent;
    }

    @Constant.Moment.ContentType
    public String getCoverMomentContentType() {
        return coverMomentContentType;
    }

    public Moment.Info getInfo() {
        return info;
    }

    @NonNull
    private static Select getQueryBaseSelect() {
        // Per group, count() gives total and the sum of a CASE that yields 1 for a SYNCED row and
        // 0 otherwise gives alreadySynced; for a story with 5 joined rows, 3 of them SYNCED, total
        // is 5 and alreadySynced is 3. The story and moment columns are not aggregated, so SQLite
        // takes them from one row of the group, and that row's moment supplies the cover content
        // and info.
        return SQLite
                .select(
                        Story_Table.storyId.withTable().as(Columns.STORY_ID),
                        Story_Table.storyTitle.withTable().as(Columns.STORY_TITLE),
                        Moment_Table.content.withTable().as(Columns.COVER_MOMENT_CONTENT),
                        Moment_Table.contentType.withTable().as(Columns.COVER_MOMENT_CONTENT_TYPE),
                        Moment_Table.info.withTable().as(Columns.INFO),
                        Method.count().as(Columns.TOTAL),
                        Method.sum(
                                SQLite.caseWhen(SyncRow_Table.status.withTable().eq(Integer.valueOf(SyncRow.Status.SYNCED)))
                                        .then(Integer.valueOf(1))._else(0)
                                        .end()
                        ).as(Columns.ALREADY_SYNCED)
                );
    }

    public static FlowCursor getSyncedRowsCursor(Context context) {
        // Inner joins drop sync rows whose story or moment row is absent; the or() widens the
        // upload-state filter to two states before grouping by story; ascending=false sorts
        // stories by descending timestamp.
        FlowCursor flowCursor = getQueryBaseSelect()
                .from(SyncRow.class)
                .innerJoin(Story.class).on(SyncRow_Table.story.withTable().eq(Story_Table.storyId.withTable()))
                .innerJoin(Moment.class).on(SyncRow_Table.moment.withTable().eq(Moment_Table.momentId.withTable()))
                .where(Moment_Table.uploadState.withTable().is(Integer.valueOf(Constant.UploadState.CREATED_LOCALLY)))
                .or(Moment_Table.uploadState.withTable().is(Integer.valueOf(Constant.UploadState.SYNCED)))
                .groupBy(SyncRow_Table.story.withTable())
                .orderBy(Story_Table.timestamp.withTable().getNameAlias(), false)
                .query();

        // The query can yield null, so callers must handle a null cursor.
        if (flowCursor != null) {
            // getCount makes the cursor run its query here rather than on first access; the
            // notification URI then lets observers of SYNC_CONTENT_URI be told to reload.
            flowCursor.getCount();
            flowCursor.setNotificationUri(context.getContentResolver(), InfiContentProvider.DashboardProvider.SYNC_CONTENT_URI);
        }

        return flowCursor;
    }
}
