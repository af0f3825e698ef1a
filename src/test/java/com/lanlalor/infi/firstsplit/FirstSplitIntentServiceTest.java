/*
 * Runs the first split against fake phone providers and checks what it writes to the local
 * database. PhoneMedia serves the media store and PhoneCalendar the calendar, both registered with
 * Robolectric before log-in. logInAndRunTheFirstSplit logs a new user in and runs the service that
 * log-in started. The tests then poll with AppStart.waitFor and count moments and stories with
 * DBFlow queries. A new file-path prefix per test keeps those counts to this test's files.
 */
package com.lanlalor.infi.firstsplit;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;

import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.start.AppStart;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After log-in the app starts FirstSplitIntentService, which turns the phone's photos and
 * mp4 videos into local stories, one per album and month, with a moment per file (other videos
 * are left out).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSplitIntentServiceTest {

    private static final String PASSWORD = "secret-pass-1";
    private static final long MARCH_2020 = 1584000000000L;
    private static final long MAY_2020 = 1589000000000L;

    /** The phone's media store (the host's part): its rows as MediaStore sorts them. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Prefix put before every file name; each test sets a new directory and queries moments by
         * it.
         */
        static String sDir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Built on the caller's projection: MatrixCursor's RowBuilder.add(column, value) fills
            // only columns the cursor has, so the rows answer whatever columns the service asks
            // for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Four files: a JPEG, an MP4 and an AVI in Camera around MARCH_2020, and a PNG in
            // Screenshots at MAY_2020; without the AVI that makes 3 moments in 2 stories.
            row(cursor, 11, 1, "Camera", MARCH_2020 + 1000, "a.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/jpeg");
            row(cursor, 12, 1, "Camera", MARCH_2020, "b.mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4");
            row(cursor, 13, 1, "Camera", MARCH_2020 - 1000, "c.avi", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/avi");
            row(cursor, 14, 2, "Screenshots", MAY_2020, "d.png", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/png");
            return cursor;
        }

        private static void row(MatrixCursor cursor, long id, long bucket, String album, long taken, String file, int type, String mime) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Files.FileColumns._ID, id);
            row.add(MediaStore.Images.ImageColumns.BUCKET_ID, bucket);
            row.add(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, album);
            row.add(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
            row.add(MediaStore.Images.ImageColumns.DATA, sDir + file);
            row.add(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
            row.add(MediaStore.Files.FileColumns.MIME_TYPE, mime);
            row.add(MediaStore.Files.FileColumns.TITLE, file);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The phone's calendar (the host's part): one calendar with one untitled event. */
    public static class PhoneCalendar extends PhoneMedia {
        /**
         * Set per test from nanoTime, so the event's id changes from run to run.
         */
        static long sEventId;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Calendar-list queries get one visible calendar; any other uri gets an event-shaped
            // cursor, with a row only for paths under /events, so other queries see no rows.
            if (uri.getPath().startsWith("/calendars")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME,
                        CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.Calendars.VISIBLE});
                cursor.addRow(new Object[]{1, "ola@example.com", "com.google", 1});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Events._ID, CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.TITLE,
                    CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.ALL_DAY, CalendarContract.Attendees.ATTENDEE_EMAIL});
            if (uri.getPath().startsWith("/events")) {
                // Starts at MARCH_2020 and lasts 3600000 ms, one hour, with a null title, all-day
                // 0 and no attendee.
                cursor.addRow(new Object[]{sEventId, MARCH_2020, MARCH_2020 + 3600000, "dentist", null, null, 0, null});
            }
            return cursor;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void phoneMediaBecomeStoriesByAlbumAndMonth() throws Exception {
        PhoneMedia.sDir = "/sdcard/DCIM/" + System.nanoTime() + "/";
        // Registered under the media store's authority before log-in, so the service's queries
        // reach these rows.
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        logInAndRunTheFirstSplit();

        // Waits for a.jpg, b.mp4 and d.png: 3 moments under this test's prefix, since the AVI must
        // give none.
        assertTrue("no moments", AppStart.waitFor(AppStart.WAIT_MS, () -> moments() == 3));
        // Counts stories holding at least one of this test's moments: Camera in MARCH_2020 and
        // Screenshots in MAY_2020, 2 in all.
        assertEquals(2, SQLite.selectCountOf().from(Story.class).where(Story_Table.storyId.in(
                SQLite.select(Moment_Table.story).from(Moment.class).where(Moment_Table.content.like(PhoneMedia.sDir + "%")))).count());
    }

    /** The phone's calendar events become moments at the events' own time, whatever the zone. */
    @Test
    public void calendarEventsBecomeMomentsAtTheirOwnTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is changed here and restored in finally for the
        // tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            PhoneMedia.sDir = "/sdcard/DCIM/" + System.nanoTime() + "/";
            PhoneCalendar.sEventId = System.nanoTime();
            Robolectric.setupContentProvider(PhoneMedia.class, "media");
            Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
            // Granted before log-in so the service may read the calendar provider.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
            logInAndRunTheFirstSplit();

            final Moment[] event = new Moment[1];
            // A one-element array carries the moment out of the lambda, which cannot assign a
            // local; querySingle takes the first moment with content type calendar.
            assertTrue("no calendar moment", AppStart.waitFor(AppStart.WAIT_MS, () -> (event[0] = SQLite.select().from(Moment.class)
                    .where(Moment_Table.contentType.is("calendar")).querySingle()) != null));
            // The created time must equal DTSTART exactly, not shifted by the Tokyo offset.
            assertEquals(MARCH_2020, (long) event[0].getCreatedTime());
            // The event has no title, so this title is one the app made; it serves as the failure
            // message and must end with 2020.
            assertTrue(event[0].getTitle(), event[0].getTitle().endsWith("2020"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Ola registers and logs in; Android then runs the first split that the log-in started. */
    private static void logInAndRunTheFirstSplit() throws Exception {
        // A new e-mail on each call, so registration does not meet a user made by an earlier test
        // on the shared server.
        String email = "ola" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Ola", "Berg");
        AppStart.logIn(email, PASSWORD);

        // Android runs the service that the log-in started
        Intent started;
        // Takes started services in order, skipping any without a component or of another class,
        // until the first split's intent or null is reached.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && (started.getComponent() == null
                || !FirstSplitIntentService.class.getName().equals(started.getComponent().getClassName())));
        assertNotNull("the first split is not started", started);
        // Creates the service and delivers the intent as start id 1 with no flags, as Android
        // would after the start request.
        Robolectric.buildService(FirstSplitIntentService.class, started).create().startCommand(0, 1);
    }

    private static long moments() {
        // The LIKE prefix limits the count to moments whose content is a path under this test's
        // sDir.
        return SQLite.selectCountOf().from(Moment.class).where(Moment_Table.content.like(PhoneMedia.sDir + "%")).count();
    }
}
