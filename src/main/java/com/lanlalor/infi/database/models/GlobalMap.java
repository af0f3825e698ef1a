/*
 * Stores string values under fixed string keys in one table. API.addValue inserts a key/value row,
 * and API.getValueQuery builds a select of the value for a key without running it; both use
 * GlobalMap_Table's column properties. The table's key is a primary key with ON CONFLICT REPLACE,
 * so adding an existing key replaces its row and each key holds at most one value.
 */
package com.lanlalor.infi.database.models;

import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A key-value map which adds global data to the database
 */
public class GlobalMap extends BaseModel {
    public static final String TABLE_NAME = "GlobalMap";

    private interface Columns {
        String KEY = "map_key";
        String VALUE = "map_value";
    }

    String key;

    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public @interface Keys {
        String SELF_ID = "selfId";
    }


    public static class API extends TableAPI {
        private static Class<GlobalMap> getTable() {
            return GlobalMap.class;
        }

        /**
         * The handle is first passed through TableAPI's getWrapper, and the insert runs on
         * whatever that returns.
         */
        static public void addValue(DatabaseWrapper db, @Keys String key, String value) {
            db = getWrapper(db);
            SQLite.insert(getTable())
                    .columnValues(GlobalMap_Table.map_key.is(key), GlobalMap_Table.map_value.is(value))
                    .execute(db);
        }

        /**
         * Only map_value is selected. The caller runs the returned query.
         */
        static public BaseModelQueriable getValueQuery(@Keys String key) {
            return SQLite.select(GlobalMap_Table.map_value).from(getTable())
                    .where(GlobalMap_Table.map_key.is(key));
        }
    }

}
