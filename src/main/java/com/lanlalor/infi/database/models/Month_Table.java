package com.lanlalor.infi.database.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Month to the months table. Column order yearId, entityId, monthId, then the four counts
 * must agree across ALL_COLUMN_PROPERTIES, the SQL strings and every bind position below.
 */
public final class Month_Table extends ModelAdapter<Month> {

	/**
	 * Master list of the {@link Property}
	 */

	public static final Property<Integer> yearId = new Property<Integer>(Month.class, Month.Columns.YEAR_ID);

	/**
	 * The model holds a BaseEntity rather than an id, so this column stores entity.entityId and
	 * has no Columns constant.
	 */
	public static final Property<String> entityId = new Property<String>(Month.class, "entityId");

	public static final Property<Integer> monthId = new Property<Integer>(Month.class, Month.Columns.MONTH_ID);

	public static final Property<Integer> remoteStoriesCount = new Property<Integer>(Month.class, Month.Columns.REMOTE_STORIES_COUNT);

	public static final Property<Integer> remoteMomentsCount = new Property<Integer>(Month.class, Month.Columns.REMOTE_MOMENTS_COUNT);

	public static final Property<Integer> localStoriesCount = new Property<Integer>(Month.class, Month.Columns.LOCAL_STORIES_COUNT);

	public static final Property<Integer> localMomentsCount = new Property<Integer>(Month.class, Month.Columns.LOCAL_MOMENTS_COUNT);

	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{yearId, entityId, monthId,
			remoteStoriesCount, remoteMomentsCount, localStoriesCount, localMomentsCount};

	@Override
	@SuppressWarnings("unchecked")
	public final Property getProperty(String propertyName) {
		// quoteIfNeeded adds backticks, so the cases compare quoted names. An unknown name throws
		// rather than returning null.
		final String name = QueryBuilder.quoteIfNeeded(propertyName);
		switch (name) {
			case "`yearId`":
				return yearId;
			case "`entityId`":
				return entityId;
			case "`monthId`":
				return monthId;
			case "`remoteStoriesCount`":
				return remoteStoriesCount;
			case "`remoteMomentsCount`":
				return remoteMomentsCount;
			case "`localStoriesCount`":
				return localStoriesCount;
			case "`localMomentsCount`":
				return localMomentsCount;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	/**
	 * Creates the adapter for the months table.
	 *
	 * @param databaseDefinition The {@link DatabaseDefinition} that this will reference in generated methods.
	 */
	public Month_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	/**
	 * @return The main table class that this adapter is bound to.
	 */
	@Override
	public final Class<Month> getModelClass() {
		return Month.class;
	}

	/**
	 * @return The quoted table name.
	 */
	@Override
	public final String getTableName() {
		return "`" + Month.TABLE_NAME + "`";
	}

	/**
	 * @return The {@link Property} each column in this {@link Month} maps to.
	 */
	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	/**
	 * Binds the specified model to the specified Insert statement, offsetting the bind index by the
	 * specified start position.
	 *
	 * @param databaseStatement The statement to bind into
	 * @param model             The model to get data from
	 * @param start             The offset added to each bind position in the statement.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement databaseStatement, Month model, int start) {
		// Positions 1 to 7 follow the column list of getCompiledStatementQuery. Shifting them by
		// start lets several rows bind into one statement.
		databaseStatement.bindNumberOrNull(1 + start, model.yearId);
		// Without an entity the entityId column is bound to SQL NULL.
		if (model.entity != null) {
			databaseStatement.bindStringOrNull(2 + start, model.entity.entityId);
		} else {
			databaseStatement.bindNull(2 + start);
		}
		databaseStatement.bindNumberOrNull(3 + start, model.monthId);
		databaseStatement.bindNumberOrNull(4 + start, model.remoteStoriesCount);
		databaseStatement.bindNumberOrNull(5 + start, model.remoteMomentsCount);
		databaseStatement.bindNumberOrNull(6 + start, model.localStoriesCount);
		databaseStatement.bindNumberOrNull(7 + start, model.localMomentsCount);
	}

	/**
	 * Binds the {@link Month} into the {@link ContentValues}
	 *
	 * @param contentValues The values to store the data.
	 * @param model         The model to bind from.
	 */
	@Override
	public final void bindToInsertValues(ContentValues contentValues, Month model) {
		contentValues.put("`yearId`", model.yearId);
		if (model.entity != null) {
			contentValues.put("`entityId`", model.entity.entityId);
		} else {
			contentValues.putNull("`entityId`");
		}
		contentValues.put("`monthId`", model.monthId);
		contentValues.put("`remoteStoriesCount`", model.remoteStoriesCount);
		contentValues.put("`remoteMomentsCount`", model.remoteMomentsCount);
		contentValues.put("`localStoriesCount`", model.localStoriesCount);
		contentValues.put("`localMomentsCount`", model.localMomentsCount);
	}

	/**
	 * Binds the {@link Month} into the UPDATE {@link DatabaseStatement}: all columns first,
	 * then the primary key values for the WHERE clause.
	 *
	 * @param databaseStatement The statement to bind into
	 * @param model             The model to get data from
	 */
	@Override
	public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Month model) {
		// Positions 1 to 7 fill SET and 8 to 10 fill the WHERE key from the same model. The key
		// therefore keeps its value and only the counts change. With a null entity,
		// `entityId`=NULL never matches, so no row is updated.
		databaseStatement.bindNumberOrNull(1, model.yearId);
		if (model.entity != null) {
			databaseStatement.bindStringOrNull(2, model.entity.entityId);
		} else {
			databaseStatement.bindNull(2);
		}
		databaseStatement.bindNumberOrNull(3, model.monthId);
		databaseStatement.bindNumberOrNull(4, model.remoteStoriesCount);
		databaseStatement.bindNumberOrNull(5, model.remoteMomentsCount);
		databaseStatement.bindNumberOrNull(6, model.localStoriesCount);
		databaseStatement.bindNumberOrNull(7, model.localMomentsCount);
		databaseStatement.bindNumberOrNull(8, model.yearId);
		if (model.entity != null) {
			databaseStatement.bindStringOrNull(9, model.entity.entityId);
		} else {
			databaseStatement.bindNull(9);
		}
		databaseStatement.bindNumberOrNull(10, model.monthId);
	}

	/**
	 * Binds the primary key values of the specified model to the Delete statement.
	 *
	 * @param databaseStatement The statement to bind into
	 * @param model             The model to get data from
	 */
	@Override
	public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Month model) {
		// Binds the three key placeholders of getDeleteStatementQuery in order. As with update, a
		// null entity matches no row.
		databaseStatement.bindNumberOrNull(1, model.yearId);
		if (model.entity != null) {
			databaseStatement.bindStringOrNull(2, model.entity.entityId);
		} else {
			databaseStatement.bindNull(2);
		}
		databaseStatement.bindNumberOrNull(3, model.monthId);
	}

