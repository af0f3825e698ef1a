// Stand-in for DBFlow 4: anything that renders as SQL text.
package com.raizlabs.android.dbflow.sql;

public interface Query {
    /**
     * The SQL text, with values written inline (used for trigger and index statements).
     */
    String getQuery();
}
