/*
 * Gson target for incremental circle changes, where the JSON calls circles "friend types".
 * FriendTypes lists circles added or renamed as full objects and circles deleted by id. Each
 * Member entry gives the friend ids added to or removed from one circle. The default circle id and
 * a delta sequence travel with them.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Circle;

import java.util.List;

public class CirclesDeltasResponse {

	@SerializedName("friend_types")
	private FriendTypes friendTypes;

	@SerializedName("members")
	private List<Member> members;

	@SerializedName("default_friend_type")
	private String defaultCircle;

	/**
	 * Read from the "delta_sequence" key; getTimeStamp returns it unchanged.
	 */
	@SerializedName("delta_sequence")
	private long timeStamp;

	public FriendTypes getFriendTypes() {
		return friendTypes;
	}

	public List<Member> getMembers() {
		return members;
	}

	public String getDefaultCircle() {
		return defaultCircle;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	@Override
	public String toString() {
		return "CirclesDeltasResponse{" +
				"friendTypes=" + friendTypes +
				", members=" + members +
				", defaultCircle='" + defaultCircle + '\'' +
				", timeStamp=" + timeStamp +
				'}';
	}

	public static class FriendTypes {
		@SerializedName("added")
		private List<Circle> addedCircles;

		/**
		 * Ids only, unlike added and renamed circles, which arrive as full Circle objects.
		 */
		@SerializedName("deleted_ids")
		private List<String> deletedCirclesIds;

		@SerializedName("name_changed")
		private List<Circle> changedNames;

		public List<Circle> getAddedCircles() {
			return addedCircles;
		}

		public List<String> getDeletedCirclesIds() {
			return deletedCirclesIds;
		}

		public List<Circle> getChangedNames() {
			return changedNames;
		}

		@Override
		public String toString() {
			return "FriendTypes{" +
					"\n" + "addedCircles=" + addedCircles +
					"\n" + " deletedCirclesIds=" + deletedCirclesIds +
					"\n" + " changedNames=" + changedNames +
					'}';
		}
	}

	public static class Member {

		@SerializedName("friend_type_id")
		private String circleId;

		public String getCircleId() {
			return circleId;
		}

		/**
		 * Uses the same "deleted_ids" key name as FriendTypes, but here it lists friends removed
		 * from the circle named by circleId.
		 */
		@SerializedName("added_ids")
		private List<String> addedFriends;

		@SerializedName("deleted_ids")
		private List<String> deletedFriends;

		public List<String> getAddedFriends() {
			return addedFriends;
		}

		public List<String> getDeletedFriends() {
			return deletedFriends;
		}

		@Override
		public String toString() {
			return "Member{" +
					"\n" + "circleId='" + circleId + '\'' +
					"\n" + " addedFriends=" + addedFriends +
					"\n" + " deletedFriends=" + deletedFriends +
					'}';
		}
	}
}