	/**
	 * @param model   The model to query from.
	 * @param wrapper The database.
	 * @return Whether a row with the model's primary key exists.
	 */
	@Override
	public final boolean exists(Month model, DatabaseWrapper wrapper) {
		return SQLite.selectCountOf().from(Month.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	/**
	 * Fills the {@link Month} from the current position in the {@link FlowCursor}.
	 *
	 * @param cursor The DB cursor to read from.
	 * @param model  The model to fill.
	 */
	@Override
	public final void loadFromCursor(FlowCursor cursor, Month model) {
		// getIntOrDefault with a null default leaves the field null when the column is absent or
		// NULL.
		model.yearId = cursor.getIntOrDefault(Month.Columns.YEAR_ID, null);

		// Only entityId is restored into a fresh BaseEntity; its other fields stay at their
		// defaults. A missing or NULL column leaves entity null.
		final int indexEntity = cursor.getColumnIndex("entityId");
		if (indexEntity != -1 && !cursor.isNull(indexEntity)) {
			model.entity = new BaseEntity();
			model.entity.entityId = cursor.getString(indexEntity);
		} else {
			model.entity = null;
		}

		model.monthId = cursor.getIntOrDefault(Month.Columns.MONTH_ID, null);
		model.remoteStoriesCount = cursor.getIntOrDefault(Month.Columns.REMOTE_STORIES_COUNT, null);
		model.remoteMomentsCount = cursor.getIntOrDefault(Month.Columns.REMOTE_MOMENTS_COUNT, null);
		model.localStoriesCount = cursor.getIntOrDefault(Month.Columns.LOCAL_STORIES_COUNT, null);
		model.localMomentsCount = cursor.getIntOrDefault(Month.Columns.LOCAL_MOMENTS_COUNT, null);
	}

	/**
	 * @param model The model to query from.
	 * @return A {@link OperatorGroup} which has the {@link Property} for the primary key and the value set.
	 */
	@Override
	public final OperatorGroup getPrimaryConditionClause(Month model) {
		final OperatorGroup clause = OperatorGroup.clause();
		clause.and(yearId.eq(model.yearId));
		if (model.entity != null) {
			clause.and(entityId.eq(model.entity.entityId));
		} else {
			clause.and(entityId.eq((IConditional) null));
		}
		clause.and(monthId.eq(model.monthId));
		return clause;
	}

	/**
	 * @return The query that creates this table
	 */
	@Override
	public final String getCreationQuery() {
		// ON CONFLICT REPLACE makes inserting an existing (year, entity, month) overwrite the old
		// row instead of failing. SQLite accepts NULL in these key columns and treats NULLs as
		// distinct, so rows with a null entityId are never replaced this way.
		return "CREATE TABLE IF NOT EXISTS `months`(`yearId` INTEGER, `entityId` TEXT, `monthId` INTEGER," +
				" `remoteStoriesCount` INTEGER, `remoteMomentsCount` INTEGER, `localStoriesCount` INTEGER, " +
				"`localMomentsCount` INTEGER, PRIMARY KEY(`yearId`, `entityId`, `monthId`) ON CONFLICT REPLACE, " +
				"FOREIGN KEY(`entityId`) REFERENCES " +
				FlowManager.getTableName(BaseEntity.class) + "(`entityId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	/**
	 * @return The query that updates
	 */
	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `months` SET `yearId`=?,`entityId`=?,`monthId`=?,`remoteStoriesCount`=?,`remoteMomentsCount`=?,`localStoriesCount`=?,`localMomentsCount`=? WHERE `yearId`=? AND `entityId`=? AND `monthId`=?";
	}

	/**
	 * @return The query that inserts
	 */
	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `months`(`yearId`,`entityId`,`monthId`,`remoteStoriesCount`,`remoteMomentsCount`,`localStoriesCount`,`localMomentsCount`) VALUES (?,?,?,?,?,?,?)";
	}

	/**
	 * @return The query that deletes
	 */
	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `months` WHERE `yearId`=? AND `entityId`=? AND `monthId`=?";
	}

	/**
	 * @return A new instance of {@link Month}.
	 */
	@Override
	public final Month newInstance() {
		return new Month();
	}
}
