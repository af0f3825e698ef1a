/*
 * Holds one named string property attached to a Moment, stored as a row keyed by the moment's id
 * and the property name. Static helpers read such properties from a String-to-String map. The
 * Columns constants give the property names in use, and the calendar helpers build and split keys
 * of the form name#id for events from local calendars.
 */
package com.lanlalor.infi.database.models;

import android.provider.CalendarContract;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Extended information to the Moment table
 * This table provides a mechanism to extend the fields associated with a particular table.
 */
public class MomentExtendedData implements Serializable {

	public final static String TABLE_NAME = "moments_extended_data";

	/**
	 * May be a bare Moment carrying only its id, as built by the three-argument constructor.
	 */
	Moment mMoment;
	String propertyName;
	String propertyValue;

	public MomentExtendedData() {
	}

	public MomentExtendedData(String momentId, String propertyName, String propertyValue) {
		mMoment = new Moment();
		mMoment.setMomentId(momentId);
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public MomentExtendedData setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
		return this;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public MomentExtendedData setPropertyName(String propertyName) {
		this.propertyName = propertyName;
		return this;
	}

	/**
	 * Returns null both when the key is absent and when JavaUtils.isNotNullNotEmpty rejects the
	 * map.
	 */
	public static String getValue(String propertyName, Map<String, String> momentExtendedData) {
		if (JavaUtils.isNotNullNotEmpty(momentExtendedData)) {
			return momentExtendedData.get(propertyName);
		}
		return null;
	}

	public Moment getMoment() {
		return mMoment;
	}

	public MomentExtendedData setMoment(Moment moment) {
		mMoment = moment;
		return this;
	}

	/**
	 * Property-name keys for extended-data maps. setLocalCalendarKey reads and writes the Events
	 * keys in such a map.
	 */
	public static class Columns {
		public interface General {
			String MOMENT = "momentId";
		}

		public interface Events {
			String EVENT_TITLE = "event_title";
			String EVENT_DESCRIPTION = "event_description";
			String EVENT_START = "event_start";
			String EVENT_END = "event_end";
			String EVENT_LOCATION = "event_location";
			String EVENT_ALL_DAY = "event_all_day";
			String EVENT_ATTENDEES = "event_attendees";
			String EVENT_IS_MEETING = "event_is_meeting";
			String EVENT_ACCOUNT_NAME = "account_name";
			String EVENT_ACCOUNT_TYPE = "account_type";
		}

		public interface Email {
			String EMAIL_ATTACHMENTS = "email_attachments";
			String EMAIL_DATE = "email_date";
			String EMAIL_SEND_BY = "email_send_by";
			String EMAIL_SEND_TO = "email_send_to";
		}

		public interface Lifestyle {
			String LIFESTYLE_ID = "lifestyleId";
		}
	}

	/**
	 * For local calendars, replaces the account type with a key made of the account name and this device's id.
	 */
	public static void setLocalCalendarKey(HashMap<String, String> extraMomentValues) {
		if (JavaUtils.equals(getValue(Columns.Events.EVENT_ACCOUNT_TYPE, extraMomentValues), CalendarContract.ACCOUNT_TYPE_LOCAL)) {
			String calendarDisplayName = getValue(Columns.Events.EVENT_ACCOUNT_NAME, extraMomentValues);
			// Overwrites the entry in the caller's map. For example, account name "Home" on a
			// device whose id is "d1" gives the account type "Home#d1".
			extraMomentValues.put(Columns.Events.EVENT_ACCOUNT_TYPE, MomentExtendedData.getConcatCalendarKey(calendarDisplayName, AndroidUtils.getUniqueDeviceId()));
		}
	}

	@NonNull
	public static String getConcatCalendarKey(String accountName, String accountType) {
		// Plain string concatenation, so a null part appears as "null" in the key.
		return accountName + "#" + accountType;
	}

	@NonNull
	public static String[] getSplitCalendarKey(String calendarId) {
		// "Home#d1" splits into ["Home", "d1"]. An account name that itself contains "#" yields
		// more than two parts. Input rejected by isNotEmpty gives an empty array.
		return JavaUtils.isNotEmpty(calendarId) ?
				calendarId.split("#") :
				new String[0];
	}
}
