/*
 * Models a row that links one moment to one story with a sync status, saved through DBFlow's
 * BaseModel. The nested API class acts on rows by the pair of story and moment ids: update_Status
 * sets their status and delete removes them. Each of these first resolves a wrapper that may be
 * null, and does nothing when either id is null. Status gives the two codes, 0 for not synced and
 * 1 for synced.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;

public class SyncRow extends BaseModel implements Serializable {

    public static final String TABLE_NAME = "synced_status";

    Moment moment;

    Story story;

    int status;

    /**
     * Builds stub references, a Moment from momentId and id and a Story from id, so the second
     * argument serves as the story id for both.
     */
    public SyncRow(String momentId, String id) {
        this();
        setMoment(new Moment(momentId, id));
        setStory(new Story(id));
    }

    public SyncRow() {
        super();
    }

    public Moment getMoment() {
        return moment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public interface Columns {
        String MOMENT = "moment";
        String STORY = "story";
        String STATUS = "status";
    }

    public @interface Status {
        int NOT_SYNCED = 0;
        int SYNCED = 1;
    }

    public static class API extends TableAPI {

        /**
         * Update Status for a {@link Story} And its corresponding {@link Moment} in the {@link SyncRow} table
         *
         * @param wrapper database wrapper, may be null
         * @param storyId The unique {@link Story}'s Id.
         * @param momentId The unique {@link Moment}'s Id.
         * @param status the final status code
         */
        public static void update_Status(DatabaseWrapper wrapper, String storyId, String momentId, @Status int status) {
            if (storyId == null || momentId == null) return;
            wrapper = getWrapper(wrapper);
            // Matches on both the moment and story columns, so only rows for that exact pair
            // change; when no row matches, nothing is updated.
            SQLite.update(SyncRow.class)
                    .set(SyncRow_Table.status.eq(status))
                    .where(SyncRow_Table.moment.eq(momentId))
                    .and(SyncRow_Table.story.eq(storyId))
                    .execute(wrapper);
        }

        public static void delete(DatabaseWrapper wrapper, String storyId, String momentId) {
            if (storyId == null || momentId == null) return;
            wrapper = getWrapper(wrapper);
            // Uses the same two-column match as update_Status, removing every row for that pair.
            SQLite.delete()
                    .from(getTable())
                    .where(SyncRow_Table.moment.eq(momentId))
                    .and(SyncRow_Table.story.eq(storyId))
                    .execute(wrapper);
        }

        @NonNull
        private static Class<SyncRow> getTable() {
            return SyncRow.class;
        }
    }


}
