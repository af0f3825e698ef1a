/*
 * Stores a timeline moment as a DBFlow row and passes it between components as a Parcelable, with
 * nested Gson-mapped value types for media info, email data and location. The static bindTo
 * overloads copy a network moment or response into a new or reused row object, and createMoment
 * builds a locally created one with a random id; both go through setters that skip null or empty
 * input. The nested API class holds the table's queries: upload-state transitions, soft delete
 * through deleteMark, permission updates and cleanup by owner or story. Many API filters split
 * rows into local-only and synced by testing uploadState against the values
 * LocalManager.getLocalArrValues returns.
 */
package com.lanlalor.infi.database.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleResponseObject;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.timeline.LocalManager;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Case;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Set;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Each instance is one row of the moments table, keyed by momentId. Entity, originalOwner and
 * story are DBFlow foreign keys, so rows read back hold those objects by key, and the API code
 * calls load() on an entity read this way before relying on its other fields.
 */
@Table(database = InfiDatabase.class, name = Moment.TABLE_NAME)
public class Moment extends BaseModel implements Parcelable, Serializable {

    private static final String TAG = "Netw." + Moment.class.getSimpleName();

    public static final String TABLE_NAME = "moments";
    /**
     * Written between an attachment's content and its filename by EmailProps.getAttachmentsString.
     */
    public static final String CONTENT_FILENAME_SEPARATOR = "@@@@@";
    /**
     * Written between two attachment entries by EmailProps.getAttachmentsString, never before the
     * first one.
     */
    public static final String ATTACHMENT_SEPARATOR = "#####";
    private static final long serialVersionUID = 2087878796652327688L;

    public Moment() {
    }

    /**
     * The Story built here carries only its id, which is all the foreign key column needs; its
     * other fields stay unset.
     */
    public Moment(String momentId, String storyId) {
        setMomentId(momentId);
        setStory(new Story(storyId));
    }

    /**
     * Wraps the owner id in a BaseEntity and the story id in a Story, then binds into a fresh
     * moment.
     */
    public static Moment bindTo(String currentOwnerId, String storyId, com.lanlalor.infi.network.models.Moment moment) {
        return bindTo(new BaseEntity(currentOwnerId), new Story(storyId), moment, null);
    }

    /**
     * Same wrapping as the overload above, but the response path also fills the viewer flag,
     * counters and created time.
     */
    public static Moment bindTo(String currentOwnerId, String storyId, MomentResponse moment) {
        return bindTo(new BaseEntity(currentOwnerId), new Story(storyId), moment, null);
    }

    /**
     * Takes the story id from the response itself, and returns null rather than throwing when the
     * response is null.
     */
    public static Moment bindTo(String currentOwner, @Nullable MomentResponse moment) {
        return moment != null ? bindTo(currentOwner, moment.getStoryId(), moment) : null;
    }

    public static Moment bindTo(BaseEntity currentOwner, Story story, com.lanlalor.infi.network.models.Moment moment) {
        return bindTo(currentOwner, story, moment, null);
    }

    /**
     * Copies the network moment onto outLocalMoment, creating one when it is null, and returns it.
     * Because setDescription and setOriginalOwner skip null and setInfo skips null or empty input,
     * a reused moment keeps its old value for those fields when the network moment lacks them,
     * while every other field is overwritten, even with null.
     */
    public static Moment bindTo(BaseEntity currentOwner, Story story, com.lanlalor.infi.network.models.Moment moment, Moment outLocalMoment) {
        if (outLocalMoment == null) {
            outLocalMoment = new Moment();
        }
        outLocalMoment
                .setEntity(currentOwner)
                .setStory(story)
                .setMomentId(moment.getMomentId())
                .setContent(moment.getContent())
                .setContentType(moment.getContentType())
                .setTitle(moment.getTitle())
                .setOriginalOwner(moment.getOriginalOwner())
                .setVendorName(moment.getVendorName())
                .setInfo(moment.getInfo())
                .setPermExceptions(moment.getPermissions())
                .setPermissionType(moment.getPermissionType())
                .setPosition(moment.getPosition())
                .setEditable(moment.getIsEditable())
                .setShareable(moment.isShareable())
                .setDescription(moment.getDescription());

        return outLocalMoment;
    }

    /**
     * Binds the embedded network moment first, then adds the values only the response carries:
     * whether the viewer infied it, the infi and comment counts and the created time.
     */
    public static Moment bindTo(BaseEntity currentOwner, Story story, MomentResponse momentResponse, Moment outLocalMoment) {
        if (outLocalMoment == null) {
            outLocalMoment = new Moment();
        }
        // Passing the non-null outLocalMoment makes the inner bindTo fill this same object instead
        // of allocating another.
        outLocalMoment = bindTo(currentOwner, story, momentResponse.getMoment(), outLocalMoment);
        outLocalMoment.setInfied(momentResponse.isViewerInfied());
        outLocalMoment.setInfiCounter(momentResponse.getInfiCount());
        outLocalMoment.setCommentsCounter(momentResponse.getCommentsCount());
        outLocalMoment.setCreatedTime(momentResponse.getCreatedTime());
        outLocalMoment.setPermExceptions(momentResponse.getMoment().getPermissions());

        return outLocalMoment;
    }

    /**
     * Primary key; update_newMomentAfterUpload rewrites it from the previous id to the server's id
     * once an upload finishes.
     */
    @PrimaryKey()
    @Column(name = Moment.Columns.MOMENT_ID)
    String momentId;

    @Column(name = Moment.Columns.CONTENT_TYPE)
    String contentType;

    @Column(name = Moment.Columns.TITLE)
    String title;

    @Column(name = Moment.Columns.CONTENT)
    String content;

    /**
     * Owner of the row; most API filters and deletes match on this column.
     */
    @com.raizlabs.android.dbflow.annotation.ForeignKey
    @Column(name = Moment.Columns.ENTITY)
    BaseEntity entity;

    @Column(name = Moment.Columns.VENDOR_NAME)
    String vendorName;

    @Column(name = Moment.Columns.DESCRIPTION)
    String description;

    @Column(name = Moment.Columns.IS_SHAREABLE)
    boolean isShareable;

    @Column(name = Moment.Columns.IS_EDITABLE)
    boolean isEditable;

    @Column(name = Moment.Columns.VIEWER_INFIED)
    boolean isInfied;

    /**
     * Like commentsCounter, filled from the response by bindTo rather than counted locally.
     */
    @Column(name = Moment.Columns.INFI_COUNT)
    long infiCounter;

    @Column(name = Moment.Columns.COMMENTS_COUNT)
    long commentsCounter;

    /**
     * Nullable; getSafeCreatedTime turns null into 0.
     */
    @Column(name = Moment.Columns.CREATED_TIME)
    Long createdTime;

    /**
     * Privacy level; update_privacyTypeByStory and the permission updaters in API change it in
     * bulk.
     */
    @Column(name = Moment.Columns.PERMISSION_TYPE)
    @Constant.Moment.Privacy
    int permissionType;

