/*
 * Imports device calendar events into local stories and moments, grouped by local day.
 * splitDailyEvents first asks the server for each calendar's last synced time. Then, inside one
 * database transaction, it walks every visible calendar and queries the events that start between
 * that time and now, newest first. The first event of a new day creates a Story, and later events
 * of the same day add moments to it. Each moment's calendar details go through the timeline
 * repository. At the end, the window end is saved locally and sent to the server as the new sync
 * time for calendars that did not fail.
 */
package com.lanlalor.infi.timeline.calendar;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentExtendedData;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.firstsplit.FirstSplitIntentService;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.CalenderSyncedResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarFetcher {
    //region Finals
    private final static String TAG = "CalendarFetcher";

    /**
     * Title used for events with a blank title: the gen_event string, then the event's date.
     */
    private static final String EVENT_TITLE_DEFAULT_FORMAT = "%s - %s";

    //region SQL Strings
    private static final String EQUAL = "=";
    /**
     * SQL fragments carry their own spaces so plain concatenation yields a valid clause; EQUAL has
     * none because it sits between a column name and a number.
     */
    private static final String BETWEEN = " BETWEEN ";
    private static final String AND = " AND ";
    private static final String DESC = " DESC ";
    //endregion

    //endregion

    @WorkerThread
    public static void splitDailyEvents(Context context, ContentResolver cr) throws Throwable {

        // Returns quietly when READ_CALENDAR is not granted or no signed-in user is held; the job
        // then sees a normal return, counts the run as a success and schedules the next one.
        if(!hasCalendarPermission(context) || AppInstance.sharedInstance().getSelf() == null) {
            return;
        }

        // Synchronous server call for the per-calendar last-sync times. It sits outside any try,
        // so a throw here or from getDataOrThrow leaves splitDailyEvents before anything local is
        // read or written, and the job reschedules.
        final InfiResponse<InfiServerResponse<CalenderSyncedResponse.MappingCalendar>> infiCalendarResponse = TimelineAPI
                .getCalendarUserInformation().executeSync();

        final CalenderSyncedResponse.MappingCalendar mappingCalendars = NetworkManager.getDataOrThrow(infiCalendarResponse);

        // Although the transaction is built as async, it is run with executeSync at the end of
        // this method, so the whole body runs on the calling worker thread. Exceptions inside the
        // body are caught there and logged, not rethrown.
        final Transaction.Builder dbTransactionBuilder = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Cursor cursorCalendars = null;
                        try {
                            cursorCalendars = getCalendars(cr);
                            // A null or empty calendar cursor skips everything, including the
                            // saved start time and the server timestamp update.
                            if (cursorCalendars != null && cursorCalendars.moveToFirst()) {
                                final String eventString = AndroidUtils.getString(R.string.gen_event);
                                final ModelAdapter<Story> storyDBAdapter = FlowManager.getModelAdapter(Story.class);
                                final ModelAdapter<Moment> momentDBAdapter = FlowManager.getModelAdapter(Moment.class);
                                // These two Calendar objects are reused for every event to compare
                                // local year and day of year. calendarCurr first supplies the time
                                // zone and the current time, so dtEnd must be read before the
                                // event loop resets it.
                                final Calendar calendarPrev = Calendar.getInstance();
                                final Calendar calendarCurr = Calendar.getInstance();
                                Story story = null;
                                Moment moment = null;
                                final User self = AppInstance.sharedInstance().getSelf();

                                final TimeZone timeZone = calendarCurr.getTimeZone();

                                // All three formatters use the device's default zone, the same one
                                // the day grouping uses. This keeps story titles and event dates
                                // on the same local day the event was grouped into.
                                final SimpleDateFormat storyTitleDateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
                                storyTitleDateFormatter.setTimeZone(timeZone);
                                final SimpleDateFormat eventContentDateFormatter = new SimpleDateFormat
                                        ("MMMM dd, yyyy HH:mm", Locale.getDefault());
                                eventContentDateFormatter.setTimeZone(timeZone);
                                final SimpleDateFormat eventAllDayFormatter = new SimpleDateFormat
                                        ("MMMM dd, yyyy", Locale.getDefault());
                                eventAllDayFormatter.setTimeZone(timeZone);

                                //Will be used to notify the firstsplit to update the story cover moment
                                final HashMap<String, String> storyToCoverMoment = new HashMap<>();

                                // Raw offset only, so DST is not included. The sync window end
                                // below is shifted by this amount.
                                final long gmtOffset = timeZone.getRawOffset();

                                // Per-user saved start of the window. It is 0 on the first run, so
                                // every event starting at or after the epoch is read unless the
                                // server mapping supplies a later time.
                                final long localStartTime = LocalStorage.getInstance().getLongFromPref(String.format("calendar_dt_start_%s", self.getUserId()),
                                        "sp_calendar", 0L);

                                // Example: with a raw offset of +2 hours, dtEnd is the current
                                // instant plus 7,200,000 ms. Events starting within the next two
                                // hours therefore fall inside this window, and that later instant
                                // becomes the next run's start.
                                final long dtEnd = calendarCurr.getTimeInMillis() + gmtOffset;

                                InfiLogger.d(TAG, "######splitDailyEvents#######" +
                                        " dtStart: " + localStartTime + ", dtEnd: " + dtEnd);

                                //Cursor columns
                                final int calendarIdIndex = cursorCalendars.getColumnIndex(CalendarContract.Calendars._ID);
                                final int accountNameIndex = cursorCalendars.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME);
                                final int accountTypeIndex = cursorCalendars.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE);
                                final int visibleIndex = cursorCalendars.getColumnIndex(CalendarContract.Calendars.VISIBLE);
                                // Keys of visible calendars whose sync time will be reported.
                                // failedCalendarKeys collects the keys whose event loop threw, and
                                // the two lists are reconciled after the loop.
                                final List<String> calendersPkToUpdateTimestamp = new ArrayList<>(cursorCalendars.getCount());
                                final List<String> failedCalendarKeys = new ArrayList<>();

                                do {//Fetch the calendar array
                                    final long id = cursorCalendars.getLong(calendarIdIndex);
                                    final String accountName = cursorCalendars.getString(accountNameIndex);
                                    final String accountType = cursorCalendars.getString(accountTypeIndex);
                                    // The key is built only from account name and type, so several
                                    // calendars of one account share it; the contains check below
                                    // adds it once.
                                    final String calendarKey = MomentExtendedData.getConcatCalendarKey(accountName, accountType);
                                    //If calendar is not visible then continue to next
                                    if (cursorCalendars.getInt(visibleIndex) == 0) {
                                        InfiLogger.d(TAG, "CalendarFetcher - invisible: calendarKey = [" + calendarKey + "]");
                                        // In a do-while, continue jumps to the moveToNext
                                        // condition, so the loop still advances. Invisible
                                        // calendars are neither read nor reported to the server.
                                        continue;
                                    }
                                    //Store all calendar unique keys in a list used later to create a request to the server
                                    //in order to save timestamp for this calendars
                                    if(!calendersPkToUpdateTimestamp.contains(calendarKey)) {
                                        calendersPkToUpdateTimestamp.add(calendarKey);
                                    }

                                    //If a calendar date was returned and event was processed by the calendar then use that date instead.
                                    long dtStart = localStartTime;
                                    // A server time for this key overrides the locally saved
                                    // start, so each calendar can resume from its own point while
                                    // dtEnd is shared by all.
                                    if (mappingCalendars != null && mappingCalendars.containsKey(calendarKey)) {
                                        dtStart = mappingCalendars.get(calendarKey);
                                    }

                                    Cursor cursorEvents = null;
                                    try {
                                        // Rows come sorted by start time, newest first, which the
                                        // day grouping below relies on.
                                        cursorEvents = getEventsBetweenDates(cr, id, dtStart, dtEnd);

                                        if (cursorEvents != null && cursorEvents.moveToFirst()) {
                                            // Reset per calendar to Long.MIN_VALUE, whose year
                                            // matches no real event's. The first event of each
                                            // calendar therefore always opens a new story, even if
                                            // another calendar already made one for that day.
                                            long prevEventStartDate = Long.MIN_VALUE;

                                            final int dtStartIndex = cursorEvents.getColumnIndex(CalendarContract.Events.DTSTART);
                                            final int dtEndIndex = cursorEvents.getColumnIndex(CalendarContract.Events.DTEND);
                                            final int eventIdIndex = cursorEvents.getColumnIndex(CalendarContract.Events._ID);
                                            final int descriptionIndex = cursorEvents.getColumnIndex(CalendarContract.Events.DESCRIPTION);
                                            final int titleIndex = cursorEvents.getColumnIndex(CalendarContract.Events.TITLE);
                                            final int locationIndex = cursorEvents.getColumnIndex(CalendarContract.Events.EVENT_LOCATION);
                                            final int allDayIndex = cursorEvents.getColumnIndex(CalendarContract.Events.ALL_DAY);

                                            do {//Fetch the events array
                                                String eventStartDateString = cursorEvents.getString(dtStartIndex);
                                                String eventEndDateString = cursorEvents.getString(dtEndIndex);
                                                String eventId = cursorEvents.getString(eventIdIndex);
                                                String eventDescription = cursorEvents.getString(descriptionIndex);
                                                String eventTitle = cursorEvents.getString(titleIndex);
                                                String eventLocation = cursorEvents.getString(locationIndex);

                                                boolean isAllDay = false;
                                                if (cursorEvents.getInt(allDayIndex) > 0) {
                                                    isAllDay = true;
                                                }

                                                // A blank title becomes the gen_event string, then "
                                                // - ", then a date. The date is the event's start,
                                                // or this calendar's window start when that is blank
                                                // too.
                                                if (!JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(eventTitle)) {
                                                    eventTitle = String.format(EVENT_TITLE_DEFAULT_FORMAT, eventString,
                                                            eventAllDayFormatter.format(JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(eventStartDateString)
                                                                    ? Long.valueOf(eventStartDateString) : dtStart));
                                                }

                                                // Attendee emails joined by commas, or null when
                                                // there are none; any non-empty result marks the
                                                // event as a meeting.
                                                String attendeesNames = getAttendeesString(eventId, cr);
                                                boolean isMeeting = false;
                                                if (!JavaUtils.isEmpty(attendeesNames)) {
                                                    isMeeting = true;
                                                }

                                                // Events without a start time are skipped entirely:
                                                // no story, no moment and no calendar data.
                                                if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(eventStartDateString)) {
                                                    long currentEventStartDate = Long.valueOf(eventStartDateString);
                                                    // A missing end stays 0 and is passed as 0 to both
                                                    // the content text and the stored calendar data.
                                                    long currentEventEndDate = 0;

                                                    if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(eventEndDateString)) {
                                                        currentEventEndDate = Long.valueOf(eventEndDateString);
                                                    }

                                                    calendarPrev.setTimeInMillis(prevEventStartDate);
                                                    calendarCurr.setTimeInMillis(currentEventStartDate);

                                                    final int currYear = calendarCurr.get(Calendar.YEAR);

                                                    final int prevYear = calendarPrev.get(Calendar.YEAR);
                                                    final int prevDayOfYear = calendarPrev.get(Calendar.DAY_OF_YEAR);

                                                    final int currDayOfYear = calendarCurr.get(Calendar.DAY_OF_YEAR);

                                                    final String eventContent = generateEventContent(context,
                                                            eventLocation, isAllDay, eventAllDayFormatter,
                                                            eventContentDateFormatter, currentEventStartDate, currentEventEndDate);

                                                    InfiLogger.d(TAG, "eventContent: " + eventContent);

                                                    // A new story starts only when the local day differs
                                                    // from that of the event that opened the current
                                                    // story. Example in newest-first order: events at
                                                    // 18:00 and 09:00 on one day share a story. An event
                                                    // at 20:00 the day before has a different day of
                                                    // year, so it opens a new story and becomes the
                                                    // reference for the events after it.
                                                    if (prevYear != currYear || prevDayOfYear != currDayOfYear) {
                                                        prevEventStartDate = currentEventStartDate;
                                                        story = createStory(calendarCurr, self,
                                                                storyTitleDateFormatter, currentEventStartDate, currYear);

                                                        // The story is inserted right away within this
                                                        // transaction, ahead of any of its moments.
                                                        storyDBAdapter.insert(story, databaseWrapper);
                                                        moment = createMoment(Constant.Moment.Privacy.PRIVATE, self, story,
                                                                currentEventStartDate, eventId, eventDescription, eventTitle,
                                                                eventContent);
                                                        // Store the moment in the hashmap to notify
                                                        // the first split story cover change.
                                                        storyToCoverMoment.put(story.getStoryId(), moment.getMomentId());
                                                    } else {
                                                        if (story != null) {
                                                            moment = createMoment(Constant.Moment.Privacy.PRIVATE, self, story,
                                                                    currentEventStartDate, eventId, eventDescription, eventTitle,
                                                                    eventContent);
                                                        }
                                                    }

                                                    // Each event that reaches this point inserts a
                                                    // moment. Its account, times, description, title,
                                                    // attendees and location are then saved against the
                                                    // moment id through the timeline repository,
                                                    // synchronously and without notifying observers.
                                                    momentDBAdapter.insert(moment, databaseWrapper);
                                                    if (moment != null) {
                                                        Repo.getTimelineRepository().getLocalDataSource()
                                                                .storeCalendarData(RepoCallParam.syncCall().useNotifyObserver(false), moment.getMomentId(),
                                                                        accountType, accountName, currentEventStartDate, currentEventEndDate,
                                                                        eventDescription, eventTitle, isAllDay, isMeeting, attendeesNames, eventLocation);
                                                    }
                                                }
                                            } while (cursorEvents.moveToNext());
                                        }
                                    } catch (Exception ex) {
                                        // A failure in one calendar is logged and its key is
                                        // marked failed, then the loop moves on to the next
                                        // calendar. Rows already inserted for that calendar stay
                                        // in the transaction.
                                        InfiLogger.e(TAG, "CalendarFetcher - failed to split calendar events", ex);
                                        failedCalendarKeys.add(calendarKey);
                                    } finally {
                                        // Closed on both paths, so a failing calendar does not
                                        // leak its events cursor.
                                        if (cursorEvents != null) {
                                            cursorEvents.close();
                                        }
                                    }
                                } while (cursorCalendars.moveToNext());

                                // Sent only when at least one new story was created in this run;
                                // each entry maps a story to the moment created with it.
                                if (JavaUtils.isNotNullNotEmpty(storyToCoverMoment)) {
                                    FirstSplitIntentService.updateStoriesCoverMoment(storyToCoverMoment);
                                }
                                // Keep the newest timestamp
                                final String key = String.format("calendar_dt_start_%s", self.getUserId());
                                // The window end becomes the next run's start, and it is saved
                                // only when no calendar failed above.
                                if (failedCalendarKeys.isEmpty()) {
                                    LocalStorage.getInstance().putLongToPref(key, dtEnd, "sp_calendar");
                                }

                                //Sync timestamp of all calendars
                                IUserRemoteRepo calendarRepo = Repo.getUserRepository().getRemoteDataSource();
                                // Failed keys are dropped so the server keeps their old time and
                                // the next run reads them again from there. Example: with keys A,
                                // B and C where B failed, the call sends A and C with dtEnd.
                                calendersPkToUpdateTimestamp.removeAll(failedCalendarKeys);
                                calendarRepo.setCalendarSyncTimestamp(calendersPkToUpdateTimestamp, dtEnd);
                            }
                        } catch (Exception ex) {
                            // Anything else thrown in the body is logged locally and remotely and
                            // then swallowed, so it never reaches the job's RESCHEDULE path.
                            InfiLogger.e(TAG, "splitDailyEvents cant split calander daliy events", ex);
                            InfiLogger.getInstance().logRemoteException("splitDailyEvents cant split calander daliy events", ex);
                        } finally {
                            if (cursorCalendars != null) {
                                // Closed whether the body finished or threw.
                                cursorCalendars.close();
                            }
                        }
                    }
                });
        dbTransactionBuilder.success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                // Runs after the transaction succeeds: it shows a debug toast and notifies the
                // current user's year provider URI so observers reload the new moments.
                AndroidUtils.showDebugToast("calendar sync finished");
                //Notify the year provider since we stored all the events into the moments
                context.getContentResolver().notifyChange(
                        InfiContentProvider.YearProvider.specificUser(AppInstance.sharedInstance().getSelfUID()), null);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Transaction errors are only logged; nothing is rethrown from this callback.
                InfiLogger.e(TAG, "CalendarFetcher - onError() called with: transaction = [" + transaction + "]", error);
            }
        })
        .build().executeSync();
    }

    @Nullable
    private static String getAttendeesString(String eventId, ContentResolver cr) {
        // Reads each attendee's email, skips blank ones and joins the rest with ", ". Returns null
        // when the event id is blank, the cursor is null or no email remains. Example: rows "x",
        // blank and "y" give "x, y".
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(eventId)) {
            Long eventIdLong = Long.valueOf(eventId);
            Cursor cursorAttendees = getAttendeesCursorByEvent(cr, eventIdLong);
            if (cursorAttendees != null) {
                final StringBuilder attendeesNames = new StringBuilder();
                final int attendeeNameIndex = cursorAttendees.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL);

                // Rewinds before the first row so that the while loop's moveToNext visits every
                // row, the first one included.
                cursorAttendees.moveToPosition(-1);
                while (cursorAttendees.moveToNext()) {
                    final String attendeeName = cursorAttendees.getString(attendeeNameIndex);
                    if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(attendeeName)) {
                        if (attendeesNames.length() > 0) {
                            attendeesNames.append(", ");
                        }
                        attendeesNames.append(attendeeName);
                    }
                }
                cursorAttendees.close();

                if (attendeesNames.length() > 0) {
                    return attendeesNames.toString();
                }
            }
        }
        return null;
    }

    /**
     * @param eventLocation           This is an optional parameter for the event location.
     * @param allDayFormatter         The formatter for the date of an all-day event.
     * @param eventContentDateFormatter The formatter for the start and end date and time of a regular event.
     * @param dtStart the starting time of the event
     * @param dtEnd the ending time of the event
     * @return The event content generated by this method contains the start, end, and location data.
     */
    @NonNull
    private static String generateEventContent(Context context, String eventLocation,
                                               boolean isAllDay, DateFormat allDayFormatter,
                                               DateFormat eventContentDateFormatter,
                                               long dtStart, long dtEnd) {
        // All-day events get a single line with the gen_on label and the date only, so dtEnd is
        // ignored. Other events get gen_from and gen_to lines with date and time. Each of these
        // lines ends in a newline; the location line, added only when non-empty, comes last
        // without one.
        final StringBuilder stringBuilder = new StringBuilder();
        Date dateStart = new Date(dtStart);
        Date dateEnd = new Date(dtEnd);

        if (isAllDay) {
            stringBuilder.append(context.getString(R.string.gen_on))
                    .append(": ").append(allDayFormatter.format(dateStart)).append("\n");
        } else {
            stringBuilder.append(context.getString(R.string.gen_from))
                    .append(": ").append(eventContentDateFormatter.format(dateStart)).append("\n")
                    .append(context.getString(R.string.gen_to))
                    .append(": ").append(eventContentDateFormatter.format(dateEnd)).append("\n");
        }

        if (eventLocation != null && !eventLocation.isEmpty()) {
            stringBuilder.append(context.getString(R.string.gen_location)).append(": ").append(eventLocation);
        }
        return stringBuilder.toString();
    }

    @SuppressLint("MissingPermission")
    public static Cursor getCalendars(ContentResolver cr) {
        // Returns every calendar with all columns; visibility is filtered in splitDailyEvents.
        return cr.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
    }

    @SuppressLint("MissingPermission")
    public static Cursor getEventsBetweenDates(ContentResolver cr, long id, long dtStart, long dtEnd) {
        StringBuilder whereQueryBuilder = new StringBuilder();
        // For id 3 and a 0 to 1000 window this builds "calendar_id=3 AND dtstart BETWEEN 0 AND
        // 1000"; BETWEEN includes both bounds. The numbers are appended directly, so no selection
        // arguments are passed.
        whereQueryBuilder.append(CalendarContract.Events.CALENDAR_ID).append(EQUAL).append(id)
                .append(AND).append(CalendarContract.Events.DTSTART).append(BETWEEN)
                .append(dtStart).append(AND).append(dtEnd);

        // Sorted by start time in descending order, which the caller's day grouping depends on.
        return cr.query(CalendarContract.Events.CONTENT_URI, null,
                whereQueryBuilder.toString(), null, CalendarContract.Events.DTSTART + DESC);
    }

    public static Cursor getAttendeesCursorByEvent(ContentResolver cr, long eventId) {
        // Attendee rows of one event with all columns; getAttendeesString reads ATTENDEE_EMAIL and
        // closes the cursor.
        return CalendarContract.Attendees.query(cr, eventId, null);
    }

    public static Cursor getRemindersCursorByEvent(ContentResolver cr, long eventId) {
        // Reminder rows of one event, with all columns.
        return CalendarContract.Reminders.query(cr, eventId, null);
    }

    public static Cursor getInstancesCursorOfAnEvent(ContentResolver cr, long eventId, int limit) {
        final String selection = CalendarContract.Instances.EVENT_ID + "=" + eventId;

        final Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI needs begin and end path segments. 0 and Long.MAX_VALUE cover every
        // instance, and the selection narrows them to one event.
        ContentUris.appendId(builder, 0);
        ContentUris.appendId(builder, Long.MAX_VALUE);

        StringBuilder sortOrderAndLimit = new StringBuilder(CalendarContract.Instances.DTSTART + " DESC");
        // A positive limit is appended to the sort clause; for limit 5 this gives "dtstart DESC
        // LIMIT 5". Zero or a negative value means no limit.
        if(limit > 0) {
            sortOrderAndLimit.append(" LIMIT ").append(limit);
        }
        return cr.query(builder.build(), null, selection, null, sortOrderAndLimit.toString());
    }

    private static boolean hasCalendarPermission(Context context) {
        // Only read access is checked, and every provider call in this class is a query.
        final int readPermission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR);
        return (readPermission == PackageManager.PERMISSION_GRANTED);
    }

    private static Story createStory(final Calendar calendarCurr, final User self, SimpleDateFormat dateFormatter,
                                     long currentEventStartDate, int currYear) {
        // Calendar.MONTH is zero-based, so adding 1 stores months 1 to 12.
        final int currMonth = calendarCurr.get(Calendar.MONTH) + 1;
        // Falls back to the full name when the first name is null.
        final String userName = self.getFirstName() != null ? self.getFirstName() : self.getName();
        final String bucketName = "calendar".toUpperCase();
        String date = dateFormatter.format(new Date(currentEventStartDate));
        // The story title comes from the first_split_default_story_title resource, filled with the
        // user's name, "CALENDAR" and the event start's month and year.
        return Story.createLocalStory(self.getBaseEntity(), currentEventStartDate, currYear, currMonth,
                AndroidUtils.getString(R.string.first_split_default_story_title, userName, bucketName, date)
        );
    }

    private static Moment createMoment(int privacyLevel, User self, Story story,
                                       long currentEventStartDate, String eventId,
                                       String eventDescription,
                                       String eventTitle, String eventContent) {
        // Moments are private, typed "calendar", marked CREATED_LOCALLY and FIRST_SPLIT. The event
        // id string is parsed to a long, so it must be numeric.
        return Moment.createMoment(privacyLevel,
                self.getUserId(), story.getStoryId(),
                Long.valueOf(eventId).longValue(),
                currentEventStartDate,
                eventContent,
                "calendar",
                eventTitle,
                eventDescription,
                Constant.UploadState.CREATED_LOCALLY,
                Constant.Moment.Source.FIRST_SPLIT);
    }
}
