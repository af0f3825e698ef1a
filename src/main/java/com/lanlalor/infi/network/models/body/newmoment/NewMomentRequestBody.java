/*
 * Gson-serialized request body for creating a moment, filled through setters that, apart from
 * setMoments, return this so a call site can build it in one expression. Beyond content and title
 * it carries audience lists, location and face data, calendar event details and story placement.
 * Only two fields get initial values: minToWake starts at 0, and uniqueDeviceId is read from
 * AndroidUtils when each instance is constructed. Every other field stays null until set and is
 * left out by Gson's default output.
 */
package com.lanlalor.infi.network.models.body.newmoment;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.CalendarUploadRow;
import com.lanlalor.infi.network.FaceDetectorData;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
public class NewMomentRequestBody {
    // Initial minToWake; since the field is a primitive int it can never be null, so min_to_wake
    // is always serialized, as 0 unless a value is passed to setMinToWake.
    private static final int MIN_TO_WAKE_CANCEL = 0;
    // Public constant for callers to pass to setMinToWake; nothing in this class applies it by
    // itself.
    public static final int MIN_TO_WAKE_DEFAULT = 10;

    @SerializedName("content")
    private String content;
    @Constant.Moment.ContentType
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("title")
    private String title;
    // Boxed Integer, so a body with no permission set leaves the key out instead of sending 0.
    @Constant.Moment.Privacy
    @SerializedName("permission")
    private Integer permission;
    @SerializedName("allow")
    private List<String> allowList;
    @SerializedName("block")
    private List<String> blockList;
    // Because this is an int, setMinToWake cannot clear it back to an absent value.
    @SerializedName("min_to_wake")
    private int minToWake = MIN_TO_WAKE_CANCEL;
    @SerializedName("friends_options_allow_list")
    private List<String> circleList;
    // Evaluated once per instance at construction; setUniqueDeviceId can replace it, including
    // with null, which then drops the key from the output.
    @SerializedName("unique_device_id")
    private String uniqueDeviceId = AndroidUtils.getUniqueDeviceId();
    @SerializedName("device_media_id")
    private String deviceMediaId;
    @SerializedName("is_published")
    private Boolean isPublished;
    @SerializedName("description")
    private String description;
    @SerializedName("hash")
    private String hash;
    // Latitude and longitude are independent boxed Floats; an unset one is null and omitted, and
    // nothing here requires both to be set together.
    @SerializedName("lat")
    private Float latitude;
    @SerializedName("long")
    private Float longitude;
    @SerializedName("address")
    private String address;
    @SerializedName("pois")
    private List<String> pointsOfInterest;
    @SerializedName("face_detection")
    private List<FaceDetectorData> faceDetection;
    // Nested as a JSON array; each CalendarUploadRow is serialized by Gson's reflection over that
    // class's fields.
    @SerializedName("moments")
    private List<CalendarUploadRow> moments;
    @SerializedName("calendar_id")
    private String calendarId;
    @SerializedName("event_start")
    private String calendarEventStart;
    @SerializedName("event_end")
    private String calendarEventEnd;
    @SerializedName("event_title")
    private String calendarEventTitle;
    // Calendar yes/no values are carried as strings, so the text sent is whatever format the
    // caller supplies.
    @SerializedName("event_is_meeting")
    private String calendarEventIsMeeting;
    @SerializedName("event_all_day")
    private String calendarEventIsAllDay;
    @SerializedName("event_description")
    private String calendarEventDescription;
    @SerializedName("event_attendees")
    private String calendarEventAttendees;
    @SerializedName("event_location")
    private String calendarEventLocation;
    @SerializedName("account_name")
    private String calendarAccountName;
    @SerializedName("account_type")
    private String calendarAccountType;
    @SerializedName("story_title")
    private String storyTitle;
    @SerializedName("story_description")
    private String storyDescription;
    @SerializedName("story_timestamp")
    private Long storyTimestamp;
    // Both positions are boxed, so 0 is sent only when explicitly set and an unset position is
    // left out.
    @SerializedName("story_position_years")
    private Integer storyPositionYears;
    @SerializedName("story_position_months")
    private Integer storyPositionMonths;
    @SerializedName("story_id")
    private String storyId;

    // Empty constructor; the field initializers still run, so minToWake is 0 and the device id is
    // fetched here.
    public NewMomentRequestBody() {
    }

    // Each chained setter stores the value as given with no validation, so annotated constraints
    // such as the content type are not checked at runtime.
    public NewMomentRequestBody setContent(String content) {
        this.content = content;
        return this;
    }

    public NewMomentRequestBody setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public NewMomentRequestBody setTitle(String title) {
        this.title = title;
        return this;
    }

    public NewMomentRequestBody setPermission(Integer permission) {
        this.permission = permission;
        return this;
    }