    @Column(name = Moment.Columns.INFO)
    Info info;

    @Column(name = Moment.Columns.ORIGINAL_OWNER)
    @com.raizlabs.android.dbflow.annotation.ForeignKey
    BaseEntity originalOwner;

    /**
     * Foreign key to the story; getStoryId dereferences it directly.
     */
    @com.raizlabs.android.dbflow.annotation.ForeignKey
    @Column(name = Moment.Columns.STORY)
    Story story;

    /**
     * Set by createMoment from its id argument; checkIsResIdExist searches it per entity.
     */
    @Column(name = Moment.Columns.RES_ID)
    Long resIdFromSplit;

    /**
     * Raised in memory by increaseRetryCounter or in the table by
     * API.increaseRetryCounterByColumn.
     */
    @Column(name = Moment.Columns.RETRY_COUNTER)
    int retryCounter;

    /**
     * createMoment sets this and content to the same dataUrl.
     */
    @Column(name = Moment.Columns.LOCAL_PATH)
    String mLocalPath;

    /**
     * Sync state of the row: values in LocalManager.getLocalArrValues mark local-only rows, and
     * the API tests SYNCED, EDITED, DRAFT, CREATED_LOCALLY and DELETED directly.
     */
    @Column(name = Moment.Columns.UPLOAD_STATE)
    @Constant.UploadState
    int mUploadState;

    /**
     * Boxed so the column can hold null; getSource unboxes it for any state other than SYNCED.
     */
    @Column(name = Moment.Columns.SOURCE)
    Integer mSource;

    /**
     * Copied from the network moment by bindTo.
     */
    @Column(name = Moment.Columns.POSITION)
    float position;

    /**
     * Read through getPermExceptions, which replaces null with a default object.
     */
    @Column(name = Moment.Columns.PERMISSION_EXCEPTIONS)
    MomentFinePermissions permExceptions;

    /**
     * Ordering key for getNextMomentToUpload: within the first content type, the largest value is
     * picked first.
     */
    @Column(name = Moment.Columns.UPLOAD_TIME)
    long uploadTime;

    /**
     * Set by API.update_downloadManagerId and cleared by API.update_clearDownloadManagerId, which
     * finds rows by this value.
     */
    @Column(name = Moment.Columns.DOWNLOAD_MANAGER_ID)
    Long mDownloadManagerId;

    /**
     * Soft-delete flag, also serialized by Gson under the same name; select_momentsByStoryId hides
     * marked rows and select_syncedDeletedMoments collects synced marked rows.
     */
    @Expose
    @SerializedName("deleteMark")
    @Column(name = Moment.Columns.MARK_FOR_DELETE)
    boolean deleteMark;

    public String getMomentId() {
        return momentId;
    }

    public Moment setMomentId(String momentId) {
        this.momentId = momentId;
        return this;
    }

    @Constant.Moment.ContentType
    public String getContentType() {
        return contentType;
    }

