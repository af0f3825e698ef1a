/*
 * Trims the local database as a scheduled Android job by deleting moments, tags, comments, tagged
 * users and stories whose owners are outside a protected set. The app feeds entity UUIDs through
 * AddEntity into a shared static list. When the job runs, getNewest turns the newest of those ids
 * into a keep-set, the device user's own UID is added to it, and startClean deletes everything
 * else in one transaction. After each run the job schedules itself again for about 3 AM the next
 * day.
 */
package com.lanlalor.infi.database.cleaner;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DbCleaner extends Job {

	public static final String TAG = "DbCleaner";
	/**
	 * Static, so a limit set through the one-argument constructor also applies to instances the
	 * scheduler builds with the no-argument one; while it is 0, getNewest keeps nothing.
	 */
	private static int mLeaveLatestN;
	/**
	 * Holds the newest id first, since AddEntity inserts at index 0; AddEntity and getNewest touch
	 * it only while holding mMonitor.
	 */
	private static List<String> mEntityIds = new ArrayList<>();
	private static Object mMonitor = new Object();

	public DbCleaner(int leaveLatestN) {
		InfiLogger.d(TAG, "Constructor from App");
		mLeaveLatestN = leaveLatestN;
	}

	public DbCleaner() {
		InfiLogger.d(TAG, "Constructor called by evernote sched");

	}

	public static void scheduleJob() {
		InfiLogger.d(TAG, "scheduleJob");

		// Converted to milliseconds for the execution window, so the job may start at any point
		// within the hour after that moment.
		long whenToStart = whenToStartSec() * 1000;

		new JobRequest.Builder(TAG)
				.setExecutionWindow(whenToStart, whenToStart + TimeUnit.HOURS.toMillis(1))
				.setUpdateCurrent(true)
				.build()
				.schedule();
	}

	/**
	 * Returns the seconds left until midnight plus three hours. At 22:00 this is 86400 - 79200 +
	 * 10800 = 18000 s (5 h). At 01:00 it is 93600 s, so the target is always 3 AM of the following
	 * day, never the same night.
	 */
	private static int whenToStartSec() {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long passed = now - c.getTimeInMillis();
		int secondsPassedFromMidnight = (int) passed / 1000;
		int secondsIn24hrs = (int) TimeUnit.DAYS.toSeconds(1);
		int secondsUntill3Am = secondsIn24hrs - secondsPassedFromMidnight + 10800; // seconds until 3 AM of the next day
		return secondsUntill3Am;
	}

	public void AddEntity(String entityId) {
		if (entityId != null) {
			try {
				UUID.fromString(entityId); //check if parsable
			} catch (Exception e) {
				InfiLogger.e(TAG, "The string provided into DbCleaner.AddEntity is not UUID");
				e.printStackTrace();
				// Ids that fail the UUID parse are logged and dropped, so the list only ever holds
				// parsable UUIDs.
				return;
			}
			synchronized (mMonitor) {
				mEntityIds.add(0, entityId); //put into beginning
			}
		}
	}

	/**
	 * Returns up to mLeaveLatestN distinct ids, walking from the newest, and a repeated id is not
	 * counted twice: [a, b, a, c] with a limit of 2 gives {a, b}. The whole list is cleared
	 * afterwards, so each queued id is consumed by a single call.
	 */
	public Set<String> getNewest() {
		Set<String> outList = new HashSet<String>() {
		};

		synchronized (mMonitor) {
			if (mEntityIds.size() == 0) return outList;
			int addedCount = 0;
			for (String userId : mEntityIds) {
				if (addedCount >= mLeaveLatestN) break;
				if (outList.add(userId)) addedCount++;
			}

			mEntityIds.clear();
		}
		return outList;
	}

	/**
	 * Delete from Db
	 */
	public void startClean() {

		InfiLogger.d(TAG, "Cleaner:started");

		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		Set<String> doNotTouchList = getNewest();

		// The device user's own data stays protected whatever was queued.
		doNotTouchList.add(AppInstance.sharedInstance().getSelfUID());

		// Read before the transaction so the moment ids and story ids are still available for
		// deleting tagged users, comments and stories after the Moment rows are gone.
		final List<Moment> momentsToRemove = Moment.API.select_ifOwnerNotInList(doNotTouchList);

		try {
			// With runCallbacksOnSameThread and executeSync, the deletions and the success or
			// error log run on the calling thread, so startClean returns only after the clean has
			// finished; exceptions thrown here are printed and swallowed.
			FlowManager.getDatabase(InfiDatabase.class).beginTransactionAsync(new ITransaction() {
				@Override
				public void execute(DatabaseWrapper databaseWrapper) {

					Tag.API.delete_ifOwnerNotInList(databaseWrapper, doNotTouchList);

					for (Moment moment : momentsToRemove) {
						TaggedUser.deleteTaggedUsersOfMoments(databaseWrapper, moment.getMomentId(), moment.getStoryId());
						Comment.API.delete_byMomentId(databaseWrapper, moment.getMomentId());
					}

					Moment.API.delete_ifOwnerNotInList(databaseWrapper, doNotTouchList);
					// Only stories that held a removed moment are deleted, and the set drops
					// duplicate story ids.
					Story.API.delete_AllStoriesByList(databaseWrapper, momentListToStoryIdSet(momentsToRemove));
				}
			}).runCallbacksOnSameThread(true)
					.success(new Transaction.Success() {
						@Override
						public void onSuccess(Transaction transaction) {
							InfiLogger.i(TAG, "Clean of database successfully finished for " + momentsToRemove.size() + " moments.");
						}
					}).error(new Transaction.Error() {
				@Override
				public void onError(Transaction transaction, Throwable throwable) {
					InfiLogger.i(TAG, "Clean of database failed." + throwable);
				}
			}).build().executeSync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Set<String> momentListToStoryIdSet(List<Moment> momentList) {
		Set<String> outSet = new HashSet<>();
		if (momentList != null) {
			for (Moment moment : momentList) {
				outSet.add(moment.getStoryId());
			}
		}
		return outSet;

	}

	@Override
	protected Result onRunJob(Params params) {
		InfiLogger.d(TAG, "DbCleaner JOB STARTED");

		startClean();
		// Rescheduling after every run keeps a daily chain going; setUpdateCurrent(true) replaces
		// any pending request with the same tag.
		scheduleJob();
		return Result.SUCCESS;

	}

	@Override
	public String toString() {
		return "DbCleaner{" +
				"mEntityIds=" + mEntityIds +
				'}';
	}
}
