package com.lanlalor.infi.database.models;

import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.List;

/**
 * One year of an owner. The stories and months fields are in-memory caches filled from their own
 * tables, not columns of this table.
 */
public class Year {
	Integer yearId;

	BaseEntity entity;

	Integer remoteStoriesCounter;

	List<Story> stories;

	Integer remoteMomentsCount;

	List<Month> months;

	public static final String TABLE_NAME = "years";

	public static class API extends TableAPI {
		public static Class<Year> getTable() {
			return Year.class;
		}

		/**
		 * Delete all years of the owner except those with years ids in the yearsIdsList
		 * 
		 * @param yearsIdsList
		 *            the ids list of all the ids of the years to remain
		 * @return true if at least one year was deleted
		 */
		public static boolean delete_allYearsNotInList(
				DatabaseWrapper databaseWrapper, String owner,
				Collection<Integer> yearsIdsList) {
			// Deletes only rows that belong to owner and whose yearId is outside the list. Years
			// of other owners are left alone.
			long count = delete(databaseWrapper, getTable(),
					Year_Table.entityId.eq(owner),
					Year_Table.yearId.notIn(yearsIdsList));
			return count >= 1;
		}
	}

	public interface Columns {
		String YEAR_ID = "yearId";
		String ENTITY = "entity";
		String STORIES_CONTER = "remoteStoriesCounter";
		String REMOTE_MOMENTS_COUNT = "remoteMomentsCount";
	}

	public int getYearId() {
		return yearId;
	}

	public void setYearId(int yearId) {
		this.yearId = yearId;
	}

	public BaseEntity getEntity() {
		return entity;
	}

	public void setEntity(BaseEntity entity) {
		this.entity = entity;
	}

	public Integer getRemoteStoriesCounter() {
		return remoteStoriesCounter;
	}

	/**
	 * A null counter is reported as 0, e.g. an unset remoteStoriesCounter gives 0.
	 */
	public int getSafeRemoteStoriesCounter() {
		return remoteStoriesCounter == null ? 0 : remoteStoriesCounter.intValue();
	}

	public void setRemoteStoriesCounter(Integer remoteStoriesCounter) {
		this.remoteStoriesCounter = remoteStoriesCounter;
	}

	public Integer getRemoteMomentsCount() {
		return remoteMomentsCount;
	}

	public int getSafeRemoteMomentsCount() {
		return remoteMomentsCount == null ? 0 : remoteMomentsCount.intValue();
	}

	public void setRemoteMomentsCount(Integer remoteMomentsCount) {
		this.remoteMomentsCount = remoteMomentsCount;
	}

	public List<Story> getStories() {
		return stories;
	}

	public void setStories(List<Story> stories) {
		this.stories = stories;
	}

	public void setMonths(List<Month> months) {
		this.months = months;
	}

	/**
	 * Return the published, not deleted stories of the owner for this year
	 * 
	 * @param forceLoad
	 *            true to reload the stories from database
	 * @param maxStoriesToLoad
	 *            max number of stories to load
	 */
	public List<Story> loadPublishStoriesByYear(int maxStoriesToLoad,
			boolean forceLoad) {
		// Once loaded, the list is returned as it is until forceLoad is true. A later call with a
		// different maxStoriesToLoad does not change a cached result.
		if (stories == null || forceLoad) {
			Where<Story> whereStatement = SQLite.select()
					.from(Story.class)
					.where(Story_Table.year.eq(yearId))
					.and(Story_Table.currentOwner.eq(entity.getId()))
					.and(Story_Table.isPublished.eq(true))
					.and(Story_Table.deleteMark.eq(false));
			// Zero or a negative value means no limit.
			if (maxStoriesToLoad > 0) {
				whereStatement.limit(maxStoriesToLoad);
			}
			this.stories = whereStatement.queryList();
		}
		return stories;
	}

	/**
	 * Returns months in descending monthId order, because isAsc is passed as false.
	 */
	public List<Month> getMonths() {
		return getMonths(false);
	}

	/**
	 * Return the months for this year sorted(by Months by Id) if the months
	 * already loaded then it will return the field months, else it will load
	 * the months from database
	 * 
	 * @param forceLoad
	 *            true to reload the months from database
	 */
	public List<Month> getMonths(boolean forceLoad) {
		return getMonths(forceLoad, false);
	}

	public List<Month> getMonths(boolean forceLoad, boolean isAsc) {
		// As with stories, a cached list is reused even when isAsc differs from the call that
		// filled it.
		if (months == null || forceLoad) {
			months = SQLite.select().from(Month.class)
					.where(Month_Table.yearId.eq(yearId))
					.orderBy(Month_Table.monthId, isAsc).queryList();
		}
		return months;
	}
}
