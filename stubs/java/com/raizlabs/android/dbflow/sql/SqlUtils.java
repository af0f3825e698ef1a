// Stand-in for DBFlow 4: statements run on the database that holds a table.
package com.raizlabs.android.dbflow.sql;

import com.raizlabs.android.dbflow.config.FlowManager;

public class SqlUtils {

    /**
     * Drops the named trigger, if present, in the database that holds the given table.
     */
    public static void dropTrigger(Class<?> table, String triggerName) {
        FlowManager.getDatabaseForTable(table).getWritableDatabase()
                .execSQL("DROP TRIGGER IF EXISTS " + QueryBuilder.quoteIfNeeded(triggerName));
    }
}
