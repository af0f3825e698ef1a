/*
 * Generic, Serializable pair of block and allow lists with default and private flags, as Gson maps
 * it from JSON. T is the element type and is used as String elsewhere for ids. The static keys
 * repeat the serialized names.
 */
package com.lanlalor.infi.network.models.privacy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrivacyBlock<T> implements Serializable {

	@Expose
	@SerializedName("block_list")
	private List<T> mBlockList;
	public static final String BLOCK_LIST = "block_list";

	@Expose
	@SerializedName("allow_list")
	private List<T> mAllowList;
	public static final String ALLOW_LIST = "allow_list";

	@SerializedName("is_default")
	private boolean isDefault;
	public static final String IS_DEFAULT = "is_default";

	@SerializedName("is_private")
	private boolean isPrivate;
	public static final String IS_PRIVATE = "is_private";

	public void setBlockList(List<T> mBlockList) {
		this.mBlockList = mBlockList;
	}

	public void setAllowList(List<T> mAllowList) {
		this.mAllowList = mAllowList;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	public void setPrivate(boolean aPrivate) {
		isPrivate = aPrivate;
	}

	public List<T> getBlockList() {
		return mBlockList;
	}

	public List<T> getAllowList() {
		return mAllowList;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	@Override
	public String toString() {
		return "PrivacyBlock{" +
				"mBlockList=" + mBlockList +
				", mAllowList=" + mAllowList +
				", isDefault=" + isDefault +
				", isPrivate=" + isPrivate +
				'}';
	}
}
