// Stand-in for DBFlow 4: one WHEN of a CASE expression, waiting for its THEN.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class CaseCondition<T> {
    private final Case<T> mCase;
    private final SQLOperator mWhen;

    CaseCondition(Case<T> caseExpression, SQLOperator when) {
        mCase = caseExpression;
        mWhen = when;
    }

    public Case<T> then(T value) {
        return mCase.addBranch(mWhen, value);
    }

    public Case<T> then(IProperty property) {
        return mCase.addBranch(mWhen, property);
    }
}
