/*
 * Holds one comment on a moment. It is either built locally by createComment or mapped from JSON
 * through Gson's SerializedName keys, and DBFlow stores it in the comments table through its table
 * adapter. The same object can pass between Android components as a Parcelable, writing and
 * reading its seven fields in one fixed order. The nested API class deletes stored comments either
 * for a whole moment or for one comment within it.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;
import java.util.UUID;

public class Comment extends BaseModel implements Parcelable,Serializable{
	/**
	 * Column name constants matching the names the table adapter uses for the same fields.
	 */
	interface Columns {
		String COMMENT_ID = "commentId";
		String CONTENT_TYPE   ="contentType";
		String CREATED_TIME   ="createdTime";
		String MOMENT_ID   ="momentId";

		String USER ="user";
		String INFO="info";
		String TITLE="title";
	}

	public static final String TABLE_NAME = "comments";


	/**
	 * Gson reads this from the JSON key comment_id. Fields without SerializedName, such as
	 * momentId, use the field name as their key.
	 */
	@SerializedName("comment_id")
	String commentId;

	@SerializedName("content_type")
	String contentType;

	@SerializedName("created_time")
	long createdTime;



	/**
	 * Stays null until setMomentId is called. Together with commentId it forms the key of the
	 * stored row.
	 */
	String momentId;

	@SerializedName("short_user")
	BaseEntity user;

	@SerializedName("info")
	Moment.Info info;



	@SerializedName("title")
	String title;



	/**
	 * Gives the comment a random UUID as its id and the current time in milliseconds. The momentId
	 * and info fields stay null.
	 */
	public static Comment createComment(String title, @Constant.Moment.ContentType String type, BaseEntity user) {
		Comment comment = new Comment();
		comment.setCommentId(UUID.randomUUID().toString());
		comment.setTitle(title);
		comment.setCreatedTime(JavaUtils.getCurrentTimeInMillis());
		comment.setUser(user);
		comment.setContentType(type);
		return comment;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}


	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public BaseEntity getUser() {
		return user;
	}

	public void setUser(BaseEntity user) {
		this.user = user;
	}

	public Moment.Info getInfo() {
		return info;
	}

	public void setInfo(Moment.Info info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMomentId() {
		return momentId;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor.
		dest.writeString(this.commentId);
		dest.writeString(this.contentType);
		dest.writeLong(this.createdTime);
		// writeParcelable records the object's class as well, so a null user or info comes back as
		// null on the reading side.
		dest.writeParcelable(this.user, flags);
		dest.writeParcelable(this.info, flags);
		dest.writeString(this.title);
		dest.writeString(this.momentId);
	}

	public Comment() {
	}

	protected Comment(Parcel in) {
		this.commentId = in.readString();
		this.contentType = in.readString();
		this.createdTime = in.readLong();
		// Parcelable fields need a class loader to rebuild their concrete type.
		this.user = in.readParcelable(BaseEntity.class.getClassLoader());
		this.info = in.readParcelable(Moment.Info.class.getClassLoader());
		this.title = in.readString();
		this.momentId = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild comments from a parcel through the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel source) {
			return new Comment(source);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	@Override
	public String toString() {
		return "Comment{" +
			"commentId='" + commentId + '\'' +
			", user=" + user +
			", momentId='" + momentId + '\'' +
			", createdTime=" + createdTime +
			'}';
	}


	public static class API extends TableAPI{
		/**
		 * Removes every stored comment whose momentId matches, using the wrapper that getWrapper
		 * resolves from the one passed in.
		 */
		public static void delete_byMomentId(DatabaseWrapper databaseWrapper, String momentId){
			DatabaseWrapper wrapper = getWrapper(databaseWrapper);
			SQLite.delete(Comment.class)
				.where(Comment_Table.momentId.eq(momentId))
				.execute(wrapper);
		}

		/**
		 * Matches on both momentId and commentId because the stored key is the pair. A comment
		 * with the same commentId under another moment is left alone.
		 */
		public static void delete_byCommentId(DatabaseWrapper databaseWrapper, String momentId, String commentId){
			DatabaseWrapper wrapper = getWrapper(databaseWrapper);
			SQLite.delete(Comment.class)
				.where(Comment_Table.momentId.eq(momentId))
				.and(Comment_Table.commentId.eq(commentId))
				.execute(wrapper);
		}
	}
}
