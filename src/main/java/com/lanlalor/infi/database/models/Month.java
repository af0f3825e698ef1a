/*
 * Stores one month of story and moment counts for an entity and year as a DBFlow row, which
 * Month_Table maps to the months table keyed by yearId, entityId and monthId. Each count is held
 * separately for local and remote sources. The safe getters read null as zero, while the total
 * getters return null only when both sides are unknown. Stories for the month are queried lazily
 * and cached, and the nested API deletes rows by entity, year and month.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;
import java.util.List;

public class Month extends BaseModel {

	/**
	 * Static delete helpers; each returns true when at least one row was removed and false when
	 * nothing matched.
	 */
	public static class API extends TableAPI {

		@NonNull
		private static Class<Month> getTable() {
			return Month.class;
		}

		/**
		 * Removes the entity's months in the given year whose monthId is not in
		 * alreadySyncedMonthIds; e.g. with stored months 1, 2 and 3 and the list {1, 3}, only
		 * month 2 is deleted and true is returned.
		 */
		public static boolean delete_allMonthNotInList(DatabaseWrapper w, String entityId, int yearId, Collection<Integer> alreadySyncedMonthIds) {
			return delete(w, getTable(),
					Month_Table.yearId.eq(yearId),
					Month_Table.entityId.eq(entityId),
					Month_Table.monthId.notIn(alreadySyncedMonthIds)
			) >= 1;
		}

		/**
		 * Removes every month row of the entity across all years.
		 */
		public static boolean delete_allMonth(DatabaseWrapper w, String entityId) {
			return delete(w, getTable(),
					Month_Table.entityId.eq(entityId)
			) >= 1;
		}
	}

	public static final String TABLE_NAME = "months";

	public interface Columns {
		String YEAR_ID = "yearId";
		String ENTITY = "entity";
		String MONTH_ID = "monthId";
		String REMOTE_STORIES_COUNT = "remoteStoriesCount";
		String REMOTE_MOMENTS_COUNT = "remoteMomentsCount";
		String LOCAL_STORIES_COUNT = "localStoriesCount";
		String LOCAL_MOMENTS_COUNT = "localMomentsCount";
	}

	/**
	 * yearId, entity and monthId together form the primary key; entity is written as its entityId
	 * alone and read back as a BaseEntity holding only that id.
	 */
	Integer yearId;

	BaseEntity entity;

	Integer monthId;

	Integer remoteStoriesCount;

	Integer remoteMomentsCount;

	Integer localStoriesCount;

	Integer localMomentsCount;

	/**
	 * Unboxes yearId, so it must have been set or loaded before this is called.
	 */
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

	public int getMonthId() {
		return monthId;
	}

	public void setMonthId(int monthId) {
		this.monthId = monthId;
	}

	public Integer getRemoteStoriesCount() {
		return remoteStoriesCount;
	}

	/**
	 * Gives 0 in place of an unknown count so sums can use it directly.
	 */
	public Integer getSafeRemoteStoriesCount() {
		return remoteStoriesCount != null ? remoteStoriesCount : 0;
	}

	public void setRemoteStoriesCount(Integer storiesCount) {
		this.remoteStoriesCount = storiesCount;
	}

	public Integer getRemoteMomentsCount() {
		return remoteMomentsCount;
	}

	public Integer getSafeRemoteMomentsCount() {
		return remoteMomentsCount != null ? remoteMomentsCount : 0;
	}

	public void setRemoteMomentsCount(Integer remoteMomentsCount) {
		this.remoteMomentsCount = remoteMomentsCount;
	}

	public Integer getLocalStoriesCount() {
		return localStoriesCount;
	}

	public Integer getSafeLocalStoriesCount() {
		return localStoriesCount != null ? localStoriesCount : 0;
	}

	public void setLocalStoriesCount(Integer localStoriesCount) {
		this.localStoriesCount = localStoriesCount;
	}

	public Integer getLocalMomentsCount() {
		return localMomentsCount;
	}

	public Integer getSafeLocalMomentsCount() {
		return localMomentsCount != null ? localMomentsCount : 0;
	}

	public void setLocalMomentsCount(Integer localMomentsCount) {
		this.localMomentsCount = localMomentsCount;
	}

	public int getSafeTotalStoriesCount() {
		return getSafeLocalStoriesCount() + getSafeRemoteStoriesCount();
	}

	/**
	 * Returns null only when both counts are null; if one side is null the other is returned as
	 * is, e.g. local 3 with remote null gives 3, and local 3 with remote 4 gives 7.
	 */
	public Integer getTotalStoriesCount() {
		if (getLocalStoriesCount() == null && getRemoteStoriesCount() == null) {
			return null;
		} else {
			if (getLocalStoriesCount() == null) {
				return getRemoteStoriesCount();
			} else {
				if (getRemoteStoriesCount() == null) {
					return getLocalStoriesCount();
				} else {
					return getSafeTotalStoriesCount();
				}
			}
		}
	}

	public int getSafeTotalMomentCount() {
		return getSafeLocalMomentsCount() + getSafeRemoteMomentsCount();
	}

	/**
	 * Same null rules as getTotalStoriesCount, applied to moment counts.
	 */
	public Integer getTotalMomentCount() {
		if (getLocalMomentsCount() == null && getRemoteMomentsCount() == null) {
			return null;
		} else {
			if (getLocalMomentsCount() == null) {
				return getRemoteMomentsCount();
			} else {
				if (getRemoteMomentsCount() == null) {
					return getLocalMomentsCount();
				} else {
					return getSafeTotalMomentCount();
				}
			}
		}
	}

	public List<Story> getStories() {
		return getStories(Integer.MAX_VALUE);
	}

	public List<Story> getStories(int limit) {
		return getStories(limit, false);
	}

	/**
	 * Loads published, non-deleted stories owned by this month's entity for the same month and
	 * year, and caches them. A cached list is returned whatever limit is passed, so a new limit
	 * only applies with withRefresh true. The entity must be set, since its entityId goes into the
	 * query.
	 */
	public List<Story> getStories(int limit, boolean withRefresh) {
		if (stories == null || withRefresh) {
			this.stories = SQLite.select().from(Story.class)
					.where(Story_Table.month.eq(monthId))
					.and(Story_Table.year.eq(yearId))
					.and(Story_Table.currentOwner.eq(getEntity().entityId))
					.and(Story_Table.isPublished.eq(true))
					.and(Story_Table.deleteMark.eq(false))
					.limit(limit)
					.queryList();
		}
		return stories;
	}

	/**
	 * Cache for getStories; null means not loaded yet, and Month_Table has no column for it.
	 */
	List<Story> stories;

	@Override
	public String toString() {
		return "Month{" +
				"monthId=" + monthId +
				", year=" + yearId +
				", entity=" + entity.getId() +
				", remoteStoriesCount=" + remoteStoriesCount +
				'}';
	}
}
