/*
 * Pairs a calendar account with the timestamp it is synced until. MappingCalendar turns a JSON
 * array of such pairs into an account-to-timestamp map. Identity rests on the account alone:
 * equals and hashCode ignore the timestamp, so two entries for one account with different times
 * compare equal.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CalenderSyncedResponse {
	public static final String CALENDAR_ACCOUNT = "calendar_account";
	public static final String SYNC_UNTIL = "sync_until";

	@SerializedName(CALENDAR_ACCOUNT)
	private String mAccount;

	@SerializedName(SYNC_UNTIL)
	private long mTimestamp;

	public String getAccount() {
		return mAccount;
	}

	/**
	 * Returns this so setters can be chained.
	 */
	public CalenderSyncedResponse setAccount(String account) {
		this.mAccount = account;
		return this;
	}

	public long getTimestamp() {
		return mTimestamp;
	}

	public CalenderSyncedResponse setTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
		return this;
	}

	/**
	 * Also matches a plain String equal to the account, so an instance can be compared against an
	 * account name directly. A null account matches only another instance whose account is null,
	 * and a null argument never matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof CalenderSyncedResponse) {
				CalenderSyncedResponse that = (CalenderSyncedResponse) o;

				if (mAccount != null) {
					return mAccount.equals(that.mAccount);
				} else if (that.mAccount != null) {
					return false;
				}
				return true;
			} else if (o instanceof String) {
				String account = (String) o;
				if (mAccount != null) {
					return mAccount.equals(account);
				} else if (account != null) {
					return false;
				}
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return mAccount != null ? mAccount.hashCode() : 0;
	}


	public static class MappingCalendar extends HashMap<String, Long>  {

		public MappingCalendar(int initialCapacity) {
			super(initialCapacity);
		}

		/**
		 * Returns null, not an empty map, for JSON null, non-array input, an empty array or a
		 * JsonSyntaxException; elements that are not objects are skipped. A repeated account keeps
		 * the last timestamp, since HashMap.put replaces the earlier value. For example,
		 * [{"calendar_account":"a","sync_until":100}] gives {a=100}.
		 */
		public static JsonDeserializer<MappingCalendar> getJsonDeserializer() {
			return new JsonDeserializer<MappingCalendar>() {
				@Override
				public MappingCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
					MappingCalendar calenderSyncedResponse = null;
					if (json != null && !json.isJsonNull() && json.isJsonArray()) {
						try {
							JsonArray arrCalendars = json.getAsJsonArray();
							if (arrCalendars != null && arrCalendars.size() > 0) {
								calenderSyncedResponse = new MappingCalendar(arrCalendars.size());
								for (JsonElement jsonElement : arrCalendars) {
									if (jsonElement.isJsonObject()) {
										JsonObject calendar = jsonElement.getAsJsonObject();
										calenderSyncedResponse.put(
													calendar.get(CALENDAR_ACCOUNT).getAsString(),
													calendar.get(SYNC_UNTIL).getAsLong());
									}
								}
							}
						} catch (JsonSyntaxException ex) {
						}
					}
					return calenderSyncedResponse;
				}
			};
		}
	}
}