    public Moment setContentType(@Constant.Moment.ContentType String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Moment setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Moment setContent(String content) {
        this.content = content;
        return this;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public Moment setEntity(BaseEntity entity) {
        this.entity = entity;
        return this;
    }

    public String getVendorName() {
        return vendorName;
    }

    public Moment setVendorName(String vendorName) {
        this.vendorName = vendorName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null leaves the current description untouched. Text longer than 250 characters is cut to its
     * first 249: a 300-character text keeps 249, while a 250-character text is stored whole.
     */
    public Moment setDescription(String description) {
        if (description != null) {
            if (description.length() > 250) {
                this.description = description.substring(0, 249);
            } else {
                this.description = description;
            }
        }

        return this;
    }
    
    public boolean isShareable() {
        return isShareable;
    }

    public Moment setShareable(boolean shareable) {
        isShareable = shareable;
        return this;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public Moment setEditable(boolean editable) {
        isEditable = editable;
        return this;
    }

    public boolean isInfied() {
        return isInfied;
    }

    public Moment setInfied(boolean infied) {
        isInfied = infied;
        return this;
    }

    public long getInfiCounter() {
        return infiCounter;
    }

    public Moment setInfiCounter(long infiCounter) {
        this.infiCounter = infiCounter;
        return this;
    }

    public long getCommentsCounter() {
        return commentsCounter;
    }

    public Moment setCommentsCounter(long commentsCounter) {
        this.commentsCounter = commentsCounter;
        return this;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    /**
     * Gives 0 for a null createdTime, so callers can compare or sort without unboxing null.
     */
    public long getSafeCreatedTime() {
        return createdTime != null ? createdTime : 0;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    @Constant.Moment.Privacy
    public int getPermissionType() {
        return permissionType;
    }

    public Moment setPermissionType(int permissionType) {
        this.permissionType = permissionType;
        return this;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Stores a copy rather than the caller's object, and only when info is non-null and isEmpty is
     * false; an Info holding nothing but mMimeType or mOrientation counts as empty and is dropped,
     * leaving the earlier info in place.
     */
    public Moment setInfo(Info info) {
        if (info != null && !info.isEmpty())
            this.info = new Info(info);
        return this;
    }

    public BaseEntity getOriginalOwner() {
        return originalOwner;
    }

    /**
     * Copies through BaseEntity's copy constructor; null keeps the current original owner.
     */
    public Moment setOriginalOwner(BaseEntity originalOwner) {
        if (originalOwner != null)
            this.originalOwner = new BaseEntity(originalOwner);
        return this;
    }

    /**
     * Reads the id through the story reference, so a moment whose story is null throws
     * NullPointerException here.
     */
    public String getStoryId() {
        return story.getStoryId();
    }

    public Moment setStory(Story story) {
        this.story = story;
        return this;
    }

    public Long getResIdFromSplit() {
        return resIdFromSplit;
    }

    public Moment setResIdFromSplit(Long resIdFromSplit) {
        this.resIdFromSplit = resIdFromSplit;
        return this;
    }

    public int getRetryCounter() {
        return retryCounter;
    }

    public Moment setRetryCounter(int retryCounter) {
        this.retryCounter = retryCounter;
        return this;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public Moment setLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
        return this;
    }

    @Constant.UploadState
    public int getUploadState() {
        return mUploadState;
    }

    public Moment setUploadState(int mUploadState) {
        this.mUploadState = mUploadState;
        return this;
    }

    /**
     * Reports 0 for a SYNCED moment whatever is stored; for any other state it unboxes mSource,
     * which throws NullPointerException when the column holds null.
     */
    public int getSource() {
        return getUploadState() == Constant.UploadState.SYNCED ? 0 : mSource;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    public float getPosition() {
        return position;
    }

    public Moment setPosition(float position) {
        this.position = position;
        return this;
    }

    /**
     * The first call on a null field creates MomentFinePermissions(true) and stores it, so later
     * calls return that same object and a later save writes it to the row.
     */
    public MomentFinePermissions getPermExceptions() {
        if (permExceptions == null) {
            permExceptions = new MomentFinePermissions(true);
        }
        return permExceptions;
    }

    public Moment setPermExceptions(MomentFinePermissions permExceptions) {
        this.permExceptions = permExceptions;
        return this;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getDownloadManagerId() {
        return mDownloadManagerId;
    }

    public void setDownloadManagerId(Long downloadManagerId) {
        mDownloadManagerId = downloadManagerId;
    }

    /**
     * Delegates to MomentUtils.getThumbnail with this moment.
     */
    public Object getThumbnail() {
        return MomentUtils.getThumbnail(this);
    }

    /**
     * True only when info is present and its mime type passes JavaUtils.isNotEmpty.
     */
    public boolean hasMimeType() {
        return getInfo() != null && JavaUtils.isNotEmpty(getInfo().mMimeType);
    }

    public static Moment createMoment(int privacyLevel, String ownerId, String storyId,
                                      long id, long dateTaken, String dataUrl,
                                      @Constant.Moment.ContentType String contentType,
                                      String title, String description, @Constant.UploadState int uploadState, int source) {
        return createMoment(privacyLevel, new BaseEntity(ownerId), storyId, id,
                dateTaken, dataUrl, contentType, title, description, uploadState, source);
    }

    /**
     * Builds an unsaved, locally created moment: the id is a fresh random UUID, content and local
     * path both get dataUrl, it is marked shareable and editable, and the owner fills entity and,
     * as a copy, originalOwner. dateTaken becomes the created time, and the description goes
     * through setDescription, so it is cut beyond 250 characters.
     */
    public static Moment createMoment(int privacyLevel, BaseEntity owner, String storyId,
                                      long id, long dateTaken, String dataUrl,
                                      @Constant.Moment.ContentType String contentType,
                                      String title, String description, @Constant.UploadState int uploadState, int source) {
        Moment coverMoment = new Moment(UUID.randomUUID().toString(), storyId);
        coverMoment.setResIdFromSplit(id);
        coverMoment.setShareable(true);
        coverMoment.setEditable(true);
        coverMoment.setEntity(owner);
        coverMoment.setOriginalOwner(owner);
        coverMoment.setCreatedTime(dateTaken);
        coverMoment.setUploadState(uploadState);
        coverMoment.setContent(dataUrl);
        coverMoment.setLocalPath(dataUrl);
        coverMoment.setTitle(title);
        coverMoment.setDescription(description);
        coverMoment.setPermissionType(privacyLevel);
        coverMoment.setContentType(contentType);
        coverMoment.setSource(source);
        return coverMoment;
    }

    /**
     * The parcel form carries only momentId, read in the order writeToParcel wrote it; every other
     * field of an unparceled moment keeps its default, so a receiver needs the row again, for
     * example through getMomentById.
     */
    public Moment(Parcel in) {
        this.momentId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.momentId);
    }

    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel source) {
            return new Moment(source);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };

    /**
     * Runs a single-row select by primary key on the default database and returns null when no row
     * matches.
     */
    public static Moment getMomentById(String momentId) {
        return SQLite.select()
                .from(Moment.class)
                .where(Moment_Table.momentId.eq(momentId))
                .querySingle();
    }

    /**
     * Changes only the in-memory counter; the row changes when this moment is saved, unlike
     * API.increaseRetryCounterByColumn, which updates the table directly.
     */
    public void increaseRetryCounter() {
        retryCounter++;
    }

    /**
     * True when info has a location with both latitude and longitude set, the same test
     * Location.hasLatAndLong makes.
     */
    public boolean hasLocation() {
        return info != null && info.mLocation != null && info.mLocation.mLat != null && info.mLocation.mLong != null;
    }

    /**
     * Media and source metadata of a moment, mapped from JSON names by Gson and stored in the info
     * column. The parcel order is fixed by writeToParcel and Info(Parcel), and the two must change
     * together.
     */
    public static class Info implements Serializable, Parcelable {
        private static final long serialVersionUID = -3685889613757134272L;

        @SerializedName("description")
        public String mDescription;

        @SerializedName("type")
        public String mType;

        @SerializedName("id")
        public String mId;

        @SerializedName("preview_image")
        public String mPreviewImage;

        @SerializedName("media_type")
        public String mMediaType;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("domain")
        public String mDomain;

        @SerializedName("orientation")
        public String mOrientation;

        /**
         * The copy constructor shares this array reference instead of cloning it.
         */
        @SerializedName("ext")
        public String[] mExtensions;

        @SerializedName("sub_type")
        public String mSubType;

        @SerializedName("mime_type")
        public String mMimeType;

        @SerializedName("html")
        public String mHtml;

        @SerializedName("is_deleted")
        public boolean isDeleted;

        @SerializedName("is_favorite")
        public boolean isFavorite;

        @SerializedName("email_props")
        public EmailProps mEmailProps;

        @SerializedName("lifestyle_obj")
        public LifeStyleResponseObject mLifeStyle;

        @SerializedName("calendar_id")
        public String mCalendarId;

        @SerializedName("event_start")
        public String mEventStart;

        @SerializedName("event_end")
        public String mEventEnd;

        @SerializedName("event_title")
        public String mEventTitle;

        @SerializedName("event_all_day")
        public String mEventIsAllDay;

        @SerializedName("event_description")
        public String mEventDescription;

        @SerializedName("event_attendees")
        public String mEventAttendess;

        @SerializedName("event_is_meeting")
        public String mEventIsMeeting;

        @SerializedName("event_location")
        public String mEventLocation;

        @SerializedName("account_type")
        public String mEventAccountType;

        @SerializedName("account_name")
        public String mEventAccountName;

        public static final String DOMAIN_YOUTUBE = "youtube";
        public static final String DOMAIN_VIMEO = "vimeo";

        @SerializedName("location")
        public Location mLocation;

        public Info() {
        }

        /**
         * Field-by-field copy; mExtensions, mEmailProps, mLifeStyle and mLocation are copied as
         * references, so the copy shares those objects with its source.
         */
        public Info(Info info) {
            mDescription = info.mDescription;
            mType = info.mType;
            mId = info.mId;
            mPreviewImage = info.mPreviewImage;
            mMediaType = info.mMediaType;
            mTitle = info.mTitle;
            mDomain = info.mDomain;
            mOrientation = info.mOrientation;
            mExtensions = info.mExtensions;
            mSubType = info.mSubType;
            mMimeType = info.mMimeType;
            mHtml = info.mHtml;
            mCalendarId = info.mCalendarId;
            mEventStart = info.mEventStart;
            mEventEnd = info.mEventEnd;
            mEventTitle = info.mEventTitle;
            mEventDescription = info.mEventDescription;
            mEventIsAllDay = info.mEventIsAllDay;
            mEventAttendess = info.mEventAttendess;
            mEventIsMeeting = info.mEventIsMeeting;
            mEventLocation = info.mEventLocation;
            mEventAccountName = info.mEventAccountName;
            mEventAccountType = info.mEventAccountType;
            mEmailProps = info.mEmailProps;
            mLifeStyle = info.mLifeStyle;
            isDeleted = info.isDeleted;
            isFavorite = info.isFavorite;
            mLocation = info.mLocation;
        }

        /**
         * True when none of the checked fields carry data. mOrientation, mSubType, mMimeType,
         * isDeleted and isFavorite are not checked, so they never make an Info count as non-empty;
         * setInfo uses this result to decide whether to keep incoming info.
         */
        public boolean isEmpty() {
            return !(mLifeStyle != null || mEmailProps != null || mLocation != null ||
                    JavaUtils.isNotEmpty(mDescription) || JavaUtils.isNotEmpty(mType) || JavaUtils.isNotEmpty(mId) || JavaUtils.isNotEmpty(mPreviewImage) || JavaUtils.isNotEmpty(mMediaType) ||
                    JavaUtils.isNotEmpty(mTitle) || JavaUtils.isNotEmpty(mDomain) || JavaUtils.isNotEmpty(mHtml) ||
                    JavaUtils.isNotNullNotEmpty(mExtensions) || JavaUtils.isNotEmpty(mCalendarId) ||
                    JavaUtils.isNotEmpty(mEventDescription) || JavaUtils.isNotEmpty(mEventStart) || JavaUtils.isNotEmpty(mEventEnd) ||
                    JavaUtils.isNotEmpty(mEventTitle) || JavaUtils.isNotEmpty(mEventIsAllDay) ||
                    JavaUtils.isNotEmpty(mEventAttendess) || JavaUtils.isNotEmpty(mEventIsMeeting) ||
                    JavaUtils.isNotEmpty(mEventAccountType) || JavaUtils.isNotEmpty(mEventAccountName) ||
                    JavaUtils.isNotEmpty(mEventLocation));
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order that Info(Parcel) reads back one for one; a new field
         * has to go in at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.mDescription);
            out.writeString(this.mType);
            out.writeString(this.mId);
            out.writeString(this.mPreviewImage);
            out.writeString(this.mMediaType);
            out.writeString(this.mTitle);
            out.writeString(this.mDomain);
            out.writeString(this.mOrientation);
            out.writeStringArray(this.mExtensions);
            out.writeString(this.mSubType);
            out.writeString(this.mMimeType);
            out.writeString(this.mHtml);
            // Booleans travel as bytes 1 or 0 and are read back as true for any nonzero byte.
            out.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
            out.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
            // Nested objects go through writeParcelable; the reader passes each type's class
            // loader so the matching CREATOR can be found.
            out.writeParcelable(this.mEmailProps, flags);
            out.writeParcelable(this.mLifeStyle, flags);
            out.writeParcelable(this.mLocation, flags);
            out.writeString(this.mCalendarId);
            out.writeString(this.mEventStart);
            out.writeString(this.mEventEnd);
            out.writeString(this.mEventTitle);
            out.writeString(this.mEventIsAllDay);
            out.writeString(this.mEventDescription);
            out.writeString(this.mEventAttendess);
            out.writeString(this.mEventIsMeeting);
            out.writeString(this.mEventLocation);
            out.writeString(this.mEventAccountType);
            out.writeString(this.mEventAccountName);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote, so any reordering on either side
         * shifts every later field.
         */
        protected Info(Parcel in) {
            this.mDescription = in.readString();
            this.mType = in.readString();
            this.mId = in.readString();
            this.mPreviewImage = in.readString();
            this.mMediaType = in.readString();
            this.mTitle = in.readString();
            this.mDomain = in.readString();
            this.mOrientation = in.readString();
            this.mExtensions = in.createStringArray();
            this.mSubType = in.readString();
            this.mMimeType = in.readString();
            this.mHtml = in.readString();
            this.isDeleted = in.readByte() != 0;
            this.isFavorite = in.readByte() != 0;
            this.mEmailProps = in.readParcelable(EmailProps.class.getClassLoader());
            this.mLifeStyle = in.readParcelable(LifeStyleResponseObject.class.getClassLoader());
            this.mLocation = in.readParcelable(Location.class.getClassLoader());
            this.mCalendarId = in.readString();
            this.mEventStart = in.readString();
            this.mEventEnd = in.readString();
            this.mEventTitle = in.readString();
            this.mEventIsAllDay = in.readString();
            this.mEventDescription = in.readString();
            this.mEventAttendess = in.readString();
            this.mEventIsMeeting = in.readString();
            this.mEventLocation = in.readString();
            this.mEventAccountType = in.readString();
            this.mEventAccountName = in.readString();
        }

        /**
         * Returns 2 when mOrientation equals landscape ignoring case, and 1 for any other value.
         */
        public int getOrientation() {
            return JavaUtils.equalsIgnoreCase(mOrientation, "landscape") ? 2 : 1;
        }
    }

    /**
     * Email metadata of an email moment; the attachment list is parceled as a typed list through
     * EmailAttachment.CREATOR.
     */
    public static class EmailProps implements Serializable, Parcelable {

        @SerializedName("subject")
        public String subject;

        @SerializedName("to")
        public String to;

        @SerializedName("from")
        public String from;

        @SerializedName("date")
        public long date;

        @SerializedName("attachments")
        public List<EmailAttachment> mEmailAttachments;

        public String getAttachmentsString() {
            String result = "";
            if (JavaUtils.isNotNullNotEmpty(mEmailAttachments)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mEmailAttachments.size(); i++) {
                    EmailAttachment attach = mEmailAttachments.get(i);
                    if (attach.content == null || attach.filename == null) {
                        continue;
                    }

                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(Moment.ATTACHMENT_SEPARATOR);
                    }
                    stringBuilder.append(attach.content);
                    stringBuilder.append(Moment.CONTENT_FILENAME_SEPARATOR);
                    stringBuilder.append(attach.filename);
                }

                result = stringBuilder.toString();
            }
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is subject, to, from, date, attachments, matching EmailProps(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.subject);
            dest.writeString(this.to);
            dest.writeString(this.from);
            dest.writeLong(this.date);
            // Read back with createTypedArrayList and EmailAttachment.CREATOR.
            dest.writeTypedList(mEmailAttachments);
        }

        public static final Creator<EmailProps> CREATOR = new Creator<EmailProps>() {
            @Override
            public EmailProps createFromParcel(Parcel source) {
                return new EmailProps(source);
            }

            @Override
            public EmailProps[] newArray(int size) {
                return new EmailProps[size];
            }
        };

        protected EmailProps(Parcel in) {
            this.subject = in.readString();
            this.to = in.readString();
            this.from = in.readString();
            this.date = in.readLong();
            this.mEmailAttachments = in.createTypedArrayList(EmailAttachment.CREATOR);
        }
    }

    /**
     * One email attachment; only entries with both content and filename reach
     * getAttachmentsString's output.
     */
    public static class EmailAttachment implements Serializable, Parcelable {

        @SerializedName("size")
        public long size;

        @SerializedName("content")
        public String content;

        @SerializedName("filename")
        public String filename;

        public EmailAttachment(String content, String filename) {
            this.content = content;
            this.filename = filename;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is size, content, filename, matching EmailAttachment(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.size);
            dest.writeString(this.content);
            dest.writeString(this.filename);
        }

        public EmailAttachment(Parcel in) {
            this.size = in.readLong();
            this.content = in.readString();
            this.filename = in.readString();
        }

        public static final Creator<EmailAttachment> CREATOR = new Creator<EmailAttachment>() {
            @Override
            public EmailAttachment createFromParcel(Parcel source) {
                return new EmailAttachment(source);
            }

            @Override
            public EmailAttachment[] newArray(int size) {
                return new EmailAttachment[size];
            }
        };
    }

    /**
     * Geographic point with address and place list, mapped from the JSON names lat, long, address
     * and pois.
     */
    public static class Location implements Serializable, Parcelable {

        private static final long serialVersionUID = 5496395940602610946L;

        @SerializedName("lat")
        public Float mLat;

        @SerializedName("long")
        public Float mLong;

        @SerializedName("address")
        public String mAddress;

        @SerializedName("pois")
        public List<String> mPois;

        public Location() {
        }

        public Location(Float lat, Float aLong, String address, List<String> pois) {
            mLat = lat;
            mLong = aLong;
            mAddress = address;
            mPois = pois;
        }

        public boolean hasLatAndLong() {
            return mLat != null && mLong != null;
        }

        public Float getLat() {
            return mLat;
        }

        public void setLat(Float lat) {
            mLat = lat;
        }

        public Float getLong() {
            return mLong;
        }

        public void setLong(Float aLong) {
            mLong = aLong;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            mAddress = address;
        }

        public List<String> getPois() {
            return mPois;
        }

        public void setPois(List<String> pois) {
            mPois = pois;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeValue is used for the boxed coordinates so that a null latitude or longitude
         * survives the round trip; readValue in Location(Parcel) returns it as null again.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(mLat);
            dest.writeValue(mLong);
            dest.writeString(mAddress);
            dest.writeStringList(mPois);
        }

        public static final Creator<Location> CREATOR = new Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel source) {
                return new Location(source);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };

        /**
         * Reads in the same order writeToParcel wrote: latitude, longitude, address, place list.
         */
        protected Location(Parcel in) {
            mLat = (Float) in.readValue(Float.class.getClassLoader());
            mLong = (Float) in.readValue(Float.class.getClassLoader());
            mAddress = in.readString();
            mPois = in.createStringArrayList();
        }
    }

    /**
     * Column names used by the annotations above; changing a value changes the column name the
     * table stores.
     */
    public interface Columns {
        String MOMENT_ID = "momentId";
        String CONTENT_TYPE = "contentType";
        String CONTENT = "content";
        String ENTITY = "entity";
        String VENDOR_NAME = "vendorName";
        String DESCRIPTION = "description";
        String IS_SHAREABLE = "isShareable";
        String IS_EDITABLE = "isEditable";
        String VIEWER_INFIED = "viewerInfied";
        String INFI_COUNT = "infiCount";
        String COMMENTS_COUNT = "commentCount";
        String CREATED_TIME = "createdTime";
        String PERMISSION = "permission";
        String PERMISSION_TYPE = "permissionType";
        String PERMISSION_EXCEPTIONS = "permExceptions";
        String INFO = "info";
        String ORIGINAL_OWNER = "originalOwner";
        String STORY = "story";
        String RES_ID = "res_id";
        String POSITION = "position";
        String TITLE = "title";
        String RETRY_COUNTER = "retryCounter";
        String LOCAL_PATH = "local_path";
        String UPLOAD_STATE = "uploadState";
        String UPLOAD_TIME = "uploadTime";
        String DOWNLOAD_MANAGER_ID = "download_manager_id";
        String SOURCE = "source";
        String MARK_FOR_DELETE = "deleteMark";
    }

    /**
     * Static reads and writes on the moments table. Methods with no DatabaseWrapper argument run
     * on DBFlow's default database for the model; several methods that take one pass it through
     * getWrapper first.
     */
    public static class API extends TableAPI {
        /**
         * Repoints every moment of the old story id to the new id so the story foreign key keeps
         * matching after a story's id changes.
         */
        public static void update_momentsStoryAfterStoryIdChanged(String prevStoryId, String newStoryId) {
            SQLite.update(getTable())
                    .set(Moment_Table.story.eq(newStoryId))
                    .where(Moment_Table.story.eq(prevStoryId))
                    .execute();
        }

        public static void update_downloadManagerId(String momentId, long downloadManagerId) {
            SQLite.update(getTable())
                    .set(Moment_Table.download_manager_id.eq(downloadManagerId))
                    .where(Moment_Table.momentId.eq(momentId))
                    .execute();
        }

        /**
         * Finds rows by download id rather than by moment id and sets the column back to null.
         */
        public static void update_clearDownloadManagerId(long downloadId) {
            SQLite.update(getTable())
                    .set(Moment_Table.download_manager_id.eq((Long) null))
                    .where(Moment_Table.download_manager_id.eq(downloadId))
                    .execute();
        }

        /**
         * Returns those ids from momentIdsCollection that exist as synced moments (state outside
         * the local values), limited to ownerId when it is non-null. Returns null, not an empty
         * list, when the input is null or empty or no row matches.
         */
        public static List<String> select_syncedMomentsIds(DatabaseWrapper databaseWrapper, String ownerId, Collection<String> momentIdsCollection) {
            List<String> momentIds = null;
            if (JavaUtils.isNotNullNotEmpty(momentIdsCollection)) {
                databaseWrapper = getWrapper(databaseWrapper);

                Where<Moment> where = SQLite.select(Moment_Table.momentId)
                        .from(Moment.class)
                        .where(Moment_Table.momentId.in(momentIdsCollection));
                if (ownerId != null) {
                    where.and(Moment_Table.entity.eq(ownerId));
                }
                addLocalToWhere(where, false);
                FlowCursor cursor = null;
                try {
                    cursor = where.query(databaseWrapper);
                    // The first moveToNext positions on row one and the do-while reads it before
                    // advancing, so each row is read once.
                    if (cursor != null && cursor.moveToNext()) {
                        momentIds = new ArrayList<>(cursor.getCount());
                        int columIndex = cursor.getColumnIndex(Moment_Table.momentId.getNameAlias().getNameAsKey());
                        do {
                            momentIds.add(cursor.getString(columIndex));
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return momentIds;
        }

        /**
         * Collects soft-deleted moments that have already reached the server, reading only id,
         * entity and story, ordered by entity so an owner's rows come together. Each run of rows
         * loads its owner once: the first row of a new owner calls load() on its entity, and
         * following rows whose entity equals it take that loaded instance.
         */
        public static Collection<Moment> select_syncedDeletedMoments(DatabaseWrapper databaseWrapper) {
            databaseWrapper = getWrapper(databaseWrapper);

            Where<Moment> where = SQLite.select(Moment_Table.momentId, Moment_Table.entity, Moment_Table.story)
                    .from(Moment.class)
                    .where(Moment_Table.deleteMark.eq(true));

            // skip moments that exist only locally
            for (int uploadStateLocal : LocalManager.getLocalArrValues()) {
                where.and(Moment_Table.uploadState.notEq(uploadStateLocal));
            }

            Collection<Moment> moments = where
                    .orderBy(Moment_Table.entity, true)
                    .queryList(databaseWrapper);

            // Starting from null makes the first row always load, since equals(null) is false
            // under the Object contract.
            BaseEntity currOwner = null;
            for (Moment moment : moments) {
                if (!moment.getEntity().equals(currOwner)) {
                    moment.getEntity().load();
                    currOwner = moment.getEntity();
                } else {
                    moment.setEntity(currOwner);
                }
            }

            return moments;
        }

        /**
         * Adds one to retryCounter in SQL for the row matching both entity and moment id, without
         * loading the moment.
         */
        public static void increaseRetryCounterByColumn(DatabaseWrapper databaseWrapper, String entityId, String momentId) {
            String clause = OperatorGroup.clause(Moment_Table.entity.eq(entityId))
                    .and(Moment_Table.momentId.eq(momentId)).toString();
            increaseCounterByColumn(databaseWrapper, clause, Moment_Table.retryCounter.toString());
        }

        /**
         * Formats UPDATE moments SET col = col + 1 WHERE clause and runs it with execSQL;
         * whereClause must already be SQL text, as OperatorGroup.toString produces.
         */
        private static void increaseCounterByColumn(DatabaseWrapper databaseWrapper, String whereClause, String columnName) {
            databaseWrapper = getWrapper(databaseWrapper);
            String sqlCommand = String.format("UPDATE %s SET %s = %s + 1 WHERE %s", TABLE_NAME, columnName, columnName, whereClause);
            databaseWrapper.execSQL(sqlCommand);
        }

        /**
         * Sets or clears the soft-delete flag on the owner's listed moments; rows of other owners
         * are untouched.
         */
        public static void update_deleteMark(DatabaseWrapper databaseWrapper, String ownerId, final Collection<String> momentIds, boolean mark) {
            databaseWrapper = getWrapper(databaseWrapper);
            SQLite.update(getTable())
                    .set(Moment_Table.deleteMark.eq(mark))
                    .where(Moment_Table.entity.eq(ownerId)).and(Moment_Table.momentId.in(momentIds))
                    .execute(databaseWrapper);
        }

        /**
         * Returns an open cursor over the ids of marked moments; the caller must close it.
         */
        public static FlowCursor select_deleteMark(DatabaseWrapper databaseWrapper) {
            databaseWrapper = getWrapper(databaseWrapper);
            return SQLite.select(Moment_Table.momentId)
                    .from(getTable())
                    .where(Moment_Table.deleteMark.eq(true))
                    .query(databaseWrapper);
        }

        /**
         * Builds, without running, a select of the given columns over the story's moments that are
         * not marked for delete.
         */
        public static BaseModelQueriable<Moment> select_momentsByStoryId(String storyId, IProperty... properties) {
            return SQLite.select(properties)
                    .from(Moment.class)
                    .where(Moment_Table.story.eq(storyId), Moment_Table.deleteMark.eq(false));
        }

        /**
         * Same as select_momentsByStoryId, narrowed to moments whose content type is calendar.
         */
        public static BaseModelQueriable<Moment> select_calendarMomentsByStoryId(String storyId, IProperty... properties) {
            return SQLite.select(properties)
                    .from(Moment.class)
                    .where(Moment_Table.story.eq(storyId), Moment_Table.deleteMark.eq(false))
                    .and(Moment_Table.contentType.eq("calendar"));
        }

        /**
         * Ids of the story's moments in the DELETED upload state, or null when there are none; the
         * cursor is closed in finally.
         */
        public static List<String> select_deletedMomentsByStoryId(String storyId) {
            List<String> deletedIds = null;
            FlowCursor cursor = null;
            try {
                cursor = SQLite.select(Moment_Table.momentId)
                        .from(Moment.class)
                        .where(Moment_Table.story.eq(storyId), Moment_Table.uploadState.eq(Constant.UploadState.DELETED))
                        .query();

                if (cursor != null && cursor.moveToFirst()) {
                    deletedIds = new ArrayList<>(cursor.getCount());
                    int intColumIdx = cursor.getColumnIndex(Moment_Table.momentId.getNameAlias().getNameAsKey());
                    do {
                        deletedIds.add(cursor.getString(intColumIdx));
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deletedIds;
        }

        /**
         * Only momentId is selected, so each returned Moment has just its id set.
         */
        public static List<Moment> select_editedMomentsByStoryId(String storyId) {
            return SQLite.select(Moment_Table.momentId)
                    .from(Moment.class)
                    .where(Moment_Table.story.eq(storyId))
                    .and(Moment_Table.uploadState.eq(Constant.UploadState.EDITED))
                    .queryList();
        }

        /**
         * Removes the owner's listed moments whatever their upload state or delete mark.
         */
        public static void delete_listIds(DatabaseWrapper databaseWrapper, String ownerId, final Collection<String> momentIds) {
            databaseWrapper = getWrapper(databaseWrapper);
            SQLite.delete()
                    .from(getTable())
                    .where(Moment_Table.entity.eq(ownerId)).and(Moment_Table.momentId.in(momentIds))
                    .execute(databaseWrapper);
        }

        /**
         * A null id returns without touching the database.
         */
        public static void delete(DatabaseWrapper databaseWrapper, String momentId) {
            if (momentId != null) {
                databaseWrapper = getWrapper(databaseWrapper);
                SQLite.delete()
                        .from(getTable())
                        .where(Moment_Table.momentId.eq(momentId))
                        .execute(databaseWrapper);
            }
        }

        /**
         * True when the TableAPI delete helper reports more than zero rows removed.
         */
        public static boolean delete_ifOwnerNotInList(DatabaseWrapper databaseWrapper, Collection<String> ownerIds) {
            return delete(databaseWrapper, getTable(), Moment_Table.entity.notIn(ownerIds)) > 0;
        }

        public static boolean delete_byListOfIds(DatabaseWrapper databaseWrapper, Collection<String> momentIds) {
            return delete(databaseWrapper, getTable(), Moment_Table.momentId.in(momentIds)) > 0;
        }

        /**
         * Deletes the story's synced moments whose ids are not in notInMomentIds, leaving
         * local-only rows alone. Example: a story with synced a and b and local c, given the list
         * [a], loses only b.
         */
        public static boolean delete_momentsOfStoryNotInList(
                DatabaseWrapper databaseWrapper,
                String storyId,
                Collection<String> notInMomentIds) {

            // Starts an empty group and ANDs a notEq test for each local state, so a row passes
            // only when its state matches none of them.
            OperatorGroup syncedStateClause = OperatorGroup.clause();
            for (int localState : LocalManager.getLocalArrValues()) {
                syncedStateClause.and(Moment_Table.uploadState.notEq(localState));
            }
            return delete(
                    databaseWrapper,
                    getTable(),
                    Moment_Table.story.eq(storyId),
                    Moment_Table.momentId.notIn(notInMomentIds),
                    syncedStateClause) > 0;
        }

        /**
         * Loads every moment whose owner is outside entityList.
         */
        public static List<Moment> select_ifOwnerNotInList(Collection<String> entityList) {
            return SQLite.select().from(getTable())
                    .where(Moment_Table.entity.notIn(entityList))
                    .queryList();
        }

        /**
         * Runs the same query as select_ifOwnerNotInList.
         */
        public static List<Moment> getMomentsOfAllUsersExceptSelected(Collection<String> entityList) {
            return SQLite.select().from(getTable())
                    .where(Moment_Table.entity.notIn(entityList))
                    .queryList();
        }

        /**
         * Deletes only the entity's listed moments that are still local-only; a null or empty list
         * returns without touching the database.
         */
        public static void delete_localMoments(DatabaseWrapper databaseWrapper, String entityId, Collection<String> momentIds) {
            if (momentIds != null && !momentIds.isEmpty()) {
                databaseWrapper = getWrapper(databaseWrapper);
                Where<Moment> clause = SQLite.delete()
                        .from(Moment.class)
                        .where(Moment_Table.entity.eq(entityId))
                        .and(Moment_Table.momentId.in(momentIds));

                // ORs one equality per local state, so a row matches when its state is any of
                // them; the group is then ANDed onto the entity and id filter.
                OperatorGroup uploadStateClause = OperatorGroup.clause();
                for (int localState : LocalManager.getLocalArrValues()) {
                    uploadStateClause.or(Moment_Table.uploadState.is(localState));
                }

                clause.and(uploadStateClause)
                        .execute(databaseWrapper);
            }
        }

        /**
         * Writes the moment's title, description, created time and content to its row by id and
         * moves the upload state through a CASE, so later sync queries see the edit.
         */
        public static void update_title_description_date_content(DatabaseWrapper databaseWrapper, Moment moment, boolean isCreateFinalization) {
            Case<Object> customUploadStateCase;
            // On create finalization the CASE turns SYNCED into EDITED and DRAFT into
            // CREATED_LOCALLY; otherwise only SYNCED becomes EDITED. Every other state falls to
            // the _else branch, which yields the named column's current value.
            if (isCreateFinalization) {
                customUploadStateCase = SQLite.caseWhen(Story_Table.uploadState.eq(Constant.UploadState.SYNCED))
                        .then(Constant.UploadState.EDITED)
                        .when(Story_Table.uploadState.eq(Constant.UploadState.DRAFT))
                        .then(Constant.UploadState.CREATED_LOCALLY)
                        ._else(Story_Table.uploadState);
            } else {
                customUploadStateCase = SQLite.caseWhen(Story_Table.uploadState.eq(Constant.UploadState.SYNCED))
                        .then(Constant.UploadState.EDITED)
                        ._else(Story_Table.uploadState);
            }

            SQLite.update(Moment.class)
                    .set(Moment_Table.title.is(moment.getTitle()),
                            Moment_Table.description.is(moment.getDescription()),
                            Moment_Table.createdTime.is(moment.getCreatedTime()),
                            Moment_Table.content.is(moment.getContent()),
                            Moment_Table.uploadState.eq(customUploadStateCase.endAsOperator()))
                    .where(Moment_Table.momentId.eq(moment.getMomentId()))
                    .execute(databaseWrapper);
        }

        /**
         * Gives every moment of the story the same permission type.
         */
        public static void update_privacyTypeByStory(DatabaseWrapper databaseWrapper, final String storyId, int permissionType) {
            SQLOperator whereCondition = Moment_Table.story.is(storyId);
            SQLOperator[] setConditions =
                    {Moment_Table.permissionType.is(permissionType)};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * When the new state is CREATED_LOCALLY only the story's DRAFT moments change; any other
         * target state is written to every moment of the story.
         */
        public static void update_uploadStateByStoryId(DatabaseWrapper databaseWrapper, final String storyId, int uploadState) {
            SQLOperator whereCondition = Moment_Table.story.is(storyId);
            if (uploadState == Constant.UploadState.CREATED_LOCALLY) {
                whereCondition = OperatorGroup.clause(whereCondition).and(Moment_Table.uploadState.is(Constant.UploadState.DRAFT));
            }

            SQLOperator[] setConditions =
                    {Moment_Table.uploadState.is(uploadState)};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Sets one moment's upload state by id; the overload below does the same for a collection
         * of ids.
         */
        public static void update_uploadState(DatabaseWrapper databaseWrapper, final String momentId, int uploadState) {
            SQLOperator whereCondition = Moment_Table.momentId.is(momentId);
            SQLOperator[] setConditions =
                    {Moment_Table.uploadState.is(uploadState)};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        public static void update_uploadState(DatabaseWrapper databaseWrapper, final Collection<String> momentsIds, int uploadState) {
            SQLOperator whereCondition = Moment_Table.momentId.in(momentsIds);
            SQLOperator[] setConditions =
                    {Moment_Table.uploadState.is(uploadState)};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Stamps the current time as uploadTime; since getNextMomentToUpload takes the largest
         * uploadTime within a content type, this moves the moment to the front of its group.
         */
        public static void update_uploadPriority(DatabaseWrapper databaseWrapper, final String momentId) {
            update_uploadPriority(databaseWrapper, momentId, System.currentTimeMillis());
        }

        public static void update_uploadPriority(DatabaseWrapper databaseWrapper, final String momentId, long uploadTime) {
            SQLOperator whereCondition = Moment_Table.momentId.is(momentId);
            SQLOperator[] setConditions =
                    {Moment_Table.uploadTime.is(uploadTime)};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Videos keep their uploadTime; every other moment of the story gets the current time,
         * raising its upload priority.
         */
        public static void update_uploadPriorityByStoryId(DatabaseWrapper databaseWrapper, final String storyId) {
            SQLOperator whereCondition = Moment_Table.story.is(storyId);
            SQLOperator[] setConditions =
                    {Moment_Table.uploadTime.eq(SQLite.caseWhen(Moment_Table.contentType.eq("video"))
                            .then(Moment_Table.uploadTime)
                            ._else(System.currentTimeMillis()).endAsOperator())};
            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * After an upload is accepted, rewrites the row found by the old id: it becomes SYNCED,
         * takes the given content, info and editable flag, and its primary key changes to
         * newMomentId. Anything else holding the old id is not updated by this method.
         */
        public static void update_newMomentAfterUpload(DatabaseWrapper databaseWrapper, final String prevMomentId,
                                                       final String newMomentId, Info info,
                                                       boolean isEditable, String content) {
            databaseWrapper = getWrapper(databaseWrapper);

            SQLOperator whereCondition = Moment_Table.momentId.eq(prevMomentId);
            SQLOperator[] setConditions =
                    {Moment_Table.uploadState.is(Constant.UploadState.SYNCED),
                            Moment_Table.content.is(content),
                            Moment_Table.info.is(info),
                            Moment_Table.isEditable.is(isEditable),
                            Moment_Table.momentId.is(newMomentId)
                    };

            update(databaseWrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Picks one CREATED_LOCALLY moment: content types sorted ascending, then the largest
         * uploadTime within that type; returns null when nothing is waiting.
         */
        public static Moment getNextMomentToUpload() {
            return SQLite.select()
                    .from(getTable())
                    .where(Moment_Table.uploadState.is(Constant.UploadState.CREATED_LOCALLY))
                    .orderBy(Moment_Table.contentType, true)
                    .orderBy(Moment_Table.uploadTime, false)
                    .querySingle();
        }

        /**
         * Returns null for a null or empty owner id; otherwise the EDITED moments whose original
         * owner is ownerId.
         */
        public static List<Moment> select_editedMoments(DatabaseWrapper databaseWrapper, String ownerId) {
            List list = null;
            if (ownerId != null && !ownerId.isEmpty()) {
                databaseWrapper = getWrapper(databaseWrapper);
                list = SQLite.select()
                        .from(getTable())
                        .where(Moment_Table.originalOwner.eq(ownerId))
                        .and(Moment_Table.uploadState.eq(Constant.UploadState.EDITED))
                        .queryList(databaseWrapper);
            }
            return list;
        }

        /**
         * Returns an open cursor holding only the upload state column; the caller must close it.
         */
        public static Cursor select_uploadState_by_moment_id(String momentId) {
            return SQLite.select(Moment_Table.uploadState)
                    .from(Moment.class)
                    .where(Moment_Table.momentId.eq(momentId))
                    .query();
        }

        /**
         * The SET list is built only from the non-null arguments, then applied to the moment
         * matched by both its id and its story.
         */
        public static void update_momentPermissions(DatabaseWrapper databaseWrapper, String storyId, String momentId, Integer permissionType,
                                                    MomentFinePermissions finePermissions) {
            databaseWrapper = getWrapper(databaseWrapper);

            Set<Moment> set = SQLite.update(Moment.class)
                    .set();
            if (finePermissions != null) {
                set.conditions(Moment_Table.permExceptions.eq(finePermissions));
            }
            if (permissionType != null) {
                set.conditions(Moment_Table.permissionType.eq(permissionType));
            }

            set.where(Moment_Table.momentId.eq(momentId), Moment_Table.story.eq(storyId))
                    .execute(databaseWrapper);
        }

        /**
         * Same SET rule for the listed moments of one entity; isLocal true limits to local-only
         * rows, false to synced rows, and null applies no upload-state filter.
         */
        public static void update_permissions(DatabaseWrapper databaseWrapper, String entityId, Collection<String> momentIds,
                                              Integer permissionType, MomentFinePermissions finePermissions, Boolean isLocal) {
            databaseWrapper = getWrapper(databaseWrapper);

            Set<Moment> set = SQLite.update(Moment.class)
                    .set();
            if (finePermissions != null) {
                set.conditions(Moment_Table.permExceptions.eq(finePermissions));
            }
            if (permissionType != null) {
                set.conditions(Moment_Table.permissionType.eq(permissionType));
            }

            Where<Moment> where = set.where(Moment_Table.momentId.in(momentIds),   Moment_Table.entity.eq(entityId));
            if (isLocal != null) {
                addLocalToWhere(where, isLocal);
            }
            where.execute(databaseWrapper);
        }

        /**
         * Same SET and isLocal rules, matching every moment of the entity that belongs to one of
         * the listed stories.
         */
        public static void update_permissionsByStory(DatabaseWrapper databaseWrapper, String entityId, Collection<String> storyIds,
                                                     Integer permissionType, MomentFinePermissions finePermissions, Boolean isLocal) {
            databaseWrapper = getWrapper(databaseWrapper);

            Set<Moment> set = SQLite.update(Moment.class)
                    .set();
            if (finePermissions != null) {
                set.conditions(Moment_Table.permExceptions.eq(finePermissions));
            }
            if (permissionType != null) {
                set.conditions(Moment_Table.permissionType.eq(permissionType));
            }

            Where<Moment> where = set.where(Moment_Table.story.in(storyIds), Moment_Table.entity.eq(entityId));
            if (isLocal != null) {
                addLocalToWhere(where, isLocal);
            }
            where.execute(databaseWrapper);
        }

        /**
         * Same SET and isLocal rules, applied to every moment of the entity.
         */
        public static void update_permissionsByEntity(DatabaseWrapper databaseWrapper, String entityId,
                                                      Integer permissionType, MomentFinePermissions finePermissions, Boolean isLocal) {
            databaseWrapper = getWrapper(databaseWrapper);

            Set<Moment> set = SQLite.update(Moment.class)
                    .set();
            if (finePermissions != null) {
                set.conditions(Moment_Table.permExceptions.eq(finePermissions));
            }
            if (permissionType != null) {
                set.conditions(Moment_Table.permissionType.eq(permissionType));
            }

            Where<Moment> where = set.where(Moment_Table.entity.eq(entityId));
            if (isLocal != null) {
                addLocalToWhere(where, isLocal);
            }
            where.execute(databaseWrapper);
        }

        /**
         * Single place naming the model class for the queries in this class.
         */
        @NonNull
        private static Class<Moment> getTable() {
            return Moment.class;
        }

        // restricts the query to local-only (or synced) upload states
        public static void addLocalToWhere(Where<?> where, boolean isLocal) {
            // A row counts as local-only when its state is in LocalManager.getLocalArrValues;
            // withTable() prefixes the column with the table name.
            Collection<Integer> localValues = LocalManager.getLocalArrValues();
            if (isLocal) {
                where.and(Moment_Table.uploadState.withTable().in(localValues));
            } else {
                where.and(Moment_Table.uploadState.withTable().notIn(localValues));
            }
        }

        /**
         * True when the entity already has a moment with this resource id, the value createMoment
         * stores in res_id.
         */
        public static boolean checkIsResIdExist(String entityId, long resId) {
            return SQLite.selectCountOf().from(getTable())
                    .where(Moment_Table.res_id.is(resId))
                    .and(Moment_Table.entity.eq(entityId))
                    .hasData();
        }
    }
}
