// Stand-in for DBFlow 4: an expression that may stand on the right side of a condition.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public interface IConditional extends Query {
}
