// Stand-in for DBFlow 4: builds the text of a CREATE TRIGGER statement.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Trigger {
    private final String mName;
    private String mTime;

    private Trigger(String name) {
        mName = name;
    }

    public static Trigger create(String name) {
        return new Trigger(name);
    }

    public Trigger after() {
        mTime = "AFTER";
        return this;
    }

    public Trigger before() {
        mTime = "BEFORE";
        return this;
    }

    public TriggerMethod updateOn(Class<?> table, IProperty... columns) {
        StringBuilder event = new StringBuilder("UPDATE");
        for (int i = 0; i < columns.length; i++) {
            event.append(i == 0 ? " OF " : ", ")
                    .append(QueryBuilder.quoteIfNeeded(columns[i].getNameAlias().getNameAsKey()));
        }
        return new TriggerMethod(event.toString(), table);
    }

    public TriggerMethod deleteOn(Class<?> table) {
        return new TriggerMethod("DELETE", table);
    }

    /**
     * The event and table of the trigger, and its optional WHEN condition.
     */
    public class TriggerMethod {
        private final String mEvent;
        private final Class<?> mTable;
        private SQLOperator mWhen;

        TriggerMethod(String event, Class<?> table) {
            mEvent = event;
            mTable = table;
        }

        public TriggerMethod when(SQLOperator condition) {
            mWhen = condition;
            return this;
        }

        public CompletedTrigger begin(Query statement) {
            StringBuilder sql = new StringBuilder("CREATE TRIGGER IF NOT EXISTS ")
                    .append(QueryBuilder.quoteIfNeeded(mName)).append(' ');
            if (mTime != null) {
                sql.append(mTime).append(' ');
            }
            // FOR EACH ROW is written on every trigger in this stub, while DBFlow adds it only
            // after forEachRow() is called on the trigger method.
            sql.append(mEvent).append(" ON ").append(FlowManager.getTableName(mTable)).append(" FOR EACH ROW");
            if (mWhen != null) {
                sql.append(" WHEN ");
                mWhen.appendConditionToQuery(sql, null);
            }
            // Only one statement goes between BEGIN and END here, while DBFlow's CompletedTrigger
            // can take more through and().
            sql.append(" BEGIN ").append(statement.getQuery()).append("; END");
            return new CompletedTrigger(sql.toString());
        }
    }

    public static class CompletedTrigger implements Query {
        private final String mQuery;

        CompletedTrigger(String query) {
            mQuery = query;
        }

        @Override
        public String getQuery() {
            return mQuery;
        }
    }
}
