/*
 * Carries one notification as Gson reads it from JSON, with a setter for every field so callers
 * can also build or change one in code. Each field is bound to a JSON key by @SerializedName. The
 * nested NetworkColumns interface repeats those keys as string constants for use outside the
 * annotations. The invoker is typed as the shared BaseEntity, and content uses the Content type.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class Notification {


    @SerializedName("notification_id")
    private String notificationId;

    /**
     * A key missing from the JSON leaves this false, because Gson keeps the Java default for
     * absent keys.
     */
    @SerializedName("is_silent")
    private boolean isSilent;

    /**
     * Kept as a raw long; the code applies no unit or time zone conversion.
     */
    @SerializedName("created_time")
    private long createdTime;

    @SerializedName("content")
    private Content content;

    @SerializedName("action")
    private String action;

    /**
     * A primitive int, so an absent status reads as 0 rather than null.
     */
    @SerializedName("status")
    @NotificationsUtils.NotificationStatus
    private int status;

    @SerializedName("content_type")
    @NotificationsUtils.ContentType
    private String contentType;

    /**
     * Gson builds this as a BaseEntity, so fields that exist only on subclasses such as User are
     * not filled here.
     */
    @SerializedName("invoker")
    private BaseEntity invoker;

    @SerializedName("read")
    private boolean read;

    @SerializedName("sub_type")
    private String subType;

    @SerializedName("type")
    private String type;

    @SerializedName("preview_image")
    private String previewImage;

    /**
     * Kept public and empty so Gson and callers can create a blank instance; every field then
     * starts at null, false or 0 until it is set.
     */
    public Notification() {
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public BaseEntity getInvoker() {
        return invoker;
    }

    public void setInvoker(BaseEntity invoker) {
        this.invoker = invoker;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    @Override
    public String toString() {
        return "Notification{" +
                ", notificationId='" + notificationId + '\'' +
                ", isSilent=" + isSilent +
                ", createdTime=" + createdTime +
                ", content=" + content +
                ", action='" + action + '\'' +
                ", status=" + status +
                ", contentType='" + contentType + '\'' +
                ", invoker=" + invoker +
                ", read=" + read +
                ", subType='" + subType + '\'' +
                ", type='" + type + '\'' +
                ", previewImage='" + previewImage + '\'' +
                '}';
    }

    public interface NetworkColumns {

        String NOTIFICATION_ID = "notification_id";

        String IS_SILENT = "is_silent";

        String CREATED_TIME = "created_time";

        String CONTENT = "content";

        String ACTION = "action";

        String STATUS = "status";

        String CONTENT_TYPE = "content_type";

        String INVOKER = "invoker";

        String READ = "read";

        String SUB_TYPE = "sub_type";

        String TYPE = "type";

        String PREVIEW_IMAGE = "preview_image";
    }
}
