/*
 * Carries the server's app version instructions: whether an upgrade is forced, the market build
 * number as text, and a maintenance message. It is filled by Gson or by the constructor and passed
 * between Android components as a Parcelable. getUpgradeBuildNumber turns the text into an int and
 * falls back to a default the caller gives.
 */
package com.lanlalor.infi.network.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.InfiLogger;

public class AppVersionInstructionsResponse  implements Parcelable {

	private static final String TAG = "AppVersionInstructionsResponse";

	@SerializedName("force_upgrade")
	private boolean mIsForceUpgrade;
	public static final String RESPONSE_FIELD_FORCE_UPGRADE = "force_upgrade";


	@SerializedName("market_version")
	private String mUpgradeBuildNumberStr;
	public static final String RESPONSE_FIELD_MARKET_VERSION = "market_version";


	@SerializedName("maintenance_message")
	private String mMaintenanceMessage;
	public static final String RESPONSE_FIELD_MAINTENANCE_MESSAGE = "maintenance_message";

	public boolean isForceUpgrade() {
		return mIsForceUpgrade;
	}

	public String getUpgradeBuildNumberStr() {
		return mUpgradeBuildNumberStr;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * both cases log and return defVal. For example, "42" gives 42, while "4.2" logs and gives
	 * defVal.
	 */
	public int getUpgradeBuildNumber(int defVal){
		int upgradeBuildNumber = defVal;
		try {
			upgradeBuildNumber = Integer.parseInt(mUpgradeBuildNumberStr);
		} catch (NumberFormatException ex) {
			InfiLogger.getInstance().logRemoteAndLocal(6, TAG, "Invalid build number string");
			InfiLogger.getInstance().logRemoteException(ex);
		}
		return upgradeBuildNumber;
	}

	public String getMaintenanceMessage() {
		return mMaintenanceMessage;
	}

	public AppVersionInstructionsResponse() {
	}

	public AppVersionInstructionsResponse(boolean _isForceUpgrade,
	                                      String _upgradeBuildNumberStr,
	                                      String maintenanceMessage) {
		this.mIsForceUpgrade = _isForceUpgrade;
		this.mUpgradeBuildNumberStr = _upgradeBuildNumberStr;
		this.mMaintenanceMessage = maintenanceMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in a fixed order, with the boolean as a byte 1 or 0, and the Parcel
	 * constructor must read them back in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.mIsForceUpgrade ? (byte) 1 : (byte) 0);
		dest.writeString(this.mUpgradeBuildNumberStr);
		dest.writeString(this.mMaintenanceMessage);
	}

	protected AppVersionInstructionsResponse(Parcel in) {
		this.mIsForceUpgrade = in.readByte() != 0;
		this.mUpgradeBuildNumberStr = in.readString();
		this.mMaintenanceMessage = in.readString();
	}

	/**
	 * Parcelable requires this field so Android can rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<AppVersionInstructionsResponse> CREATOR = new Parcelable.Creator<AppVersionInstructionsResponse>() {
		@Override
		public AppVersionInstructionsResponse createFromParcel(Parcel source) {
			return new AppVersionInstructionsResponse(source);
		}

		@Override
		public AppVersionInstructionsResponse[] newArray(int size) {
			return new AppVersionInstructionsResponse[size];
		}
	};
}
