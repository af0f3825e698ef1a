// Stand-in for DBFlow 4: a statement whose rows load into models of one class.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface ModelQueriable<T> {

    FlowCursor query();

    List<T> queryList();
}
