/*
 * Request body for a bulk privacy change: a permission level, allow and block collections of T,
 * and optional friend options built from circle ids. The first constructor builds the options
 * itself and the second takes them ready-made. Setters let any part be changed afterwards. Gson
 * writes the fields under their serialized names, which the constants repeat.
 */
package com.lanlalor.infi.network.models.privacy;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.body.CirclesAllowAndBlock;

import java.util.Collection;
import java.util.List;

public class PrivacyBodyBulk<T> {

	@SerializedName("permissionType")
	private Integer privacyLevel;
	private static final String PRM_PRIVACY = "permissionType";


	@SerializedName("allowList")
	private Collection<T> allowUsers;
	protected static final String PRM_ALLOW_LST = "allowList";
	@SerializedName("blockList")
	private Collection<T> blockUsers;
	protected static final String PRM_BLOCK_LST = "blockList";


	@SerializedName("friendOptions")
	private CirclesAllowAndBlock circlesAllowAndBlock;
	private static final String PRM_FRIENDS_OPTIONS = "friendOptions";


	public PrivacyBodyBulk() {

	}

	/**
	 * When circles is non-null, privacyLevel must be non-null too, because the comparison with 2
	 * unboxes it. For example, level 2 with circles ["a"] builds friend options from them, while
	 * level 1 with the same circles leaves them null.
	 */
	public PrivacyBodyBulk(@Constant.Moment.Privacy Integer privacyLevel,
	                       Collection<String> circles,
	                       Collection<T> allowList,
	                       Collection<T> blockList) {
		this.privacyLevel = privacyLevel;
		this.allowUsers = allowList;
		this.blockUsers = blockList;
		// circles are only applied for privacy level 2
		if (circles != null && privacyLevel == 2) {
			this.circlesAllowAndBlock = new CirclesAllowAndBlock(circles);
		}
	}

	/**
	 * Stores the given friend options as they are, with no check against the privacy level.
	 */
	public PrivacyBodyBulk(
			@Constant.Moment.Privacy Integer privacyLevel,
			CirclesAllowAndBlock circles,
			Collection<T> allowList,
			Collection<T> blockList) {
		this.privacyLevel = privacyLevel;
		this.allowUsers = allowList;
		this.blockUsers = blockList;
		this.circlesAllowAndBlock = circles;
	}

	public void setPrivacyLevel(@Constant.Moment.Privacy Integer privacyLevel) {
		this.privacyLevel = privacyLevel;
	}

	/**
	 * Takes a List, though the field and getter use the wider Collection type.
	 */
	public void setAllowUsers(List<T> allowUsers) {
		this.allowUsers = allowUsers;
	}

	public void setBlockUsers(List<T> blockUsers) {
		this.blockUsers = blockUsers;
	}

	public void setCirclesAllowAndBlock(CirclesAllowAndBlock circlesAllowAndBlock) {
		this.circlesAllowAndBlock = circlesAllowAndBlock;
	}


	public Integer getPrivacyLevel() {
		return privacyLevel;
	}

	public Collection<T> getAllowUsers() {
		return allowUsers;
	}

	public Collection<T> getBlockUsers() {
		return blockUsers;
	}

	public CirclesAllowAndBlock getCirclesAllowAndBlock() {
		return circlesAllowAndBlock;
	}

	@Override
	public String toString() {
		return "PrivacyBody{" +
				"\n\t" + "privacyLevel=" + privacyLevel +
				"\n\t" + " allowUsers=" + allowUsers +
				"\n\t" + " blockUsers=" + blockUsers +
				"\n\t" + " circlesAllowAndBlock=" + circlesAllowAndBlock +
				"}";
	}
}
