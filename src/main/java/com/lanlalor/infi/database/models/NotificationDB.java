/*
 * Holds a notification as a stored row and serves it to notification code through
 * INotificationData. The copying constructor takes every field from a network Notification and
 * then runs generateRealType, which renames some server types. getEntityId picks the entity the
 * notification refers to, preferring the invoker. The nested API marks stored rows as read in
 * bulk.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.Content;
import com.lanlalor.infi.network.models.Notification;
import com.lanlalor.infi.notification.util.INotificationData;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public class NotificationDB implements INotificationData {

	public static class API {

		/**
		 * Sets read to true on every row whose notificationId is in the collection and returns the
		 * number of rows changed; ids with no stored row add nothing to that count.
		 */
		public static long markNotificationsAsRead(DatabaseWrapper w, Collection<String> notificationIds) {
			return SQLite.update(NotificationDB.class)
					.set(NotificationDB_Table.read.is(true))
					.where(NotificationDB_Table.notificationId.in(notificationIds))
					.executeUpdateDelete(w);
		}
	}

	public static final String TABLE_NAME = "notifications";

	public interface Columns {
		String NOTIFICATION_ID = "notificationId";
		String CREATED_TIME = "createdTime";
		String CONTENT = "content";
		String ACTION = "action";
		String STATUS = "status";
		String CONTENT_TYPE = "contentType";
		String INVOKER = "invoker";
		String READ = "read";
		String SUB_TYPE = "subType";
		String TYPE = "type";
		String PREVIEW_IMAGE = "previewImage";
	}

	String notificationId;

	long createdTime;

	Content content;

	String action;

	@NotificationsUtils.NotificationStatus
	int status;

	@NotificationsUtils.ContentType
	String contentType;

	BaseEntity invoker;

	boolean read;

	String subType;

	String type;

	String previewImage;

	/**
	 * generateRealType runs last because it rewrites the type copied just above.
	 */
	public NotificationDB(Notification notification) {

		this.notificationId = notification.getNotificationId();
		this.createdTime = notification.getCreatedTime();
		this.content = notification.getContent();
		this.action = notification.getAction();
		this.status = notification.getStatus();
		this.contentType = notification.getContentType();
		this.invoker = notification.getInvoker();
		this.read = notification.isRead();
		this.subType = notification.getSubType();
		this.type = notification.getType();
		this.previewImage = notification.getPreviewImage();
		generateRealType();
	}

	/**
	 * Leaves every field at its default, for callers that fill the object through setters.
	 */
	public NotificationDB() {
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	@Override
	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	@Override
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

	@Override
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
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

	@Override
	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	@Override
	@NotificationsUtils.Type
	public String getType() {
		return type;
	}

	/**
	 * Null when content or its data is missing, otherwise the vendor from the content data.
	 */
	@Override
	public String getVendorName() {
		return getContent() != null && getContent().getData() != null ? getContent().getData().getVendor() : null;
	}

	/**
	 * Stored notifications report no chats here and no user below, for the INotificationData
	 * contract.
	 */
	@Override
	public int getChatCount() {
		return 0;
	}

	@Override
	public com.lanlalor.infi.network.models.User getUser() {
		return null;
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
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Maps "groups" to "news" and "requests" to "pending"; any other value, and null, stays
	 * unchanged. A second call changes nothing, since the mapped names are not mapped again.
	 */
	public void generateRealType() {
		if (this.getType() != null) {
			switch (this.getType()) {
				case "groups":
					this.setType("news");
					break;
				case "requests":
					this.setType("pending");
					break;
			}
		}
	}

	/**
	 * Returns the invoker's id when it is not blank. Otherwise it returns the content entity's id
	 * when both content and its entity exist. Failing that, it returns the invoker's id even if
	 * blank, or null with no invoker. E.g. an invoker id of spaces with content entity "e1" gives
	 * "e1", while the same invoker with no content gives the spaces.
	 */
	public String getEntityId() {
		return invoker != null && JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(invoker.getId())
				|| content == null || content.getEntity() == null
				? invoker != null? invoker.getId(): null
				: getContent().getEntity().getId();
	}

	@Override
	public String toString() {
		return "NotificationDB{" +
				"notificationId='" + notificationId + '\'' +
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
}