    // Stores the caller's list reference, not a copy, so changes made to the list before
    // serialization appear in the request.
    public NewMomentRequestBody setAllowList(List<String> allowList) {
        this.allowList = allowList;
        return this;
    }

    public NewMomentRequestBody setBlockList(List<String> blockList) {
        this.blockList = blockList;
        return this;
    }

    public NewMomentRequestBody setCircleList(List<String> circleList) {
        this.circleList = circleList;
        return this;
    }

    public NewMomentRequestBody setUniqueDeviceId(String uniqueDeviceId) {
        this.uniqueDeviceId = uniqueDeviceId;
        return this;
    }

    public NewMomentRequestBody setDeviceMediaId(String deviceMediaId) {
        this.deviceMediaId = deviceMediaId;
        return this;
    }

    // Passing null removes is_published from the output rather than sending false.
    public NewMomentRequestBody setPublished(Boolean published) {
        isPublished = published;
        return this;
    }

    public NewMomentRequestBody setDescription(String description) {
        this.description = description;
        return this;
    }

    public NewMomentRequestBody setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public NewMomentRequestBody setLatitude(Float latitude) {
        this.latitude = latitude;
        return this;
    }

    public NewMomentRequestBody setLongitude(Float longitude) {
        this.longitude = longitude;
        return this;
    }

    public NewMomentRequestBody setAddress(String address) {
        this.address = address;
        return this;
    }

    public NewMomentRequestBody setPointsOfInterest(List<String> pointsOfInterest) {
        this.pointsOfInterest = pointsOfInterest;
        return this;
    }

    public NewMomentRequestBody setFaceDetection(List<FaceDetectorData> faceDetection) {
        this.faceDetection = faceDetection;
        return this;
    }

    // Unlike every other setter here it returns void, so it cannot sit in a setter chain and must
    // be its own statement.
    public void setMoments(List<CalendarUploadRow> moments) {
        this.moments = moments;
    }

    public NewMomentRequestBody setCalendarId(String calendarId) {
        this.calendarId = calendarId;
        return this;
    }

    public NewMomentRequestBody setCalendarEventStart(String calendarEventStart) {
        this.calendarEventStart = calendarEventStart;
        return this;
    }

    public NewMomentRequestBody setCalendarEventEnd(String calendarEventEnd) {
        this.calendarEventEnd = calendarEventEnd;
        return this;
    }

    public NewMomentRequestBody setCalendarEventTitle(String calendarEventTitle) {
        this.calendarEventTitle = calendarEventTitle;
        return this;
    }

    public NewMomentRequestBody setCalendarEventIsMeeting(String calendarEventIsMeeting) {
        this.calendarEventIsMeeting = calendarEventIsMeeting;
        return this;
    }

    public NewMomentRequestBody setCalendarEventIsAllDay(String calendarEventIsAllDay) {
        this.calendarEventIsAllDay = calendarEventIsAllDay;
        return this;
    }

    public NewMomentRequestBody setCalendarEventDescription(String calendarEventDescription) {
        this.calendarEventDescription = calendarEventDescription;
        return this;
    }

    public NewMomentRequestBody setCalendarEventAttendees(String calendarEventAttendees) {
        this.calendarEventAttendees = calendarEventAttendees;
        return this;
    }

    public NewMomentRequestBody setCalendarEventLocation(String calendarEventLocation) {
        this.calendarEventLocation = calendarEventLocation;
        return this;
    }

    public NewMomentRequestBody setCalendarAccountName(String calendarAccountName) {
        this.calendarAccountName = calendarAccountName;
        return this;
    }

    public NewMomentRequestBody setCalendarAccountType(String calendarAccountType) {
        this.calendarAccountType = calendarAccountType;
        return this;
    }

    public NewMomentRequestBody setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
        return this;
    }

    public NewMomentRequestBody setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
        return this;
    }

    public NewMomentRequestBody setStoryTimestamp(Long storyTimestamp) {
        this.storyTimestamp = storyTimestamp;
        return this;
    }

    public NewMomentRequestBody setStoryPositionYears(Integer storyPositionYears) {
        this.storyPositionYears = storyPositionYears;
        return this;
    }

    public NewMomentRequestBody setStoryPositionMonths(Integer storyPositionMonths) {
        this.storyPositionMonths = storyPositionMonths;
        return this;
    }

    public NewMomentRequestBody setStoryId(String storyId) {
        this.storyId = storyId;
        return this;
    }

    // A null argument leaves the current value untouched, since the int field cannot hold null:
    // setMinToWake(15) then setMinToWake(null) keeps 15, and a fresh body given null still sends
    // 0.
    public NewMomentRequestBody setMinToWake(@Nullable Integer minToWake) {
        if (minToWake != null) {
            // Auto-unboxing here cannot throw because the null case was filtered out above.
            this.minToWake = minToWake;
        }
        return this;
    }
}
