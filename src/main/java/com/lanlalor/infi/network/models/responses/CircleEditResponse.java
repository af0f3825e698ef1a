/*
 * Gson target for a circle edit result: ids of added members and ids of deleted members, each null
 * when its key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleEditResponse {

	@SerializedName("add")
	private List<String> addedMembersIds;

	@SerializedName("delete")
	private List<String> deletededMembersIds;

	public List<String> getAddedMembersIds() {
		return addedMembersIds;
	}

	public List<String> getDeletededMembersIds() {
		return deletededMembersIds;
	}

	@Override
	public String toString() {
		return "CircleEditResponse{" +
				"\n\t" + "addedMembersIds=" + addedMembersIds +
				"\n\t" + " deletededMembersIds=" + deletededMembersIds +
				'}';
	}
}
