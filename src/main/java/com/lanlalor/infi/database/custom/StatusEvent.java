package com.lanlalor.infi.database.custom;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.network.models.Status;

/**
 * Stores potential errors.
 */

public abstract class StatusEvent {

	private Throwable mThrowable;
	private Status mStatus;


	/**
	 * Both fields start null, so hasError is false until one is set.
	 */
	public StatusEvent() {
	}

	public StatusEvent(Status status) {
		this.mStatus = status;
	}

	public Throwable getThrowable() {
		return mThrowable;
	}

	/**
	 * Throwable can be present along with an error status
	 * which adds more info about error; null is replaced by a generic error.
	 *
	 * @param throwable networking errors
	 */
	public void setThrowable(Throwable throwable) {
		if (throwable == null) {
			this.mThrowable = new Throwable(AndroidUtils.getString(R.string.gen_something_went_wrong));
		} else {
			this.mThrowable = throwable;
		}
	}

	public Status getStatus() {
		return mStatus;
	}


	/**
	 * No status when no error;
	 *
	 * @param status networking errors
	 */
	public void setStatus(Status status) {
		mStatus = status;
	}

	public boolean hasError() {
		// After any call to setThrowable, hasThrowable stays true because null is replaced with a
		// generic error, so the event counts as an error.
		return hasStatus() || hasThrowable();
	}

	public boolean hasStatus() {
		return getStatus() != null;
	}

	public boolean hasThrowable() {
		return getThrowable() != null;
	}


}
