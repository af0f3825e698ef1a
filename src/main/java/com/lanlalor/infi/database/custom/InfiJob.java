/*
 * Base class for job-queue jobs that share one retry policy: a limit of three runs, network
 * failures reported to an overridable onNetworkError hook, and retries spaced by exponential
 * backoff starting from two minutes. setStatusToEvent lets subclasses copy a failure into a
 * StatusEvent.
 */
package com.lanlalor.infi.database.custom;

import android.support.annotation.NonNull;

import com.android.volley.NetworkError;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;

import java.util.concurrent.TimeUnit;

abstract public class InfiJob extends Job {
	public InfiJob(Params params) {
		super(params);
	}

	public static final int INFI_RETRY_LIMIT = 3;

	@Override
	protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
		// An error occurred in onRun.
		if (InfiUtils.isNetworkThrowable(throwable)) {
			// Passes the job's own current run count rather than the runCount argument, and the
			// hook runs before the retry decision is made.
			onNetworkError(getCurrentRunCount(), throwable);
		}

		return defaultRetryConstraint(throwable, runCount, maxRunCount);
	}

	protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {

	}

	@Override
	protected int getRetryLimit() {
		return INFI_RETRY_LIMIT;
	}

	protected static RetryConstraint defaultRetryConstraint(@NonNull Throwable throwable, int runCount, int maxRunCount) {
		// Every InfiNetworkException ends in CANCEL, whether or not its status is BAD_REQUEST. A
		// Volley NetworkError is retried regardless of runCount, and any other throwable is
		// retried only while runCount < maxRunCount.
		if (throwable instanceof InfiNetworkException) {
			if (((InfiNetworkException) throwable).getStatus().code == NetworkManager.Codes.BAD_REQUEST)
				return RetryConstraint.CANCEL;
		} else {
			if ((throwable instanceof NetworkError) || runCount < maxRunCount) {
				return RetryConstraint.createExponentialBackoff(runCount, TimeUnit.MINUTES.toMillis(2));
			}
		}
		return RetryConstraint.CANCEL;
	}

	protected void setStatusToEvent(@NonNull StatusEvent event, Throwable throwable) {
		if (throwable instanceof InfiNetworkException) {
			InfiNetworkException infiNetworkException = (InfiNetworkException) throwable;
			event.setStatus(infiNetworkException.getStatus());
		}
		event.setThrowable(throwable);
	}

}
