// Stand-in for DBFlow 4: a condition or assignment of a statement.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends this operator to sql. Values are added to args and written as ? parameters, or
     * written inline when args is null (trigger and index text).
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
